package com.belrivel.haichang;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.location.indoor.StepDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/**
 * The step detector example (see README): gives the device an accelerometer and an orientation
 * sensor, starts the detector, stands for a second, walks five steps of growing swing at a fixed
 * azimuth of 120 degrees and stands again, printing each step and, every second (and once in the warm-up), the steps
 * counted and the motion flags since the last line (bit 1: moving). It is run by name only, not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StepHost {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor orient = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(accel);
        sensors.addSensor(orient);
        StepDetector detector = new StepDetector(context, (length, heading) ->
                System.out.printf("  step: length %.3f m, heading %.1f deg%n", length, heading));
        detector.start();
        float[] rises = {2.5F, 4F, 6F, 12F, 25F};
        // 20 ms samples for 6 s; steps are 100 ms acceleration peaks 600 ms apart from 1 s on.
        for (int i = 1; i <= 300; i++) {
            int walk = i - 50;
            boolean peak = walk >= 0 && walk < 150 && walk % 30 < 5;
            float z = 9.81F + (peak ? rises[walk / 30] : 0F);
            long now = SystemClock.elapsedRealtimeNanos();
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orient)
                    .setValues(new float[]{120F, 0F, 0F}).setTimestamp(now).build(), orient);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                    .setValues(new float[]{0F, 0F, z}).setTimestamp(now).build(), accel);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            if (i % 50 == 0 || i == 10) {
                System.out.printf("%.1f s: steps %d, flags %d%n", i * 0.02, detector.getStepCount(), detector.getMotionFlags());
                detector.clearMotionFlags();
            }
        }
        detector.stop();
        System.out.println("stopped");
    }
}

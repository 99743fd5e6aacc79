/*
 * Runs StepDetector against shadow sensors. One test feeds it in real time through its registered
 * listener and timer. The others write the latest acceleration sample directly and call update
 * themselves (tick), stepping the main looper 30 ms per sample so the timing is fixed. Each
 * reported step goes into steps as length and heading. warmed gets a detector past its warm-up
 * before the checks.
 */
package com.baidu.location.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StepDetectorTest {
    private static final float G = 9.81F;
    /**
     * This list is shared by every detector a test builds, so lengthOfStep clears it before
     * reading the first entry.
     */
    private final List<double[]> steps = new CopyOnWriteArrayList<>();
    private SensorManager manager;
    private Sensor accel;
    private Sensor orient;

    /**
     * Both sensors must be registered before a detector is built, so it finds an accelerometer and
     * an orientation sensor.
     */
    @Before
    public void device() {
        manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        orient = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(manager).addSensor(accel);
        shadowOf(manager).addSensor(orient);
    }

    @Test
    public void timerCountsEachPeakAsAStepWithTheAzimuth() throws Exception {
        StepDetector detector = new StepDetector(RuntimeEnvironment.getApplication(), (length, heading) -> steps.add(new double[]{length, heading}));
        detector.start();
        // 20 ms samples; from 1.2 s on, a 100 ms peak every 600 ms (four in all).
        for (int i = 0; i < 180; i++) {
            shadowOf(manager).sendSensorEventToListeners(event(orient, 90F, 0F, 0F), orient);
            // A peak of 13 is a rise of 13 - G = 3.19 over the flat samples; the length check
            // below depends on this value.
            shadowOf(manager).sendSensorEventToListeners(event(accel, 0F, 0F, i >= 60 && i % 30 < 5 ? 13F : G), accel);
            // idleFor moves the looper clock ahead 20 ms and runs whatever falls due, so the
            // detector's timer runs between samples.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        detector.stop();
        Thread.sleep(100);
        // stop must unregister the detector's listener from the sensor manager.
        assertFalse(shadowOf(manager).hasListener(detector.sensorListener));
        // Three peaks are also accepted, so the real-time run may miss one of the four.
        assertTrue("steps " + detector.getStepCount(), detector.getStepCount() >= 3 && detector.getStepCount() <= 4);
        assertEquals(detector.getStepCount(), steps.size());
        for (double[] step : steps) {
            // 0.42 × 3.19^0.25 ≈ 0.42 × 1.336 ≈ 0.561 m, which lies inside the 0.5 to 0.85 bounds,
            // so no clamping applies.
            assertEquals(0.42 * Math.pow(13 - G, 0.25), step[0], 1e-3);
            // The heading is the azimuth, values[0], of the orientation events.
            assertEquals(90, step[1], 0.5);
        }
    }

    @Test
    public void stepLengthFollowsTheSwingWithinBounds() {
        // For a rise of 3: 0.42 × 3^0.25 ≈ 0.553. For 1.8: 0.42 × 1.158 ≈ 0.486, which is raised
        // to the floor of 0.5. For 30: 0.42 × 2.34 ≈ 0.983, which is cut to the cap of 0.85.
        assertEquals(0.42 * Math.pow(3, 0.25), lengthOfStep(0, 3F), 1e-3);
        assertEquals(0.5, lengthOfStep(0, 1.8F), 1e-9);
        assertEquals(0.85, lengthOfStep(0, 30F), 1e-9);
        // 40 samples or more since the last step: the default length
        assertEquals(0.5, lengthOfStep(40, 3F), 1e-9);
    }

    @Test
    public void stillAndMovingSwitchOnlyPastTheirThresholds() {
        StepDetector detector = warmed();
        assertEquals(0, flagsAfterWindow(detector));
        accelerate(detector, 1, G + 1.5F); // linear energy about 1.4: stays still
        assertEquals(0, flagsAfterWindow(detector));
        accelerate(detector, 1, G + 4F);   // about 10: moving
        accelerate(detector, 3, G);        // falls to about 0.1: stays moving
        assertEquals(1, flagsAfterWindow(detector));
        accelerate(detector, 20, G);       // below 0.01: still again
        assertEquals(0, flagsAfterWindow(detector));
        // still, but a window whose magnitudes vary by 0.3 or more counts as moving
        detector.clearMotionFlags();
        for (int i = 0; i < 31; i++) {
            // Alternating G and G + 1.2 gives a spread of 1.2 within the window, well past 0.3.
            tick(detector, i % 2 == 0 ? G : G + 1.2F);
        }
        assertEquals(1, detector.getMotionFlags());
        // Even after the flags are cleared, a flat window still reports moving, so the varied
        // window put the detector into its moving state rather than only setting a flag.
        assertEquals(1, flagsAfterWindow(detector));
    }

    @Test
    public void warmUpReportsPlaceholdersAndDetectsNothing() {
        StepDetector detector = new StepDetector(RuntimeEnvironment.getApplication(), (length, heading) -> steps.add(new double[]{length, heading}));
        accelerate(detector, 19, G);
        detector.clearMotionFlags();
        for (int i = 0; i < 10; i++) {
            detector.update();
            accelerate(detector, 0, i % 3 == 0 ? G + 5F : G);
        }
        // Before warm-up ends, the count reads -1 and the flags read 1 as placeholders.
        assertEquals(-1, detector.getStepCount());
        assertEquals(1, detector.getMotionFlags());
        // This twentieth acceleration sample ends the warm-up, so the count becomes 0 and the
        // flags are cleared.
        accelerate(detector, 1, G);
        assertEquals(0, detector.getStepCount());
        assertEquals(0, detector.getMotionFlags());
    }

    /** Length of the one step that a rise of the given size brings after some flat samples. */
    private double lengthOfStep(int flat, float rise) {
        steps.clear();
        StepDetector detector = warmed();
        // Two flat samples come before the rise even when flat is 0.
        for (int i = 0; i < flat + 2; i++) {
            tick(detector, G);
        }
        tick(detector, G + rise);
        // The falling sample after the peak is what lets the peak be counted as a step.
        tick(detector, G);
        assertEquals(1, detector.getStepCount());
        return steps.get(0)[0];
    }

    /** Clears the flags and runs one 31-sample window of flat samples. */
    private int flagsAfterWindow(StepDetector detector) {
        detector.clearMotionFlags();
        for (int i = 0; i < 31; i++) {
            tick(detector, G);
        }
        return detector.getMotionFlags();
    }

    private StepDetector warmed() {
        StepDetector detector = new StepDetector(RuntimeEnvironment.getApplication(), (length, heading) -> steps.add(new double[]{length, heading}));
        // Twenty orientation samples at azimuth 90 and 25 flat acceleration samples are more than
        // the twenty that end the warm-up.
        for (int i = 0; i < 20; i++) {
            detector.sensorListener.onSensorChanged(event(orient, 90F, 0F, 0F));
        }
        accelerate(detector, 25, G);
        return detector;
    }

    private void accelerate(StepDetector detector, int count, float z) {
        for (int i = 0; i < count; i++) {
            detector.sensorListener.onSensorChanged(event(accel, 0F, 0F, z));
        }
    }

    /** One timer run with the given magnitude as the latest sample, 30 ms after the last. */
    private void tick(StepDetector detector, float magnitude) {
        // Setting the field bypasses the sensor listener, so the test alone decides which sample
        // update sees.
        detector.acceleration = new float[]{0F, 0F, magnitude};
        detector.update();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
    }

    private static SensorEvent event(Sensor sensor, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
    }
}

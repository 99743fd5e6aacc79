/*
 * Detects walking steps from accelerometer peaks and reports a step length and heading for each
 * one to a listener. StepSensorListener writes the latest acceleration into acceleration, the
 * smoothed orientation into smoothedOrientation, azimuths into the ring azimuths, the sample
 * counters accelSamples and orientationSamples, and the motion state motionState. update()
 * snapshots those values, keeps a 31-sample magnitude window for the motion flags and a 6-sample
 * ring for peak detection, and fires the callback. start() registers the sensors and starts a
 * 30 ms timer, stop() undoes both, and getMotionFlags() and getStepCount() return placeholders
 * until 20 accelerometer samples have arrived.
 */
package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.HeadingFusion;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class StepDetector {
   private Sensor accelerometer;
   Timer timer;
   int accelSamples;
   int orientationSamples;
   Sensor orientationSensor;
   private boolean started;
   private int delay;
   private Listener listener;
   SensorManager sensorManager;
   private final long period = 30L;
   private Sensor gyroscope;
   boolean fusionFeed = true;
   private boolean fusionHeading = false;
   private boolean fusionHeadingSet = false;
   /**
    * Motion state, 1 moving and 0 still, written by both the sensor callback and update().
    */
   volatile int motionState = 1;
   /**
    * Bit flags that addFlag ORs in, clearMotionFlags() clears and getMotionFlags() reads.
    */
   private int motionFlags = 1;
   /**
    * Running gravity estimate for the low-pass filter in linearAcceleration.
    */
   private float[] gravity = new float[3];
   float[] acceleration = new float[]{0.0F, 0.0F, 0.0F};
   double[] smoothedOrientation = new double[]{0.0D, 0.0D, 0.0D};
   private int windowSize = 31;
   private double[] window;
   private int windowIndex;
   /**
    * Ring of the six latest magnitudes; recentIndex is the next write slot and stays in 0..5.
    */
   private double[] recent;
   private int recentIndex;
   private long lastStepTime;
   private int stepCount;
   private int samplesSinceStep;
   private double E;
   private double maxMagnitude;
   private double minMagnitude;
   private double minStepLength;
   private double stepLength;
   private double maxStepLength;
   private double stepLengthScale;
   private int L;
   private float headingOffset;
   int azimuthCount;
   int azimuthIndex;
   double[] azimuths;
   boolean orientationLive;
   private double lastHeading;
   private String sensorSignature;
   public SensorEventListener sensorListener;
   private double stepDrop;
   private int minStepGap;

   /**
    * delay is the sampling rate for registerListener; the public constructor passes
    * SENSOR_DELAY_GAME. If anything in the try block fails, the sensors that were not yet set stay
    * null and start() registers nothing for them.
    */
   private StepDetector(Context context, int delay) {
      this.windowSize = 31;
      this.window = new double[this.windowSize];
      this.windowIndex = 0;
      this.recent = new double[6];
      this.recentIndex = 0;
      this.lastStepTime = 0L;
      this.stepCount = 0;
      this.samplesSinceStep = 0;
      this.E = 0.0D;
      this.maxMagnitude = 0.0D;
      // minMagnitude is the running minimum magnitude, so it starts high; 0.5 and 0.85 bound the
      // step length, and 0.42 scales it.
      this.minMagnitude = 100.0D;
      this.minStepLength = 0.5D;
      this.stepLength = this.minStepLength;
      this.maxStepLength = 0.85D;
      this.stepLengthScale = 0.42D;
      this.L = -1;
      this.headingOffset = 0.0F;
      this.azimuthCount = 20;
      this.azimuthIndex = 0;
      this.azimuths = new double[this.azimuthCount];
      this.orientationLive = false;
      this.lastHeading = -1.0D;
      this.sensorSignature = null;
      this.sensorListener = new StepSensorListener(this);
      // stepDrop is the magnitude drop that marks a step and minStepGap the minimum gap in ms
      // between two steps.
      this.stepDrop = 1.6D;
      this.minStepGap = 440;

      try {
         this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
         this.delay = delay;
         this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
         this.orientationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
         if (HeadingFusion.isAvailable()) {
            this.gyroscope = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
         }

         this.readSensorSignature();
      } catch (Exception ignored) {
      }

   }

   public StepDetector(Context context, Listener listener) {
      this(context, SensorManager.SENSOR_DELAY_GAME);
      this.listener = listener;
   }

   // moves an angle towards a target by the given factor, taking the shorter way around 360 degrees
   double turnToward(double from, double to, double factor) {
      double delta = to - from;
      if (delta < -180.0D) {
         delta += 360.0D;
      } else if (delta > 180.0D) {
         delta -= 360.0D;
      }

      return from + factor * delta;
   }

   /**
    * Sample variance with an n-1 denominator; update() always passes the 31-entry window.
    */
   private double variance(double[] values) {
      double squares = 0.0D;
      int length = values.length;

      double mean = 0.0D;
      for(int idx = 0; idx < length; ++idx) {
         mean += values[idx];
      }

      mean /= length;

      for(int idx = 0; idx < length; ++idx) {
         squares += (values[idx] - mean) * (values[idx] - mean);
      }

      return squares / (length - 1);
   }

   private void addRecent(double value) {
      this.recent[this.recentIndex % 6] = value;
      ++this.recentIndex;
      this.recentIndex %= 6;
   }

   /**
    * OR-ing 0 leaves motionFlags unchanged, so addFlag(0) has no effect.
    */
   private synchronized void addFlag(int flag) {
      this.motionFlags |= flag;
   }

   // low-pass filter tracks gravity; the result is the remaining linear acceleration
   float[] linearAcceleration(float ax, float ay, float az) {
      float[] linear = new float[3];
      this.gravity[0] = this.gravity[0] * 0.8F + 0.19999999F * ax;
      this.gravity[1] = this.gravity[1] * 0.8F + 0.19999999F * ay;
      this.gravity[2] = this.gravity[2] * 0.8F + 0.19999999F * az;
      linear[0] = ax - this.gravity[0];
      linear[1] = ay - this.gravity[1];
      linear[2] = az - this.gravity[2];
      return linear;
   }

   // true when one of the five previous magnitudes exceeds the latest one by more than the threshold
   private boolean droppedBy(double threshold) {
      for(int back = 1; back <= 5; ++back) {
         if (this.recent[(this.recentIndex - 1 - back + 6 + 6) % 6] - this.recent[(this.recentIndex - 1 + 6) % 6] > threshold) {
            return true;
         }
      }

      return false;
   }

   /**
    * True when any stored azimuth exceeds 1e-7, meaning the orientation sensor delivers non-zero
    * data; StepSensorListener uses this to decide whether to keep that sensor registered.
    */
   final boolean orientationHasData() {
      boolean found = false;

      for(int idx = 0; idx < this.azimuthCount; ++idx) {
         found |= this.azimuths[idx] > 1.0E-7D;
      }

      return found;
   }

   // one character per tracked sensor type, '1' when the device has it
   private void readSensorSignature() {
      // Sensor types map to positions: accelerometer, linear acceleration, gravity, gyroscope,
      // magnetic field, rotation vector and pressure, plus the two uncalibrated types from API 18.
      // A device with only an accelerometer and a gyroscope yields "100100000" on API 18 and
      // above. On failure sensorSignature stays null.
      try {
         List<Sensor> sensors = this.sensorManager.getSensorList(Sensor.TYPE_ALL);
         HashMap<Integer, Integer> typeIndex = new HashMap<>();
         typeIndex.put(Sensor.TYPE_ACCELEROMETER, 0);
         typeIndex.put(Sensor.TYPE_LINEAR_ACCELERATION, 1);
         typeIndex.put(Sensor.TYPE_GRAVITY, 2);
         typeIndex.put(Sensor.TYPE_GYROSCOPE, 3);
         typeIndex.put(Sensor.TYPE_MAGNETIC_FIELD, 4);
         typeIndex.put(Sensor.TYPE_ROTATION_VECTOR, 5);
         typeIndex.put(Sensor.TYPE_PRESSURE, 6);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            typeIndex.put(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, 7);
            typeIndex.put(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, 8);
         }

         int size = typeIndex.size();

         char[] signature = new char[size];

         int idx;
         for(idx = 0; idx < signature.length; ++idx) {
            signature[idx] = '0';
         }

         for(idx = 0; idx < sensors.size(); ++idx) {
            Sensor sensor = sensors.get(idx);
            int type = sensor.getType();
            if (typeIndex.get(type) != null && typeIndex.get(type) < signature.length) {
               signature[typeIndex.get(type)] = '1';
            }
         }

         this.sensorSignature = new String(signature);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Clearing fusionFeed stops StepSensorListener from forwarding samples to HeadingFusion and
    * stops update() from taking the HeadingFusion heading.
    */
   private void stopFusionFeed() {
      this.fusionFeed = false;
   }

   /**
    * Runs nothing until 20 accelerometer samples have arrived.
    */
   final void update() {
      if (this.accelSamples >= 20) {
         long now = System.currentTimeMillis();
         float[] accel = new float[3];
         // Copies are taken because the sensor thread replaces acceleration and changes
         // smoothedOrientation while this method runs.
         System.arraycopy(this.acceleration, 0, accel, 0, 3);
         double[] orientation = new double[3];
         System.arraycopy(this.smoothedOrientation, 0, orientation, 0, 3);
         double magnitude = Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);
         this.window[this.windowIndex] = magnitude;
         this.addRecent(magnitude);
         ++this.samplesSinceStep;
         // maxMagnitude and minMagnitude hold the max and min magnitude since the last step and
         // set the step length.
         if (magnitude > this.maxMagnitude) {
            this.maxMagnitude = magnitude;
         } else if (magnitude < this.minMagnitude) {
            this.minMagnitude = magnitude;
         }

         ++this.windowIndex;
         // Every 31 samples, the state stays still only if it was already still and the variance
         // is below 0.3; otherwise flag bit 1 is set and the state becomes moving.
         if (this.windowIndex == this.windowSize) {
            this.windowIndex = 0;
            double variance = this.variance(this.window);
            if (this.motionState == 0 && variance < 0.3D) {
               this.addFlag(0);
               this.motionState = 0;
            } else {
               this.addFlag(1);
               this.motionState = 1;
            }
         }

         // A step needs more than minStepGap ms since the last one and a drop of more than
         // stepDrop from one of the five previous magnitudes to the current one.
         if (now - this.lastStepTime > this.minStepGap && this.droppedBy(this.stepDrop)) {
            ++this.stepCount;
            this.lastStepTime = now;
            double heading = orientation[0];
            boolean usedFusion = false;
            if (this.fusionFeed && this.fusionHeading && HeadingFusion.isAvailable()) {
               heading = HeadingFusion.getAngles()[0];
               usedFusion = true;
               if (Double.isNaN(heading) || heading < 0.0D) {
                  heading = orientation[0];
               }
            }

            // With a swing of 4, the fourth root of 4 is 1.414, times 0.42 gives 0.594, inside
            // [0.5, 0.85]. With 40 or more samples since the last step, the default 0.5 is used.
            if (this.samplesSinceStep < 40 && this.samplesSinceStep > 0) {
               this.stepLength = Math.sqrt(Math.sqrt(this.maxMagnitude - this.minMagnitude)) * this.stepLengthScale;
               if (this.stepLength > this.maxStepLength) {
                  this.stepLength = this.maxStepLength;
               } else if (this.stepLength < this.minStepLength) {
                  this.stepLength = this.minStepLength;
               }
            } else {
               this.stepLength = this.minStepLength;
            }

            heading += this.headingOffset;
            if (heading > 360.0D) {
               heading -= 360.0D;
            }

            if (heading < 0.0D) {
               heading += 360.0D;
            }

            // Resets the per-step window so that the next step's min and max start from this
            // sample.
            this.samplesSinceStep = 1;
            this.maxMagnitude = magnitude;
            this.minMagnitude = magnitude;
            this.lastHeading = heading;
            // The callback fires only while the orientation sensor gives data or the
            // HeadingFusion heading was used.
            if (this.orientationLive || usedFusion) {
               this.listener.onStep(this.stepLength, heading);
            }
         }

      }
   }

   /**
    * The started flag stops a second start. The timer runs only when an accelerometer exists,
    * first after 500 ms and then every 30 ms. A failed registration clears fusionFeed.
    */
   public void start() {
      if (!this.started) {
         if (this.accelerometer != null) {
            try {
               this.sensorManager.registerListener(this.sensorListener, this.accelerometer, this.delay);
            } catch (Exception ex) {
               this.fusionFeed = false;
            }

            this.timer = new Timer("UpdateData", false);
            this.timer.schedule(new StepUpdateTask(this), 500L, this.period);
            this.started = true;
         }

         if (this.orientationSensor != null) {
            try {
               this.sensorManager.registerListener(this.sensorListener, this.orientationSensor, this.delay);
            } catch (Exception ex) {
               this.fusionFeed = false;
            }
         }

         if (this.gyroscope != null) {
            try {
               this.sensorManager.registerListener(this.sensorListener, this.gyroscope, this.delay);
            } catch (Exception ex) {
               this.fusionFeed = false;
            }
         }

      }
   }

   /**
    * The first enable since the last stop also clears fusionFeed through stopFusionFeed().
    */
   public void setFusionHeading(boolean enabled) {
      this.fusionHeading = enabled;
      if (enabled && !this.fusionHeadingSet) {
         this.stopFusionFeed();
         this.fusionHeadingSet = true;
      }

   }

   /**
    * Resetting fusionHeadingSet makes the next setFusionHeading(true) clear fusionFeed again.
    */
   public void stop() {
      if (this.started) {
         try {
            this.sensorManager.unregisterListener(this.sensorListener);
         } catch (Exception ignored) {
         }

         if (HeadingFusion.isAvailable()) {
            HeadingFusion.reset();
         }

         this.timer.cancel();
         this.timer.purge();
         this.timer = null;
         this.started = false;
         this.fusionHeadingSet = false;
      }

   }

   /**
    * Returns 1 during warm-up, otherwise the accumulated flags.
    */
   public synchronized int getMotionFlags() {
      if (this.accelSamples < 20) {
         return 1;
      }

      return this.motionFlags;
   }

   /**
    * Returns -1 during warm-up, otherwise the number of detected steps.
    */
   public synchronized int getStepCount() {
      if (this.accelSamples < 20) {
         return -1;
      }

      return this.stepCount;
   }

   /**
    * Heading of the last step in 0..360, or -1 before any step.
    */
   public double getLastHeading() {
      return this.lastHeading;
   }

   public synchronized void clearMotionFlags() {
      this.motionFlags = 0;
   }

   public boolean isFusionHeading() {
      return this.fusionHeading;
   }

   protected String getSensorSignature() {
      return this.sensorSignature;
   }

   public interface Listener {
      void onStep(double stepLength, double heading);
   }
}

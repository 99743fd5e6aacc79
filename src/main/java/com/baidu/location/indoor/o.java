/*
 * Detects walking steps from accelerometer peaks and reports a step length and heading for each
 * one to a listener. The nested sensor listener p writes the latest acceleration into q, smoothed
 * orientation into r, azimuths into the ring P, the sample counters v and w, and the motion state
 * n. l snapshots those values, keeps a 31-sample magnitude window for the motion flags and a
 * 6-sample ring for peak detection, and fires the callback. a() registers the sensors and starts a
 * 30 ms timer, b() undoes both, and c() and d() return placeholders until 20 accelerometer samples
 * have arrived.
 */
package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class o {
   private Sensor g;
   Timer a;
   int v;
   int w;
   Sensor h;
   private boolean e;
   private int f;
   private o.a c;
   SensorManager d;
   private final long j = 30L;
   private Sensor i;
   boolean k = true;
   private boolean l = false;
   private boolean m = false;
   /**
    * Motion state, 1 moving and 0 still, written by both the sensor callback and l.
    */
   volatile int n = 1;
   /**
    * Bit flags that a(int) ORs in, f() clears and c() reads.
    */
   private int o = 1;
   /**
    * Running gravity estimate for the low-pass filter in a(float, float, float).
    */
   private float[] p = new float[3];
   float[] q = new float[]{0.0F, 0.0F, 0.0F};
   double[] r = new double[]{0.0D, 0.0D, 0.0D};
   private int s = 31;
   private double[] t;
   private int u;
   /**
    * Ring of the six latest magnitudes; y is the next write slot and stays in 0..5.
    */
   private double[] x;
   private int y;
   private long B;
   private int C;
   private int D;
   private double E;
   private double F;
   private double G;
   private double H;
   private double I;
   private double J;
   private double K;
   private int L;
   private float M;
   int N;
   int O;
   double[] P;
   boolean Q;
   private double R;
   private String S;
   public SensorEventListener b;
   private double z;
   private int A;

   /**
    * delay is the sampling rate for registerListener; the public constructor passes 1,
    * SENSOR_DELAY_GAME. If anything in the try block fails, the sensors that were not yet set stay
    * null and a() registers nothing for them.
    */
   private o(Context context, int delay) {
      this.s = 31;
      this.t = new double[this.s];
      this.u = 0;
      this.x = new double[6];
      this.y = 0;
      this.B = 0L;
      this.C = 0;
      this.D = 0;
      this.E = 0.0D;
      this.F = 0.0D;
      // G is the running minimum magnitude, so it starts high; 0.5 and 0.85 bound the step length
      // I, and 0.42 scales it.
      this.G = 100.0D;
      this.H = 0.5D;
      this.I = this.H;
      this.J = 0.85D;
      this.K = 0.42D;
      this.L = -1;
      this.M = 0.0F;
      this.N = 20;
      this.O = 0;
      this.P = new double[this.N];
      this.Q = false;
      this.R = -1.0D;
      this.S = null;
      this.b = new p(this);
      // z is the magnitude drop that marks a step and A the minimum gap in ms between two steps.
      this.z = 1.6D;
      this.A = 440;

      try {
         this.d = (SensorManager)context.getSystemService("sensor");
         this.f = delay;
         this.g = this.d.getDefaultSensor(1);
         this.h = this.d.getDefaultSensor(3);
         if (a_2.b()) {
            this.i = this.d.getDefaultSensor(4);
         }

         this.j();
      } catch (Exception ignored) {
      }

   }

   public o(Context context, o.a listener) {
      this(context, 1);
      this.c = listener;
   }

   // moves an angle towards a target by the given factor, taking the shorter way around 360 degrees
   double a(double from, double to, double factor) {
      double delta = to - from;
      if (delta < -180.0D) {
         delta += 360.0D;
      } else if (delta > 180.0D) {
         delta -= 360.0D;
      }

      return from + factor * delta;
   }

   /**
    * Sample variance with an n-1 denominator; l always passes the 31-entry window t.
    */
   private double a(double[] values) {
      double squares = 0.0D;
      int length = values.length;

      double mean = 0.0D;
      for(int idx = 0; idx < length; ++idx) {
         mean += values[idx];
      }

      mean /= (double)length;

      for(int idx = 0; idx < length; ++idx) {
         squares += (values[idx] - mean) * (values[idx] - mean);
      }

      return squares / (double)(length - 1);
   }

   private void a(double value) {
      this.x[this.y % 6] = value;
      ++this.y;
      this.y %= 6;
   }

   /**
    * OR-ing 0 leaves o unchanged, so a(0) has no effect.
    */
   private synchronized void a(int flag) {
      this.o |= flag;
   }

   // low-pass filter tracks gravity; the result is the remaining linear acceleration
   float[] a(float ax, float ay, float az) {
      float[] linear = new float[3];
      this.p[0] = this.p[0] * 0.8F + 0.19999999F * ax;
      this.p[1] = this.p[1] * 0.8F + 0.19999999F * ay;
      this.p[2] = this.p[2] * 0.8F + 0.19999999F * az;
      linear[0] = ax - this.p[0];
      linear[1] = ay - this.p[1];
      linear[2] = az - this.p[2];
      return linear;
   }

   // true when one of the five previous magnitudes exceeds the latest one by more than the threshold
   private boolean b(double threshold) {
      boolean result = true;

      for(int back = 1; back <= 5; ++back) {
         if (this.x[(this.y - 1 - back + 6 + 6) % 6] - this.x[(this.y - 1 + 6) % 6] > threshold) {
            return result;
         }
      }

      result = false;
      return result;
   }

   /**
    * True when any stored azimuth exceeds 1e-7, meaning the orientation sensor delivers non-zero
    * data; p uses this to decide whether to keep that sensor registered.
    */
   final boolean i() {
      boolean found = false;

      for(int idx = 0; idx < this.N; ++idx) {
         double value = 0.0D;
         if (this.P[idx] > 1.0E-7D) {
            value = this.P[idx];
         }

         found |= 0.0D < value;
      }

      return found;
   }

   // one character per tracked sensor type, '1' when the device has it
   private void j() {
      // Sensor types map to positions: accelerometer, linear acceleration, gravity, gyroscope,
      // magnetic field, rotation vector and pressure, plus the two uncalibrated types from API 18.
      // A device with only an accelerometer and a gyroscope yields "100100000" on API 18 and
      // above. On failure S stays null.
      try {
         List sensors = this.d.getSensorList(-1);
         HashMap typeIndex = new HashMap();
         typeIndex.put(1, 0);
         typeIndex.put(10, 1);
         typeIndex.put(9, 2);
         typeIndex.put(4, 3);
         typeIndex.put(2, 4);
         typeIndex.put(11, 5);
         typeIndex.put(6, 6);
         if (Build.VERSION.SDK_INT >= 18) {
            typeIndex.put(14, 7);
            typeIndex.put(16, 8);
         }

         int size = typeIndex.size();

         char[] signature = new char[size];

         int idx;
         for(idx = 0; idx < signature.length; ++idx) {
            signature[idx] = '0';
         }

         for(idx = 0; idx < sensors.size(); ++idx) {
            Sensor sensor = (Sensor)sensors.get(idx);
            int type = sensor.getType();
            if (typeIndex.get(type) != null && (Integer)typeIndex.get(type) < signature.length) {
               signature[(Integer)typeIndex.get(type)] = '1';
            }
         }

         this.S = new String(signature);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Clearing k stops p from forwarding samples to a_2 and stops l from taking the a_2 heading.
    */
   private void k() {
      this.k = false;
   }

   /**
    * Runs nothing until 20 accelerometer samples have arrived.
    */
   final void l() {
      if (this.v >= 20) {
         long now = System.currentTimeMillis();
         float[] accel = new float[3];
         // Copies are taken because the sensor thread replaces q and changes r while this method
         // runs.
         System.arraycopy(this.q, 0, accel, 0, 3);
         double[] orientation = new double[3];
         System.arraycopy(this.r, 0, orientation, 0, 3);
         double magnitude = Math.sqrt((double)(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]));
         this.t[this.u] = magnitude;
         this.a(magnitude);
         ++this.D;
         // F and G hold the max and min magnitude since the last step and set the step length.
         if (magnitude > this.F) {
            this.F = magnitude;
         } else if (magnitude < this.G) {
            this.G = magnitude;
         }

         ++this.u;
         // Every 31 samples, the state stays still only if it was already still and the variance
         // is below 0.3; otherwise flag bit 1 is set and the state becomes moving.
         if (this.u == this.s) {
            this.u = 0;
            double variance = this.a(this.t);
            if (this.n == 0 && variance < 0.3D) {
               this.a(0);
               this.n = 0;
            } else {
               this.a(1);
               this.n = 1;
            }
         }

         // A step needs more than A ms since the last one and a drop of more than z from one of
         // the five previous magnitudes to the current one.
         if (now - this.B > (long)this.A && this.b(this.z)) {
            ++this.C;
            this.B = now;
            double heading = orientation[0];
            double rawHeading = orientation[0];
            boolean usedFusion = false;
            if (this.k && this.l && a_2.b()) {
               heading = a_2.c()[0];
               usedFusion = true;
               if (Double.isNaN(heading) || heading < 0.0D) {
                  heading = orientation[0];
               }
            }

            // With F-G = 4, the fourth root of 4 is 1.414, times 0.42 gives 0.594, inside [0.5,
            // 0.85]. With 40 or more samples since the last step, the default 0.5 is used.
            if (this.D < 40 && this.D > 0) {
               this.I = Math.sqrt(Math.sqrt(this.F - this.G)) * this.K;
               if (this.I > this.J) {
                  this.I = this.J;
               } else if (this.I < this.H) {
                  this.I = this.H;
               }
            } else {
               this.I = this.H;
            }

            heading += (double)this.M;
            if (heading > 360.0D) {
               heading -= 360.0D;
            }

            if (heading < 0.0D) {
               heading += 360.0D;
            }

            // Resets the per-step window so that the next step's min and max start from this
            // sample.
            this.D = 1;
            this.F = magnitude;
            this.G = magnitude;
            this.R = heading;
            // The callback fires only while the orientation sensor gives data or the a_2 heading
            // was used.
            if (this.Q || usedFusion) {
               this.c.a(this.I, heading);
            }
         }

      }
   }

   /**
    * The e flag stops a second start. The timer runs only when an accelerometer exists, first
    * after 500 ms and then every 30 ms. A failed registration clears k.
    */
   public void a() {
      if (!this.e) {
         if (this.g != null) {
            try {
               this.d.registerListener(this.b, this.g, this.f);
            } catch (Exception ex) {
               this.k = false;
            }

            this.a = new Timer("UpdateData", false);
            q task = new q(this);
            this.a.schedule(task, 500L, 30L);
            this.e = true;
         }

         if (this.h != null) {
            try {
               this.d.registerListener(this.b, this.h, this.f);
            } catch (Exception ex) {
               this.k = false;
            }
         }

         if (this.i != null) {
            try {
               this.d.registerListener(this.b, this.i, this.f);
            } catch (Exception ex) {
               this.k = false;
            }
         }

      }
   }

   /**
    * The first enable since the last stop also clears k through k().
    */
   public void a(boolean enabled) {
      this.l = enabled;
      if (enabled && !this.m) {
         this.k();
         this.m = true;
      }

   }

   /**
    * Resetting m makes the next a(true) clear k again.
    */
   public void b() {
      if (this.e) {
         try {
            this.d.unregisterListener(this.b);
         } catch (Exception ignored) {
         }

         if (a_2.b()) {
            a_2.a();
         }

         this.a.cancel();
         this.a.purge();
         this.a = null;
         this.e = false;
         this.m = false;
      }

   }

   /**
    * Returns 1 during warm-up, otherwise the accumulated flags.
    */
   public synchronized int c() {
      int flags;
      if (this.v < 20) {
         flags = 1;
      } else {
         flags = this.o;
      }

      return flags;
   }

   /**
    * Returns -1 during warm-up, otherwise the number of detected steps.
    */
   public synchronized int d() {
      int count;
      if (this.v < 20) {
         count = -1;
      } else {
         count = this.C;
      }

      return count;
   }

   /**
    * Heading of the last step in 0..360, or -1 before any step.
    */
   public double e() {
      return this.R;
   }

   public synchronized void f() {
      this.o = 0;
   }

   public boolean g() {
      return this.l;
   }

   protected String h() {
      return this.S;
   }

   public interface a {
      void a(double stepLength, double heading);
   }
}

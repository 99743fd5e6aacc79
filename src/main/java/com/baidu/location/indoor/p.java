/*
 * Receives sensor events for o and writes the results straight into its fields. Accelerometer
 * samples are stored raw, passed through the gravity filter, and after 20 samples switch the
 * motion state with hysteresis. Orientation samples fill the azimuth ring, and the sensor is
 * dropped when it only reports zeros. Gyroscope samples are only forwarded to a_2.
 */
package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.baidu.location.indoor.mapversion.a_2;

class p implements SensorEventListener {
    final o a;

    p(o detector) {
        this.a = detector;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch(event.sensor.getType()) {
            case 1: {
                // Cloned because the framework may reuse event.values; assigning a fresh array
                // lets l copy a whole sample.
                float[] values = (float[])event.values.clone();
                this.a.q = (float[])values.clone();
                if (this.a.k && a_2.b()) {
                    a_2.a(1, values, event.timestamp);
                }

                float[] linear = this.a.a(values[0], values[1], values[2]);
                ++this.a.v;
                if (this.a.v >= 20) {
                    double energy = (double)(linear[0] * linear[0] + linear[1] * linear[1] + linear[2] * linear[2]);
                    // Hysteresis: still turns to moving only when linear energy exceeds 4, and
                    // moving turns to still only below 0.01.
                    if (this.a.n == 0) {
                        if (energy > 4.0D) {
                            this.a.n = 1;
                        }

                        break;
                    }

                    if (energy < 0.009999999776482582D) {
                        this.a.n = 0;
                    }
                }
                break;
            }
            case 3: {
                float[] values = (float[])event.values.clone();
                if (this.a.k && a_2.b()) {
                    a_2.a(5, values, event.timestamp);
                }

                // Ring of the last N azimuths that i() checks.
                this.a.P[this.a.O] = (double)values[0];
                ++this.a.O;
                if (this.a.O == this.a.N) {
                    this.a.O = 0;
                }

                ++this.a.w;
                if (this.a.w >= 20) {
                    // From the 20th event on, every event re-checks the ring and unregisters only
                    // the orientation sensor if all entries are zero.
                    this.a.Q = this.a.i();
                    if (!this.a.Q) {
                        this.a.d.unregisterListener(this.a.b, this.a.h);
                    }

                    // The azimuth is smoothed toward the new value by 0.7 the short way round,
                    // while pitch and roll are taken as they come.
                    this.a.r[0] = this.a.a(this.a.r[0], (double)values[0], 0.7D);
                    this.a.r[1] = (double)values[1];
                    this.a.r[2] = (double)values[2];
                }
                break;
            }
            case 4: {
                float[] values = (float[])event.values.clone();
                if (this.a.k && a_2.b()) {
                    a_2.a(4, values, event.timestamp);
                }
                break;
            }
            default:
                break;
        }

    }
}

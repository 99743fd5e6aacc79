/*
 * Receives sensor events for StepDetector and writes the results straight into its fields.
 * Accelerometer samples are stored raw, passed through the gravity filter, and after 20 samples
 * switch the motion state with hysteresis. Orientation samples fill the azimuth ring, and the
 * sensor is dropped when it only reports zeros. Gyroscope samples are only forwarded to
 * HeadingFusion.
 */
package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.baidu.location.indoor.mapversion.HeadingFusion;

class StepSensorListener implements SensorEventListener {
    final StepDetector detector;

    StepSensorListener(StepDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch(event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                // Cloned because the framework may reuse event.values; assigning a fresh array
                // lets update() copy a whole sample.
                float[] values = event.values.clone();
                this.detector.acceleration = values.clone();
                if (this.detector.fusionFeed && HeadingFusion.isAvailable()) {
                    HeadingFusion.addSample(1, values, event.timestamp);
                }

                float[] linear = this.detector.linearAcceleration(values[0], values[1], values[2]);
                ++this.detector.accelSamples;
                if (this.detector.accelSamples >= 20) {
                    double energy = linear[0] * linear[0] + linear[1] * linear[1] + linear[2] * linear[2];
                    // Hysteresis: still turns to moving only when linear energy exceeds 4, and
                    // moving turns to still only below 0.01.
                    if (this.detector.motionState == 0) {
                        if (energy > 4.0D) {
                            this.detector.motionState = 1;
                        }

                        break;
                    }

                    if (energy < 0.01F) {
                        this.detector.motionState = 0;
                    }
                }
                break;
            }
            case Sensor.TYPE_ORIENTATION: {
                float[] values = event.values.clone();
                if (this.detector.fusionFeed && HeadingFusion.isAvailable()) {
                    HeadingFusion.addSample(5, values, event.timestamp);
                }

                // Ring of the last azimuthCount azimuths that orientationHasData() checks.
                this.detector.azimuths[this.detector.azimuthIndex] = values[0];
                ++this.detector.azimuthIndex;
                if (this.detector.azimuthIndex == this.detector.azimuthCount) {
                    this.detector.azimuthIndex = 0;
                }

                ++this.detector.orientationSamples;
                if (this.detector.orientationSamples >= 20) {
                    // From the 20th event on, every event re-checks the ring and unregisters only
                    // the orientation sensor if all entries are zero.
                    this.detector.orientationLive = this.detector.orientationHasData();
                    if (!this.detector.orientationLive) {
                        this.detector.sensorManager.unregisterListener(this.detector.sensorListener, this.detector.orientationSensor);
                    }

                    // The azimuth is smoothed toward the new value by 0.7 the short way round,
                    // while pitch and roll are taken as they come.
                    this.detector.smoothedOrientation[0] = this.detector.turnToward(this.detector.smoothedOrientation[0], values[0], 0.7D);
                    this.detector.smoothedOrientation[1] = values[1];
                    this.detector.smoothedOrientation[2] = values[2];
                }
                break;
            }
            case Sensor.TYPE_GYROSCOPE: {
                float[] values = event.values.clone();
                if (this.detector.fusionFeed && HeadingFusion.isAvailable()) {
                    HeadingFusion.addSample(4, values, event.timestamp);
                }
                break;
            }
            default:
                break;
        }

    }
}

/*
 * Heading fusion for the step detector. StepDetector and StepSensorListener feed it
 * accelerometer (1), gyroscope (4) and orientation-sensor (5) samples; getAngles() returns the
 * fused heading, pitch and roll in degrees, with the orientation sensor's signs. The
 * accelerometer gives the tilt, the orientation sensor the azimuth, and the gyroscope turns the
 * heading between azimuths by its rate about the vertical; each azimuth then pulls the heading
 * back, only a little while the gyroscope is feeding. Values stay NaN until a sample brings them,
 * and reset() ends the run and clears them.
 */
package com.baidu.location.indoor.mapversion;

public class HeadingFusion {
    // Share of the way one sample moves the tilt, and the heading while the gyroscope feeds.
    private static final double TILT_GAIN = 0.1D;
    private static final double AZIMUTH_GAIN = 0.02D;
    // Gyroscope samples further apart than this (ns) are not integrated, and an azimuth this far
    // from the last gyroscope sample is taken as it comes.
    private static final long GYRO_GAP = 200000000L;

    private static double heading = Double.NaN;
    private static double pitch = Double.NaN;
    private static double roll = Double.NaN;
    // Unit vector pointing up, in device axes, from the accelerometer; null before the first.
    private static double[] up;
    private static long gyroTime;

    /**
     * Whether the fusion takes samples. It needs no sensor of its own, so it always does;
     * reset() only ends the current run.
     */
    public static boolean isAvailable() {
        return true;
    }

    public static synchronized void addSample(int kind, float[] values, long timestampNs) {
        if (kind == 1) {
            double x = values[0];
            double y = values[1];
            double z = values[2];
            double g = Math.sqrt(x * x + y * y + z * z);
            if (g < 1.0E-3D) {
                return;
            }
            double gain = up == null ? 1.0D : TILT_GAIN;
            up = new double[]{x / g, y / g, z / g};
            // Pitch is positive when the top edge dips, roll when the right edge rises.
            pitch = wrap(toward(pitch, Math.toDegrees(Math.atan2(-up[1], up[2])), gain), -180.0D);
            roll = toward(roll, Math.toDegrees(Math.asin(Math.max(-1.0D, Math.min(1.0D, up[0])))), gain);
        } else if (kind == 4) {
            long gap = timestampNs - gyroTime;
            if (gyroTime != 0L && gap > 0L && gap < GYRO_GAP && !Double.isNaN(heading)) {
                double[] axis = up == null ? new double[]{0.0D, 0.0D, 1.0D} : up;
                double rate = values[0] * axis[0] + values[1] * axis[1] + values[2] * axis[2];
                // A counter-clockwise turn seen from above lowers the azimuth.
                heading = wrap(heading - Math.toDegrees(rate * gap / 1.0E9D), 0.0D);
            }
            gyroTime = timestampNs;
        } else if (kind == 5) {
            boolean gyro = gyroTime != 0L && Math.abs(timestampNs - gyroTime) < GYRO_GAP;
            heading = wrap(toward(heading, values[0], gyro ? AZIMUTH_GAIN : 1.0D), 0.0D);
            if (up == null) {
                pitch = values[1];
                roll = values[2];
            }
        }
    }

    /**
     * Heading in 0..360, pitch and roll; NaN where no sample has brought a value yet.
     */
    public static synchronized double[] getAngles() {
        return new double[]{heading, pitch, roll};
    }

    public static synchronized void reset() {
        heading = Double.NaN;
        pitch = Double.NaN;
        roll = Double.NaN;
        up = null;
        gyroTime = 0L;
    }

    // Moves an angle toward a target by the gain, the short way round; from NaN it takes the target.
    private static double toward(double from, double to, double gain) {
        if (Double.isNaN(from)) {
            return to;
        }
        double delta = wrap(to - from, -180.0D);
        return from + gain * delta;
    }

    // Brings an angle into low..low+360.
    private static double wrap(double angle, double low) {
        double shifted = (angle - low) % 360.0D;
        return (shifted < 0.0D ? shifted + 360.0D : shifted) + low;
    }
}

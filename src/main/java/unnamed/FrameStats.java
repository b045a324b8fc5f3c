/*
 * Public mutable fields holding lap count, duration in milliseconds, distance, elevation gain and
 * loss, cadence, heart rate and four speeds.
 */
package unnamed;

public final class FrameStats {
        public int lapCount;
        public long durationMillis;
        public double distance;
        public double elevationGain;
        public double elevationLoss;
        public double cadence;
        public double heartRate;
        public double avgSpeed;
        public double maxSpeed;
        public double minSpeed;
        public double topSpeed;
        }

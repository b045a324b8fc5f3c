package unnamed;

/**
 * The volume of an export's audio over time. startTime is the source time, in seconds, of the
 * first exported sample; curve gives the volume at a source time.
 */
public final class VolumeEnvelope {
    public final VideoExportTask exporter;
    public final double startTime;
    public final Curve curve;

    public VolumeEnvelope(VideoExportTask exporter, double startTime) {
        this.exporter = exporter;
        this.startTime = startTime;
        this.curve = new Curve(exporter.clipStart, exporter.clipEnd);
    }

    /** Full volume within the exported clip, silence outside it. */
    public static final class Curve {
        public final double start;
        public final double end;

        public Curve(double start, double end) {
            this.start = start;
            this.end = end;
        }

        /** The volume, 0 to 1, at a source time; the clip's end is inside it when endInclusive. */
        public float valueAt(double timeSec, boolean endInclusive) {
            boolean beforeEnd = endInclusive ? timeSec <= end : timeSec < end;
            return timeSec >= start && beforeEnd ? 1.0f : 0.0f;
        }
    }
}

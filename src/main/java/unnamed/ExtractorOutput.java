package unnamed;

/** An extractor output under the method names the wrapping outputs implement. */
public interface ExtractorOutput extends Context3 {
    /** Gives every track a discarding output and ignores the rest. */
    ExtractorOutput DUMMY = new ExtractorOutput() {
        @Override
        public OggTrackOutput trackOutput(int id, int type) {
            return new ByteStreamSink();
        }

        @Override
        public void setOutputListener(TimeSource seekMap) {
        }

        @Override
        public void resetInput() {
        }
    };

    OggTrackOutput trackOutput(int id, int type);

    void setOutputListener(TimeSource seekMap);

    /** Called once every track has been opened. */
    void resetInput();

    @Override
    default OggTrackOutput openCachedSource(int id, int type) {
        return trackOutput(id, type);
    }

    @Override
    default void flushSources() {
        resetInput();
    }

    @Override
    default void setListener(TimeSource seekMap) {
        setOutputListener(seekMap);
    }
}

/*
 * Receives sample bytes, per-sample metadata and the track format. Implementers supply appendData,
 * outputSample, setFormat and appendFromStream. The defaults forward the other names to these,
 * with appendBytes and sampleData passing flags 0. seek does nothing unless overridden.
 */
package unnamed;

public interface OggTrackOutput {
	void appendData(AtomReader data, int length, int flags);
	void outputSample(long timeUs, int sampleFlags, int size, int offset, 
					TrackOutputMeta meta);
	void setFormat(MediaFormat2 format);
	
	default int appendFromInput(StreamReader input, int length, boolean allowEof) {
		return appendFromStream(input, length, allowEof);
	}
	
	int appendFromStream(StreamReader input, int length, boolean allowEof);

	default void seek(long timeUs) {
	}
	
	default void appendBytes(int length, AtomReader data) {
		appendData(data, length, 0);
	}

	default void format(MediaFormat2 format) {
		setFormat(format);
	}

	default void sampleData(int length, AtomReader data) {
		appendData(data, length, 0);
	}

	default void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutputMeta meta) {
		outputSample(timeUs, flags, size, offset, meta);
	}
}

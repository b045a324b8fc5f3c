/*
 * Reads an upstream stream in which data blocks of blockSize bytes alternate with metadata chunks.
 * Only block bytes reach the caller, while each non-empty chunk, stripped of trailing zeros, is
 * written as one sample to the sink's output. bytesRemaining tracks the position inside the
 * current block across read calls. open and close throw, so the owner opens and closes the
 * upstream directly.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.Objects;

public final class PacketUnwrapDataSource implements DataSource {
    public final int blockSize;
    public final byte[] lengthBuffer;
    public final MetadataSink sink;
    /**
     * Starts at blockSize, so the stream begins with block data; when it reaches zero, the next
     * read consumes a length byte and its chunk first.
     */
    public int bytesRemaining;
    public final DataSource upstream;

    public PacketUnwrapDataSource(DataSource upstream, int blockSize, MetadataSink sink) {
        Preconditions2.checkArgument(blockSize > 0);
        this.upstream = upstream;
        this.blockSize = blockSize;
        this.sink = sink;
        this.lengthBuffer = new byte[1];
        this.bytesRemaining = blockSize;
    }

    // After every block a length byte (in units of 16 bytes) and a metadata chunk of that length follow.
    @Override
    public final int read(byte[] buffer, int offset, int length) throws ReadException, StreamException, SourceException, InputException, TransferException, DataReadException {
        int bytesRemaining = this.bytesRemaining;
        DataSource upstream = this.upstream;
        if (bytesRemaining == 0) {
            byte[] lengthBuffer = this.lengthBuffer;
            int position = 0;
            if (upstream.read(lengthBuffer, 0, 1) == -1) {
                return -1;
            }
            // The mask reads the byte as unsigned: 0x03 gives 48 bytes, 0xff gives 4080, and 0
            // means no chunk.
            int dataLength = (lengthBuffer[0] & 0xff) << 4;
            if (dataLength != 0) {
                byte[] data = new byte[dataLength];
                int read;
                for (int toRead = dataLength; toRead > 0; toRead -= read) {
                    read = upstream.read(data, position, toRead);
                    // End of stream inside a chunk ends the read with -1, leaving bytesRemaining
                    // at zero.
                    if (read == -1) {
                        return -1;
                    }
                    position += read;
                }
                // drop trailing zero padding
                for (; dataLength > 0 && data[dataLength - 1] == 0; dataLength--) {}
                if (dataLength > 0) {
                    ParsableByteArray chunk = new ParsableByteArray(dataLength, data);
                    MetadataSink sink = this.sink;
                    // The first sample uses baseTimeUs; later ones use the larger of baseTimeUs
                    // and the time source's largest time.
                    long timeUs = !sink.sampleWritten ? sink.baseTimeUs : Math.max(sink.timeSource.getLargestTimeUs(true), sink.baseTimeUs);
                    int size = chunk.bytesLeft();
                    OggTrackOutput output = sink.output;
                    output.sampleData(size, chunk);
                    output.sampleMetadata(timeUs, 1, size, 0, null);
                    sink.sampleWritten = true;
                }
            }
            this.bytesRemaining = this.blockSize;
        }
        // Capping at bytesRemaining keeps one read from crossing into the next length byte: with
        // 30 bytes left and length 64, at most 30 bytes return.
        int read = upstream.read(buffer, offset, Math.min(this.bytesRemaining, length));
        if (read != -1) {
            this.bytesRemaining -= read;
        }
        return read;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }
}

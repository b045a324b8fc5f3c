/*
 * A MediaExtractor2 that passes init, read, seek and release unchanged to a HeicExtractor it
 * creates itself. sniff also delegates unless bypass is true, and the constructor sets bypass to
 * false.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class ProxyExtractor implements MediaExtractor2 {
    public final boolean bypass;
    public final MediaExtractor2 delegate;

    public ProxyExtractor() {
        bypass = false;
        delegate = new HeicExtractor();
    }

    @Override
    public final void init(Context3 output) {
        this.delegate.init(output);
    }

    @Override
    public final int read(DataReader input, LongHolder position) throws IOException {
        return this.delegate.read(input, position);
    }

    @Override
    public final void release() {
        this.delegate.release();
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public final boolean sniff(DataReader input) throws EOFException {
        if (this.bypass) {
            // This path casts the input to DefaultExtractorInput, so it needs that concrete type.
            return AnnotatedBase.sniffUnseekable((DefaultExtractorInput) input, false);
        }
        return this.delegate.sniff(input);
    }
}

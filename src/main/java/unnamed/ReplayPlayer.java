package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads a recorded stream again off the caller's thread: {@link #result} receives the bytes of the
 * source's stream, at most {@link #options} of them when that is set.
 */
public final class ReplayPlayer {
    public final AtomicReference<Object> result = new AtomicReference<>();
    public final Integer options;

    public ReplayPlayer(Integer options) {
        this.options = options;
    }

    /** The bytes of source's stream after the first skip ones; an IOException is returned as the result. */
    public Object compute(CharacteristicHolder source, Integer limit, int skip) {
        InputStream in = source.stream;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            in.skip(skip);
            byte[] buffer = new byte[8192];
            int max = limit != null ? limit : Integer.MAX_VALUE;
            int n;
            while (out.size() < max && (n = in.read(buffer, 0, Math.min(buffer.length, max - out.size()))) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return e;
        }
        return out.toByteArray();
    }
}

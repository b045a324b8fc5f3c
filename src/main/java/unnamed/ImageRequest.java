/*
 * Holds a shared counter for request ids; the constructor ignores its arguments and stores
 * nothing.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class ImageRequest {
    public static final AtomicLong nextId = new AtomicLong();

    public ImageRequest(DataSpec dataSpec, Uri uri, Map map, long position, long length) {
    }
}

package unnamed;

import android.net.Uri;

/** The answer of a font provider: a status (0 when found) and where the font file is. */
public final class FontFetchResult {
    public final int statusCode;
    public final Uri uri;

    public FontFetchResult(int statusCode, Uri uri) {
        this.statusCode = statusCode;
        this.uri = uri;
    }
}

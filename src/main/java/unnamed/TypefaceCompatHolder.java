package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import java.io.IOException;

/** Builds typefaces from the font files a font provider returned. */
public final class TypefaceCompatHolder {
    public static final TypefaceCompatHolder instance = new TypefaceCompatHolder();

    /**
     * The typeface of the first found font (status 0) in the given style, or null when none can
     * be opened.
     */
    public Typeface createFromFontInfo(Context context, FontFetchResult[] fonts, int style) {
        for (FontFetchResult font : fonts) {
            if (font.statusCode != 0 || font.uri == null) {
                continue;
            }
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(font.uri, "r")) {
                if (pfd == null) {
                    continue;
                }
                Typeface typeface = new Typeface.Builder(pfd.getFileDescriptor()).build();
                return typeface == null ? null : Typeface.create(typeface, style);
            } catch (IOException | RuntimeException e) {
                // This font could not be read; the next one is tried.
            }
        }
        return null;
    }
}

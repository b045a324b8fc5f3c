package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import java.util.HashMap;

/** Loads drawables, and keeps one colour filter for each colour and mode. */
public final class DrawableCache {
    public static final HashMap filters = new HashMap();

    public final Drawable drawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /** Callers hold the DrawableTints lock. */
    public static PorterDuffColorFilter colorFilter(int color, PorterDuff.Mode mode) {
        long key = ((long) color << 32) | mode.ordinal();
        PorterDuffColorFilter filter = (PorterDuffColorFilter) filters.get(key);
        if (filter == null) {
            filter = new PorterDuffColorFilter(color, mode);
            filters.put(key, filter);
        }
        return filter;
    }
}

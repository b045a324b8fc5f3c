package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.List;

/** Draws tile overlays into one reusable tile bitmap; a pooled renderer serves one tile at a time. */
public final class TileRenderer {
    public final SubtitleDecoderFactory bitmapFactory;
    public final int size;
    public final Object style;
    public AspectSize output;

    public TileRenderer(SubtitleDecoderFactory bitmapFactory, int size, Object style) {
        this.bitmapFactory = bitmapFactory;
        this.size = size;
        this.style = style;
    }

    /** Returns true when at least one overlay drew into tile x/y at zoom z. */
    public boolean render(int x, int y, int z, List overlays) {
        if (output == null) {
            output = SubtitleDecoderFactory.createBlankBitmap(size, size);
        }
        output.bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(output.bitmap);
        boolean drawn = false;
        for (int i = 0, n = overlays.size(); i < n; i++) {
            drawn |= ((TileOverlay) overlays.get(i)).drawTile(canvas, x, y, z, size, style);
        }
        return drawn;
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * Stand-in for the tile renderer of a TileLoader (a map renderer is not rebuilt here): it owns one
 * bitmap of 256 px times scale and hands it back cleared for each tile it is asked for.
 */
public final class TileListener {
    public final SubtitleDecoderFactory tileSource;
    public final int index;
    public final AspectSize size;

    public TileListener(SubtitleDecoderFactory tileSource, int index, float scale) {
        this.tileSource = tileSource;
        this.index = index;
        int side = Math.max(1, Math.round(256 * scale));
        this.size = new AspectSize(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
    }

    /** Readies the bitmap for tile (x, y) at zoom z; false once the bitmap is gone. */
    public boolean fetch(int x, int y, int z, ArrayList pendingTiles) {
        if (!size.isValid()) {
            return false;
        }
        size.bitmap.eraseColor(Color.TRANSPARENT);
        return true;
    }
}

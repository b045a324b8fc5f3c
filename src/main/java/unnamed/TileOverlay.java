package unnamed;

import android.graphics.Canvas;

/** A layer drawn into the map's tiles rather than as map objects. */
public interface TileOverlay {
    /**
     * Draws the part of the layer inside tile x/y at the zoom onto a canvas of size by size pixels.
     * Returns false when nothing was drawn.
     */
    boolean drawTile(Canvas canvas, int x, int y, int zoom, int size, Object style);
}

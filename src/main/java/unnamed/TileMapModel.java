package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the built-in tile map shows: the layers drawn into its tiles (markers), the map objects drawn
 * over them (overlays, with their points as LatLng once prepared) and the tiles already rendered.
 */
public final class TileMapModel {
    /** At most this many rendered tiles are kept; the least recently used goes first. */
    public static final int MAX_TILES = 96;

    public final MediaLoader loader;
    public final ChartContext theme;
    public final Bundle style;
    public final ArrayList<TileOverlay> markers = new ArrayList<>();
    public final ArrayList<MapOverlayItem> overlays = new ArrayList<>();
    public final HashMap<MapOverlayItem, ArrayList> preparedPoints = new HashMap<>();
    public final LinkedHashMap<Long, Bitmap> tileCache = new LinkedHashMap<Long, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Bitmap> eldest) {
            return size() > MAX_TILES;
        }
    };
    public boolean overlaysChanged;
    public ZoomOverlay zoomOverlay;
    public WorkerPool workerPool;
    public LocationLayer locationLayer;
    public int tileSize = 256;
    public TileRenderer renderer;
    public WeakReference<Listener> listenerRef;

    /** The my-location layer; select(-1) on its controller stops it. */
    public static final class LocationLayer {
        public final BaseChoice controller;

        public LocationLayer(BaseChoice controller) {
            this.controller = controller;
        }
    }

    public TileMapModel(MediaLoader loader, ChartContext theme, Bundle style) {
        this.loader = loader;
        this.theme = theme;
        this.style = style;
    }

    /** The tile layers changed: rendered tiles are dropped and the listener is told. */
    public void update() {
        tileCache.clear();
        Listener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.onChanged();
        }
    }

    /** Keeps a line's or polygon's points as LatLng, so drawing does not convert them again. */
    public void prepareOverlay(MapOverlayItem overlay) {
        if (overlay instanceof MapPolyline) {
            preparedPoints.put(overlay, IntParser.toLatLngList(((MapPolyline) overlay).points));
        } else if (overlay instanceof PolygonOverlay && ((PolygonOverlay) overlay).points != null) {
            preparedPoints.put(overlay, IntParser.toLatLngList(((PolygonOverlay) overlay).points));
        }
    }

    /** Tile x/y at zoom, rendered from the markers; null when no layer draws into it. */
    public Bitmap tile(int x, int y, int zoom) {
        long key = ((long) zoom << 58) | ((long) x << 29) | y;
        if (tileCache.containsKey(key)) {
            return tileCache.get(key);
        }
        if (renderer == null || renderer.size != tileSize) {
            renderer = new TileRenderer(null, tileSize, style);
        }
        Bitmap bitmap = null;
        if (renderer.render(x, y, zoom, markers)) {
            bitmap = renderer.output.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        tileCache.put(key, bitmap);
        return bitmap;
    }
}

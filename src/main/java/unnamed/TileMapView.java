/*
 * Renders a map from the model's tiles and overlays and lets the user move it. Each frame converts
 * the centre to world pixels at the fractional zoom, scales tiles rendered at the whole zoom level
 * below it to fit, wraps tiles around in x, and draws the visible overlays in list order on top.
 * One-finger drags and pinches change the centre and zoom through setCenter and setZoomLevel, both
 * of which invalidate the view. There is no animation, so the animated calls of MapController take
 * effect at once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in map: a Web Mercator view of the model's tiles and map objects around a centre at a
 * zoom level, moved by dragging and pinching while scrolling is enabled.
 */
@SuppressLint("ViewConstructor")
public final class TileMapView extends View implements MapController, MapCallbacks {
    /**
     * These bounds are enforced only in setZoomLevel, which pinches, fitBounds and callers all
     * pass through.
     */
    public static final float MIN_ZOOM = 2.0f;
    public static final float MAX_ZOOM = 21.0f;

    public final ChartFragment backend;
    public final TileMapModel model;
    public final int tileSize;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ScaleGestureDetector scaleDetector;
    public double latitude;
    public double longitude;
    /**
     * Fractional zoom. The world is tileSize * 2^zoom pixels wide.
     */
    public float zoom = 15.0f;
    public boolean scrollingEnabled = true;
    public int mapType;
    /**
     * NaN means no drag anchor. onTouchEvent sets the anchor after each single-pointer event and
     * clears it on up, cancel or multi-touch.
     */
    public float lastX = Float.NaN;
    public float lastY = Float.NaN;

    public TileMapView(Context context, ChartFragment backend, TileMapModel model, int tileSize) {
        super(context);
        this.backend = backend;
        this.model = model;
        this.tileSize = tileSize;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Adds log2 of the pinch factor to the zoom, so spreading the fingers to twice
                // their distance gives +1 and halving it gives -1.
                setZoomLevel(zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                return true;
            }
        });
    }

    /** World pixels at the zoom: x from longitude. */
    public double worldX(double lng) {
        // Linear in longitude. With tileSize 256 at zoom 0, longitude 0 maps to 128 and 90 maps to
        // 192.
        return (lng + 180.0) / 360.0 * worldSize();
    }

    /** World pixels at the zoom: y from latitude. */
    public double worldY(double lat) {
        // Clamping to ±85.05° keeps sin below 1, so the log stays finite. Latitude 0 maps to half
        // the world size.
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    public double worldSize() {
        // At zoom 15 with 256-px tiles this is 256 * 32768 = 8,388,608 px.
        return tileSize * Math.pow(2.0, zoom);
    }

    public double longitudeAt(double x) {
        // This is the inverse of worldX without wrapping, so x outside the world gives a longitude
        // beyond ±180.
        return x / worldSize() * 360.0 - 180.0;
    }

    public double latitudeAt(double y) {
        // This is the inverse of worldY. y = worldSize/2 gives n = 0 and latitude 0, while y = 0
        // gives n = π, about 85.05°.
        double n = Math.PI - 2.0 * Math.PI * y / worldSize();
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background fills any area where no tile bitmap is drawn.
        canvas.drawColor(mapType == 2 ? Color.rgb(40, 44, 52) : Color.rgb(238, 236, 230));
        int level = (int) Math.floor(zoom);
        // Tiles come from the whole level and are stretched by the remainder. At zoom 15.5, level
        // is 15 and scale is √2, so a 256-px tile covers about 362 px.
        float scale = (float) Math.pow(2.0, zoom - level);
        // This is the world pixel at the view's top-left corner. step * 2^level equals worldSize,
        // so tile and overlay positions agree.
        double left = worldX(longitude) - getWidth() / 2.0;
        double top = worldY(latitude) - getHeight() / 2.0;
        double step = tileSize * scale;
        int tiles = 1 << level;
        int firstX = (int) Math.floor(left / step);
        // Only y is clamped to 0..tiles-1, because the map repeats horizontally but not
        // vertically.
        int firstY = Math.max(0, (int) Math.floor(top / step));
        int lastX = (int) Math.floor((left + getWidth()) / step);
        int lastY = Math.min(tiles - 1, (int) Math.floor((top + getHeight()) / step));
        RectF dst = new RectF();
        for (int ty = firstY; ty <= lastY; ty++) {
            for (int tx = firstX; tx <= lastX; tx++) {
                // The x index is wrapped into 0..tiles-1. For example, tx = -1 with 4 tiles gives
                // ((-1 % 4) + 4) % 4 = 3. A null bitmap means no layer drew into that tile, and it
                // is skipped.
                Bitmap bitmap = model.tile(((tx % tiles) + tiles) % tiles, ty, level);
                if (bitmap != null) {
                    // The unwrapped tx is used here, so wrapped copies land to the left or right
                    // of the main world.
                    dst.set((float) (tx * step - left), (float) (ty * step - top), (float) ((tx + 1) * step - left), (float) ((ty + 1) * step - top));
                    canvas.drawBitmap(bitmap, null, dst, null);
                }
            }
        }
        ArrayList<MapOverlayItem> overlays = model.overlays;
        // Overlays are drawn after the tiles and in list order, so later items cover earlier ones.
        // Items that are not visible are skipped.
        for (int i = 0, n = overlays.size(); i < n; i++) {
            MapOverlayItem item = overlays.get(i);
            if (item.visible) {
                drawOverlay(canvas, item, left, top);
            }
        }
    }

    public void drawOverlay(Canvas canvas, MapOverlayItem item, double left, double top) {
        // Widths and diameters are given in dp and are multiplied by the display density to get
        // pixels.
        float density = getResources().getDisplayMetrics().density;
        // item.alpha is clamped to 0..1 and scaled, so 0.5 gives 128. Only labels and track
        // markers apply it.
        int alpha = Math.round(255 * Math.max(0f, Math.min(1f, item.alpha)));
        if (item instanceof MapPolyline) {
            MapPolyline line = (MapPolyline) item;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.width * density);
            paint.setColor(line.color);
            canvas.drawPath(path(points(item, line.points), left, top, false), paint);
        } else if (item instanceof PolygonOverlay) {
            PolygonOverlay polygon = (PolygonOverlay) item;
            if (polygon.points == null) {
                return;
            }
            // The same path is filled and then stroked, so the outline sits over the fill.
            Path path = path(points(item, polygon.points), left, top, true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.fillColor);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.width * density);
            paint.setColor(polygon.strokeColor);
            canvas.drawPath(path, paint);
        } else if (item instanceof CircleOverlay) {
            CircleOverlay circle = (CircleOverlay) item;
            float x = (float) (worldX(circle.lon) - left);
            float y = (float) (worldY(circle.lat) - top);
            // The radius is in screen dp, so the circle keeps its size on screen at every zoom.
            float radius = circle.diameter * density / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.fillColor);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.width * density);
            paint.setColor(circle.strokeColor);
            canvas.drawCircle(x, y, radius, paint);
        } else if (item instanceof MapTextLabel) {
            MapTextLabel label = (MapTextLabel) item;
            if (label.text == null) {
                return;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(label.color);
            // The alpha is set after setColor, because setColor replaces the paint's alpha.
            paint.setAlpha(alpha);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text is centred horizontally on the anchor, with its baseline at the anchor's y.
            canvas.drawText(label.text, (float) (worldX(label.anchorLon) - left), (float) (worldY(label.anchorLat) - top), paint);
        } else if (item instanceof Track) {
            Track marker = (Track) item;
            // A marker without a bitmap source or with a NaN position is not drawn.
            if (marker.source == null || Double.isNaN(marker.latitude) || Double.isNaN(marker.longitude)) {
                return;
            }
            Bitmap bitmap = marker.source.bitmap;
            float x = (float) (worldX(marker.longitude) - left);
            float y = (float) (worldY(marker.latitude) - top);
            // save and restore confine the rotation about the marker's centre to this bitmap.
            canvas.save();
            canvas.rotate((float) marker.rotation, x, y);
            paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, paint);
            canvas.restore();
            // The paint is shared by every overlay, so its alpha is reset to full after the
            // marker.
            paint.setAlpha(255);
        }
    }

    public List points(MapOverlayItem item, List raw) {
        // This prefers points already converted by TileMapModel.prepareOverlay, and otherwise
        // converts the raw points on every draw.
        ArrayList prepared = model.preparedPoints.get(item);
        return prepared != null ? prepared : IntParser.toLatLngList(raw);
    }

    /**
     * The points must be LatLng values. The first point starts the path, and an empty list yields
     * an empty path.
     */
    public Path path(List points, double left, double top, boolean close) {
        Path path = new Path();
        for (int i = 0, n = points.size(); i < n; i++) {
            LatLng point = (LatLng) points.get(i);
            float x = (float) (worldX(point.longitude) - left);
            float y = (float) (worldY(point.latitude) - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    /** The first layout makes the map ready for its host. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first change from zero size to a real size notifies the host; later resizes do
        // not.
        if (oldw == 0 && oldh == 0 && w > 0 && h > 0) {
            backend.notifyHost();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollingEnabled) {
            // Returning false lets the touch go to other views while scrolling is off.
            return false;
        }
        // The scale detector sees every event, including those that also drag.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
            // The centre moves against the finger. Dragging right by 100 px moves the centre 100
            // world pixels west.
            double x = worldX(longitude) - (event.getX() - lastX);
            double y = worldY(latitude) - (event.getY() - lastY);
            setCenter(latitudeAt(y), longitudeAt(x));
        }
        // Clearing the anchor during multi-touch stops the map from jumping when one finger stays
        // down after a pinch; the next event sets a fresh anchor.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || event.getPointerCount() > 1) {
            lastX = Float.NaN;
            lastY = Float.NaN;
        } else {
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    @Override
    public void setCenter(double latitude, double longitude) {
        // Neither value is clamped or wrapped; only drawing clamps latitude, inside worldY.
        this.latitude = latitude;
        this.longitude = longitude;
        invalidate();
    }

    @Override
    public void moveCenter(double latitude, double longitude) {
        setCenter(latitude, longitude);
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void cancelAnimation() {
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    @Override
    public void fitBounds(MapBounds bounds, float paddingDp) {
        // A view that has not been laid out, or missing or invalid bounds, leaves the map
        // unchanged.
        if (bounds == null || !bounds.isValid() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float padding = paddingDp * getResources().getDisplayMetrics().density;
        float saved = zoom;
        // zoom is set to 0 temporarily, so the bounds are measured in zoom-0 pixels, where the
        // world is tileSize wide. It is then restored.
        zoom = 0;
        double width = Math.abs(worldX(bounds.east) - worldX(bounds.west));
        double height = Math.abs(worldY(bounds.south) - worldY(bounds.north));
        zoom = saved;
        double fitX = (getWidth() - 2 * padding) / Math.max(width, 1e-9);
        double fitY = (getHeight() - 2 * padding) / Math.max(height, 1e-9);
        // The zoom is log2 of the view-to-bounds ratio. With 256-px tiles, a 1° wide span is about
        // 0.711 px; a 1000-px view with 32-px padding gives 936 / 0.711 ≈ 1316, so the zoom is
        // about 10.36. The 1e-9 floors keep a single-point bounds finite, and the clamp then gives
        // MAX_ZOOM.
        setZoomLevel((float) (Math.log(Math.max(Math.min(fitX, fitY), 1e-9)) / Math.log(2)));
        // The centre is the plain average of the edges in degrees.
        setCenter((bounds.south + bounds.north) / 2.0, (bounds.west + bounds.east) / 2.0);
    }

    @Override
    public double getCenterLatitude() {
        return latitude;
    }

    @Override
    public double getCenterLongitude() {
        return longitude;
    }

    @Override
    public float getZoomLevel() {
        return zoom;
    }

    @Override
    public void animateCenter(double latitude, double longitude, Runnable listener) {
        setCenter(latitude, longitude);
        if (listener != null) {
            // The listener runs synchronously, after the centre has already moved.
            listener.run();
        }
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    @Override
    public void setScrollingEnabled(boolean enabled) {
        // This flag only gates onTouchEvent; programmatic moves still work.
        scrollingEnabled = enabled;
    }

    @Override
    public void setZoomLevel(float zoom) {
        // Out-of-range values are clamped, so 25 becomes 21 and 0 becomes 2.
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        invalidate();
    }

    @Override
    public void onCreate(Bundle state) {
        BufferUtil.restoreState(state, this);
    }

    @Override
    public void onSaveState(Bundle state) {
        BufferUtil.saveState(state, this);
    }
}

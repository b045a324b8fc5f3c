/*
 * Draws a sampled track onto one map tile at a time. drawTile checks that there is data to draw.
 * drawPath then projects each latitude/longitude pair, converts it to Web Mercator pixels relative
 * to the tile's corner and joins consecutive valid samples into one Path. setTrack and
 * setProjection replace what later tiles use, and setTrack also recolours the highlight paint from
 * the channel id.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A track drawn into the map's tiles: the line through its latitude and longitude samples, moved
 * by the projection and drawn in Web Mercator tile pixels, alpha opaque. With highlight set, the
 * samples whose positions value lies between start and end are drawn again, opaque and wider.
 */
public final class TrackOverlay implements TileOverlay {
    public final ThemeResources theme;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean visible;
    /**
     * Starts as a SessionsResponse so drawPath has a projection before setProjection is ever
     * called.
     */
    public Projection projection = new SessionsResponse();
    public ChannelVector latitudes, longitudes, positions;
    public int channelId;
    public double start = Double.NaN, end = Double.NaN;
    public boolean highlight;

    public TrackOverlay(ThemeResources theme, int alpha, boolean visible) {
        this.theme = theme;
        this.visible = visible;
        // A missing theme or a non-positive scale falls back to 1, giving 3 px and 5 px strokes.
        float scale = theme != null && theme.scale > 0 ? theme.scale : 1.0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f * scale);
        paint.setColor(Color.argb(alpha, 0, 0, 0));
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(5.0f * scale);
    }

    public final void setProjection(Projection projection) {
        this.projection = projection;
    }

    public final void setTrack(ChannelVector latitudes, ChannelVector longitudes, ChannelVector positions, int channelId, double start, double end, boolean highlight) {
        this.latitudes = latitudes;
        this.longitudes = longitudes;
        this.positions = positions;
        this.channelId = channelId;
        this.start = start;
        this.end = end;
        this.highlight = highlight;
        // ORing in 0xFF000000 forces full alpha onto the channel colour, so the highlight stays
        // opaque whatever alpha the base paint has.
        highlightPaint.setColor(ColorUtil.getColor(channelId, 0, false) | 0xFF000000);
    }

    @Override
    public final boolean drawTile(Canvas canvas, int x, int y, int zoom, int size, Object style) {
        if (!visible || latitudes == null || longitudes == null || latitudes.values == null || longitudes.values == null) return false;
        // Only the base pass decides the return value; the highlight pass's result is ignored.
        boolean drawn = drawPath(canvas, x, y, zoom, size, null, paint);
        if (highlight && positions != null && positions.values != null) drawPath(canvas, x, y, zoom, size, positions.values, highlightPaint);
        return drawn;
    }

    /** Draws the samples (those whose value lies in start..end, when values are given). */
    private boolean drawPath(Canvas canvas, int x, int y, int zoom, int size, double[] values, Paint paint) {
        double[] lat = latitudes.values, lng = longitudes.values;
        // Width of the whole world in pixels at this zoom: size 256 at zoom 3 gives 2048.
        double world = (double) size * (1L << zoom);
        Path path = new Path();
        boolean drawing = false, drawn = false;
        for (int i = 0, n = Math.min(lat.length, lng.length); i < n; i++) {
            // A sample past the end of values counts as outside. While start or end is still NaN,
            // every comparison is false and nothing is highlighted.
            boolean inside = values == null || (i < values.length && values[i] >= start && values[i] <= end);
            // A skipped sample ends the current run, so the next valid one starts a new subpath
            // instead of a line across the gap.
            if (!inside || Double.isNaN(lat[i]) || Double.isNaN(lng[i])) {
                drawing = false;
                continue;
            }
            double pLat = projection.projectLatitude(lat[i], lng[i]);
            double pLng = projection.projectLongitude(lat[i], lng[i]);
            double sin = Math.sin(Math.toRadians(pLat));
            // Longitude 0 with a world width of 2048 gives 1024, and tile x 4 subtracts 4*256,
            // which puts it at this tile's left edge.
            float px = (float) ((pLng + 180.0) / 360.0 * world - (double) x * size);
            // Latitude 0 gives sin 0 and log 1 = 0, hence 0.5 * world; northern latitudes get
            // smaller y.
            float py = (float) ((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world - (double) y * size);
            if (drawing) {
                path.lineTo(px, py);
                drawn = true;
            } else {
                // The first point of a run only moves the pen. drawn turns true once a second
                // point adds a segment, so a lone point is never drawn.
                path.moveTo(px, py);
                drawing = true;
            }
        }
        if (drawn) canvas.drawPath(path, paint);
        return drawn;
    }
}

package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A track drawn into the map's tiles: the line through its latitude and longitude samples whose
 * time lies between start and end, moved by the projection and drawn in Web Mercator tile
 * pixels, alpha opaque.
 */
public final class TrackOverlay implements TileOverlay {
    public final ThemeResources theme;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean visible;
    public Projection projection = new SessionsResponse();
    public ChannelVector latitudes, longitudes, positions;
    public int channelId;
    public double start = Double.NaN, end = Double.NaN;

    public TrackOverlay(ThemeResources theme, int alpha, boolean visible) {
        this.theme = theme;
        this.visible = visible;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f * (theme != null && theme.scale > 0 ? theme.scale : 1.0f));
        paint.setColor(Color.argb(alpha, 0, 0, 0));
    }

    public final void setProjection(Projection projection) {
        this.projection = projection;
    }

    /** positions holds the time of each sample; a null one keeps every sample. */
    public final void setTrack(ChannelVector latitudes, ChannelVector longitudes, ChannelVector positions, int channelId, double start, double end, boolean visible) {
        this.latitudes = latitudes;
        this.longitudes = longitudes;
        this.positions = positions;
        this.channelId = channelId;
        this.start = start;
        this.end = end;
        this.visible = visible;
    }

    @Override
    public final boolean drawTile(Canvas canvas, int x, int y, int zoom, int size, Object style) {
        if (!visible || latitudes == null || longitudes == null || latitudes.values == null || longitudes.values == null) return false;
        double[] lat = latitudes.values, lng = longitudes.values;
        double[] time = positions != null ? positions.values : null;
        double world = (double) size * (1L << zoom);
        Path path = new Path();
        boolean drawing = false, drawn = false;
        for (int i = 0, n = Math.min(lat.length, lng.length); i < n; i++) {
            boolean inside = time == null || i >= time.length
                    || ((Double.isNaN(start) || time[i] >= start) && (Double.isNaN(end) || time[i] <= end));
            if (!inside || Double.isNaN(lat[i]) || Double.isNaN(lng[i])) {
                drawing = false;
                continue;
            }
            double pLat = projection.projectLatitude(lat[i], lng[i]);
            double pLng = projection.projectLongitude(lat[i], lng[i]);
            double sin = Math.sin(Math.toRadians(pLat));
            float px = (float) ((pLng + 180.0) / 360.0 * world - (double) x * size);
            float py = (float) ((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world - (double) y * size);
            if (drawing) {
                path.lineTo(px, py);
                drawn = true;
            } else {
                path.moveTo(px, py);
                drawing = true;
            }
        }
        if (drawn) canvas.drawPath(path, paint);
        return drawn;
    }
}

package unnamed;

/**
 * The last two positions of a track and the bearing between them. A fix with the same time as
 * the one before produces no output.
 */
public final class PositionTracker {
    public GeoPoint2 previousPoint;
    public GeoPoint2 currentPoint;
    public boolean hasOutput;
    public long lastTime;
    public long outputTime;
    public double bearing = Double.NaN;

    /** Degrees in; the bearing is kept in degrees from north, 0 to 360. */
    public void update(long time, double lat, double lng, double speed, double heading) {
        if (time != Long.MAX_VALUE && time == lastTime) {
            hasOutput = false;
            return;
        }
        previousPoint.latitude = currentPoint.latitude;
        previousPoint.longitude = currentPoint.longitude;
        currentPoint.latitude = lat;
        currentPoint.longitude = lng;
        if (previousPoint.isValid() && currentPoint.isValid()
                && (previousPoint.latitude != lat || previousPoint.longitude != lng)) {
            double p1 = Math.toRadians(previousPoint.latitude);
            double p2 = Math.toRadians(lat);
            double dl = Math.toRadians(lng - previousPoint.longitude);
            double y = Math.sin(dl) * Math.cos(p2);
            double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
            bearing = (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
        }
        lastTime = time;
        outputTime = time;
        hasOutput = true;
    }
}

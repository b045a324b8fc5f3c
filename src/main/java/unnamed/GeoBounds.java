/*
 * Holds a labeled, rotated geographic rectangle given by a center, a heading in thousandths of a
 * degree and a radius in millimeters, plus rank, zoom and an enabled flag. computeBounds derives
 * the min and max corner coordinates by walking from the center along two opposite great-circle
 * headings. copyFrom copies the inputs, normalizes a negative heading and recomputes the corners,
 * so after a copy the corners match the copied inputs.
 */
package unnamed;

public final class GeoBounds {
    public String label;
    public double centerLat;
    public double centerLng;
    public double minLat;
    public double minLng;
    public double maxLat;
    public double maxLng;
    public int headingE3;
    public int radiusMm;
    public int rank;
    public int zoom;
    public boolean enabled;

    /**
     * Integer.MAX_VALUE leaves heading and radius unset, and NaN leaves every coordinate unknown
     * until a copy or computeBounds fills them.
     */
    public GeoBounds() {
        this.headingE3 = Integer.MAX_VALUE;
        this.radiusMm = Integer.MAX_VALUE;
        this.rank = 0;
        this.zoom = 0;

        double lateral;
        GeoBounds.this.centerLat = lateral = Double.NaN;
        GeoBounds.this.centerLng = lateral;
        GeoBounds.this.minLat = lateral;
        GeoBounds.this.minLng = lateral;
        GeoBounds.this.maxLat = lateral;
        GeoBounds.this.maxLng = lateral;
    }

    public final void computeBounds() {
        // The radius goes from millimeters to meters, is divided by an Earth radius of 6371000 m
        // to get an angle in radians, then halved. Example: radiusMm 2000000 (2000 m) gives 2000 /
        // 6371000 / 2, about 0.000157 rad.
        double cornerDistRad = (double)this.radiusMm / 1000.0D / 6371000.0D / 2.0D;
        double headingTopRight = Math.toRadians((double)this.headingE3 / 1000.0D);
        double DEG_90 = Math.toRadians(90.0D);
        double headingBottomLeft = Math.toRadians((double)this.headingE3 / 1000.0D) - DEG_90;
        GeoPoint2 tempCenterE7 = new GeoPoint2(TimeUtil.toRadians(this.centerLat), TimeUtil.toRadians(this.centerLng));
        // The top-right corner lies at heading + 90 degrees from the center and the bottom-left at
        // heading - 90 degrees, the same distance away in opposite directions.
        GeoPoint2 topRightRad = tempCenterE7.destinationPoint(cornerDistRad, headingTopRight + DEG_90);
        tempCenterE7 = tempCenterE7.destinationPoint(cornerDistRad, headingBottomLeft);
        this.maxLat = TimeUtil.toDegrees(topRightRad.latitude);
        this.maxLng = TimeUtil.toDegrees(topRightRad.longitude);
        this.minLat = TimeUtil.toDegrees(tempCenterE7.latitude);
        this.minLng = TimeUtil.toDegrees(tempCenterE7.longitude);
    }

    public final void copyFrom(GeoBounds geometry) {
        if (geometry != null) {
            this.label = geometry.label;
            this.centerLat = geometry.centerLat;
            this.centerLng = geometry.centerLng;
            this.rank = geometry.rank;
            this.headingE3 = geometry.headingE3;
            // A negative heading is shifted by 360000, a full turn in thousandths of a degree; for
            // example -90000 becomes 270000.
            if (this.headingE3 < 0) {
                this.headingE3 += 360000;
            }

            this.radiusMm = geometry.radiusMm;
            this.zoom = geometry.zoom;
            this.enabled = geometry.enabled;
            this.computeBounds();
        }
    }

    public final double headingDegrees() {
        int headingE3 = this.headingE3;
        // Applies the same shift as copyFrom without changing the field, so a negative stored
        // heading still yields a positive angle.
        return AnnotatedBase.toDegrees(headingE3 < 0 ? headingE3 + 360000 : headingE3);
    }
}

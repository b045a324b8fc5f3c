/*
 * Follows a point built from two numeric sources and sets value to the normalized bearing from the
 * previous valid point to the current one, shifting the old value into lastValue. The first valid
 * reading only seeds previous, and invalid readings are skipped so the last good point is kept.
 * isChanged always returns false and setText ignores its input.
 */
package unnamed;

public final class VectorAngleTracker extends AbstractField {
    public final NumericValueParser firstSource;
    public final NumericValueParser secondSource;
    public GeoPoint2 previous;

    public VectorAngleTracker(NumericValueParser firstSource, NumericValueParser secondSource) {
        super(1, 6);
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.previous = new GeoPoint2();
    }

    public final boolean isChanged() {
        return false;
    }

    public final void setText(String text) {

    }

    public final void updateAngle() {
        GeoPoint2 bearing = new GeoPoint2(FileUtils.toCoordinate(this.firstSource.getValue()), FileUtils.toCoordinate(this.secondSource.getValue()));
        if(bearing.isValid()) {
            if(this.previous.isValid()) {
                double angle = FileUtils.normalizeAngle(this.previous.bearingTo(bearing));
                this.lastValue = this.value;
                this.value = angle;
            }

            this.previous = bearing;
        }
    }
}

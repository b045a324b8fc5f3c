/*
 * ValueMapper that carries overlay parameters: apply2 looks up Boolean.TRUE in the host's
 * ChannelCache and maps the result through a CalibrationMapper built from this object's fields.
 */
package unnamed;

public final class TrackOverlayFunction implements ValueMapper {
    public final ValueHolder host;
    public final RaceSession session;
    public final int pageIndex;
    public final int pageCount;
    public final Float threshold;
    public final Vector3 position;
    public final OrientationData style;

    public TrackOverlayFunction(ValueHolder host, RaceSession raceSession, int value, int containerWidth, Float f, Vector3 vector3, OrientationData alSource) {
        this.host = host;
        this.session = raceSession;
        this.pageIndex = value;
        this.pageCount = containerWidth;
        this.threshold = f;
        this.position = vector3;
        this.style = alSource;
    }

    @Override // unnamed.ValueMapper
    public final Object apply2(Object obj) {
        Boolean tuple = (Boolean) obj;
        ValueHolder host = this.host;
        // Auto-unboxing: a null threshold throws NullPointerException here.
        float floatValue = this.threshold;
        // The mapper receives true, the page index and count, the style, the session, the
        // threshold and the position, in that order.
        return ((ChannelCache) host.cache).lookup(Boolean.TRUE).map(new CalibrationMapper(true, this.pageIndex, this.pageCount, this.style, this.session, floatValue, this.position));
    }
}

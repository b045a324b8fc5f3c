/*
 * Converts between a ratio and a per-channel coordinate shift for one selector id, using a length
 * derived once from the session's midpoint. The constructor measures a one-degree step from that
 * midpoint. setVolume divides the incoming ratio by that length, writes the result into the
 * matching channel settings and saves; when a host is present, it also pushes a range constraint
 * for the channel to the selected track's recorder. getVolume scales the channel's stored min or
 * max back by the same length.
 */
package unnamed;

import java.util.ArrayList;

public final class CircleRadiusAnimation extends ValueStack {
    public final float radiusMeters;
    public final SessionFragment pathData;
    public final int index;
    public final boolean horizontal;
    /**
     * May be null, in which case setVolume only updates and saves the settings.
     */
    public final ImuOrientationPresenter host;

    public CircleRadiusAnimation(RaceSession session, int index, boolean horizontal, ImuOrientationPresenter host) {
        super(2);
        this.pathData = session.sessionData;
        this.index = index;
        this.horizontal = horizontal;
        this.host = host;
        double midSpeed;
        double midAltitude;
        GeoPoint midPoint = new GeoPoint(
                midSpeed = session.averageOfValues9And11(),
                midAltitude = session.averageOfValues10And12());
        // Non-finite averages would make the distance below non-finite, so the midpoint falls back
        // to (0, 0).
        boolean finite = GeoPoint.areFinite(midSpeed, midAltitude);
        if (!finite) {
            midPoint = new GeoPoint(0.0, 0.0);
        }
        double longitude = midPoint.longitude;
        double latitude = midPoint.latitude;

        double distance;
        // horizontal steps the first fromCoordinates argument by one degree and vertical steps the
        // second; either way radiusMeters is that distance multiplied by 6371000.0.
        if (horizontal) {
            GeoPoint point1 = GeoPoint.fromCoordinates(latitude, longitude);
            GeoPoint point2 = GeoPoint.fromCoordinates(latitude + 1.0, longitude);
            distance = point1.distanceTo(point2);
            this.radiusMeters = (float) (distance * 6371000.0);
        } else {
            GeoPoint point1 = GeoPoint.fromCoordinates(latitude, longitude);
            GeoPoint point2 = GeoPoint.fromCoordinates(latitude, longitude + 1.0);
            distance = point1.distanceTo(point2);
            this.radiusMeters = (float) (distance * 6371000.0);
        }
    }

    @Override
    public final void setVolume(float ratio) {
        float radius = this.radiusMeters;
        int index = this.index;
        boolean horizontal = this.horizontal;
        SessionFragment pathData = this.pathData;
        // Example: radiusMeters 1000 and ratio 250 give 0.25. A radiusMeters of 0 makes this
        // infinite or NaN under float division.
        float value = ratio / radius;
        if (horizontal) {
            ArrayList channels = pathData.channelData;
            int size = channels.size();
            int i = 0;
            while (i < size) {
                DeviceSetting channelData = (DeviceSetting) channels.get(i);
                i++;
                if (channelData.selector.id == index) {
                    channelData.latitudeShift = value;
                    // dirty is set only when some setting matches the index, but save runs
                    // regardless.
                    pathData.dirty = true;
                }
            }
        } else {
            ArrayList channels = pathData.channelData;
            int size = channels.size();
            int i = 0;
            while (i < size) {
                DeviceSetting channelData = (DeviceSetting) channels.get(i);
                i++;
                if (channelData.selector.id == index) {
                    channelData.longitudeShift = value;
                    pathData.dirty = true;
                }
            }
        }

        pathData.save();
        ImuOrientationPresenter host = this.host;
        if (host != null) {
            float minValue = pathData.getMinValue(index);
            float maxValue = pathData.getMaxValue(index);
            RaceSession track = host.getSelectedTrack();
            if (track != null) {
                MotionRecorder logger;
                // getFragment is called while holding the track's lock; the constraint is applied
                // after the lock is released.
                synchronized (track) {
                    logger = track.getFragment(true, true);
                }

                if (logger != null) {
                    FilterCall constraint = FileUtils.buildRange(index, minValue, maxValue);
                    StringUtil.apply(logger, constraint);
                }

                // Dispatched whenever a track is selected, even if it had no recorder.
                host.sessionHolder.dispatch(1, 1, 0);
            }
        }
    }

    @Override
    public final float getVolume() {
        float range;
        float radiusMeters = this.radiusMeters;
        int index = this.index;
        boolean horizontal = this.horizontal;
        SessionFragment pathData = this.pathData;
        // Unlike setVolume, which divides by radiusMeters, this multiplies: a stored min of 0.25
        // with radiusMeters 1000 returns 250 for a horizontal animation.
        if (horizontal) {
            range = pathData.getMinValue(index);
        } else {
            range = pathData.getMaxValue(index);
        }

        return range * radiusMeters;
    }
}

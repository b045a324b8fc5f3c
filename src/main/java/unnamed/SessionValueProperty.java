package unnamed;

/**
 * The time shift in seconds of one device (channelId) of a session fragment, as an editable value
 * of the IMU orientation list. A change is saved and the selected session recalculated.
 */
public final class SessionValueProperty extends ValueStack {
    public final SessionFragment fragment;
    public final int channelId;
    public final ImuOrientationPresenter owner;

    public SessionValueProperty(SessionFragment fragment, int channelId, ImuOrientationPresenter owner) {
        super(2);
        this.fragment = fragment;
        this.channelId = channelId;
        this.owner = owner;
    }

    /** NaN when the fragment has no setting for the device. */
    @Override
    public float getVolume() {
        return fragment.getFloatValue(channelId);
    }

    @Override
    public void setVolume(float volume) {
        fragment.setPrimary(channelId, volume);
        fragment.save();
        RaceSession track = owner.getSelectedTrack();
        if (track != null) {
            owner.applyOrientation(track.findLap(), false, true);
        }
    }
}

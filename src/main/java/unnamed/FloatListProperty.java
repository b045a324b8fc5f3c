/*
 * Exposes one component of the three-value vector that a SessionFragment stores per track index as
 * a float property. Reads return 0 when no vector is stored. Writes copy the stored vector, or a
 * zero vector when none exists, replace one component, then store and save the result. After that,
 * orientation is re-applied for the owner's selected track when both are present.
 */
package unnamed;

import java.util.ArrayList;

public final class FloatListProperty extends ValueStack {
    public final SessionFragment track;
    public final int trackIndex;
    public final int componentIndex;
    public final ImuOrientationPresenter owner;

    public FloatListProperty(SessionFragment track, int trackIndex, int componentIndex, ImuOrientationPresenter owner) {
        super(2);
        this.track = track;
        this.trackIndex = trackIndex;
        this.componentIndex = componentIndex;
        this.owner = owner;
    }

    @Override
    public float getVolume() {
        Vector3 vector = this.track.getStatus(this.trackIndex);
        if (vector == null) {
            return 0.0f;
        }
        return (float) vector.values[this.componentIndex];
    }

    @Override
    public void setVolume(float volume) {
        ArrayList<Float> values;
        Vector3 vec = this.track.getStatus(this.trackIndex);
        if (vec == null) {
            // With no stored vector, the other components start at zero, so setting component 1 to
            // 5 stores (0, 5, 0).
            double[] defaults = {0.0f, 0.0, 0.0};
            ArrayList<Float> tmp = new ArrayList<>();
            tmp.add((float) defaults[0]);
            tmp.add((float) defaults[1]);
            tmp.add((float) defaults[2]);
            values = new ArrayList<>(tmp);
        } else {
            ArrayList<Float> tmp2 = vec.toList();
            values = new ArrayList<>(tmp2);
        }

        // With the default list, componentIndex must be 0, 1 or 2, or set throws
        // IndexOutOfBoundsException.
        values.set(this.componentIndex, volume);
        this.track.setStatus(this.trackIndex, Vector3.fromList(values));
        this.track.save();
        // Re-apply the orientation for the selected track's lap
        if (this.owner != null) {
            RaceSession track = this.owner.getSelectedTrack();
            if (track != null) {
                this.owner.applyOrientation(track.findLap(), false, true);
            }
        }
    }
}

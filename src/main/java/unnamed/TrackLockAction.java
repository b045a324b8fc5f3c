package unnamed;

import android.view.View;

/**
 * The lock menu items of the track screen. The item for locked (true) shows while the track is
 * locked and the one for unlocked while it is not; picking an item switches the track to the
 * other state and saves it.
 */
public final class TrackLockAction extends BaseHandler2 {
    public final TrackController controller;
    public final boolean locked;
    public final int kind;

    public TrackLockAction(TrackController controller, boolean locked, int kind) {
        this.controller = controller;
        this.locked = locked;
        this.kind = kind;
    }

    @Override
    public final boolean isVisible() {
        return controller.track != null && controller.track.locked == locked;
    }

    @Override
    public final boolean isEnabled() {
        return !controller.isLoadingTrack && controller.track != null;
    }

    public void onClick(View view) {
        Track2 track = controller.track;
        track.locked = !locked;
        controller.services.getTrackStorage().notifyUpdate(track, null);
        controller.activity.updateViews();
        controller.activity.invalidateOptionsMenu();
    }
}

package unnamed;

/**
 * The yes to the delete entry of the track screen (a RouteMenuAction): kind 0 deletes the track
 * from track storage, kind 1 hides the example tracks, which the setting "generalShowExample"
 * shows again. Either way the screen closes.
 */
public final class ConfirmDialogListener implements Finishable {
    public final RouteMenuAction action;
    public final int kind;

    public ConfirmDialogListener(RouteMenuAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onFinish() {
        TrackController controller = action.fragment;
        if (kind == 1) {
            controller.services.settings.putBoolean("generalShowExample", false);
        } else {
            TrackStorage storage = controller.services.getTrackStorage();
            Track2 stored = storage.tracks.get(controller.track.id);
            if (stored != null) {
                storage.tracks.remove(stored);
                storage.dirty = true;
                storage.save();
            }
        }
        controller.stateStore.close();
    }
}

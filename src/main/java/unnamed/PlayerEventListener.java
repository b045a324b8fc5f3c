package unnamed;

/**
 * Follows the video player for the scrub controller: media that became ready or ended unlocks
 * the controller and marks it ready, an error marks the load failed, and the presenter redraws.
 */
public final class PlayerEventListener implements PlayerListener {
    public final ScrubController controller;

    public PlayerEventListener(ScrubController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        ScrubController c = controller;
        boolean ready = state == 3 || state == 4;
        if (c.ready == ready && !c.locked) {
            return;
        }
        c.ready = ready;
        if (ready) {
            c.locked = false;
            c.prepared = true;
            c.commitSeek(true, false);
        }
        refresh();
    }

    @Override
    public void onPlayerError(PlayerError error) {
        ScrubController c = controller;
        c.loadFailed = true;
        c.locked = false;
        c.ready = false;
        c.setControlsVisible(true, false);
        refresh();
    }

    private void refresh() {
        if (controller.playerControl != null) {
            controller.playerControl.refreshUi();
        }
    }
}

/*
 * Both bars read and write controller.editorTrap: getValue turns the trap's heading or radius into
 * a bar position, and seekTo stores a position back, recomputes the trap's bounds and asks the
 * activity to refresh its views.
 */
package unnamed;

/**
 * The seek bars of the trap editor: kind 0 turns the trap (0 to 359 degrees), kind 1 sets its
 * width from the controller's scale steps.
 */
public final class TrapSeekBarAction extends MediaTrack {
    public final TrackController controller;
    public final int kind;

    public TrapSeekBarAction(TrackController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final boolean isEnabled() {
        return controller.editorTrap != null;
    }

    @Override
    public final float getMaximumValue() {
        return kind == 0 ? 359 : TrackController.SCALE_DISTANCES.length - 1;
    }

    @Override
    public final float getMinimumValue() {
        return 0;
    }

    @Override
    public final float getValue() {
        GeoBounds trap = controller.editorTrap;
        if (trap == null) {
            return 0;
        }
        if (kind == 0) {
            // Integer.MAX_VALUE marks an unset heading, shown as 0; rounding can give 360, which
            // the modulo folds back to 0.
            return trap.headingE3 == Integer.MAX_VALUE ? 0 : Math.round(trap.headingDegrees()) % 360;
        }
        double meters = trap.radiusMm == Integer.MAX_VALUE ? 0 : trap.radiusMm / 1000.0;
        int step = 0;
        // Takes the first step whose distance is at least the radius in metres, or the last step
        // when the radius exceeds them all.
        while (step < TrackController.SCALE_DISTANCES.length - 1 && TrackController.SCALE_DISTANCES[step] < meters) {
            step++;
        }
        return step;
    }

    @Override
    public final void seekTo(int progress) {
        GeoBounds trap = controller.editorTrap;
        if (trap == null) {
            return;
        }
        if (kind == 0) {
            trap.headingE3 = progress * 1000;
        } else {
            // The step's distance in metres is stored as whole millimetres.
            trap.radiusMm = (int) Math.round(TrackController.SCALE_DISTANCES[progress] * 1000.0);
        }
        trap.computeBounds();
        controller.activity.updateViews();
    }
}

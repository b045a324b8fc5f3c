/*
 * Ties a menu entry to one replay panel. The checked state is read from the controller each time
 * it is asked for, and a click flips that panel's enabled flag.
 */
package unnamed;

import android.view.View;

/** A checkable menu entry that shows or hides one analysis panel. */
public final class PanelMenuAction extends BaseHandler2 {
    public final int panel;
    public final int kind;
    public final ReplayController controller;

    public PanelMenuAction(int panel, int kind, ReplayController controller) {
        this.panel = panel;
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final boolean isChecked() {
        return controller.isPanelEnabled(panel);
    }

    @Override
    public final void onClick(View view) {
        // The current state is read first and its negation is written back, so an enabled panel
        // becomes disabled and the other way round.
        controller.setPanelEnabled(panel, !controller.isPanelEnabled(panel));
    }
}

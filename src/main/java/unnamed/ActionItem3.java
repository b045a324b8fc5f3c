/*
 * One of several action items over a session-list presenter, chosen by kind. When clicked, kinds 0
 * and 1 do nothing, kinds 2 to 4 set sort type 0, 1 or 2 on every tab's controller, and kind 5 or
 * any other value reloads the first tab's list. Kinds 0, 1 and 5 are disabled while the presenter
 * is busy. Kind 5 is shown only when the first tab is My and no load is running on it.
 */
package unnamed;

import android.view.View;

import java.util.Collection;

public final class ActionItem3 extends BaseHandler2 {
    public final int kind;
    public final SessionListPresenter args;

    public ActionItem3(SessionListPresenter sessionArgs, int i) {
        this.kind = i;
        this.args = sessionArgs;
    }

    private final void ignoreClick(View view) {
    }

    private final void ignoreSelection(View view) {
    }

    @Override
    public boolean isVisible() {
        boolean hasRequest;
        switch (this.kind) {
            case 5:
                SessionListPresenter sessionArgs = this.args;
                Scope2 sessionListKey = (Scope2) sessionArgs.tabs.get(0);
                SessionListController sessionListController = (SessionListController) sessionArgs.controllers.get(sessionListKey);
                // A load counts as running only when the first tab has a controller with a
                // non-null loadTask; a missing controller counts as no load.
                hasRequest = (sessionListController == null || sessionListController.loadTask == null) ? false : true;
                return sessionListKey == Scope2.My && !hasRequest;
            default:
                return super.isVisible();
        }
    }

    @Override
    public boolean isEnabled() {
        boolean busy;
        switch (this.kind) {
            case 0:
                busy = this.args.busy;
                break;
            case 1:
                busy = this.args.busy;
                break;
            case 5:
                busy = this.args.busy;
                break;
            default:
                return super.isEnabled();
        }
        return !busy;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2:
                // Sorting applies to every controller in the map, not only the one for the first
                // tab.
                for (SessionListController controller : (Collection<SessionListController>) this.args.controllers.values()) {
                    controller.setSortType(0);
                }
                return;
            case 3:
                for (SessionListController controller : (Collection<SessionListController>) this.args.controllers.values()) {
                    controller.setSortType(1);
                }
                return;
            case 4:
                for (SessionListController controller : (Collection<SessionListController>) this.args.controllers.values()) {
                    controller.setSortType(2);
                }
                return;
            default:
                // The reload targets only the controller keyed by the first tab; if none exists
                // yet, the click does nothing.
                SessionListPresenter sessionArgs = this.args;
                Scope2 sessionListKey = (Scope2) sessionArgs.tabs.get(0);
                SessionListController sessionListController = (SessionListController) sessionArgs.controllers.get(sessionListKey);
                if (sessionListController != null) {
                    sessionListController.loadSessions(true, true);
                    return;
                }
                return;
        }
    }
}

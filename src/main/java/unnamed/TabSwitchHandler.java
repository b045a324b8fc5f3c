/*
 * Click handler for a tabbed list host, with its mode fixed at construction. Mode 0 creates a new
 * track and stores and saves it. In pick mode it then returns the track's id as the activity
 * result; otherwise it opens the track in the track screen. Other modes reload the host and, on
 * the Nearby tab, the nearby list too.
 */
package unnamed;

import android.view.View;

public final class TabSwitchHandler extends BaseHandler2 {
    public final ListContext host;
    public final int mode;

    public TabSwitchHandler(ListContext host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public boolean isEnabled() {
        // Only mode 1 has its own rule; other modes use BaseHandler2's.
        switch (mode) {
            case 1: {
                ListContext host = this.host;
                ViewType viewType = (ViewType) host.viewTypes.get(host.binding.viewPager.getCurrentItem());
                BaseController2 controller = (BaseController2) host.controllers.get(viewType);
                boolean active;
                if (controller != null)
                    active = controller.isActive();
                else
                    active = false;
                // Enabled on Library when its controller is not active and a user is logged in, or
                // on Nearby when the controller is not active and the host is not loading; every
                // other tab gives false. A missing controller counts as not active.
                return viewType == ViewType.Library && !active && host.container.loginManager.loggedIn
                        || viewType == ViewType.Nearby && !active && !host.loading;
            }
            default:
                return super.isEnabled();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ListContext host = this.host;
                AppContainer appContainer = host.container;
                ActivityNavigator activityNavigator = host.navigator;
                Track2 track2 = StringUtil.createTrack(appContainer.fileStorage, appContainer.getTrackStorage(), null);
                AppContainer container = host.container;
                container.getTrackStorage().store(track2);
                container.getTrackStorage().save();
                if (host.pickMode) {
                    CoStateBundle result = container.createSaveState();
                    result.putLong("libraryId", track2.id);
                    activityNavigator.setActivityResult(result);
                    activityNavigator.close();
                } else {
                    AppContainer current = host.container;
                    ScheduleEntry entry = ScheduleEntry.forTime(track2.id);
                    TransferManager session = host.transferManager;
                    // Without a transferManager the track opens with mode 0 and a null directory.
                    activityNavigator.openTrack(TrackController.buildState(current, entry,
                            session != null ? session.mode : 0,
                            session != null ? session.config.directory : null,
                            false, true));
                }
                return;
            }
            default: {
                ListContext host = this.host;
                ViewType viewType = (ViewType) host.viewTypes.get(host.binding.viewPager.getCurrentItem());
                // reload(true) runs on every tab, and Nearby additionally reloads its nearby list.
                host.reload(true);
                if (viewType == ViewType.Nearby)
                    host.reloadNearby(true);
                return;
            }
        }
    }
}

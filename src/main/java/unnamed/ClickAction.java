/*
 * Click action for a channel row whose mode picks the behaviour: mode 0 asks for confirmation
 * before acting on the row's item, and any other mode shows the vehicle profile info dialog.
 */
package unnamed;

import android.view.View;

public final class ClickAction extends ActionBase {

    public ClickAction(ChannelRow rowHolder, int mode) {
        ChannelRow row = (ChannelRow) rowHolder;
        this.mode = mode;
        this.holder = row;
    }

    @Override
    public boolean isEnabled() {
        switch (mode) {
            default:
                return super.isEnabled();
            case 0:
                ChannelRow row = this.holder;
                // In mode 0 the action is disabled for items whose typeId is 8, and enabled for
                // every other type.
                return !(row.item.typeId == 8);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                ChannelRow row = this.holder;
                // Profiles are built from the app, the row's item and the id key set of the row's
                // group.
                row.fragment.navigator.showVehicleProfileInfoDialog(VehicleProfilePresenter.buildVehicleProfiles(row.fragment.app, row.item, row.group.groupsById.keySet()));
                return;
            case 0:
                ChannelRow row2 = this.holder;
                BaseFragment3 fragment2 = row2.fragment;
                ActivityNavigator nav = fragment2.navigator;
                AppContainer app = fragment2.app;
                String title = app.fileStorage.getString(3501);
                ActivityTypeInfo obj = row2.item;
                // The title is string 3501, and the message is string 3502 formatted with the
                // item's track type.
                String msg = app.fileStorage.formatString(app.cacheStore.formatTrackType(obj), 3502);
                ConfirmCallback cb = new ConfirmCallback(fragment2, 1, row2);
                nav.showConfirmDialog(title, msg, true, cb, null);
                return;
        }
    }

    public final int mode;
    public final ChannelRow holder;
}

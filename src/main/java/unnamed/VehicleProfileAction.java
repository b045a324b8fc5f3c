/*
 * Click action on a vehicle profile whose behavior depends on type. Type 0 asks for confirmation
 * and is enabled only while this profile's lastError differs from the current profile's. Any other
 * type opens VehicleProfileActivity with saved state built for the profile.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.vehicle.VehicleProfileActivity;

public final class VehicleProfileAction extends ActionBase {

    public final int type;
    public final DelegatingTask task;

    public VehicleProfileAction(DelegatingTask parent, int type) {
        this.type = type;
        this.task = parent;
    }

    @Override
    public boolean isEnabled() {
        if (type == 0) {
            // StringUtil.equal compares the current profile's lastError with this profile's;
            // matching values disable the action.
            return !StringUtil.equal(((ProfileCollection) task.extra).getCurrent().lastError, ((VehicleProfile) task.arg).lastError);
        }
        return super.isEnabled();
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            MainSettingsPresenter presenter = (MainSettingsPresenter) task.context;

            // The texts come from string ids 3501 and 3502, the second formatted with task.name;
            // DialogConfirmListener gets this action and 4.
            presenter.navigator.showConfirm(
                    presenter.app.fileStorage.getString(3501),
                    presenter.app.fileStorage.formatString((String) task.name, 3502),
                    true, new DialogConfirmListener(this, 4), null
            );
        } else {
            MainSettingsPresenter presenter = (MainSettingsPresenter) task.context;
            presenter.navigator.startActivity(
                    VehicleProfileScreen.createSavedState(
                            presenter.app,
                            (VehicleProfile) task.arg,
                            true
                    ),
                    VehicleProfileActivity.class
            );
        }
    }
}

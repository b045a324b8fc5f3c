package unnamed;

import com.valrinia.app.ui.mainsettings.MainSettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the main settings list. Rows sort by group: the devices fall into the group of
 * their model's category (1 to 4), each category ending with its add row; the vehicle profiles
 * are group 0 with their add row, the account row group 6 and the expert settings row group 7.
 */
public final class MainSettingsPresenter extends BaseFragment3 {

    public MainSettingsPresenter(AppContainer app, ActivityNavigator navigator, MainSettingsActivity activity) {
        super(app, navigator, activity);
    }

    @Override
    public void buildItems() {
        ArrayList list = new ArrayList();
        ArrayList devices = (ArrayList) app.taskScheduler.second;
        for (int i = 0; i < devices.size(); i++) {
            list.add(new DelegatingTask(this, (CameraSpec) devices.get(i), i));
        }
        for (int category = 1; category <= 4; category++) {
            list.add(new MenuItemHandler(this, category));
        }
        List profiles = app.vehicleProfiles.profiles;
        for (int i = 0; i < profiles.size(); i++) {
            list.add(new DelegatingTask(this, (VehicleProfile) profiles.get(i), i));
        }
        list.add(new ImportTask2(this, profiles.size(), 0));
        // Signed in: the account row (variant 0); signed out: the sign-in row (variant 1).
        list.add(new RowDefinition(this, 0, app.loginManager.loggedIn ? 0 : 1));
        list.add(new ImportTask2(this, 0, 1));
        setItems(list);
        listener.onDataChanged();
    }

    /** Switches the device on or off and stores the device list. */
    public void setEnabledFor(CameraSpec spec, boolean enabled) {
        spec.settings.enabled = enabled;
        app.taskScheduler.saveDeviceSettings();
    }

    /** Shows the device's row again; save also stores the device list. */
    public void showItem(CameraSpec spec, boolean save) {
        if (save) {
            app.taskScheduler.saveDeviceSettings();
        }
        for (int i = 0; i < items.size(); i++) {
            ItemModel item = items.get(i);
            if (item instanceof DelegatingTask && ((DelegatingTask) item).arg == spec) {
                listener.onItemChanged(i);
            }
        }
    }

    /** Builds the rows again, for a device that was added or changed. */
    public void updateItems() {
        buildItems();
    }
}

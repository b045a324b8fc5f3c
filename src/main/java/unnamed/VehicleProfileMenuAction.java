/*
 * Handles the vehicle profile menu. Kind 0 writes the profile as JSON to a file in the app's cache
 * directory, named after its label, then shares that file. Any other kind marks the profile as
 * local and saves it.
 */
package unnamed;

import android.view.View;

import java.io.File;

/** The menu of the vehicle profile screen: 0 shares the profile as a JSON file, 1 saves it. */
public final class VehicleProfileMenuAction extends BaseHandler2 {
    public final VehicleProfileScreen screen;
    public final int kind;

    public VehicleProfileMenuAction(VehicleProfileScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VehicleProfile profile = screen.vehicleProfile;
        if (kind == 0) {
            // When the label is null, the file name falls back to "vehicle_profile.json".
            File file = new File(screen.app.appContext.getCacheDir(), (profile.label != null ? profile.label : "vehicle_profile") + ".json");
            screen.app.getJsonStore().writeFile(file, profile, VehicleProfile.class);
            screen.navigator.shareFile(file, "application/json");
        } else {
            // isLocal is set before saveProfile runs, so the save sees the profile as local.
            screen.isLocal = true;
            screen.saveProfile();
        }
    }
}

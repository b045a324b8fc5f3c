/*
 * Runs a startup step that checks whether the required API is available. If the status is 0 or 1,
 * the step is finished at once. Otherwise, while the step is active, it shows the availability
 * error dialog. The host is moved on to its next step directly when no dialog can be built, and
 * pause dismisses any dialog that is showing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayErrorDialog extends DialogDelegate {
    public static final String TAG;

    static {
        // The tag is built from this table at class load. Each pair of entries becomes one
        // character, computed as the first times 113 plus the second.
        int[] codes = {0, 69, 0, 80, 0, 83, 0, 84};

        char[] chars = new char[4];
        for (int i = 0; i < 4; i++) {
            int idx = i * 2;
            chars[i] = (char) (codes[idx] * 113 + codes[idx + 1]);
        }

        TAG = new String(chars);
    }

    public final AppStartupState host;

    public AlertDialog dialog;

    public GooglePlayErrorDialog(AppStartupState host) {
        super(host, TAG);
        this.host = host;
    }

    @Override
    public final void pause() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void start() {
        ApiAvailability availability = ApiAvailability.instance;
        Context context = this.host.context;

        int status = availability.checkAvailability(context, LocationPermission.required);

        // A status of 0 or 1 counts as available here, so the host moves on without showing
        // anything.
        if (status == 1 || status == 0) {
            // No dialog needed
            AppStartupState host = this.host;
            host.advanceStep();
            return;
        }
        else if (this.isActive()) {
            Activity activity = (Activity) context;
            CancelListener listener = new CancelListener(this, 3);
            AlertDialog dialog = availability.getErrorDialog(activity, status, 1, listener);
            this.dialog = dialog;
            if (dialog != null) {
                dialog.show();
            } else {
                AppStartupState host = this.host;
                host.advanceStep();
            }
        }
    }
}

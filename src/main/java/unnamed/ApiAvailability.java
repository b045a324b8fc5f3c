/*
 * Reads the installed Play services package from the package manager and turns it into a status
 * code, then maps that code to an intent that can fix it and wraps the intent in a dialog.
 * checkAvailability is the single source of the status; getStatus and isAvailable-style callers go
 * through it, and getErrorDialog builds on getResolution, so a status with no resolution gets no
 * dialog either.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

/**
 * Whether Play services is installed in a usable version, read from the package manager, and how
 * the user can fix it. The status codes: 0 usable, 1 missing, 2 too old, 3 disabled.
 */
public final class ApiAvailability {
    public static final ApiAvailability instance = new ApiAvailability();
    public static final String PACKAGE = "com.google.android.gms";

    /**
     * Checks in a fixed order: a missing package gives 1, then a disabled one gives 3, and only
     * then is the version compared. A disabled install that is also too old therefore reports 3,
     * not 2.
     */
    public int checkAvailability(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        ApplicationInfo app = info.applicationInfo;
        // A package with no applicationInfo counts as enabled and falls through to the version
        // check.
        if (app != null && !app.enabled) {
            return 3;
        }
        // With minVersion 200, a versionCode of 150 gives 2 and a versionCode of 200 gives 0,
        // since equal passes.
        return info.versionCode < minVersion ? 2 : 0;
    }

    public int getStatus(Context context, int minVersion) {
        return checkAvailability(context, minVersion);
    }

    /** The screen that fixes the status: the app's settings when disabled, else its store page. */
    public Intent getResolution(int status, Context context, String tag) {
        switch (status) {
            case 1:
            case 2:
            // Status 9 gets the same store page as a missing or outdated install.
            case 9:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE
                        + "&referrer=utm_source=" + context.getPackageName() + "&utm_campaign=" + tag))
                        .setPackage("com.android.vending").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            case 3:
                return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", PACKAGE, null));
            default:
                return null;
        }
    }

    /**
     * Only logs the result; nothing is shown to the user here.
     */
    public void handleError(Context context, ConnectionResult result) {
        Log.w("GoogleApiAvailability", "Play services needs the user: " + result);
    }

    /** A dialog that tells of the status and offers its resolution; null when there is none. */
    public AlertDialog getErrorDialog(Activity activity, int status, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        Intent resolution = getResolution(status, activity, "d");
        if (resolution == null) {
            return null;
        }
        // Any status other than 3 and 2 that still has a resolution, such as 1 or 9, gets the
        // missing message.
        String message = status == 3 ? "Google Play services is disabled." : status == 2
                ? "Google Play services needs to be updated." : "Google Play services is missing.";
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The activity is caught so that a device with nothing to open the resolution
                    // intent only logs, rather than crashing the click handler.
                    try {
                        activity.startActivityForResult(resolution, requestCode);
                    } catch (android.content.ActivityNotFoundException e) {
                        Log.w("GoogleApiAvailability", "No activity for " + resolution);
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
    }
}

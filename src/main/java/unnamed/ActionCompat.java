/*
 * Clears a notification action's authentication requirement, so the action can run without the
 * device being unlocked.
 */
package unnamed;

import android.app.Notification;

public abstract class ActionCompat {
    public static void disableAuthRequirement(final Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}

/*
 * Looks up the Android system notification service from the given context and keeps it in a final
 * field.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHolder {
    
    public final NotificationManager notificationManager;
    
    public NotificationHolder(final Context context) {
        super();
        this.notificationManager = (NotificationManager)context.getSystemService("notification");
    }
    
    static {
        new HashSet();
    }
}

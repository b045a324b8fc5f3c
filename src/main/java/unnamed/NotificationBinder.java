/*
 * Binder that exposes a NotificationService instance through its service field.
 */
package unnamed;

import android.os.Binder;

import com.valrinia.app.engine.services.NotificationService;

public final class NotificationBinder extends Binder {
    public final NotificationService service;

    public NotificationBinder(NotificationService service) {
        super();
        this.service = service;
    }
}

package unnamed;

import android.content.Context;

/**
 * Stand-in for the Play in-app review service: no Play Store service binds here, so service stays
 * null and every review request fails with code -1, as on a device without the Play Store.
 */
public final class ReviewManager {
    public static final Logger2 LOGGER = new Logger2("ReviewService");
    public final String packageName;
    public final PlayServiceHandle service;

    public ReviewManager(Context context) {
        this.packageName = context.getPackageName();
        this.service = null;
    }
}

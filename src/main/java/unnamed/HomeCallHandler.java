package unnamed;

import android.content.SharedPreferences;

/**
 * Records when a home call went through, so the next one waits a week.
 */
public final class HomeCallHandler implements FailureCallback {
    public final InputContentHolder prefs;
    public final long time;

    public HomeCallHandler(InputContentHolder prefs, long time) {
        this.prefs = prefs;
        this.time = time;
    }

    @Override
    public void onFailure(Object result, Exception exception) {
        if (exception == null && result != null && ((SuccessResponse) result).success) {
            ((SharedPreferences) prefs.target).edit().putLong("mainLatestHomeCall", time).apply();
        }
    }
}

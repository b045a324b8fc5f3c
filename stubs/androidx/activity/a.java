// Stand-in for AndroidX Activity's ComponentActivity (obfuscated name a).
package androidx.activity;

public class a extends android.app.Activity {
    /** Runs the platform's back handling of activity. */
    public static void b(a activity) {
        activity.platformBack();
    }

    private void platformBack() {
        super.onBackPressed();
    }
}

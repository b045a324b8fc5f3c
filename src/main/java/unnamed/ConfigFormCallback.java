package unnamed;

import android.content.Intent;
import android.provider.Settings;

/** Opens the system location settings from the GPS step; the step checks again on resume. */
public final class ConfigFormCallback implements Finishable {
    public final GpsStartupStep step;

    public ConfigFormCallback(GpsStartupStep step) {
        this.step = step;
    }

    @Override
    public final void onFinish() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        step.startup.dialogHolder.context.startActivity(intent);
    }
}

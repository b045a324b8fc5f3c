package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.valrinia.app.ui.MainActivity;

/**
 * The version text of the main screen: a click records the installed version as the last one
 * whose changelog was seen, which stops the accent dot beside it from pulsing.
 */
public final class VersionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final float density;

    public VersionClickListener(MainActivity activity, float density) {
        this.activity = activity;
        this.density = density;
    }

    @Override
    public void onClick(View view) {
        StartupPresenter presenter = (StartupPresenter) activity.presenter;
        if (presenter == null) {
            return;
        }
        AppContainer app = presenter.menuHelper.context;
        ((SharedPreferences) app.getPreferences("changelog").target).edit()
                .putString("lastSeenVersion", app.cacheStore.versionName).apply();
        presenter.updateViews();
    }
}

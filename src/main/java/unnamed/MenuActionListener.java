package unnamed;

import android.view.View;

import com.valrinia.app.ui.about.AboutActivity;
import com.valrinia.app.ui.export.BackupActivity;
import com.valrinia.app.ui.export.ExportQueueActivity;
import com.valrinia.app.ui.importing.ImportActivity;
import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.app.ui.mainsettings.MainSettingsActivity;
import com.valrinia.app.ui.videostorage.VideoStorageActivity;

/**
 * An options-menu entry. On the main screen the kind opens 0 video storage, 1 the live demo,
 * 2 about, 3 settings, 4 import, 5 backup or 6 the export queue. On the about screen kind 0 opens
 * the support dump and on the analysis screen kind 1 the window popup, as ActionItem does. On an
 * overlay layout row kind 0 edits the layout and kind 1 deletes it.
 */
public final class MenuActionListener extends BaseHandler2 {
    public final Object target;
    public final int kind;

    public MenuActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof StartupPresenter) {
            StartupPresenter presenter = (StartupPresenter) target;
            CoStateBundle state = presenter.app.createSaveState();
            Class activity;
            switch (kind) {
                case 0:
                    activity = VideoStorageActivity.class;
                    break;
                case 1:
                    state.putBoolean("demoMode", true);
                    activity = LiveActivity.class;
                    break;
                case 2:
                    activity = AboutActivity.class;
                    break;
                case 3:
                    activity = MainSettingsActivity.class;
                    break;
                case 4:
                    activity = ImportActivity.class;
                    break;
                case 5:
                    activity = BackupActivity.class;
                    break;
                default:
                    activity = ExportQueueActivity.class;
                    break;
            }
            presenter.navigator.startActivityThrottled(state, activity);
        } else if (target instanceof PresenterBase) {
            new ActionItem((PresenterBase) target, kind).onClick(view);
        } else {
            TextElement element = (TextElement) target;
            ActionBase action = kind == 0 ? element.getLaunchAction() : null;
            if (action != null) {
                action.onClick(view);
            }
        }
    }
}

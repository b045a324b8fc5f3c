/*
 * Fragment base class that creates a presenter once an activity is attached, then forwards
 * lifecycle, saved state, activity results and permission results to it. D builds an
 * ActivityNavigator for this fragment, asks the subclass for a presenter with the activity's
 * fragment as parent, and calls onPresenterReady. It then lets the presenter restore from the
 * fragment's arguments and saved state; a presenter that rejects them is dropped. Lifecycle and
 * saving callbacks skip a null presenter, so a failed restore turns them into no-ops.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class PresenterFragment<T extends PresenterBase> extends ChildResultFragment {
    /**
     * Permission results are handed to this helper, taken from the app container's
     * analyticsTracker when the fragment is constructed.
     */
    public final MediaCodecFactory permissionHelper;
    /**
     * Created in D, and asked first in E whether a result is a folder grant.
     */
    public ActivityNavigator resultHandler;
    /**
     * Stays null until D succeeds, and is set back to null when restoreState returns false.
     */
    public PresenterBase presenter;

    public PresenterFragment() {
        AppContainer app = AppContainer.instance;
        permissionHelper = app.analyticsTracker;
        LoginManager credentials = app.loginManager;
    }

    /**
     * Subclasses build their presenter here. The parent is the presenter held in the host
     * activity's fragment field.
     */
    public abstract PresenterBase createPresenter(final ActivityNavigator navigator, final PresenterBase parent);

    /**
     * Runs after the presenter is created but before it restores state; empty by default.
     */
    public void onPresenterReady() {
    }

    @Override
    public void E(final int requestCode, final int resultCode, final Intent data) {
        super.E(requestCode, resultCode, data);
        // Folder-grant results are consumed by the navigator first. Any other result reaches the
        // presenter only with RESULT_OK and non-null data, whose extras are parsed into a bundle.
        boolean handled = resultHandler.handleFolderGrantResult(requestCode, resultCode, data);
        if (!handled) {
            final boolean ok = resultCode == Activity.RESULT_OK;
            if (ok) {
                CoStateBundle args = null;
                if (data != null) {
                    args = CoStateBundle.fromBundle(data.getExtras());
                }
                if (args != null) {
                    presenter.onActivityResult(args, requestCode);
                }
            }
        }
    }

    @Override
    public final void O(final int requestCode, final String[] permissions, int[] grantResults) {
        // Forwarded regardless of whether a presenter exists.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void D(Bundle state) {
        M = true;
        BaseAppCompatActivity activity = (BaseAppCompatActivity) s();
        // When s() gives null, nothing is created and presenter stays null.
        if (activity != null) {
            resultHandler = new ActivityNavigator(this);
            PresenterBase parent = activity.fragment;
            presenter = createPresenter(resultHandler, parent);
            onPresenterReady();
            boolean valid = presenter.restoreState(CoStateBundle.fromBundle(o),
                    CoStateBundle.fromBundle(state));
            if (!valid) {
                presenter = null;
            }
        }
    }

    @Override
    public void I() {
        M = true;
        // Each forwarding callback from here on skips a null presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void N() {
        M = true;
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void P() {
        M = true;
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void Q(Bundle bundle) {
        // Only a live presenter's state is written into the outgoing bundle; otherwise the bundle
        // is left untouched.
        if (presenter != null) {
            CoStateBundle data = presenter.saveState();
            CoStateBundle.writeToBundle(bundle, data);
        }
    }

    @Override
    public void R() {
        M = true;
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void S() {
        M = true;
        if (presenter != null) {
            presenter.onStop();
        }
    }
}

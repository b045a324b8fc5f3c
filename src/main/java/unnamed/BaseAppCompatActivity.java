/*
 * Base activity that owns one PresenterBase. onCreate lays the window out edge to edge, registers
 * the back callback and insets listener, then builds the presenter through createFragment and
 * restores it from the launch extras and saved state, finishing the activity when that fails.
 * After that, lifecycle callbacks, user interaction and saved-state writes are forwarded to the
 * presenter. Activity results are offered to the navigator first, and permission results go to the
 * shared analyticsTracker.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/** Base activity hosting a single PresenterBase.
 */
public abstract class BaseAppCompatActivity
        extends Provider2 {

    /**
     * Null when restoreState returned false in onCreate; the start, resume, pause, stop, destroy,
     * save and interaction forwarders check for this.
     */
    public PresenterBase fragment;
    public final MediaCodecFactory permissionHelper;
    public final ListenerHolder lifecycleObserver;
    public ActivityNavigator host;

    /**
     * Registers a state provider under the key androidx:appcompat and a context listener before
     * any lifecycle callback runs.
     */
    public BaseAppCompatActivity(int i) {
        ((StateRegistry) registry).registerProvider("androidx:appcompat", new BundleSaver(this));
        addContextListener(new LayoutInflaterSetup(this));

        this.lifecycleObserver = new ListenerHolder(this);
        permissionHelper = AppContainer.instance.analyticsTracker;
    }

    /**
     * Counterpart of onCreate: params written here as extras are read back through
     * CoStateBundle.fromBundle(getIntent().getExtras()) and passed to restoreState.
     */
    public static Intent createIntent(Context context, CoStateBundle params, Class activityCls) {
        final Bundle bundle = new Bundle();
        CoStateBundle.writeToBundle(bundle, params);

        final Intent intent = new Intent(context, activityCls);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The navigator sees every result first; when it handles one, the presenter never receives
        // it.
        if (host.handleFolderGrantResult(requestCode, resultCode, data)) {
            return;
        }
        // Non-OK results are dropped, and so is a result whose data is null or yields null params.
        if (resultCode != RESULT_OK) {
            return;
        }

        CoStateBundle params;
        if (data != null) {
            params = CoStateBundle.fromBundle(data.getExtras());
        } else {
            params = null;
        }

        if (params != null) {
            this.fragment.onActivityResult(params, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lay the window out edge to edge.
        final BarStyle statusBarStyle = new BarStyle();
        final BarStyle navBarStyle = new BarStyle();
        final View decorView = getWindow().getDecorView();
        // API 29 and above get EdgeToEdgeApi29, older versions EdgeToEdgeBase.
        final EdgeToEdgeHelper edgeToEdge = Build.VERSION.SDK_INT >= 29
                ? new EdgeToEdgeApi29()
                : new EdgeToEdgeBase();
        final Window window = getWindow();
        edgeToEdge.apply(statusBarStyle, navBarStyle, window, decorView, true, true);

        super.onCreate(savedInstanceState);
        getBackDispatcher().addCallback(this, lifecycleObserver);

        // Setup window insets.
        final View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            final Preconditions preconditions = new Preconditions(28);
            ViewInsets.setInsetsListener(rootView, preconditions);
        }

        // Initialize the main activity fragment, or finish the activity on failure.
        host = new ActivityNavigator(this);
        // host is assigned first so the presenter is built with a live navigator; restoreState
        // gets the createIntent extras and, second, the bundle written by onSaveInstanceState.
        this.fragment = createFragment(host);
        final CoStateBundle params = CoStateBundle.fromBundle(getIntent().getExtras());
        if (!this.fragment.restoreState(params, CoStateBundle.fromBundle(savedInstanceState))) {
            // Clearing the field keeps the forwarders below from calling a presenter that refused
            // its state.
            this.fragment = null;
            finish();
        }
    }

    public boolean shouldUseFragments() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment != null) {
            fragment.releaseResources();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (fragment != null) {
            fragment.onPause();
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the shared analyticsTracker from AppContainer, not to the
        // presenter.
        permissionHelper.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragment != null) {
            // This bundle comes back as restoreState's second argument when the activity is
            // re-created.
            CoStateBundle.writeToBundle(outState, fragment.saveState());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fragment != null) {
            fragment.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragment != null) {
            fragment.onStop();
        }
    }

    @Override
    public final void onUserInteraction() {
        if (fragment != null) {
            fragment.onUserInteraction();
        }
    }

    /**
     * @return the fragment hosted by this activity.
     */
    public abstract PresenterBase createFragment(ActivityNavigator host);
}

package unnamed;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The activity base under BaseAppCompatActivity: its saved-state registry, the steps run once its
 * context is available, its back callbacks, its compat delegate and its fragment manager.
 */
public abstract class Provider2 extends ActivityContext {
    public final StateRegistry registry = new StateRegistry();
    public final ArrayList contextListeners = new ArrayList();
    public final ArrayList backCallbacks = new ArrayList();
    public ActivityDelegate delegate;
    /** The activity's fragment manager, made in onCreate and stepped through the activity's lifecycle. */
    public FragmentManager fragmentManager;

    public final void addContextListener(Transformer2 listener) {
        contextListeners.add(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registry.performRestore(savedInstanceState);
        for (Object listener : contextListeners) {
            ((Transformer2) listener).run();
        }
        fragmentManager = new ym0();
        fragmentManager.attach(this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        registry.performSave(outState);
        fragmentManager.dispatchSave(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragmentManager.dispatchStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentManager.dispatchResume();
    }

    @Override
    public void onPause() {
        fragmentManager.dispatchPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        fragmentManager.dispatchStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        fragmentManager.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragmentManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    public final ActivityDelegate getDelegate() {
        if (delegate == null) {
            delegate = new ActivityDelegateImpl(this);
        }
        return delegate;
    }

    /** The compat delegate, under the name the saved-state step uses. */
    public final ActivityDelegate getHost() {
        return getDelegate();
    }

    public final Provider2 getBackDispatcher() {
        return this;
    }

    /** Registers a back callback bound to the owner's lifecycle. */
    public final void addCallback(Provider2 owner, ListenerHolder callback) {
        backCallbacks.add(callback);
    }

    public final ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /** Lets a screen supply its own action mode for the callback; null leaves it to the default one. */
    public Animator2 onWindowStartingSupportActionMode(ActionModeCallback callback) {
        return null;
    }

    /** Starts an action mode for the callback: the one the screen supplies, or null when none starts. */
    public final Animator2 startActionMode(ActionModeCallback callback) {
        return onWindowStartingSupportActionMode(callback);
    }

    public final FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** The fragment manager, under the name the dialog launchers use. */
    public final ym0 q() {
        return (ym0) (Object) getSupportFragmentManager();
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

/**
 * A fragment of the app: its arguments, its managers, its host activity and its lifecycle. The
 * manager calls the short-named callbacks (D create, G created, H create view, R start, P resume,
 * N pause, S stop, I destroy, Q save state, E activity result, O permission result); M tells that
 * a callback ran. Their defaults hand on to the readable hooks that the screens override.
 */
public abstract class FragmentRef extends androidx.fragment.app.Fragment {
    public boolean M;
    /** The arguments. */
    public Bundle o;
    /** The saved state handed back on re-creation. */
    public Bundle extras;
    public FragmentRef parentFragment;
    public ym0 fragmentManager;
    public ym0 childManager;
    public Activity activity;
    public View view;
    /** The view group the fragment's view is placed in. */
    public ViewGroup container;
    public AnimationStyle animationStyle;
    public int id;
    public String tag;
    public final String who = UUID.randomUUID().toString();
    public boolean added;
    public boolean hidden;
    public boolean hasMenu;

    public void a0(Bundle args) {
        o = args;
    }

    public void setArguments(Bundle args) {
        a0(args);
    }

    /** Sets the animations of the next transaction; all zero clears them. */
    public final void setNextAnimations(int enter, int exit, int popEnter, int popExit) {
        if (animationStyle == null && enter == 0 && exit == 0 && popEnter == 0 && popExit == 0) {
            return;
        }
        if (animationStyle == null) {
            animationStyle = new AnimationStyle();
        }
        animationStyle.enterAnim = enter;
        animationStyle.exitAnim = exit;
        animationStyle.popEnterAnim = popEnter;
        animationStyle.popExitAnim = popExit;
    }

    public Bundle ensureExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public final Activity s() {
        return activity;
    }

    public final Activity getHostActivity() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public final Object getProvider() {
        return activity;
    }

    public final Context getHostContext() {
        return activity;
    }

    public Context getContext() {
        return getHostContext();
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    /** The fragment's view; throws when it has none yet. */
    public final View getContentView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public final boolean isAdded() {
        return activity != null && added;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final ym0 getFragmentManager() {
        return fragmentManager;
    }

    public final ym0 getChildFragmentManager() {
        if (childManager == null) {
            childManager = new ym0();
            childManager.w = this;
        }
        return childManager;
    }

    public final ym0 getChildManager() {
        return getChildFragmentManager();
    }

    public final ym0 getHost() {
        return getChildFragmentManager();
    }

    /** Starts the intent for a result that comes back to this fragment's E. */
    public void relayIntent(int requestCode, Intent intent) {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public final void deliverResult(int requestCode, Intent intent) {
        relayIntent(requestCode, intent);
    }

    public final void startForResult(int requestCode, Intent intent) {
        relayIntent(requestCode, intent);
    }

    public final void deliverResult(int requestCode, String[] permissions, int[] grantResults) {
        O(requestCode, permissions, grantResults);
    }

    /**
     * Brings a created fragment up to its view: the hooks run in the order the screens rely on
     * (their view code uses what onActivityCreated made, and onCreate binds the views).
     */
    public final View performCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        onActivityCreated(state);
        view = H(inflater, container);
        onCreate(state);
        return view;
    }

    /** Takes the fragment's view down again. */
    public final void performDestroyView() {
        onDestroyView();
        view = null;
    }

    public void D(Bundle state) {
        M = true;
    }

    public void G(Bundle state) {
        M = true;
    }

    public View H(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public void R() {
        M = true;
        onStart();
    }

    public void P() {
        M = true;
        onResume();
    }

    public void N() {
        M = true;
        onPause();
    }

    public void S() {
        M = true;
        onStop();
    }

    public void I() {
        M = true;
        onDestroy();
    }

    public void Q(Bundle outState) {
        onSaveInstanceState(outState);
    }

    public void E(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void O(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        M = true;
    }

    public void onCreate(Bundle state) {
        M = true;
    }

    public void onActivityCreated(Bundle state) {
        M = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onDestroyView() {
        M = true;
    }

    public void onStart() {
        M = true;
    }

    public void onResume() {
        M = true;
    }

    public void onPause() {
        M = true;
    }

    public void onStop() {
        M = true;
    }

    public void onDestroy() {
        M = true;
    }

    public void onLowMemory() {
        M = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        M = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

/*
 * Transactions call addFragment and removeFragment, which move one fragment between INITIALIZING
 * and the manager's current state, while the host's dispatch calls move every held fragment from
 * the old state to the new one. Both go through moveTo, which runs a fragment's hooks upward or
 * downward and drives any child manager to the same state. Saved state leaves through dispatchSave
 * under tag-based keys and comes back through attach's bundle. The host calls attach before
 * anything is created and dispatchDestroy last.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the fragments of an activity (or of a fragment, for a child manager), runs the operations
 * of its transactions at once, and brings every fragment it holds through the host's lifecycle.
 * It is also the store that the result routing reads, under the names fragmentStore and fragments;
 * launchedFragments and pendingRequests queue the activity and permission requests in flight.
 */
public class FragmentManager {
    /**
     * Ordered so moveTo can test each step by comparison: a move from 0 to 3 crosses all three
     * upward steps, and a move from 3 to 1 crosses resume and start downward.
     */
    public static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    public final FragmentManager fragmentStore = this;
    public final FragmentManager fragments = this;
    public final ArrayDeque launchedFragments = new ArrayDeque();
    public final ArrayDeque pendingRequests = new ArrayDeque();
    /**
     * Held fragments in insertion order; the lookups scan from the end so later additions win.
     */
    public final ArrayList<FragmentRef> added = new ArrayList<FragmentRef>();
    public Activity activity;
    /**
     * The state the host last dispatched; addFragment brings new fragments straight to it.
     */
    public int state = INITIALIZING;
    public Bundle savedState;
    /** The lifecycle listeners (CallbackRegistration), told when a fragment's view is placed in its container. */
    public final FragmentManager lifecycleDispatcher = this;
    /**
     * Copy-on-write, so removeListener can remove entries while iterating and moveTo's loop works
     * on a stable snapshot.
     */
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();

    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public final void removeListener(TrustCheckBase listener) {
        // Removes every registration whose callback is this exact listener, not just the first.
        for (Object registration : callbacks) {
            if (((CallbackRegistration) registration).callback == listener) {
                callbacks.remove(registration);
            }
        }
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public final List<FragmentRef> getFragments() {
        // A copy, so loops that run fragment callbacks are not disturbed if those callbacks add or
        // remove fragments.
        return new ArrayList<FragmentRef>(this.added);
    }

    /** The fragment most recently added into the container view id, or null. */
    public final FragmentRef findFragmentById(int id) {
        for (int i = this.added.size() - 1; i >= 0; i--) {
            if (this.added.get(i).id == id) {
                return this.added.get(i);
            }
        }
        return null;
    }

    public final FragmentRef findFragmentByTag(String tag) {
        for (int i = this.added.size() - 1; i >= 0; i--) {
            FragmentRef fragment = this.added.get(i);
            // A null tag matches nothing, not even untagged fragments.
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public final FragmentRef findByTag(String tag) {
        return findFragmentByTag(tag);
    }

    /** The fragment with the given who, here or in a child manager, or null. */
    public final FragmentRef findByWho(String who) {
        // Depth-first: each fragment is checked before its own children, and an earlier fragment's
        // subtree before later fragments.
        for (FragmentRef fragment : this.added) {
            if (fragment.who.equals(who)) {
                return fragment;
            }
            FragmentRef child = fragment.childManager != null ? fragment.childManager.findByWho(who) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public final FragmentRef findFragment(String who) {
        return findByWho(who);
    }

    /** The fragment whose children this manager holds; null for an activity's manager. */
    public FragmentRef getParent() {
        return this instanceof ym0 ? ((ym0) this).w : null;
    }

    /** Adds the fragment into the container view id (0 for none) and brings it to this state. */
    public final void addFragment(FragmentRef fragment, int containerId, String tag) {
        if (fragment.added) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.fragmentManager = (ym0) this;
        fragment.parentFragment = getParent();
        fragment.id = containerId;
        // A null tag keeps any tag the fragment already had.
        if (tag != null) {
            fragment.tag = tag;
        }
        fragment.added = true;
        this.added.add(fragment);
        // Before attach the fragment is only recorded; attach's dispatch then creates it along
        // with the rest.
        if (this.activity != null) {
            fragment.activity = this.activity;
            moveTo(fragment, INITIALIZING, this.state);
        }
    }

    public final void removeFragment(FragmentRef fragment) {
        if (!this.added.remove(fragment)) {
            return;
        }
        // Only a fragment that was given an activity went through creation, so only it is taken
        // down, from the current state to INITIALIZING.
        if (fragment.activity != null) {
            moveTo(fragment, this.state, INITIALIZING);
        }
        fragment.added = false;
        fragment.fragmentManager = null;
    }

    /** Binds the manager to its activity and creates the fragments added so far. */
    public final void attach(Activity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
        // Fragments get the activity before dispatch, so moveTo can inflate their views and look
        // up containers in it.
        for (FragmentRef fragment : getFragments()) {
            fragment.activity = activity;
        }
        dispatch(CREATED);
    }

    public final void dispatchStart() {
        dispatch(STARTED);
    }

    public final void dispatchResume() {
        dispatch(RESUMED);
    }

    public final void dispatchPause() {
        dispatch(STARTED);
    }

    public final void dispatchStop() {
        dispatch(CREATED);
    }

    public final void dispatchDestroy() {
        // Fragments are torn down while the activity is still set; it is cleared only afterwards.
        dispatch(INITIALIZING);
        this.activity = null;
    }

    /** Hands each fragment's saved state to the outState of the host, keyed by tag. */
    public final void dispatchSave(Bundle outState) {
        for (FragmentRef fragment : getFragments()) {
            // Only tagged fragments are saved, since moveTo restores by the same "fragment:" + tag
            // key; untagged fragments always get a null state.
            if (fragment.tag != null) {
                Bundle state = new Bundle();
                fragment.Q(state);
                outState.putBundle("fragment:" + fragment.tag, state);
            }
        }
    }

    public final void dispatchActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Every held fragment receives every result, so matching the request code is up to each
        // fragment. Child managers are not visited here.
        for (FragmentRef fragment : getFragments()) {
            fragment.E(requestCode, resultCode, data);
        }
    }

    public final void dispatch(int newState) {
        int oldState = this.state;
        // The state is recorded before moving, so a fragment added during a callback is brought to
        // the new state by addFragment and, absent from the copied list, is not moved again.
        this.state = newState;
        for (FragmentRef fragment : getFragments()) {
            moveTo(fragment, oldState, newState);
        }
    }

    private void moveTo(FragmentRef fragment, int from, int to) {
        // Upward steps run in order: going from INITIALIZING to RESUMED calls D,
        // performCreateView, G, R and P in turn.
        if (from < CREATED && to >= CREATED) {
            Bundle state = this.savedState != null && fragment.tag != null ? this.savedState.getBundle("fragment:" + fragment.tag) : null;
            fragment.extras = state;
            fragment.D(state);
            ViewGroup container = findContainer(fragment.id);
            View view = fragment.performCreateView(LayoutInflater.from(this.activity), container, state);
            if (view != null && container != null && view.getParent() == null) {
                container.addView(view);
            }
            // Listeners are told whenever the fragment returned a view, even if no container took
            // it.
            if (view != null) {
                for (Object registration : callbacks) {
                    ((CallbackRegistration) registration).callback.onChildRemoved(fragment);
                }
            }
            fragment.G(state);
        }
        if (from < STARTED && to >= STARTED) {
            fragment.R();
        }
        if (from < RESUMED && to >= RESUMED) {
            fragment.P();
        }
        // A child manager is attached on the first move to CREATED or above, with no saved state,
        // then driven to the same target. This sits after the parent's upward hooks and before its
        // downward ones, so children rise after their parent and fall before it.
        if (fragment.childManager != null && fragment.childManager.activity == null && to >= CREATED) {
            fragment.childManager.attach(this.activity, null);
        }
        if (fragment.childManager != null && fragment.childManager.activity != null) {
            fragment.childManager.dispatch(to);
        }
        if (from >= RESUMED && to < RESUMED) {
            fragment.N();
        }
        if (from >= STARTED && to < STARTED) {
            fragment.S();
        }
        if (from >= CREATED && to < CREATED) {
            if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            }
            fragment.I();
        }
    }

    private ViewGroup findContainer(int containerId) {
        if (containerId == 0) {
            return null;
        }
        FragmentRef parent = getParent();
        View root = parent != null ? parent.view : null;
        // A child manager searches its parent fragment's view; a top-level manager, or a child
        // whose parent has no view yet, searches the activity. A found view that is not a
        // ViewGroup counts as none.
        View container = root != null ? root.findViewById(containerId) : this.activity.findViewById(containerId);
        return container instanceof ViewGroup ? (ViewGroup) container : null;
    }
}

/*
 * Starts a pending transition on a scene root just before that root's next draw. It unregisters
 * itself, checks that the root is still in RunningTransitions.pendingScenes, and adds the
 * transition to the root's list in the shared running-transitions map. It then pairs captured
 * start and end values by the strategies in matchOrder and pairs leftovers with null. Next it
 * cancels or drops running animators on the same window whose values change, and finally creates
 * and runs the new animators. Detaching the root instead unregisters, resumes the root's running
 * transitions and clears the transition's values.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;

public final class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener,
        View.OnAttachStateChangeListener {

    /**
     * Both fields must be set before this listener is registered, because each callback reads them
     * without a null check.
     */
    public AnimationHost transition;
    public ViewGroup sceneRoot;

    @Override
    public boolean onPreDraw() {
        final AnimationHost transition = this.transition;
        final ViewGroup sceneRoot = this.sceneRoot;
        // Removing both listeners first makes this run once per registration; every path returns
        // true, so the frame still draws.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        // If the root is no longer pending, for example because onViewDetachedFromWindow already
        // removed it, nothing starts.
        if (!RunningTransitions.pendingScenes.remove(sceneRoot)) {
            return true;
        }
        final ArrayMap runningTransitions = RunningTransitions.getTransitions();
        ArrayList currentTransitions = (ArrayList) runningTransitions.get(sceneRoot);
        ArrayList previousRunningTransitions = null;
        // The snapshot is taken before the new transition is added, so only transitions already
        // running on this root are resumed below.
        if (currentTransitions == null) {
            currentTransitions = new ArrayList();
            runningTransitions.put(sceneRoot, currentTransitions);
        } else if (currentTransitions.size() > 0) {
            previousRunningTransitions = new ArrayList(currentTransitions);
        }
        currentTransitions.add(transition);
        transition.addListener(new ViewRemover(this, runningTransitions));
        transition.captureValues(sceneRoot, false);
        if (previousRunningTransitions != null) {
            for (Object previousTransition : previousRunningTransitions) {
                ((AnimationHost) previousTransition).resume(sceneRoot);
            }
        }
        // The two lists stay index-aligned: entry i of startMatches pairs with entry i of
        // endMatches, with null on the side that has no counterpart.
        transition.startMatches = new ArrayList();
        transition.endMatches = new ArrayList();
        Document viewValues = transition.startValues;
        Document endValues = transition.endValues;
        // Working maps built from the captured view maps. Matched entries are removed from them,
        // so each view can be matched once, and what remains afterwards is the unmatched set.
        MenuItemMap startValuesList = new ArrayMap((ArrayMap) viewValues.viewMap);
        MenuItemMap endValuesList = new ArrayMap((ArrayMap) endValues.viewMap);
        // matchOrder sets which strategies run and in what order; an entry matched by an earlier
        // pass is already gone from the working maps when later passes run.
        for (int i = 0; i < transition.matchOrder.length; ++i) {
            switch (transition.matchOrder[i]) {
                case 1: {
                    // Same view instance on both sides. The loop runs backwards because
                    // removeAt(j) shifts later entries; with three entries, removing index 2 and
                    // then index 1 keeps every remaining index valid.
                    for (int j = startValuesList.size - 1; j >= 0; --j) {
                        final View startView = (View) startValuesList.keyAt(j);
                        if (startView != null && transition.isValidTarget(startView)) {
                            // The end entry is removed before its target check, so an end entry
                            // found here but rejected by isValidTarget is dropped and never
                            // reaches the unmatched-end loop.
                            final TransitionValues endMatch = (TransitionValues) endValuesList.remove(startView);
                            if (endMatch != null && transition.isValidTarget(endMatch.view)) {
                                final TransitionValues startMatch = (TransitionValues) startValuesList.removeAt(j);
                                transition.startMatches.add(startMatch);
                                transition.endMatches.add(endMatch);
                            }
                        }
                    }
                    continue;
                }
                case 2: {
                    // Pairs views registered under the same name key, then looks both up in the
                    // working maps; the pair counts only if both are still there, and both are
                    // then removed. These loops walk the name, id and item-id maps, not the
                    // working maps, so removals do not shift their indices.
                    final MenuItemMap startNameValues = (ArrayMap) viewValues.nameMap;
                    final MenuItemMap endNameValues = (ArrayMap) endValues.nameMap;
                    for (int count = startNameValues.size, k = 0; k < count; ++k) {
                        final View startView = (View) startNameValues.valueAt(k);
                        if (startView != null && transition.isValidTarget(startView)) {
                            final View endView = (View) endNameValues.get(startNameValues.keyAt(k));
                            if (endView != null && transition.isValidTarget(endView)) {
                                final TransitionValues startMatch = (TransitionValues) startValuesList.get(startView);
                                final TransitionValues endMatch = (TransitionValues) endValuesList.get(endView);
                                if (startMatch != null && endMatch != null) {
                                    transition.startMatches.add(startMatch);
                                    transition.endMatches.add(endMatch);
                                    startValuesList.remove(startView);
                                    endValuesList.remove(endView);
                                }
                            }
                        }
                    }
                    continue;
                }
                case 3: {
                    // Same pairing, keyed by int id.
                    final SparseArray startIdValues = (SparseArray) viewValues.idMap;
                    final SparseArray endIdValues = (SparseArray) endValues.idMap;
                    for (int idCount = startIdValues.size(), l = 0; l < idCount; ++l) {
                        final View startView = (View) startIdValues.valueAt(l);
                        if (startView != null && transition.isValidTarget(startView)) {
                            final View endView = (View) endIdValues.get(startIdValues.keyAt(l));
                            if (endView != null && transition.isValidTarget(endView)) {
                                final TransitionValues startMatch = (TransitionValues) startValuesList.get(startView);
                                final TransitionValues endMatch = (TransitionValues) endValuesList.get(endView);
                                if (startMatch != null && endMatch != null) {
                                    transition.startMatches.add(startMatch);
                                    transition.endMatches.add(endMatch);
                                    startValuesList.remove(startView);
                                    endValuesList.remove(endView);
                                }
                            }
                        }
                    }
                    continue;
                }
                case 4: {
                    // Same pairing, keyed by long item id.
                    final LongObjectMap startItemIdValues = (LongObjectMap) viewValues.itemIdMap;
                    final LongObjectMap endItemIdValues = (LongObjectMap) endValues.itemIdMap;
                    for (int itemIdCount = startItemIdValues.compactedSize(), m = 0; m < itemIdCount; ++m) {
                        final View startView = (View) startItemIdValues.valueAt(m);
                        if (startView != null && transition.isValidTarget(startView)) {
                            final View endView = (View) endItemIdValues.get(startItemIdValues.keyAt(m));
                            if (endView != null && transition.isValidTarget(endView)) {
                                final TransitionValues startMatch = (TransitionValues) startValuesList.get(startView);
                                final TransitionValues endMatch = (TransitionValues) endValuesList.get(endView);
                                if (startMatch != null && endMatch != null) {
                                    transition.startMatches.add(startMatch);
                                    transition.endMatches.add(endMatch);
                                    startValuesList.remove(startView);
                                    endValuesList.remove(endView);
                                }
                            }
                        }
                    }
                    continue;
                }
            }
        }
        // Leftover start entries whose view is a valid target are added with a null end, which
        // keeps the two lists the same length.
        for (int i = 0; i < startValuesList.size; ++i) {
            final TransitionValues unmatchedStart = (TransitionValues) startValuesList.valueAt(i);
            if (transition.isValidTarget(unmatchedStart.view)) {
                transition.startMatches.add(unmatchedStart);
                transition.endMatches.add(null);
            }
        }
        // Leftover end entries are added the same way, with a null start.
        for (int i = 0; i < endValuesList.size; ++i) {
            final TransitionValues unmatchedEnd = (TransitionValues) endValuesList.valueAt(i);
            if (transition.isValidTarget(unmatchedEnd.view)) {
                transition.endMatches.add(unmatchedEnd);
                transition.startMatches.add(null);
            }
        }
        // Walks running animators backwards because the loop may remove entries. Only animators
        // whose window id equals the scene root's window are considered.
        final MenuItemMap runningAnimators = AnimationHost.getRunningAnimators();
        int count = runningAnimators.size;
        WindowId windowId = sceneRoot.getWindowId();
        for (int index = count - 1; index >= 0; --index) {
            final Animator animator = (Animator) runningAnimators.keyAt(index);
            if (animator != null) {
                AnimatorInfo info = (AnimatorInfo) runningAnimators.get(animator);
                if (info != null) {
                    final AnimationHost oldTransition = info.transition;
                    final View view = info.view;
                    if (view != null && windowId.equals(info.windowId)) {
                        final TransitionValues oldValues = info.values;
                        // If the transition has neither current nor matched values for the view,
                        // the end values' view map is used as a last lookup.
                        final TransitionValues newValues = transition.getTransitionValues(view, true);
                        TransitionValues matchedValues = transition.getMatchedTransitionValues(view, true);
                        if (newValues == null && matchedValues == null) {
                            matchedValues = (TransitionValues) ((ArrayMap) transition.endValues.viewMap).get(view);
                        }
                        // When values exist and the old transition reports a required change, an
                        // animator that is running or started is cancelled; any other animator is
                        // just removed from the running map.
                        if ((newValues != null || matchedValues != null) && oldTransition.isTransitionRequired(oldValues, matchedValues)) {
                            oldTransition.getRootTransition().getClass();
                            if (animator.isRunning() || animator.isStarted()) {
                                animator.cancel();
                            } else {
                                runningAnimators.remove(animator);
                            }
                        }
                    }
                }
            }
        }
        // Animators are built from the full captured values plus the aligned match lists, then
        // started.
        transition.createAnimators(sceneRoot, transition.startValues, transition.endValues, transition.startMatches, transition.endMatches);
        transition.runAnimators();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregisters both listeners and drops the pending mark, so a later onPreDraw for this
        // root returns without starting the transition.
        View root = sceneRoot;
        root.getViewTreeObserver().removeOnPreDrawListener(this);
        root.removeOnAttachStateChangeListener(this);
        RunningTransitions.pendingScenes.remove(root);
        ArrayList runningTransitions = (ArrayList) RunningTransitions.getTransitions().get(root);
        // Every transition already running on the root is resumed, and this listener's transition
        // then has its values cleared.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Object animationHost : runningTransitions) {
                ((AnimationHost) animationHost).resume(root);
            }
        }
        transition.clearValues(true);
    }
}

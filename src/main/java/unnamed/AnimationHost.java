package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowId;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A transition: it captures values of the views under a scene root before and after a change
 * (startValues and endValues, by view, transition name, id and item id), pairs them in the order
 * of matchOrder (1 instance, 2 name, 3 id, 4 item id), and runs an animator for each pair that
 * changed. Subclasses capture the values and create the animators.
 */
public abstract class AnimationHost {
    private static final ThreadLocal RUNNING_ANIMATORS = new ThreadLocal();

    public long duration = -1;
    public long startDelay = -1;
    public TimeInterpolator interpolator;
    public int[] matchOrder = {2, 1, 3, 4};
    public final ArrayList targets = new ArrayList();
    public Document startValues = newValues();
    public Document endValues = newValues();
    public ArrayList startMatches;
    public ArrayList endMatches;
    public final ArrayList activeAnimators = new ArrayList();
    public final ArrayList animators = new ArrayList();
    public ArrayList listeners;
    public int numInstances;
    public boolean paused;
    public boolean ended;

    public abstract void captureStartValues(TransitionValues values);

    public abstract void captureEndValues(TransitionValues values);

    /** The animator from start to end values, or null when nothing is to be animated. */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
        return null;
    }

    /** The value keys that tell whether a view changed; null compares every captured value. */
    public String[] getTransitionProperties() {
        return null;
    }

    /** This thread's running animators, each with its AnimatorInfo. */
    public static MenuItemMap getRunningAnimators() {
        WeakReference ref = (WeakReference) RUNNING_ANIMATORS.get();
        ArrayMap map = ref != null ? (ArrayMap) ref.get() : null;
        if (map == null) {
            map = new ArrayMap(0);
            RUNNING_ANIMATORS.set(new WeakReference(map));
        }
        return map;
    }

    private static Document newValues() {
        Document values = new Document(0);
        values.viewMap = new ArrayMap(0);
        values.nameMap = new ArrayMap(0);
        values.idMap = new SparseArray();
        values.itemIdMap = new LongObjectMap();
        return values;
    }

    public AnimationHost getRootTransition() {
        return this;
    }

    public AnimationHost addListener(TransitionListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(listener);
        return this;
    }

    public AnimationHost removeListener(TransitionListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
        return this;
    }

    /** A view is a target when no targets are named, or when it is one of them. */
    public boolean isValidTarget(View view) {
        return targets.isEmpty() || targets.contains(view);
    }

    public void clearValues(boolean start) {
        if (start) {
            startValues = newValues();
        } else {
            endValues = newValues();
        }
    }

    /** Captures the start or end values of the targets, or of every view under sceneRoot. */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        clearValues(start);
        if (targets.isEmpty()) {
            captureHierarchy(sceneRoot, start);
            return;
        }
        for (Object target : targets) {
            View view = (View) target;
            TransitionValues values = new TransitionValues(view);
            if (start) {
                captureStartValues(values);
            } else {
                captureEndValues(values);
            }
            addViewValues(start ? startValues : endValues, view, values);
        }
    }

    private void captureHierarchy(View view, boolean start) {
        if (view == null) {
            return;
        }
        TransitionValues values = new TransitionValues(view);
        if (start) {
            captureStartValues(values);
        } else {
            captureEndValues(values);
        }
        addViewValues(start ? startValues : endValues, view, values);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                captureHierarchy(group.getChildAt(i), start);
            }
        }
    }

    /** A name or id held by two views matches neither: its entry is set to null. */
    private static void addViewValues(Document document, View view, TransitionValues values) {
        ((ArrayMap) document.viewMap).put(view, values);
        int id = view.getId();
        if (id >= 0) {
            SparseArray ids = (SparseArray) document.idMap;
            ids.put(id, ids.indexOfKey(id) >= 0 ? null : view);
        }
        String name = view.getTransitionName();
        if (name != null) {
            ArrayMap names = (ArrayMap) document.nameMap;
            names.put(name, names.containsKey(name) ? null : view);
        }
    }

    public TransitionValues getTransitionValues(View view, boolean start) {
        return (TransitionValues) ((ArrayMap) (start ? startValues : endValues).viewMap).get(view);
    }

    /** The values paired with this view's values on the other side, or null. */
    public TransitionValues getMatchedTransitionValues(View view, boolean viewInStart) {
        ArrayList lookIn = viewInStart ? startMatches : endMatches;
        if (lookIn == null) {
            return null;
        }
        for (int i = 0; i < lookIn.size(); i++) {
            TransitionValues values = (TransitionValues) lookIn.get(i);
            if (values != null && values.view == view) {
                return (TransitionValues) (viewInStart ? endMatches : startMatches).get(i);
            }
        }
        return null;
    }

    /** True when a compared value differs between start and end. */
    public boolean isTransitionRequired(TransitionValues start, TransitionValues end) {
        if (start == null || end == null) {
            return false;
        }
        String[] properties = getTransitionProperties();
        if (properties != null) {
            for (String key : properties) {
                if (!StringUtil.areEqual(start.values.get(key), end.values.get(key))) {
                    return true;
                }
            }
            return false;
        }
        for (Object key : start.values.keySet()) {
            if (!StringUtil.areEqual(start.values.get(key), end.values.get(key))) {
                return true;
            }
        }
        return false;
    }

    /** Creates an animator for each matched pair that changed, to be started by runAnimators. */
    public void createAnimators(ViewGroup sceneRoot, Document start, Document end, ArrayList startList, ArrayList endList) {
        MenuItemMap running = getRunningAnimators();
        for (int i = 0; i < startList.size(); i++) {
            TransitionValues startValues = (TransitionValues) startList.get(i);
            TransitionValues endValues = (TransitionValues) endList.get(i);
            if (startValues == null && endValues == null) {
                continue;
            }
            if (startValues != null && endValues != null && !isTransitionRequired(startValues, endValues)) {
                continue;
            }
            Animator animator = createAnimator(sceneRoot, startValues, endValues);
            if (animator != null) {
                View view = endValues != null ? endValues.view : startValues.view;
                WindowId windowId = sceneRoot.getWindowId();
                running.put(animator, new AnimatorInfo(view, windowId, endValues, this));
                animators.add(animator);
            }
        }
    }

    public void runAnimators() {
        start();
        ArrayMap running = (ArrayMap) getRunningAnimators();
        for (Object o : animators) {
            Animator animator = (Animator) o;
            if (running.containsKey(animator)) {
                start();
                animator.addListener(new AnimatorDispatcher(this, running));
                if (duration >= 0) {
                    animator.setDuration(duration);
                }
                if (startDelay >= 0) {
                    animator.setStartDelay(startDelay + animator.getStartDelay());
                }
                if (interpolator != null) {
                    animator.setInterpolator(interpolator);
                }
                animator.addListener(new AnimationStateListener(this, 3));
                animator.start();
            }
        }
        animators.clear();
        onAnimationFinished();
    }

    /** Counts one more running animator; the first tells the listeners the transition started. */
    public void start() {
        if (numInstances == 0) {
            for (Object listener : copyListeners()) {
                ((TransitionListener) listener).onTransitionStart(this);
            }
            ended = false;
        }
        numInstances++;
    }

    /** Counts one animator done; the last tells the listeners the transition ended. */
    public void onAnimationFinished() {
        numInstances--;
        if (numInstances == 0) {
            for (Object listener : copyListeners()) {
                ((TransitionListener) listener).onTransitionEnd(this);
            }
            ended = true;
        }
    }

    /** Resumes this transition's paused animators in sceneRoot's window. */
    public void resume(View sceneRoot) {
        if (!paused) {
            return;
        }
        if (!ended) {
            WindowId windowId = sceneRoot.getWindowId();
            MenuItemMap running = getRunningAnimators();
            for (int i = activeAnimators.size() - 1; i >= 0; i--) {
                Animator animator = (Animator) activeAnimators.get(i);
                AnimatorInfo info = (AnimatorInfo) running.get(animator);
                if (info != null && info.view != null && windowId != null && windowId.equals(info.windowId)) {
                    animator.resume();
                }
            }
            for (Object listener : copyListeners()) {
                ((TransitionListener) listener).onTransitionResume();
            }
        }
        paused = false;
    }

    private ArrayList copyListeners() {
        return listeners == null ? new ArrayList() : new ArrayList(listeners);
    }
}

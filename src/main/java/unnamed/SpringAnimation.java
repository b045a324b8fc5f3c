package unnamed;

import java.util.ArrayList;

/**
 * Animates a property of a target object.
 */
public final class SpringAnimation {

    public static final FloatProperty TRANSLATION_X = new FloatProperty( 1);

    public static final FloatProperty TRANSLATION_Y = new FloatProperty( 2);

    public static final FloatProperty SCALE_X = new FloatProperty( 3);

    public static final FloatProperty SCALE_Y = new FloatProperty( 4);

    public static final FloatProperty SCALE = new FloatProperty( 5);

    public static final FloatProperty ALPHA = new FloatProperty( 0);

    public SpringForce spring;

    public float velocity;

    /** The next target, taken at the next frame; Float.MAX_VALUE when none is waiting. */
    public float pendingPosition = Float.MAX_VALUE;

    public boolean endRequested;

    public float value;

    public float maxValue;

    // Smallest change of the animated value that is treated as visible.
    public final float minVisibleChange;

    public boolean started;

    public final com.google.android.material.shape.a target;

    public final FloatProperty property;

    public boolean running;

    public final ArrayList endListeners;

    public final ArrayList updateListeners;

    public float lastValue;

    public long lastUpdateTime;

    /**
     * Constructs a SpringAnimation with the target object as well as the property that will be
     * animated.
     *
     * @param target object whose property is to be animated
     * @param property property to be animated
     */
    public SpringAnimation(com.google.android.material.shape.a target, FloatProperty property) {
        value = 0f;
        maxValue = Float.MAX_VALUE;
        running = false;
        lastUpdateTime = 0;
        endListeners = new ArrayList();
        updateListeners = new ArrayList();
        this.target = target;
        this.property = property;
        if (
                property == SCALE_X
                        || property == SCALE_Y
                        ||  property == SCALE) {
            minVisibleChange = 0.1f;
        } else if (property == ALPHA) {
            minVisibleChange = 0.00390625f;
        } else if (property == TRANSLATION_X
                || property == TRANSLATION_Y) {
            minVisibleChange = 0.002f;
        } else {
            minVisibleChange = 1f;
        }

        spring = null;
        lastValue = Float.MAX_VALUE;
        started = false;
    }

    public static AnimationScheduler getAnimationHandler() {
        ThreadLocal threadlocal = AnimationScheduler.threadInstance;
        if (threadlocal.get() == null) {
            ValueHolder valueholder = new ValueHolder( 5, false);
            threadlocal.set(new AnimationScheduler( valueholder));
        }
        return (AnimationScheduler) threadlocal.get();
    }

    public final void doAnimationFrame(float frameTime) {
        property.setValue(target, frameTime);
        for (int i = 0; i < updateListeners.size(); i++) {
            if (updateListeners.get(i) != null) {
                updateListeners.get(i).getClass();
                DebugLog.report();
                return;
            }
        }
        for (int i = updateListeners.size() - 1; i >= 0; i--) {
            if (updateListeners.get(i) == null) {
                updateListeners.remove(i);
            }
        }
    }
}

/*
 * Holds untyped slots that each constructor fills differently: six ScaleFunctions for alignment
 * presets, a host-bound bundle of helpers with a registered callback, or three player objects. The
 * static factories build the ScaleFunction form. They pass the two given functions into first and
 * second and fill the other four slots with fixed fractions.
 */
package unnamed;

public final class MotionPair {

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public final Object sixth;

    public Object seventh;

    public Object eighth;

    public Object ninth;

    public Object tenth;

    public Object poster, player, listener;

    public Object connectedListener, failedListener, progressTimer, suspendedListener;

    public MotionPair(ScaleFunction scaleFunction, ScaleFunction scaleFunction2, ScaleFunction scaleFunction3, ScaleFunction scaleFunction4, ScaleFunction scaleFunction5, ScaleFunction scaleFunction6) {
        this.first = scaleFunction;
        this.second = scaleFunction2;
        this.third = scaleFunction3;
        this.fourth = scaleFunction4;
        this.fifth = scaleFunction5;
        this.sixth = scaleFunction6;
    }

    public MotionPair(Host host, Options options, CallbackRegistry registry, int i, int i1, int i2, int i3) {
        this.first = host;
        this.third = options;
        this.fourth = registry;
        this.fifth = new StateHolder();
        this.sixth = registry.register(host.id, new OwnerCallback(this, 1));
        this.seventh = new IndexedTask(this, i);
        this.eighth = new IndexedHandler(this, i1);
        this.ninth = new IndexedAction(this, i2);
        this.tenth = new IndexedRunner(this, i3);
        this.second = new OwnerListener(this);
        // The listener is added to the host only after every other slot has been set.
        host.listeners.add(this.second);
    }

    /** Holds the player's device-volume control: its poster, the player and the player listener. */
    public MotionPair(Object poster, Object player, Object listener) {
        // All six ScaleFunction slots stay null here; only poster, player and listener carry
        // values.
        this(null, null, null, null, null, null);
        this.poster = poster;
        this.player = player;
        this.listener = listener;
    }

    public static MotionPair createHalf(ScaleFunction scaleFunction, ScaleFunction scaleFunction2) {
        // Gives the same result as centered, with all four fixed slots at 0.5.
        return centered(scaleFunction, scaleFunction2);
    }

    public static MotionPair endAligned(ScaleFunction scaleFunction, ScaleFunction scaleFunction2) {
        // endAligned, centered and startAligned differ only in slots four and six, which are 1.0,
        // 0.5 and 0.0 respectively. Slots three and five are always 0.5.
        return new MotionPair(scaleFunction, scaleFunction2, ScaleFunction.of(0.5f), ScaleFunction.of(1.0f), ScaleFunction.of(0.5f), ScaleFunction.of(1.0f));
    }

    public static MotionPair centered(ScaleFunction scaleFunction, ScaleFunction scaleFunction2) {
        return new MotionPair(scaleFunction, scaleFunction2, ScaleFunction.of(0.5f), ScaleFunction.of(0.5f), ScaleFunction.of(0.5f), ScaleFunction.of(0.5f));
    }

    public static MotionPair full() {
        // Sets the first two slots to 1.0 and the remaining four to 0.0.
        return new MotionPair(ScaleFunction.of(1.0f), ScaleFunction.of(1.0f), ScaleFunction.of(0.0f), ScaleFunction.of(0.0f), ScaleFunction.of(0.0f), ScaleFunction.of(0.0f));
    }

    public static MotionPair startAligned(ScaleFunction scaleFunction, ScaleFunction scaleFunction2) {
        return new MotionPair(scaleFunction, scaleFunction2, ScaleFunction.of(0.5f), ScaleFunction.of(0.0f), ScaleFunction.of(0.5f), ScaleFunction.of(0.0f));
    }
}

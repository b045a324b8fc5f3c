package unnamed;

import java.util.Set;

/**
 * A live value read by key from a value source, eased towards each new reading over a few steps
 * so that needles and bars move smoothly. It also keeps the smallest and largest value seen. The
 * two flags and the owner that callers pass along are not used by the value itself.
 */
public final class AnimatedValue implements Measurement {
    public final ResourceMonitor monitor;
    public final String dependencyKey;
    /** The number of update steps a new reading takes to show in full. */
    public final int steps;
    public double value = Double.NaN;
    public double target = Double.NaN;
    public double minimum = Double.NaN;
    public double maximum = Double.NaN;
    public boolean valid;
    public boolean animating;
    public boolean done;
    public long timestamp;

    public AnimatedValue(ValueStack source, String key, int steps, boolean unusedA, boolean unusedB, Object unusedC) {
        this.dependencyKey = key;
        this.steps = Math.max(1, steps);
        this.monitor = new ResourceMonitor(key);
        this.monitor.setSource(source);
    }

    /** Reads the source and moves the shown value one step; true when it changed. */
    @Override
    public boolean update() {
        double reading = monitor.getCurrentValue();
        if (!Double.isNaN(reading)) {
            if (reading != target) {
                timestamp = System.currentTimeMillis();
            }
            target = reading;
            valid = true;
            minimum = Double.isNaN(minimum) ? reading : Math.min(minimum, reading);
            maximum = Double.isNaN(maximum) ? reading : Math.max(maximum, reading);
        }
        double before = value;
        if (Double.isNaN(value) || Double.isNaN(target)) {
            value = target;
        } else {
            value += (target - value) / steps;
            if (Math.abs(target - value) < 1e-9 * Math.max(1.0, Math.abs(target))) {
                value = target;
            }
        }
        animating = !Double.isNaN(value) && value != target;
        return Double.compare(before, value) != 0;
    }

    @Override
    public boolean isActive() {
        return update();
    }

    public boolean isAnimating() {
        return update();
    }

    public boolean hasValue() {
        return valid && !Double.isNaN(value);
    }

    @Override
    public void collectInto(Set set) {
        set.add(dependencyKey);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public void onMessage(String key, BinaryRecordBuffer buffer) {
        update();
    }

    @Override
    public void onClosed() {
        done = true;
        monitor.unregister();
    }
}

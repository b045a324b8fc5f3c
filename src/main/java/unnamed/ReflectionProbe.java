package unnamed;

public abstract class ReflectionProbe {
    public static final int VALUE;

    static {
        // VALUE is set before the probe runs, so it is 0 whatever the probe does.
        VALUE = 0;
        // A non-null probe result raises an exception that is swallowed right away.
        try {
            if (AnnotationSupport.probe(ReflectionProbe.class, false) != null) {
                throw new ClassCastException();
            }
        } catch (Throwable ignored) {
        }
    }
}

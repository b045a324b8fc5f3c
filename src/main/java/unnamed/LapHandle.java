package unnamed;

/** A lap held by the native API (see JavaNativeLap). */
public abstract class LapHandle {
}

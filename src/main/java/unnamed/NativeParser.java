package unnamed;

/** A parser whose work is done by the native API (see JavaNativeParser). */
public abstract class NativeParser extends AbstractDataHandler {
}

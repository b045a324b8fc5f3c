package unnamed;

/** A request registered with a TypedHolder; it is the key under which the request's priority is kept. */
public final class StreamEventHolder {
}

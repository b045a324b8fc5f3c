package unnamed;

/** What a Dispatcher dispatches to; implementers define the handling. */
public interface DispatchTarget {
}

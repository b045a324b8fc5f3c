/*
 * Adds nothing to LatLngDelegate and only forwards the context argument to it.
 */
package unnamed;

public final class ThemedContextWrapper extends LatLngDelegate {
    public ThemedContextWrapper(ContextArg contextArg) {
        super(contextArg);
    }
}

/*
 * A final subclass that only hands its LiteMessage to the DelegatingBase constructor.
 */
package unnamed;

public final class DelegatingWrapper extends DelegatingBase {
    public DelegatingWrapper(LiteMessage player) {
        super(player);
    }
}

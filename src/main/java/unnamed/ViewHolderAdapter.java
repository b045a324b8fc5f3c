/*
 * Subclass of ObjectMapper that only forwards both constructor arguments.
 */
package unnamed;

public final class ViewHolderAdapter extends ObjectMapper {
    public ViewHolderAdapter(JsonStreamFactory jsonStreamFactory, int i) {
        super(jsonStreamFactory, i);
    }
}

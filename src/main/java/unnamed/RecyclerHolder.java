package unnamed;

/**
 * The per-thread buffer recyclers of the JSON factory. tracker, when set, follows the recyclers
 * so that cleared ones can be forgotten; none is set here.
 */
public final class RecyclerHolder {
    public static final ThreadLocal recyclerRef = new ThreadLocal();
    public static final CacheHolder tracker = null;

    private RecyclerHolder() {
    }
}

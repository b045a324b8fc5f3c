package unnamed;

/** The compare-and-set helper of the futures with a timeout: each update under the future's monitor. */
public final class FutureHelper {
    public static final AtomicFutureAccessor HELPER = new AtomicFutureAccessor();
}

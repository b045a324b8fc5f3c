package unnamed;

/** A fetch that answered neither with the data nor with "not found". */
public final class FetchFailure extends Exception {
    public FetchFailure() {
        super("fetch failed");
    }
}

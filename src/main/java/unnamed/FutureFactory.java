package unnamed;

/** Makes results on its executor. */
public interface FutureFactory {
    /** A result that has already failed with error. */
    AsyncResult failed(Exception error);
}

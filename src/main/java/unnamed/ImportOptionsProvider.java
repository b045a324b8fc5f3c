package unnamed;

/** Told when an import has finished; the error is null on success. */
public interface ImportOptionsProvider {
    void onFinished(Exception error);
}

package unnamed;

/**
 * Reports the outcome of a pick. onSuccess carries the result, and onError carries the file
 * involved.
 */
public interface ResultListener {
    void onSuccess(PickerResult result);
    void onError(MediaFile file);

    /** A status a service reported back; a pick has no use for it. */
    default void onResult(Status2 status) {
    }
}

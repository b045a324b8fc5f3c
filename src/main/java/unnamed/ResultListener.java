package unnamed;

/**
 * Reports the outcome of a pick. onSuccess carries the result, and onError carries the file
 * involved.
 */
public interface ResultListener {
    void onSuccess(PickerResult result);
    void onError(MediaFile file);
}

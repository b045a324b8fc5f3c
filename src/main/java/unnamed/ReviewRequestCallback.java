package unnamed;

/** Completes a review request's records with what the review service answers. */
public final class ReviewRequestCallback {
    public final ReviewManager manager;
    public final ConnectionRecord completer;
    public final ConnectionRecord record;

    public ReviewRequestCallback(ReviewManager manager, ConnectionRecord completer, ConnectionRecord record) {
        this.manager = manager;
        this.completer = completer;
        this.record = record;
    }

    public void onFailure(Exception error) {
        this.record.fail(error);
    }
}

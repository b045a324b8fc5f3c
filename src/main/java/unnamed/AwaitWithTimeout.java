package unnamed;

/** Kind 17: the end of a video row's file task; the list is read again and an error is shown. */
public final class AwaitWithTimeout implements FailureCallback {
    public final Object target;
    public final int kind;

    public AwaitWithTimeout(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Object result, Exception exception) {
        ResolvedContext context = ((SessionVideoAction) this.target).owner.context;
        context.loadTask = null;
        if (exception != null) {
            context.navigator.showError(exception);
        }
        context.refresh();
    }
}

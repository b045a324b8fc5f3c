package unnamed;

/**
 * Ends a recalculation job of the IMU orientation page (kind 0 a recalculation, 1 an edited
 * orientation): the screen stops showing it busy, a failure is shown, and the rows are built again.
 */
public final class OrientationResultHandler implements FailureCallback {
    public final ImuOrientationPresenter presenter;
    public final int kind;

    public OrientationResultHandler(ImuOrientationPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Object result, Exception exception) {
        presenter.pendingJob = null;
        ((LoadingIndicator) presenter.parent.statusView).setLoading(false);
        if (exception != null) {
            presenter.activityLauncher.showError(exception);
        }
        presenter.populate();
    }
}

/*
 * Handles the end of a track load. On error it passes the exception to the owner's state store;
 * otherwise it applies the loaded track for the original request. Either way it clears the owner's
 * loading flag and finishes the owner's activity, so the activity also closes after a failure.
 */
package unnamed;

public final class CompletionCallback2
implements FailureCallback {
    public final TrackController owner;
    public final ScheduleEntry request;
    public final boolean notifyOnSuccess;

    public CompletionCallback2(TrackController owner, ScheduleEntry request, boolean notifyOnSuccess) {
        this.owner = owner;
        this.request = request;
        this.notifyOnSuccess = notifyOnSuccess;
    }

    @Override
    public final void onFailure(Object object, Exception exception) {
        TrackResponse response = (TrackResponse)object;
        TrackController owner = this.owner;
        if (exception != null) {
            owner.stateStore.handleError(exception);
        } else {
            Track2 track = response.track;
            owner.setTrack(this.request, track, this.notifyOnSuccess);
        }
        // This runs after both branches, so a failed load does not leave the loading flag set.
        owner.isLoadingTrack = false;
        owner.activity.finish();
    }
}

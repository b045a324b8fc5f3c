/*
 * Hands a finished result to one of several owners, chosen by kind. onFailure gets the value and
 * the error, casts target to the type its kind expects and updates that owner's fields. In most
 * kinds the owner's pending-request field is cleared first, whatever the outcome, and the success
 * work runs only when error is null. A target of the wrong type for its kind fails with a
 * ClassCastException.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Told the outcome of a result, by kind, each for the target its caller hands in: 0 comparison
 * media for a BufferedSampler, 3 a failed camera fetch of a MediaFileDownload, 4 a LayerUpdater
 * task, 5 an account deletion, 7 a finished capture, 9 the camera reload before a live screen
 * closes, 11 the delegate of a ThreadWorker, 14 a place name for a TransferManager, 18 the
 * startup check, 22 a remote track, 23 an upgrade icon.
 */
public final class TaskCallback implements FailureCallback {
    public final Object target;
    public final int kind;

    public TaskCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Object value, Exception error) {
        // Any kind without its own case reaches default, which casts target to UpgradeViewHolder.
        switch (this.kind) {
            case 0: {
                BufferedSampler sampler = (BufferedSampler) this.target;
                sampler.pendingRequest = null;
                if (error == null) {
                    AnalysisModel model = sampler.model;
                    // The cues are replaced with the returned list over the model's current range;
                    // a failed fetch leaves the buffer as it was.
                    sampler.sampleBuffer.updateCues((List) value, model.session, model.getRangeStart(), model.getRangeEnd(), true);
                }
                return;
            }
            case 3: {
                MediaFileDownload download = (MediaFileDownload) this.target;
                if (error != null) {
                    // A non-IO error is wrapped so the download holds it as an IOException, and
                    // releasing readySignal lets a thread blocked on it continue.
                    download.ioException = error instanceof java.io.IOException ? (java.io.IOException) error : new java.io.IOException(error);
                    Semaphore signal = download.readySignal;
                    if (signal != null) signal.release();
                }
                return;
            }
            case 4: {
                LayerUpdater updater = (LayerUpdater) this.target;
                updater.pendingTask = null;
                updater.scheduled = false;
                if (error == null) {
                    // The map is replaced as a whole rather than merged, so keys missing from the
                    // new result are dropped.
                    updater.results.clear();
                    updater.results.putAll((Map) value);
                    updater.upToDate = true;
                    updater.listener.refresh();
                }
                return;
            }
            case 5: {
                Coordinator coordinator = (Coordinator) ((ActionItem2) this.target).target;
                coordinator.pending = null;
                // Credentials are cleared only when the reply is a SuccessResponse2 with success
                // true; a null value or false does nothing beyond clearing pending.
                if (error != null) {
                    coordinator.navigator.showError(error);
                } else if (value != null && ((SuccessResponse2) value).success) {
                    coordinator.container.loginManager.clearCredentials();
                    coordinator.navigator.close();
                }
                return;
            }
            case 7:
                ((Semaphore) this.target).release();
                return;
            case 9:
                ((LiveSessionPresenter) this.target).getNavigator().close();
                return;
            case 11: {
                ThreadWorker worker = (ThreadWorker) this.target;
                // Clearing pendingTask and finishing happen under the worker's lock, so other code
                // synchronized on the worker sees both changes together.
                synchronized (worker) {
                    worker.pendingTask = null;
                    worker.finishWith(value, error);
                }
                return;
            }
            case 14: {
                TransferManager manager = (TransferManager) this.target;
                manager.resumeSubscription = null;
                // A null place name is skipped, so the stored driverName and listeners are left as
                // they were.
                if (error == null && value != null) {
                    manager.config.driverName = (String) value;
                    manager.config.save();
                    manager.notifyListeners();
                }
                return;
            }
            case 18: {
                StartupLoader loader = (StartupLoader) this.target;
                loader.subscription = null;
                if (error == null) {
                    loader.host.advanceStep();
                } else if (loader.pending) {
                    loader.retryOnResume = true;
                    loader.pendingError = error;
                } else {
                    loader.handleError(error);
                }
                return;
            }
            case 22: {
                TrackController2 controller = (TrackController2) this.target;
                controller.tasks = null;
                // On failure track is null, so tracksByName is set to null and notifyTrackChanged
                // receives the error; on success it receives null.
                Track2 track = error == null ? (Track2) value : null;
                if (track != null) {
                    // The storage is reached through two owners: the controller's owner is a
                    // MediaLoader, whose owner is the TrackStorage.
                    TrackStorage storage = (TrackStorage) ((MediaLoader) controller.owner).owner;
                    storage.addTrack(track);
                    storage.save();
                }
                controller.tracksByName = track;
                controller.notifyTrackChanged(error);
                return;
            }
            default: {
                UpgradeViewHolder holder = (UpgradeViewHolder) this.target;
                holder.product = null;
                if (error == null && value != null) {
                    // setVisibility(0) is View.VISIBLE; on failure or a null value the icon keeps
                    // its previous image and visibility.
                    holder.iconView.setImageBitmap(((AspectSize) value).bitmap);
                    holder.iconView.setVisibility(0);
                }
            }
        }
    }
}

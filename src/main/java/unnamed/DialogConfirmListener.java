package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;

/**
 * kind picks the job, and target must be the class that kind casts it to. As the yes of a
 * confirmation: 0 submits the track of a RouteMenuAction for review, 1 stores an editable copy of
 * it, 4 deletes the vehicle profile of a VehicleProfileAction, 6 cancels the import of a
 * VideoImportAdapter, 7 deletes the unlinked videos of an ActionItem's VideoSourceFragment.
 * Kind 5 is the change of one download (a TrackKey) handed to a video list, and kind 8 the work a
 * transport initializer (a Document) runs in its store's critical section.
 */
public final class DialogConfirmListener implements Finishable, Visitor, GuardedWork, FailureCallback {
    public final Object target;
    public final int kind;

    public DialogConfirmListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFinish() {
        switch (kind) {
            case 0: {
                TrackController controller = ((RouteMenuAction) target).fragment;
                controller.pendingSave = controller.services.networkClient.postAuthenticated(true, NewTrackResponse.class,
                        "track/submit", controller.track, Track2.class).subscribe(this);
                return;
            }
            case 1: {
                TrackController controller = ((RouteMenuAction) target).fragment;
                Track2 copy = Track2.copyOf(controller.track);
                // Without a stored id the copy gets a new one when it is stored.
                copy.id = Long.MAX_VALUE;
                copy.localUuid = null;
                copy.name = controller.services.fileStorage.getString(1704);
                copy.locked = false;
                copy.isExample = false;
                copy.bundled = false;
                copy.reviewStatus = 0;
                controller.setTrack(new ScheduleEntry(), copy, true);
                return;
            }
            case 4: {
                DelegatingTask task = ((VehicleProfileAction) target).task;
                ProfileCollection profiles = (ProfileCollection) task.extra;
                profiles.profiles.remove(task.arg);
                profiles.dirty = true;
                profiles.save();
                ((MainSettingsPresenter) task.context).buildItems();
                return;
            }
            case 6: {
                VideoImportAdapter adapter = (VideoImportAdapter) target;
                adapter.cancelled = true;
                if (adapter.worker != null) {
                    adapter.worker.cancel();
                }
                return;
            }
            case 7: {
                VideoSourceFragment fragment = (VideoSourceFragment) ((ActionItem) target).target;
                ArrayList files = new ArrayList();
                for (VideoItem item : fragment.items) {
                    if (item.file != null && !item.isLocal()) {
                        files.add(item.file);
                    }
                }
                MediaLoader loader = fragment.app.appComponents;
                fragment.importPending = true;
                AsyncResult.submit((ChannelCache) loader.settings, new BillingTask(loader, 8, files)).subscribe(this);
                return;
            }
            default:
        }
    }

    /** The answer to kind 0's submission, or kind 7's deletion (true when every file went). */
    @Override
    public void onFailure(Object result, Exception exception) {
        if (kind == 0) {
            TrackController controller = ((RouteMenuAction) target).fragment;
            controller.pendingSave = null;
            if (exception != null) {
                controller.stateStore.handleError(exception);
            } else if (((NewTrackResponse) result).success) {
                controller.stateStore.showToast(controller.services.fileStorage.getString(1709), false);
            }
            return;
        }
        VideoSourceFragment fragment = (VideoSourceFragment) ((ActionItem) target).target;
        fragment.importPending = false;
        if (exception != null) {
            FileStorage strings = fragment.app.fileStorage;
            fragment.host.showOkDialog(strings.getText(2406), strings.formatText(exception.getMessage(), 2407), null, null);
        }
        fragment.onRefresh();
    }

    /** Kind 5: the row of the video list whose remote file is the download shows its new state. */
    @Override
    public void applyResolvedValues(Object value) {
        ResolvedContext context = (ResolvedContext) value;
        TrackKey download = (TrackKey) target;
        for (ResolvedEntry entry : new ArrayList<>(context.entries)) {
            if (entry.media instanceof RemoteEntry && StringUtil.areEqual(((RemoteEntry) entry.media).name, download.location)) {
                context.onEntryResolved(entry);
            }
        }
    }

    /**
     * Kind 8: schedules an upload for each destination that still has events stored. The
     * initializer holds the event store as table and the upload scheduler as holder.
     */
    @Override
    public Object executeDeferred() {
        Document initializer = (Document) target;
        TypedHolder scheduler = (TypedHolder) initializer.holder;
        SQLiteDatabase db = ((EventStore) initializer.table).getDatabase();
        Cursor cursor = db.rawQuery("SELECT distinct t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", null);
        try {
            while (cursor.moveToNext()) {
                byte[] extras = cursor.isNull(2) ? null : Base64.decode(cursor.getString(2), 0);
                DialogParams destination = new DialogParams(cursor.getString(0), extras, Priority.values()[cursor.getInt(1)]);
                scheduler.scheduleUpload(destination, 1, false);
            }
        } finally {
            cursor.close();
        }
        return null;
    }
}

/*
 * A single class that implements many single-method callback interfaces. Each instance holds a
 * target object and a kind number, and each callback casts the target to the type it expects.
 * Callbacks with several uses switch on kind, and any kind not listed falls into the default
 * branch. The kind must therefore match the type of target given to the constructor, or the cast
 * throws ClassCastException. Callbacks with one use ignore kind. The branches route media samples,
 * convert seek times, load and score session lists, handle picked images, and start screens or
 * permission prompts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.valrinia.app.ui.session.SessionVideoActivity;
import com.valrinia.app.ui.upgrade.UpgradeActivity;
import com.valrinia.lib.app.ui.startup.StartupSequence;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchingDelegate implements Finishable, LongTransform, SampleListener, StateListener, SuccessListener, ValueMapper, ResultCallback5, ValueConsumer, ToggleListener, Combiner, Function2, NumberStepperListener {
    /**
     * Selects the branch in every callback that switches. Any value without a matching case goes
     * to that switch's default.
     */
    public final int kind;
    public final Object target;
    public SwitchingDelegate(Object target, int kind) {this.kind = kind; this.target = target;}

    @Override
    public void onSample(long fileOffsetBytes, AtomReader data) {
        // Kind 2 sends the sample to a StreamExtractor's outputs, and any other kind treats the
        // target as a UserDataReader. Both paths call Hashing.consume with the same offset and
        // data.
        switch (this.kind) {
            case 2:
                StreamExtractor extractor = (StreamExtractor) this.target;
                Hashing.consume(fileOffsetBytes, data, extractor.outputs);
                break;
            default:
                UserDataReader reader = (UserDataReader) this.target;
                Hashing.consume(fileOffsetBytes, data, reader.outputs);
        }
    }

    @Override
    public void accept(Object param1) {
        // Ignores kind and appends each Segment to the target FutureListBuilder.
        Segment segment = (Segment) param1;
        ((FutureListBuilder) this.target).add(segment);
    }

    @Override
    public void setPlaybackEnabled(boolean enabled) {
        // Maps the enabled flag onto the map presenter's overlay visibility.
        MapFragment mapFragment = (MapFragment) this.target;
        ((BaseMapPresenter) mapFragment.presenter).setOverlayVisible(enabled);
    }

    @Override
    public Object combine(Object param1, Object param2) {
        // The target is the character set passed to indexOfAny. A negative index returns null; any
        // other index returns a Pair2 of that index and 1. For example, index 4 gives Pair2(4, 1).
        char[] chars = (char[]) this.target;
        CharSequence text = (CharSequence) param1;
        int startIndex = (Integer) param2;
        // Throws NullPointerException when text is null, before any search runs.
        text.getClass();
        int index = BuiltInSerializerProvider.indexOfAny(text, chars, startIndex, false);
        if (index < 0) {
            return null;
        }
        return new Pair2(index, 1);
    }

    @Override
    public void onSuccess(Object value) {
        CallbackAdapter callbackManagerAdapter = ((CallbackAdapter) this.target);
        callbackManagerAdapter.onSuccess(value);
    }

    @Override
    public void onStateChanged(boolean complete) {
        // Kind 3 releases the semaphore only when complete is true, so a thread waiting on it
        // stays blocked until a completed state arrives. Any other kind clears the tracker's
        // current operation whatever the flag says.
        switch (this.kind) {
            case 3:
                Semaphore updateDecoderSemaphore = (Semaphore) this.target;
                if (complete) {
                    updateDecoderSemaphore.release();
                }
                break;
            default:
                OperationTracker tracker = ((OperationTracker) this.target);
                tracker.currentOperation = null;
        }
    }

    @Override
    public long apply(long designTimeUs) {
        IndexedSeekTable table = (IndexedSeekTable) this.target;
        // Converts microseconds to a sample index as time times sample rate over 1,000,000, then
        // bounds it to 0 and sampleCount-1. For example, 500,000 us at 44,100 gives 22,050.
        return Tags.constrainValue(designTimeUs * table.sampleRate / 1000000L, 0L, table.sampleCount - 1L);
    }

    @Override
    public void onResult3(Object selectedUri) {
        // A null URI, a missing host context or an unresolvable name leaves cached null, and the
        // branch ends in onPickCancelled.
        PickerResult cached = null;
        ImagePickerDialogFragment fragment = (ImagePickerDialogFragment) this.target;
        Uri uri = (Uri) selectedUri;
        if (uri != null) {
            Context context = fragment.getHostContext();
            String fileName = null;
            if (context != null) {
                fileName = PickerResult.queryDisplayName(context.getContentResolver(), uri);
            }
            if (fileName != null) {
                // Keeps only the final path component; a null result means the pick is cancelled.
                fileName = baseFileName(fileName);
            }
            cached = fileName != null ? new PickerResult(AppContainer.instance.storageStats, uri, fileName) : null;
        }
        ImagePickerPlugin plugin = (ImagePickerPlugin) fragment.presenter;
        // On success, stores the result and starts an ImageCopyTask into a file under tempDir
        // named after the result title. The task runs as the "imagePickerWorker" session, its
        // request is kept in pendingRequest, and then the preview is bound.
        if (cached != null) {
            plugin.pickResult = cached;
            File file = new File(plugin.tempDir, cached.title);
            ImageCopyTask task = new ImageCopyTask(cached, file);
            plugin.pendingRequest = plugin.context.sessionManager.start("imagePickerWorker", plugin, task);
            plugin.callback.bindPreview();
            return;
        }
        plugin.host.onPickCancelled();
    }

    /**
     * Examples: "a/b.jpg" gives "b.jpg", while "dir/.." and "" both give null.
     */
    private static String baseFileName(String name) {
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }

    @Override
    public Object apply2(Object input) {
        switch (this.kind) {
            case 5: {
                // Kind 5 parses UTF-8 JSON with the keys dur, w and h. A missing key becomes
                // Integer.MAX_VALUE, which marks the field as absent, so the request keeps its own
                // value. For example, {"w":640} changes only the width. Null bytes return the
                // request unchanged.
                Event2 request = (Event2) this.target;
                byte[] jsonBytes = (byte[]) input;
                MediaDimensions info = null;
                if (jsonBytes != null) {
                    try {
                        String jsonStr = new String(jsonBytes, StandardCharsets.UTF_8);
                        JSONObject json = new JSONObject(jsonStr);
                        MediaDimensions infoHolder = new MediaDimensions();
                        infoHolder.duration = json.optInt("dur", Integer.MAX_VALUE);
                        infoHolder.width = json.optInt("w", Integer.MAX_VALUE);
                        infoHolder.height = json.optInt("h", Integer.MAX_VALUE);
                        info = infoHolder;
                    } catch (JSONException e) {
                        // Unparseable metadata leaves the request unchanged.
                    }
                }
                if (info != null) {
                    long dur = info.duration;
                    // 2147483647L is Integer.MAX_VALUE widened to long, the same marker for an
                    // absent value.
                    if (dur != 2147483647L) {
                        request.duration = dur;
                    }
                    int width = info.width;
                    if (width != Integer.MAX_VALUE) {
                        request.width = width;
                    }
                    int height = info.height;
                    if (height != Integer.MAX_VALUE) {
                        request.height = height;
                    }
                }
                return request;
            }
            case 13: {
                // Kind 13 ignores the CloseResult and returns whatever completeClose returns.
                CameraDevice2 cameraDevice = (CameraDevice2) this.target;
                CloseResult unused = (CloseResult) input;
                return cameraDevice.completeClose();
            }
            case 19: {
                // Kind 19 pairs the target response with the incoming bytes in a new holder.
                SessionResponse response = (SessionResponse) this.target;
                byte[] data = (byte[]) input;
                LazySessionHolder holder = new LazySessionHolder();
                holder.response = response;
                holder.data = data;
                return holder;
            }
            case 20: {
                // Kind 20 stores the loaded list and rebuilds sessionsByKey keyed by each entry's
                // info directory; a later duplicate directory replaces the earlier one. It also
                // fills in missing track names from track storage, marks the context loaded, bumps
                // its version, and recomputes the session score.
                WriteContext ctx = (WriteContext) this.target;
                List sessions = (List) input;
                AppContainer container = (AppContainer) ctx.container;
                ctx.sessions = sessions;
                HashMap map = (HashMap) ctx.sessionsByKey;
                map.clear();

                for (SessionEntry item : (List<SessionEntry>) ctx.sessions) {
                    SessionInfo info = item.info;
                    if (info.trackName == null) {
                        // The track is looked up by startOffset. Long.MAX_VALUE and placeholder
                        // ids are skipped, and a name is saved only if the track exists.
                        long trackId = info.startOffset;
                        if (trackId != Long.MAX_VALUE && !Track2.isPlaceholderId(trackId)) {
                            TrackStorage trackStorage = container.getTrackStorage();
                            long trackIdx = info.startOffset;
                            Track2 track = trackStorage.tracks.findById(trackIdx);
                            if (track != null) {
                                info.setTrackName(track.name);
                                info.save();
                            }
                        }
                    }
                    map.put(item.info.directory, item);
                }

                ctx.loaded = true;
                ctx.version++;
                ReadState rm = container.ratingManager;
                // Throws NullPointerException if the container has no rating manager.
                rm.getClass();
                if (sessions != null) {
                    int score = 0;
                    for (SessionEntry entry : (List<SessionEntry>) sessions) {
                        SessionInfo entryInfo = entry.info;
                        // Only entries with status 0 and a known duration of at least 1200 count.
                        if (entry.status != 0
                                || AnnotatedBase.toSeconds(entryInfo.maxSpeed) == 9.223372036854776E18
                                || !(AnnotatedBase.toSeconds(entryInfo.maxSpeed) >= 1200.0)) {
                            continue;
                        }
                        // Each qualifying entry adds 5, or 15 when it has at least 10 laps, plus 5
                        // more when totalDistance is at least 1,000,000,000. For example, 12 laps
                        // with that distance adds 20, while 3 laps with less distance adds 5.
                        int entryScore = score + 5;
                        if (entryInfo.lapCount >= 10) {
                            entryScore = score + 15;
                        }
                        if (entryInfo.totalDistance >= 1000000000L) {
                            entryScore += 5;
                        }
                        score = entryScore;
                    }

                    // Preferences are written only when the score has changed. The same editor
                    // also stores lastLaunchMs through the underlying SharedPreferences.Editor,
                    // and both values are applied together.
                    if (rm.sessionScore != score) {
                        rm.sessionScore = score;
                        PrefsEditor editor = rm.preferences.createEditor();
                        editor.putInt("sessionScore", rm.sessionScore);
                        long lastLaunchMs = rm.lastLaunchMs;
                        ((SharedPreferences.Editor) editor.editor).putLong("lastLaunchMs", lastLaunchMs);
                        editor.apply();
                    }
                }

                return sessions;
            }
            default: {
                // Any other kind rebuilds the controller's list. It records the device storage
                // version and wraps each entry as a view type 1 item holding its status and info.
                // It then rebuilds the displayed items and returns TRUE.
                SessionListController controller = (SessionListController) this.target;
                List sessions1 = (List) input;
                int lastVer = controller.appContext.deviceStorage.version;
                controller.lastVersion = lastVer;

                controller.sessions = new ArrayList<>();
                for (SessionEntry item : (List<SessionEntry>) sessions1) {
                    SessionListItem ui = new SessionListItem();
                    ui.kind = item.status;
                    ui.session = item.info;
                    ui.viewType = 1;
                    controller.sessions.add(ui);
                }

                controller.rebuildDisplayedItems();
                return Boolean.TRUE;
            }
        }
    }

    @Override
    public void onFinish() {
        int kind = this.kind;
        // The loop index used by kinds 24 and 25; it starts at 0 for whichever branch runs.
        int i = 0;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // Kind 0 prunes recent transfers. Entries that are neither in progress nor queued
                // are dropped, and a temporary entry's file is deleted first. The list is then
                // saved and the worker refreshed.
                Exporter worker = (Exporter) ((Holder3) target).value;
                RecentSessions recentSessions = worker.recentSessions;
                Iterator it = recentSessions.items.listIterator();
                while (it.hasNext()) {
                    TransferFile transferFile = (TransferFile) it.next();
                    if (!transferFile.isInProgress() && !transferFile.isQueued()) {
                        if (transferFile.isTemporary() && transferFile.getFile() != null) {
                            transferFile.getFile().delete();
                        }
                        // Removing through the iterator keeps the iteration valid while the list
                        // shrinks.
                        it.remove();
                    }
                }
                recentSessions.save();
                worker.refresh();
                return;
            }
            case 7: {
                ImportController controller = (ImportController) target;
                // Kind 7 cancels any running import, passing 2000, and marks the controller
                // stopped even when no import was running.
                PendingRequest request = controller.importWorker;
                if (request != null) {
                    request.cancel(2000);
                }
                controller.stopped = true;
                return;
            }
            case 9: {
                LiveSessionPresenter controller = (LiveSessionPresenter) target;
                // Kind 9 runs at most once per presenter, guarded by pendingStart. It pauses and
                // refreshes the UI, stops the recorder and closes the session. It then prepares
                // tasks with timeout 30000 and continues in TaskCallback kind 9.
                if (!controller.pendingStart) {
                    controller.pendingStart = true;
                    controller.paused = true;
                    controller.activity.refreshUi();
                    controller.context.recorder.stop();
                    controller.currentSession.close();
                    controller.context.trackRepository.prepareTasks(0).withTimeout(30000).then(new TaskCallback(controller, 9));
                }
                return;
            }
            case 17: {
                // Kind 17 opens SessionVideoActivity with launch args built from the session's
                // mode and config directory.
                SessionPresenter presenter = (SessionPresenter) target;
                ActivityNavigator nav = presenter.navigator;
                AppContainer app = presenter.services;
                TransferManager state = presenter.session;
                nav.startActivity(ResolvedContext.buildLaunchArgs(app, state.mode, state.config.directory, true), SessionVideoActivity.class);
                return;
            }
            case 18: {
                // Kind 18 advances the startup sequence only if the presenter holds one.
                StartupSequence seq = ((SessionMenuItem) target).presenter.fragmentHandle;
                if (seq != null) {
                    seq.proceed();
                }
                return;
            }
            case 21: {
                SessionEntryPresenter entry = (SessionEntryPresenter) target;
                // Kind 21 opens UpgradeActivity with the container's saved state.
                ActivityNavigator navigator = entry.components;
                AppContainer app = entry.host;
                String upgradeKey = UpgradePresenter.maskedText;
                navigator.startActivity(app.createSaveState(), UpgradeActivity.class);
                return;
            }
            case 23:
                ((SessionVideoAction) target).perform();
                return;
            case 24: {
                // Kind 24 removes the entry from every collected session. With a channel selected,
                // it matches by channel key and always refreshes. Otherwise it matches by file
                // name and refreshes only when some removal reports success. Each session where
                // the entry is found is saved either way.
                MediaStatusPresenter presenter = ((SessionVideoAction) target).owner;
                boolean channelSelected = presenter.isChannelSelected();
                ResolvedContext resolvedContext = presenter.context;
                ResolvedEntry entry = presenter.entry;
                if (channelSelected) {
                    String key = entry.channel.keyName();
                    ArrayList list = resolvedContext.transferManager.collectSessions(true, true, false, true);
                    int size = list.size();
                    while (i < size) {
                        Object o = list.get(i);
                        i++;
                        SessionFragment sessionData = ((RaceSession) o).sessionData;
                        ChannelInfo2 channelInfo = sessionData.getEntry(key);
                        if (channelInfo != null) {
                            sessionData.removeEntry(channelInfo.id());
                            sessionData.save();
                        }
                    }
                    resolvedContext.refresh();
                } else {
                    String name = entry.file.getName();
                    ArrayList list = resolvedContext.transferManager.collectSessions(true, true, false, true);
                    int size = list.size();
                    boolean changed = false;
                    int index = 0;
                    while (index < size) {
                        Object o = list.get(index);
                        index++;
                        SessionFragment sessionData = ((RaceSession) o).sessionData;
                        ChannelInfo2 channelInfo = sessionData.getEntry(name);
                        if (channelInfo != null) {
                            if (sessionData.removeEntry(channelInfo.id())) {
                                changed = true;
                            }
                            sessionData.save();
                        }
                    }
                    if (changed) {
                        resolvedContext.refresh();
                    } else {
                        ArrayList items = resolvedContext.entries;
                        // If nothing was removed from sessions, only a type 0 entry changes the
                        // visible list.
                        if (entry.type == 0) {
                            // Drop the entry if another of type 0 or 3 remains, else replace it with a type 1 entry.
                            int removedIndex = items.indexOf(entry);
                            int changedIndex;
                            // At most one of the two indexes ends up set. For example, an entry at
                            // 2 with another type 0 or 3 entry present is removed and reported as
                            // removed [2], changed []. With no such entry, it is replaced and
                            // reported as changed [2], removed []. An entry missing from the list
                            // reports both empty.
                            if (removedIndex >= 0) {
                                int itemCount = items.size();
                                while (true) {
                                    if (i >= itemCount) {
                                        items.set(removedIndex, new ResolvedEntry(1));
                                        changedIndex = removedIndex;
                                        removedIndex = -1;
                                        break;
                                    }
                                    Object o = items.get(i);
                                    i++;
                                    ResolvedEntry other = (ResolvedEntry) o;
                                    if (other != entry) {
                                        int otherType = other.type;
                                        if (otherType != 0 && otherType != 3) {
                                            continue;
                                        }
                                        items.remove(entry);
                                        changedIndex = -1;
                                        break;
                                    }
                                }
                            } else {
                                changedIndex = -1;
                                removedIndex = -1;
                            }
                            // An index of -1 becomes an empty list; any other index becomes a
                            // one-element list.
                            resolvedContext.activity.removeEntries(changedIndex != -1 ? Collections.singletonList(Integer.valueOf(changedIndex))
                                    : Collections.EMPTY_LIST,
                                    removedIndex != -1 ? Collections.singletonList(Integer.valueOf(removedIndex))
                                    : Collections.EMPTY_LIST);
                        }
                    }
                }
                return;
            }
            case 25: {
                // Kind 25 clears sync data for the file's entry in each session that has one.
                // syncOffset goes back to Long.MAX_VALUE, the data is nulled, and the session is
                // marked dirty and saved. A single refresh follows the loop.
                MediaStatusPresenter presenter = ((SessionVideoAction) target).owner;
                String name = presenter.entry.file.getName();
                ResolvedContext resolvedContext = presenter.context;
                ArrayList list = resolvedContext.transferManager.collectSessions(true, true, false, true);
                int size = list.size();
                while (i < size) {
                    Object o = list.get(i);
                    i++;
                    SessionFragment sessionData = ((RaceSession) o).sessionData;
                    if (sessionData.getEntry(name) != null) {
                        ChannelInfo2 channelInfo = (ChannelInfo2) sessionData.entriesByKey.get(name);
                        if (channelInfo != null) {
                            channelInfo.syncOffset = Long.MAX_VALUE;
                            channelInfo.syncData = null;
                            sessionData.dirty = true;
                        }
                        sessionData.save();
                    }
                }
                resolvedContext.refresh();
                return;
            }
            case 26: {
                // Kind 26 clears the pending flag and records that background location was asked.
                // It registers the prompt with the tracker's owner, then requests the permission
                // through the startup dialog holder.
                BackgroundLocationPrompt prompt = (BackgroundLocationPrompt) target;
                prompt.pending = false;
                StartupSequence seq = prompt.startup;
                seq.askedBackgroundLocation = true;
                AppContainer app = seq.cache;
                ((MediaSeekIndex) app.analyticsTracker.owner).addReference(prompt);
                app.analyticsTracker.requestPermission(seq.dialogHolder, PermissionType.BackgroundLocation);
                return;
            }
            default: {
                // Any other kind follows the same steps for notifications, but sets
                // askedNotifications only after the request call.
                NotificationPrompt prompt = (NotificationPrompt) target;
                prompt.pending = false;
                StartupSequence seq = prompt.startup;
                MediaCodecFactory permissions = seq.cache.analyticsTracker;
                ((MediaSeekIndex) permissions.owner).addReference(prompt);
                permissions.requestPermission(seq.dialogHolder, PermissionType.PostNotifications);
                seq.askedNotifications = true;
                return;
            }
        }
    }
}

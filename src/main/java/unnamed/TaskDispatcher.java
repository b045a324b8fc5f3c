/*
 * Bundles many small callbacks into one class. Each instance carries a kind number and two
 * captured objects, and whichever interface method the caller invokes casts primary and secondary
 * to the types that method expects, switching on kind where one method serves several jobs. The
 * handlers cover event-store queries and deletes, JSON parser creation, menu and track-trap
 * updates, a review-dialog flow, codec matching, playback analytics and chained asynchronous steps
 * for billing, HTTP and camera media listing. Some apply2 branches build further instances: kind
 * 12 chains a kind 13 dispatcher, and kind 4 passes a kind 16 dispatcher to JsonStore.parseValue.
 * That kind 16 dispatcher's open() falls into the byte-array branch. The three final fields are
 * the only state held here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.Handler;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskDispatcher implements ResultCallback7, ResultCallback, ResultCallback8, ValueCallback, Visitor, ParserSource, Finishable, ValueMapper2, Function2, DatabaseFunction, GuardedWork, Mapper2, SegmentSelectListener {
    /**
     * Chooses the branch in the methods that switch on it; methods that do not switch ignore it,
     * and a kind with no matching case falls to that switch's default branch.
     */
    public final int kind;
    /**
     * First captured object, whose type depends on the method and kind; a mismatch shows up as a
     * ClassCastException at the cast.
     */
    public final Object primary;
    /**
     * Second captured object, cast the same way, for example a byte array in open()'s default
     * branch and a URL in apply2's default branch.
     */
    public final Object secondary;

    public TaskDispatcher(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Records the format of a newly loaded track as pending for the metrics reporter passed in as
     * value, keyed by the session id that the reporter's slot table gives for the event's timeline
     * and period. The pending video, audio or text slot is later drained by onResult(Object,
     * Payload2), which reports the format and clears the slot.
     */
    @Override
    public void accept2(Object value) {
        TimelineEvent context = (TimelineEvent) this.primary;
        IOErrorInfo info = (IOErrorInfo) this.secondary;
        MetricsReporter sink = (MetricsReporter) value;
        // getClass() serves as a null check here: a null sink throws NullPointerException at this
        // point rather than later.
        sink.getClass();
        MediaPeriodKey periodKey = context.periodKey;
        // An event without a media period has no session to attach the format to, so it is
        // dropped.
        if (periodKey == null) return;
        MediaFormat2 format = info.format;
        format.getClass();
        SlotTable slotTable = sink.slotTable;
        ValueFuture timeline = context.timeline;
        periodKey.getClass();
        String sessionId = slotTable.keyFor(timeline, periodKey);
        ExtractorOutputHolder pending = new ExtractorOutputHolder(format, 1, sessionId);
        int trackType = info.trackType;
        // Types 0 and 2 both land in the video slot, 1 in audio and 3 in text; any other type is
        // ignored. A newer load overwrites an earlier pending one that has not been reported yet.
        switch (trackType) {
            case 0:
            case 2:
                sink.pendingVideo = pending;
                return;
            case 1:
                sink.pendingAudio = pending;
                return;
            case 3:
                sink.pendingText = pending;
                return;
            default:
                return;
        }
    }

    /**
     * Forwards one event to the listener passed as value, handing it the dispatcher's window index
     * and period id together with the captured info.
     */
    @Override
    public void accept(Object value) {
        EventDispatcher dispatcher = (EventDispatcher) this.primary;
        IOErrorInfo info = (IOErrorInfo) this.secondary;
        ((Notifier) value).dispatch(dispatcher.windowIndex, dispatcher.periodId, info);
    }

    /**
     * Reads up to config.batchSize pending events for the query within one database handle, then
     * attaches their metadata rows. Events for the query's own priority are loaded first, and the
     * remaining budget is filled from the other priorities in Priority.values() order. The same
     * list is returned, with rows that have metadata replaced in place.
     */
    @Override
    public Object apply(Object value) {
        EventStore store = (EventStore) this.primary;
        DialogParams query = (DialogParams) this.secondary;
        SQLiteDatabase db = (SQLiteDatabase) value;
        ConfigSnapshot config = store.config;
        ArrayList events = store.loadEvents(db, query, config.batchSize);
        Priority[] priorities = Priority.values();
        int count = priorities.length;
        int index = 0;
        // In the top-up loop, each other priority gets a fresh query with the same backend name
        // and extras. For example, batchSize 100 with 60 rows loaded first leaves remaining at 40
        // for the next priority; if that priority returns 40, remaining reaches 0 and the loop
        // stops before querying any further priority.
        while (index < count) {
            Priority priority = priorities[index];
            if (priority != query.priority) {
                int remaining = config.batchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                TypedHolder builder = DialogParams.builder();
                builder.setBackendName(query.backendName);
                if (priority == null) {
                    ThrowHelper.throwNullPointer("Null priority");
                    return null;
                }
                builder.tertiary = priority;
                builder.secondary = query.extras;
                events.addAll(store.loadEvents(db, builder.build(), remaining));
            }
            index = index + 1;
        }
        HashMap metadata = new HashMap();
        // Builds one IN clause over all loaded ids, with commas between ids but none after the
        // last: ids 4 and 7 give "event_id IN (4,7)".
        StringBuilder selection = new StringBuilder();
        selection.append("event_id IN (");
        int i = 0;
        while (i < events.size()) {
            long id = ((EventRow) events.get(i)).id;
            selection.append(id);
            if (i < events.size() - 1) {
                selection.append(',');
            }
            i = i + 1;
        }
        selection.append(')');
        String[] columns = new String[3];
        columns[0] = "event_id";
        columns[1] = "name";
        columns[2] = "value";
        // A single query fetches metadata for the whole batch rather than issuing one query per
        // event.
        Cursor cursor = db.query("event_metadata", columns, selection.toString(), null, null, null, null);
        // Rows are grouped into a set per event id. The cursor is closed in finally, so it is
        // released even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set entries = (Set) metadata.get(eventId);
                if (entries == null) {
                    entries = new HashSet();
                    metadata.put(eventId, entries);
                }
                entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // A ListIterator is used so that set() can swap each row for a rebuilt copy without
        // changing positions; events with no metadata keep their original row.
        ListIterator rows = events.listIterator();
        while (rows.hasNext()) {
            EventRow row = (EventRow) rows.next();
            long id = row.id;
            if (metadata.containsKey(id)) {
                // The stored event is rebuilt through its builder with every metadata name and
                // value added, and the new row keeps the old id and query.
                Request eventBuilder = row.event.toBuilder();
                Iterator iterator = ((Set) metadata.get(id)).iterator();
                while (iterator.hasNext()) {
                    MetadataEntry entry = (MetadataEntry) iterator.next();
                    eventBuilder.addMetadata(entry.name, entry.value);
                }
                EventInternal event = eventBuilder.build();
                rows.set(new EventRow(id, row.query, event));
            }
        }
        return events;
    }

    /**
     * Kind 28 deletes a set of events by id; every other kind records one drop per map entry in
     * the metrics store. Both paths return null.
     */
    @Override
    public Object executeDeferred() {
        switch (this.kind) {
            case 28:
                DialogHost host = (DialogHost) this.primary;
                Iterable ids = (Iterable) this.secondary;
                EventStore store = (EventStore) host.eventStore;
                store.getClass();
                Iterator iterator = ids.iterator();
                // The delete runs only when at least one id is present, so an empty iterable
                // issues no statement.
                if (iterator.hasNext()) {
                    // The id list produced by EventStore.toIdList is appended directly to the SQL
                    // text after "in ".
                    String s = "DELETE FROM events WHERE _id in ".concat(EventStore.toIdList(ids));
                    SQLiteDatabase db = store.getDatabase();
                    db.compileStatement(s).execute();
                }
                return null;
            default:
                DialogHost dropHost = (DialogHost) this.primary;
                HashMap map = (HashMap) this.secondary;
                // Each entry maps a key to an Integer count. The count is widened to long and
                // recorded under that key with the reason Event.INVALID_PAYLOD.
                Iterator entries = map.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry next = (Map.Entry) entries.next();
                    EventStore metricsStore = (EventStore) dropHost.metricsStore;
                    long longValue = ((Integer) next.getValue()).intValue();
                    String key = (String) next.getKey();
                    metricsStore.recordDrop(longValue, Event.INVALID_PAYLOD, key);
                }
                return null;
        }
    }

    /**
     * Creates a JSON parser over the captured source and wraps it in a CharacteristicHolder that
     * shares the store's name index. Kind 14 reads an InputStream and kind 15 opens the captured
     * File. Any other kind, including kind 16 built in apply2, reads a byte array. Each branch
     * installs a fresh ObjectMapper as the parser's codec.
     */
    @Override
    public CharacteristicHolder open() throws IOException {
        CharacteristicHolder stream;
        JsonStore storage = (JsonStore) this.primary;
        switch (this.kind) {
            case 14: {
                InputStream input = (InputStream) this.secondary;
                stream = new CharacteristicHolder(storage.nameIndex, null);
                JsonStreamFactory factory = new JsonStreamFactory(null);
                // The second argument to createWriteContext is false only for the caller-supplied
                // stream; the file and byte-array branches pass true.
                WriteContext ioContext = factory.createWriteContext(JsonStreamFactory.createContext(input), false);
                JsonParser parser = factory.createParser(ioContext, input);
                stream.parser = parser;
                parser.setCodec(new ObjectMapper(null, 0));
                break;
            }
            case 15: {
                File file = (File) this.secondary;
                stream = new CharacteristicHolder(storage.nameIndex, null);
                JsonStreamFactory factory = new JsonStreamFactory(null);
                WriteContext ioContext = factory.createWriteContext(JsonStreamFactory.createContext(file), true);
                // The FileInputStream is opened here and handed to the parser. A missing file
                // throws FileNotFoundException, an IOException, out of open().
                JsonParser parser = factory.createParser(ioContext, new FileInputStream(file));
                stream.parser = parser;
                parser.setCodec(new ObjectMapper(null, 0));
                break;
            }
            default: {
                byte[] data = (byte[]) this.secondary;
                stream = new CharacteristicHolder(storage.nameIndex, null);
                JsonStreamFactory factory = new JsonStreamFactory(null);
                WriteContext ioContext = factory.createWriteContext(JsonStreamFactory.createContext(data), true);
                int length = data.length;
                // The byte-array branch does not call createParser. It builds the parser through a
                // StreamParser over the whole array and passes the factory's flags, codec and both
                // symbol canonicalizers directly.
                StreamParser bootstrapper = new StreamParser(ioContext, data, length);
                JsonNodeCodec codec = factory.codec;
                SymbolCanonicalizer charSymbols = factory.symbolCanonicalizer;
                int features = factory.readFlags;
                JsonParser parser = bootstrapper.constructParser(factory.writeFlags, codec, factory.nameCanonicalizer, charSymbols, features);
                stream.parser = parser;
                parser.setCodec(new ObjectMapper(null, 0));
                break;
            }
        }
        return stream;
    }

    /**
     * Kind 21 makes the config the only checked one in its group. Any other kind deletes the
     * confirmed trap from the track and leaves the trap editor.
     */
    @Override
    public void onFinish() {
        // For kind 21, every registry item whose group equals the config's group is unchecked
        // before the config is checked, and onItemsChanged runs once after the loop.
        switch (this.kind) {
            case 21:
                MenuBuilder registry = (MenuBuilder) this.primary;
                ChannelConfig config = (ChannelConfig) this.secondary;
                Iterator iterator = registry.items.iterator();
                while (iterator.hasNext()) {
                    MenuItemImpl other = (MenuItemImpl) iterator.next();
                    if (other.group == config.state.group) other.checked = false;
                }
                config.state.checked = true;
                registry.onItemsChanged();
                return;
            default:
                ActionHandler4 task = (ActionHandler4) this.primary;
                GeoBounds event = (GeoBounds) this.secondary;
                TrackController controller = task.controller;
                // 2147483647 (Integer.MAX_VALUE) is written both before the storage notification
                // and after it, so the trap index holds that value while storage handles the
                // update and afterwards.
                controller.trapIndex = 2147483647;
                ArrayList traps = controller.track.traps;
                // A track with no trap list skips the removal but still notifies storage with the
                // event.
                if (traps != null) {
                    traps.remove(event);
                }
                controller.services.getTrackStorage().notifyUpdate(controller.track, event);
                controller.state = 1;
                controller.trapIndex = 2147483647;
                TrackMapController mapController = controller.trackMap;
                // The map controller may be absent; when it is present, its track source is
                // cleared before the views refresh.
                if (mapController != null) {
                    mapController.setTrackSource(null);
                }
                controller.activity.updateViews();
                return;
        }
    }

    /**
     * Handles a review-info task: a failed task ends here with nothing shown. A no-op result
     * completes a new task with null. Otherwise the wrapper activity is started with the
     * confirmation intent, the decor view's current system UI visibility and a result receiver
     * built on the captured handler, and the receiver record's task becomes the result. In both
     * paths a ChannelRegistryError(5) listener is attached to that task.
     */
    @Override
    public void onResult(MuxerSession task) {
        ActivityNavigator binding = (ActivityNavigator) this.primary;
        ApiResult holder = (ApiResult) this.secondary;
        binding.getClass();
        if (!task.isSuccessful()) return;
        ReviewInfoBase info = (ReviewInfoBase) task.getResult();
        Activity activity = binding.activity;
        PendingReviewInfo pending = (PendingReviewInfo) info;
        MuxerSession result;
        if (pending.isNoOp) {
            result = new MuxerSession();
            result.setResult(null);
        } else {
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", pending.pendingIntent);
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            ConnectionRecord record = new ConnectionRecord();
            Handler handler = (Handler) holder.handler;
            // The same record object backs both the receiver and the task used below, so the
            // launched activity's reply and the returned task are tied together.
            intent.putExtra("result_receiver", new ResultReceiver2(handler, record));
            activity.startActivity(intent);
            result = record.task;
        }
        result.addOnCompleteListener(new ChannelRegistryError(5));
    }

    /**
     * Scores a codec for the captured format. It returns 1 when the codec's mime type equals
     * either the format's sample mime type or the alternative mime type CodecUtil gives, and the
     * codec passes both the format check (flag false) and the decoder check; otherwise 0. A codec
     * matching the sample mime type but failing a check returns 0 without trying the alternative.
     */
    @Override
    public int map(Object value) {
        Context context = (Context) this.primary;
        MediaFormat2 format = (MediaFormat2) this.secondary;
        CodecInfo codec = (CodecInfo) value;
        String mimeType = codec.mimeType;
        if (mimeType.equals(format.sampleMimeType)) {
            if (codec.isFormatSupported(context, format, false) && codec.isDecoderSupported(format)) {
                return 1;
            }
        } else if (mimeType.equals(CodecUtil.alternativeMimeType(format)) && codec.isFormatSupported(context, format, false) && codec.isDecoderSupported(format)) {
            return 1;
        }
        return 0;
    }

    /** Kind 25: the segment the user picked selects that entry of the choice. */
    @Override
    public void onItemSelected(int position) {
        ((BaseChoice) this.primary).select(position);
    }

    /**
     * Looks up the key's column index and, when it is found, sends the listener a record holding
     * the start and end column values under tags 200 and 201. indexOf signals a missing key with
     * 2147483647, and then the listener is not called.
     */
    @Override
    public void fillMetadataMap(Object value) {
        ChannelMap channelMap = (ChannelMap) this.primary;
        String key = (String) this.secondary;
        DataListener listener = (DataListener) value;
        int index = channelMap.indexOf(key);
        if (index == 2147483647) return;
        BinaryRecordBuffer record = new BinaryRecordBuffer();
        record.writeDouble(channelMap.startColumn.valueAt(index), 200);
        record.writeDouble(channelMap.endColumn.valueAt(index), 201);
        listener.onData(key, record);
    }

    /**
     * Processes one batch of player events for the metrics reporter. It snapshots each flagged
     * event's timeline data and updates the slot table's sessions. It then derives DRM type,
     * error, track format, network type and playback state, sending an event to the reporter's
     * executor only when a value changed. Every event in the batch uses one elapsedRealtime
     * reading, measured from sink.startTimeMs.
     */
    @Override
    public void onResult(Object value, Payload2 events) {
        PlaybackEventHub hub = (PlaybackEventHub) this.primary;
        Core player = (Core) this.secondary;
        MetricsReporter sink = (MetricsReporter) value;
        SparseArray eventTimes = hub.eventTimes;
        // The snapshot copies each flagged key's TimelineEvent from the hub; a flagged key with no
        // stored event throws NullPointerException at getClass().
        SparseArray times = new SparseArray<>(events.flags.size());
        for (int i = 0; i < events.flags.size(); i++) {
            SparseBooleanArray flags = events.flags;
            Checks.checkIndex(i, flags.size());
            int key = flags.keyAt(i);
            TimelineEvent time = (TimelineEvent) eventTimes.get(key);
            time.getClass();
            times.append(key, time);
        }
        sink.getClass();
        // An empty batch returns after the null check on the sink, before any session or metrics
        // work.
        if (events.flags.size() == 0) return;
        for (int i = 0; i < events.flags.size(); i++) {
            SparseBooleanArray flags = events.flags;
            Checks.checkIndex(i, flags.size());
            int key = flags.keyAt(i);
            TimelineEvent time = (TimelineEvent) times.get(key);
            time.getClass();
            SlotTable slotTable = sink.slotTable;
            // For key 0, the slot table's mode is replaced by the event's timeline under the
            // table's lock. A session is kept only when updatePeriodIndex succeeds for the old and
            // new mode and canReuseFor is false. Every other session is removed, marked used if it
            // is the current one, and reported finished if exhausted.
            if (key == 0) {
                synchronized (slotTable) {
                    slotTable.reporter.getClass();
                    ValueFuture previous = slotTable.mode;
                    slotTable.mode = time.timeline;
                    Iterator iterator = slotTable.slots.values().iterator();
                    while (iterator.hasNext()) {
                        PeriodHolder session = (PeriodHolder) iterator.next();
                        if (session.updatePeriodIndex(previous, slotTable.mode) && !session.canReuseFor(time)) {
                            continue;
                        }
                        iterator.remove();
                        if (session.periodId.equals(slotTable.currentKey)) {
                            slotTable.markUsed(session);
                        }
                        if (session.exhausted) {
                            slotTable.reporter.onSessionFinished(time, session.periodId);
                        }
                    }
                    slotTable.handleUpdate(time);
                }
            } else if (key == 11) {
                int reason = sink.discontinuityReason;
                synchronized (slotTable) {
                    slotTable.reporter.getClass();
                    boolean autoTransition = reason == 0;
                    Iterator iterator = slotTable.slots.values().iterator();
                    while (iterator.hasNext()) {
                        PeriodHolder session = (PeriodHolder) iterator.next();
                        if (session.canReuseFor(time)) {
                            iterator.remove();
                            boolean current = session.periodId.equals(slotTable.currentKey);
                            if (current) {
                                slotTable.markUsed(session);
                            }
                            if (session.exhausted) {
                                if (autoTransition && current) {
                                    boolean active = session.pinned;
                                }
                                slotTable.reporter.onSessionFinished(time, session.periodId);
                            }
                        }
                    }
                    slotTable.handleUpdate(time);
                }
            } else {
                // Any other flagged key only updates the slot for its event.
                slotTable.updateSlot(time);
            }
        }
        // One clock reading is shared by every event built below, so all reports from this batch
        // carry the same time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (events.flags.get(0)) {
            TimelineEvent time = (TimelineEvent) times.get(0);
            time.getClass();
            // Timeline metrics are updated only when a metrics builder exists.
            if (sink.metricsBuilder != null) {
                sink.updateTimelineMetrics(time.timeline, time.periodKey);
            }
        }
        // When tracks changed and a metrics builder exists, the selected track formats are scanned
        // in group order for the first one carrying DRM init data; the labeled break leaves both
        // loops at that match.
        if (events.flags.get(2) && sink.metricsBuilder != null) {
            ListIterator groups = ((Core) player).getCurrentTracks().groups.listIterator(0);
            SchemeDataArray drmData = null;
            search:
            while (groups.hasNext()) {
                TrackGroupKey group = (TrackGroupKey) groups.next();
                for (int i = 0; i < group.length; i++) {
                    if (group.selected[i]) {
                        drmData = group.trackGroup.formats[i].drmInitData;
                        if (drmData != null) {
                            break search;
                        }
                    }
                }
            }
            if (drmData != null) {
                PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) sink.metricsBuilder;
                // drmType starts at 1. The first scheme that matches one of the three DrmUuids
                // constants sets it to 3, 2 or 6 and ends the loop, and schemes matching none
                // leave 1. For example, a first scheme matching none and a second matching the
                // second constant checked gives 2.
                int drmType = 1;
                for (int i = 0; i < drmData.schemeCount; i++) {
                    UUID uuid = drmData.schemes[i].uuid;
                    if (uuid.equals(DrmUuids.WIDEVINE_UUID)) {
                        drmType = 3;
                        break;
                    }
                    if (uuid.equals(DrmUuids.PLAYREADY_UUID)) {
                        drmType = 2;
                        break;
                    }
                    if (uuid.equals(DrmUuids.CLEARKEY_UUID)) {
                        drmType = 6;
                        break;
                    }
                }
                MetricsBuilders.setDrmType(builder, drmType);
            }
        }
        // Flag 1011 adds one underrun per batch that carries it, since the flags hold one boolean
        // per key.
        if (events.flags.get(1011)) {
            sink.audioUnderrunCount++;
        }
        PlaybackError error = sink.pendingError;
        // A stored error is classified into an ErrorInfo holding an error code and a sub-code,
        // then reported once and cleared.
        if (error != null) {
            int errorCode = error.errorCode;
            Context context = sink.context;
            boolean isManifest = sink.lastDataType == 4;
            ErrorInfo info;
            // errorCode 1001 short-circuits to (20, 0) before the cause is examined.
            if (errorCode == 1001) {
                info = new ErrorInfo(20, 0);
            } else {
                boolean isRenderer;
                int formatSupport;
                if (error instanceof PlaybackError) {
                    isRenderer = error.type == 1;
                    formatSupport = error.rendererFormatSupport;
                } else {
                    isRenderer = false;
                    formatSupport = 0;
                }
                // The cause must be non-null; getClass() throws otherwise.
                Throwable cause = error.getCause();
                cause.getClass();
                // IOException causes are checked by type in order. HTTP status errors keep the
                // status as the sub-code, so status 404 gives (5, 404). Content-type or parsing
                // errors give 10 when the last loaded data type was 4, and 11 otherwise. Data
                // source errors depend on the network state and the inner cause.
                if (cause instanceof IOException) {
                    if (cause instanceof HttpStatusException) {
                        info = new ErrorInfo(5, ((HttpStatusException) cause).statusCode);
                    } else if (cause instanceof InvalidContentTypeException || cause instanceof ParsingException) {
                        info = new ErrorInfo(isManifest ? 10 : 11, 0);
                    } else if (cause instanceof HttpDataSourceException || cause instanceof SocketDataException) {
                        // When the network observer reports type 1, the result is (3, 0) whatever
                        // the inner cause is.
                        if (NetworkTypeObserver.getInstance(context).getNetworkType() == 1) {
                            info = new ErrorInfo(3, 0);
                        } else {
                            Throwable inner = cause.getCause();
                            if (inner instanceof UnknownHostException) {
                                info = new ErrorInfo(6, 0);
                            } else if (inner instanceof SocketTimeoutException) {
                                info = new ErrorInfo(7, 0);
                            } else if (cause instanceof HttpDataSourceException && ((HttpDataSourceException) cause).type == 1) {
                                info = new ErrorInfo(4, 0);
                            } else {
                                info = new ErrorInfo(8, 0);
                            }
                        }
                    } else if (errorCode == 1002) {
                        info = new ErrorInfo(21, 0);
                    } else if (cause instanceof DrmSessionException) {
                        Throwable inner = cause.getCause();
                        inner.getClass();
                        // A MediaDrm state exception carries its code in the diagnostic info
                        // string. The parsed code goes through toDrmErrorCode, where 6002 gives
                        // 24, 6003 gives 28, 6004 gives 25, 6005 gives 26 and anything else 27,
                        // and the raw code is kept as the sub-code.
                        if (inner instanceof MediaDrm.MediaDrmStateException) {
                            int code = PlayerUtil.parseErrorCode(((MediaDrm.MediaDrmStateException) inner).getDiagnosticInfo());
                            int drmError;
                            switch (PlayerUtil.toDrmErrorCode(code)) {
                                case 6002:
                                    drmError = 24;
                                    break;
                                case 6003:
                                    drmError = 28;
                                    break;
                                case 6004:
                                    drmError = 25;
                                    break;
                                case 6005:
                                    drmError = 26;
                                    break;
                                default:
                                    drmError = 27;
                                    break;
                            }
                            info = new ErrorInfo(drmError, code);
                        } else if (inner instanceof MediaDrmResetException) {
                            info = new ErrorInfo(27, 0);
                        } else if (inner instanceof NotProvisionedException) {
                            info = new ErrorInfo(24, 0);
                        } else if (inner instanceof DeniedByServerException) {
                            info = new ErrorInfo(29, 0);
                        } else if (inner instanceof UnsupportedDrmException) {
                            info = new ErrorInfo(23, 0);
                        } else if (inner instanceof KeysExpiredException) {
                            info = new ErrorInfo(28, 0);
                        } else {
                            info = new ErrorInfo(30, 0);
                        }
                    } else if (cause instanceof FileDataSourceException && cause.getCause() instanceof FileNotFoundException) {
                        Throwable inner = cause.getCause();
                        inner.getClass();
                        Throwable root = inner.getCause();
                        if (root instanceof ErrnoException && ((ErrnoException) root).errno == OsConstants.EACCES) {
                            info = new ErrorInfo(32, 0);
                        } else {
                            info = new ErrorInfo(31, 0);
                        }
                    } else {
                        info = new ErrorInfo(9, 0);
                    }
                } else if (isRenderer && (formatSupport == 0 || formatSupport == 1)) {
                    info = new ErrorInfo(35, 0);
                } else if (isRenderer && formatSupport == 3) {
                    info = new ErrorInfo(15, 0);
                } else if (isRenderer && formatSupport == 2) {
                    info = new ErrorInfo(23, 0);
                } else if (cause instanceof DecoderInitException) {
                    // The decoder init code is parsed from the exception's diagnostic info string
                    // and kept as the sub-code of 13.
                    int code = PlayerUtil.parseErrorCode(((DecoderInitException) cause).diagnosticInfo);
                    info = new ErrorInfo(13, code);
                } else if (cause instanceof CodecDecoderException) {
                    info = new ErrorInfo(14, ((CodecDecoderException) cause).errorCode);
                } else if (cause instanceof OutOfMemoryError) {
                    // OutOfMemoryError shares code 14 with decoder errors but gets sub-code 0.
                    info = new ErrorInfo(14, 0);
                } else if (cause instanceof AudioSinkInitException) {
                    info = new ErrorInfo(17, 0);
                } else if (cause instanceof AudioWriteException) {
                    info = new ErrorInfo(18, ((AudioWriteException) cause).errorCode);
                } else if (cause instanceof MediaCodec.CryptoException) {
                    // Crypto errors use the same table as the MediaDrm branch, with the crypto
                    // error code kept as the sub-code.
                    int code = ((MediaCodec.CryptoException) cause).getErrorCode();
                    int drmError;
                    switch (PlayerUtil.toDrmErrorCode(code)) {
                        case 6002:
                            drmError = 24;
                            break;
                        case 6003:
                            drmError = 28;
                            break;
                        case 6004:
                            drmError = 25;
                            break;
                        case 6005:
                            drmError = 26;
                            break;
                        default:
                            drmError = 27;
                            break;
                    }
                    info = new ErrorInfo(drmError, code);
                } else {
                    info = new ErrorInfo(22, 0);
                }
            }
            // The event time is relative to sink.startTimeMs and ReportTask kind 26 posts it on
            // the executor. Clearing pendingError keeps the same error from being sent again by
            // the next batch.
            PlaybackErrorEvent event = PlaybackEventBuilders.newErrorEventBuilder().setTimeSinceCreatedMillis(elapsedRealtime - sink.startTimeMs).setErrorCode(info.errorCode)
                    .setSubErrorCode(info.subErrorCode).setException(error).build();
            sink.executor.execute(new ReportTask(sink, 26, event));
            sink.metricsChanged = true;
            sink.pendingError = null;
        }
        // When at least one of video, audio or text is selected, each unselected type whose
        // current format is non-null is reset and reported with a null format; with none selected
        // nothing is reset. isTypeSelected numbers video, audio and text 2, 1 and 3, while
        // reportFormatChange numbers them 1, 0 and 2.
        if (events.flags.get(2)) {
            TrackSet tracks = ((Core) player).getCurrentTracks();
            boolean hasVideo = tracks.isTypeSelected(2);
            boolean hasAudio = tracks.isTypeSelected(1);
            boolean hasText = tracks.isTypeSelected(3);
            if (hasVideo || hasAudio || hasText) {
                if (!hasVideo && !Objects.equals(sink.currentVideoFormat, null)) {
                    sink.currentVideoFormat = null;
                    sink.reportFormatChange(1, elapsedRealtime, null);
                }
                if (!hasAudio && !Objects.equals(sink.currentAudioFormat, null)) {
                    sink.currentAudioFormat = null;
                    sink.reportFormatChange(0, elapsedRealtime, null);
                }
                if (!hasText && !Objects.equals(sink.currentTextFormat, null)) {
                    sink.currentTextFormat = null;
                    sink.reportFormatChange(2, elapsedRealtime, null);
                }
            }
        }
        // A pending video format is reported only once its height is known (not -1); until then it
        // stays pending and is retried on later batches. A format equal to the current one clears
        // the slot without a new report.
        if (sink.canReport(sink.pendingVideo)) {
            MediaFormat2 format = (MediaFormat2) sink.pendingVideo.primary;
            if (format.height != -1) {
                if (!Objects.equals(sink.currentVideoFormat, format)) {
                    sink.currentVideoFormat = format;
                    sink.reportFormatChange(1, elapsedRealtime, format);
                }
                sink.pendingVideo = null;
            }
        }
        // Audio and text have no height check: once canReport accepts them, they are reported if
        // changed and the slot is cleared.
        if (sink.canReport(sink.pendingAudio)) {
            MediaFormat2 format = (MediaFormat2) sink.pendingAudio.primary;
            if (!Objects.equals(sink.currentAudioFormat, format)) {
                sink.currentAudioFormat = format;
                sink.reportFormatChange(0, elapsedRealtime, format);
            }
            sink.pendingAudio = null;
        }
        if (sink.canReport(sink.pendingText)) {
            MediaFormat2 format = (MediaFormat2) sink.pendingText.primary;
            if (!Objects.equals(sink.currentTextFormat, format)) {
                sink.currentTextFormat = format;
                sink.reportFormatChange(2, elapsedRealtime, format);
            }
            sink.pendingText = null;
        }
        int networkType;
        // The observer's network type is translated to the metrics value: 0 stays 0, 1 becomes 9,
        // 2 stays 2, 3 becomes 4, 4 becomes 5, 5 becomes 6, 7 becomes 3, 9 becomes 8, 10 becomes
        // 7, and any other value, such as 6 or 8, becomes 1.
        switch (NetworkTypeObserver.getInstance(sink.context).getNetworkType()) {
            case 0:
                networkType = 0;
                break;
            case 1:
                networkType = 9;
                break;
            case 2:
                networkType = 2;
                break;
            case 3:
                networkType = 4;
                break;
            case 4:
                networkType = 5;
                break;
            case 5:
                networkType = 6;
                break;
            case 7:
                networkType = 3;
                break;
            case 9:
                networkType = 8;
                break;
            case 10:
                networkType = 7;
                break;
            default:
                networkType = 1;
                break;
        }
        // A network event (ReportTask kind 25) is sent only when the translated type differs from
        // the last stored one.
        if (networkType != sink.networkType) {
            sink.networkType = networkType;
            NetworkEvent event = MetricsBuilders.newNetworkEventBuilder().setNetworkType(networkType).setTimeSinceCreatedMillis(elapsedRealtime - sink.startTimeMs)
                    .build();
            sink.executor.execute(new ReportTask(sink, 25, event));
        }
        Core engine = (Core) player;
        // The seeking flag is cleared whenever the engine state is not 2, so it survives only
        // while the engine stays in state 2.
        if (engine.getPlaybackState() != 2) {
            sink.isSeeking = false;
        }
        // verifyApplicationThread runs before playbackInfo is read directly. With no playback
        // error the fatal flag clears; an error sets it only in a batch flagged 10, and otherwise
        // the flag keeps its previous value.
        engine.verifyApplicationThread();
        if (engine.playbackInfo.playbackError == null) {
            sink.hasFatalError = false;
        } else if (events.flags.get(10)) {
            sink.hasFatalError = true;
        }
        int playbackState = engine.getPlaybackState();
        int state;
        // Seeking gives 5 and a fatal error gives 13; otherwise the engine state decides. Engine 4
        // gives 11. Engine 2 gives 2 while the previous state is 0, 2 or 12, else 7 when not set
        // to play, 6 when unsuppressed and 10 when suppressed. Engine 3 gives 4, 9 or 3 by the
        // same checks. Engine 1 gives 12 unless the previous state is 0, and anything else keeps
        // the previous state. For example, previous 3 with engine 2, playing and unsuppressed
        // gives 6.
        if (sink.isSeeking) {
            state = 5;
        } else if (!sink.hasFatalError) {
            if (playbackState == 4) {
                state = 11;
            } else if (playbackState == 2) {
                int current = sink.playbackState;
                if (current == 0 || current == 2 || current == 12) {
                    state = 2;
                } else if (!engine.getPlayWhenReady()) {
                    state = 7;
                } else if (engine.getSuppressionReason() == 0) {
                    state = 6;
                } else {
                    state = 10;
                }
            } else if (playbackState == 3) {
                if (!engine.getPlayWhenReady()) {
                    state = 4;
                } else if (engine.getSuppressionReason() != 0) {
                    state = 9;
                } else {
                    state = 3;
                }
            } else if (playbackState != 1 || sink.playbackState == 0) {
                state = sink.playbackState;
            } else {
                state = 12;
            }
        } else {
            state = 13;
        }
        // A changed state marks the metrics as changed and is sent as ReportTask kind 28.
        if (sink.playbackState != state) {
            sink.playbackState = state;
            sink.metricsChanged = true;
            PlaybackStateEvent event = PlaybackEventBuilders.newStateEventBuilder().setState(sink.playbackState).setTimeSinceCreatedMillis(elapsedRealtime - sink.startTimeMs)
                    .build();
            sink.executor.execute(new ReportTask(sink, 28, event));
        }
        // For flag 1028, the current session, if there is one, must exist in the slot map and is
        // marked used. Every session is then removed, and exhausted ones are reported finished
        // when a reporter is set.
        if (events.flags.get(1028)) {
            SlotTable slotTable = sink.slotTable;
            TimelineEvent time = (TimelineEvent) times.get(1028);
            time.getClass();
            synchronized (slotTable) {
                String currentId = slotTable.currentKey;
                if (currentId != null) {
                    PeriodHolder current = (PeriodHolder) slotTable.slots.get(currentId);
                    current.getClass();
                    slotTable.markUsed(current);
                }
                Iterator iterator = slotTable.slots.values().iterator();
                while (iterator.hasNext()) {
                    PeriodHolder session = (PeriodHolder) iterator.next();
                    iterator.remove();
                    if (session.exhausted) {
                        MetricsReporter listener = slotTable.reporter;
                        if (listener != null) {
                            listener.onSessionFinished(time, session.periodId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Continuation step for asynchronous chains: value is the previous step's result, and kind
     * picks the next step. Most kinds return an AsyncResult from a ChannelCache runner or from
     * then/thenCompose. Kinds 13, 17 and 19 return plain values: a list, a buffer or null, and a
     * Boolean.
     */
    @Override
    public Object apply2(Object value) {
        switch (this.kind) {
            case 1: {
                BillingClient client = (BillingClient) this.primary;
                ChannelSettings license = (ChannelSettings) this.secondary;
                Boolean aBoolean = (Boolean) value;
                BillingClientImpl billing = client.billingClient;
                ChannelCache runner = client.scheduler;
                // Without a billing client, the chain completes at once with the incoming Boolean.
                // Otherwise a kind-1 BillingTask is submitted for the license and its result is
                // composed with PurchaseMapper kind 2.
                if (billing == null) {
                    return runner.completed(aBoolean);
                }
                BillingTask sender = new BillingTask(client, 1, license);
                runner.getClass();
                return AsyncResult.submit(runner, sender).thenCompose(new PurchaseMapper(client, 2));
            }
            case 2: {
                BillingClient client = (BillingClient) this.primary;
                List licenses = (List) this.secondary;
                Boolean aBoolean = (Boolean) value;
                BillingClientImpl billing = client.billingClient;
                ChannelCache runner = client.scheduler;
                // Kind 2 completes with null when there is no billing client, where kind 1 would
                // pass the Boolean through.
                if (billing == null) {
                    return runner.completed(null);
                }
                BillingTask sender = new BillingTask(client, 2, licenses);
                runner.getClass();
                return AsyncResult.submit(runner, sender);
            }
            case 3: {
                NetworkClient client = (NetworkClient) this.primary;
                URL url = (URL) this.secondary;
                ResponseResult response = (ResponseResult) value;
                int status = response.statusCode;
                Exception error = response.error;
                // For kind 3, only status 200 with no transport error hands the body to a kind-3
                // BillingTask. Otherwise the chain fails with the transport error or, if there is
                // none, an HttpStatusException built from the URL and status.
                if (status == 200 && error == null) {
                    byte[] body = response.body;
                    ChannelCache runner = client.resultFactory;
                    BillingTask sender = new BillingTask(client, 3, body);
                    runner.getClass();
                    return AsyncResult.submit(runner, sender);
                }
                ChannelCache runner = client.resultFactory;
                if (error == null) {
                    error = new HttpStatusException(url.toString(), 1, response.statusCode);
                }
                return runner.failed(error);
            }
            case 4: {
                NetworkClient client = (NetworkClient) this.primary;
                Class type = (Class) this.secondary;
                byte[] bytes = (byte[]) value;
                ChannelCache runner = client.resultFactory;
                try {
                    // For kind 4, a null body completes with null. Otherwise the bytes are parsed
                    // into the requested class through a kind-16 TaskDispatcher, and an
                    // IOException from parsing becomes a failed result rather than a thrown
                    // exception.
                    if (bytes == null) {
                        return runner.completed(null);
                    }
                    JsonStore storage = client.settings.getJsonStore();
                    storage.getClass();
                    return runner.completed(JsonStore.parseValue(new TaskDispatcher(storage, 16, bytes), type));
                } catch (IOException e) {
                    return client.resultFactory.failed(e);
                }
            }
            case 5: {
                NetworkClient client = (NetworkClient) this.primary;
                HashMap params = (HashMap) this.secondary;
                Boolean ready = (Boolean) value;
                client.getClass();
                try {
                    // Kind 5 sends the metadata request with a JSON Accept header, max-age=0
                    // caching and the login manager's session cookie, then composes the response
                    // with PairTask. A malformed URL from buildUrl becomes a failed result.
                    HashMap headers = new HashMap();
                    headers.put("Accept", Collections.singletonList("application/json;charset=UTF-8"));
                    headers.put("Cache-Control", Collections.singletonList("max-age=0"));
                    headers.put("Cookie", Collections.singletonList(client.settings.loginManager.sessionCookie));
                    URL url = client.buildUrl("session/getMetadata", params);
                    return client.session.request(1, url, headers, "application/json;charset=UTF-8", null, false).thenCompose(new PairTask(1, 0, client, url));
                } catch (MalformedURLException e) {
                    return client.resultFactory.failed(e);
                }
            }
            case 6: {
                CrashReportHelper helper = (CrashReportHelper) this.primary;
                ChannelCache runner = (ChannelCache) this.secondary;
                ResponseResult response = (ResponseResult) value;
                helper.getClass();
                // For kind 6, a 200 response with a body is decoded as UTF-8 and the changelog for
                // the cached version name is extracted, and any exception there fails the chain. A
                // non-200 status or a missing body still completes successfully, with the fixed
                // text "Failed to load changelog" as the value.
                if (response.statusCode == 200) {
                    byte[] body = response.body;
                    if (body != null) {
                        try {
                            String text = new String(body, "UTF-8");
                            return runner.completed(CrashReportHelper.extractChangelog(text, helper.context.cacheStore.versionName));
                        } catch (Exception e) {
                            return runner.failed(e);
                        }
                    }
                }
                return runner.completed("Failed to load changelog");
            }
            case 10: {
                CameraSession session = (CameraSession) this.primary;
                CameraDevice2 device = (CameraDevice2) this.secondary;
                Long timestamp = (Long) value;
                // Kind 10 refreshes the device with flags true and false and continues with
                // Function2Impl kind 12 on the same session.
                return device.refresh(true, false).then(new Function2Impl(session, 12));
            }
            case 11: {
                CameraSession session = (CameraSession) this.primary;
                SourceSpec spec = (SourceSpec) this.secondary;
                Boolean ready = (Boolean) value;
                // Kind 11 links the request and the event definitions to each other before
                // submission, then submits the definitions on the host's runner with a timeout of
                // 60000.
                CameraHost host = new CameraHost(session.channelCache);
                SourceRequest request = new SourceRequest(host, spec);
                request.sourceId = spec.id;
                CameraEventDefinitions definitions = new CameraEventDefinitions();
                definitions.request = request;
                request.task = definitions;
                ChannelCache runner = host.runner;
                runner.getClass();
                return AsyncResult.submit(runner, definitions).withTimeout(60000);
            }
            case 12: {
                ClassIntrospection api = (ClassIntrospection) this.primary;
                String key = (String) this.secondary;
                Boolean ready = (Boolean) value;
                // Kind 12 downloads the media list with arguments 4 and 3000 and passes the bytes
                // to a kind-13 dispatcher that carries the same api and key.
                return ((ValueHolder) api.client).downloadUrl(4, 3000, api.buildUrl("gp/gpMediaList"), false).then(new TaskDispatcher(api, 13, key));
            }
            case 13: {
                ClassIntrospection api = (ClassIntrospection) this.primary;
                String key = (String) this.secondary;
                byte[] post = (byte[]) value;
                api.getClass();
                MediaSeekIndex index = null;
                // For kind 13, a body that fails UTF-8 decoding or JSON parsing is handled like no
                // body and leaves index null.
                if (post != null) {
                    try {
                        String body = new String(post, "UTF-8");
                        JSONObject json = new JSONObject(body);
                        MediaSeekIndex parsed = new MediaSeekIndex(0);
                        parsed.parse(json);
                        index = parsed;
                    } catch (UnsupportedEncodingException | JSONException e) {
                    }
                }
                // Without an index, the immutable Collections.EMPTY_LIST is returned. With one, a
                // new ArrayList is filled, and it may stay empty.
                List captures = index != null ? new ArrayList() : Collections.EMPTY_LIST;
                if (index != null) {
                    Iterator iterator = index.entries.iterator();
                    while (iterator.hasNext()) {
                        MediaFileEntry entry = (MediaFileEntry) iterator.next();
                        String fileName = entry.fileName;
                        String directory = entry.directory;
                        // Only names ending in ".MP4", matched case-sensitively, produce an entry;
                        // the video path, video URL and thumbnail URL are built from the directory
                        // and the name.
                        if (fileName != null && fileName.endsWith(".MP4")) {
                            String videoPath = StringUtil.join(directory, "/", fileName);
                            String videoUrl = api.buildUrl("videos/DCIM/" + directory + "/" + fileName);
                            String lrvUrl = null;
                            // A low-res URL is built only when lowResSize is positive. The name is
                            // cut at its last '.' (character 46) and ".LRV" is appended, so
                            // "GX010123.MP4" in directory D gives videos/DCIM/D/GX010123.LRV.
                            if (entry.lowResSize > 0) {
                                int dot = fileName.lastIndexOf(46);
                                String baseName;
                                if (dot >= 0) {
                                    baseName = fileName.substring(0, dot);
                                } else {
                                    baseName = fileName;
                                }
                                String lrvPath = "videos/DCIM/" + directory + "/" + baseName.concat(".LRV");
                                lrvUrl = api.buildUrl(lrvPath);
                            }
                            String thumbnailUrl = api.buildUrl("gp/gpMediaMetadata?p=" + directory + "/" + fileName);
                            String name = entry.fileName;
                            long size = entry.size;
                            // Non-positive sizes are stored as 0.
                            if (size <= 0) {
                                size = 0;
                            }
                            long lastModified = entry.modifiedSeconds;
                            // A positive modification time in seconds is converted to
                            // milliseconds, and the local time-zone offset at that instant is
                            // subtracted. For example, 1000 s gives 1,000,000 ms, and with an
                            // offset of 3,600,000 ms the stored value is -2,600,000. Zero or
                            // negative times become Long.MAX_VALUE.
                            if (lastModified > 0) {
                                long millis = lastModified * 1000L;
                                long offset = Calendar.getInstance().getTimeZone().getOffset(millis);
                                lastModified = millis - offset;
                            } else {
                                lastModified = Long.MAX_VALUE;
                            }
                            String suffix = fileName;
                            boolean isGoPro = false;
                            // The last flag is set only for 12-character names ending in .MP4 that
                            // start with GP, or with GH or GX but not GH01 or GX01; the prefixes
                            // are checked on an upper-cased copy. For example, GH020045.MP4 sets
                            // it and GH010045.MP4 does not.
                            if (suffix.length() == 12 && (suffix = suffix.toUpperCase()).endsWith(".MP4")) {
                                if (suffix.startsWith("GP")) {
                                    isGoPro = true;
                                } else if (suffix.startsWith("GH") && !suffix.startsWith("GH01")) {
                                    isGoPro = true;
                                } else if (suffix.startsWith("GX") && !suffix.startsWith("GX01")) {
                                    isGoPro = true;
                                }
                            }
                            captures.add(new CaptureCallback(key, videoPath, videoUrl, lrvUrl, thumbnailUrl, directory, name, size, lastModified, isGoPro));
                        }
                    }
                }
                return captures;
            }
            case 17: {
                ValueHolder holder = (ValueHolder) this.primary;
                AccountEntry spec = (AccountEntry) this.secondary;
                boolean enabled = (Boolean) value;
                // For kind 17, a disabled feature or a missing account name or type gives null.
                // Otherwise the lookup's await() result yields its buffer only when isValid()
                // holds, and null otherwise.
                if (enabled) {
                    CameraController camController = ((AppContainer) holder.first).cameraController;
                    String href = spec.accountName;
                    String action = spec.accountType;
                    camController.getClass();
                    if (href != null && action != null) {
                        HexByteBuffer buffer = (HexByteBuffer) camController.lookup(href, action).await();
                        if (buffer.isValid()) {
                            return buffer.buffer;
                        }
                    }
                }
                return null;
            }
            case 18: {
                CameraController controller = (CameraController) this.primary;
                ChannelCache runner = controller.tasks;
                ChannelSettings license = (ChannelSettings) this.secondary;
                Boolean ready = (Boolean) value;
                String token = license.token;
                // For kind 18, a license with a token records the token in pendingTokens. When a
                // stored purchase with the same product id exists, the billing connection is
                // started and a kind-1 dispatcher continues with that purchase. Every other case
                // completes with TRUE.
                if (token != null) {
                    controller.pendingTokens.add(token);
                    String productId = license.productId;
                    BillingClient billingClient = controller.purchaseManager;
                    ChannelSettings found = billingClient.findPurchaseByProductId(productId);
                    if (found != null) {
                        return billingClient.startConnection().thenCompose(new TaskDispatcher(billingClient, 1, found));
                    }
                }
                return runner.completed(Boolean.TRUE);
            }
            case 19: {
                CameraController controller = (CameraController) this.primary;
                // Kind 19 validates the purchase event, clears the controller's pending flag and
                // returns the outcome as a boxed Boolean.
                boolean valid = ((Validator) this.secondary).validate((PurchaseEvent) value).isValid();
                controller.pending = false;
                return valid;
            }
            case 20: {
                CameraController controller = (CameraController) this.primary;
                TextInfo textInfo = (TextInfo) this.secondary;
                String text = (String) value;
                controller.getClass();
                String label = textInfo.label;
                // Kind 20 starts from an already completed null result and submits a
                // TaskContinuation on its runner while holding the result's lock. It then composes
                // the continuation with an ActionFilter that carries the incoming text.
                AsyncResult result = controller.completion.completed(null);
                AsyncResult continued;
                synchronized (result) {
                    continued = AsyncResult.submit(result.runner, new TaskContinuation(result));
                }
                return continued.thenCompose(new ActionFilter(controller, text, 1));
            }
            default: {
                Document document = (Document) this.primary;
                URL url = (URL) this.secondary;
                ResponseResult response = (ResponseResult) value;
                ChannelCache runner = (ChannelCache) document.runner;
                int statusCode = response.statusCode;
                Exception err = response.error;
                // In the default kind, a 200 response with no transport error completes with the
                // raw body. Otherwise it fails with the transport error or an HttpStatusException
                // for the URL and status, the same failure handling as kind 3.
                if (statusCode == 200 && err == null) {
                    return runner.completed(response.body);
                }
                if (err == null) {
                    String urlStr = url.toString();
                    err = new HttpStatusException(urlStr, 1, response.statusCode);
                }
                return runner.failed(err);
            }
        }
    }
}

/*
 * Multi-purpose adapter in which one untyped delegate plus an integer kind let a single class
 * serve as many different callbacks. Each constructor stores a particular object in delegate, and
 * each method casts delegate to the type it expects, so a method that reads delegate throws
 * ClassCastException when it holds an unrelated type. Only accept reads kind, choosing between a
 * telemetry binder call and two credential service calls. Other methods build asynchronous session
 * query chains over a ChannelCache, keep a list view's holder positions in step with adapter
 * changes, forward toolbar menu changes and relay billing activity results.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.identitycredentials.GetCredentialRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaggedDelegate
        implements MenuCallback,
        ControllerCallbacks,
        GridListener,
        Notifier,
        Observer,
        ViewAttachListener2,
        TwoArgAction,
        ResultCallback5 {
    /**
     * Read only by accept: 18 selects the telemetry transaction, 21 the credential call with
     * transaction code 9, any other value the GetCredentialRequest call with code 1.
     */
    public final int kind;
    /**
     * Left null by the int-only constructor; public and non-final, so it can be set afterwards.
     */
    public Object delegate;

    public TaggedDelegate(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public TaggedDelegate(InputContentHolder holder) {
        this.kind = 2;
        Object target = holder.target;
        // Throws ClassCastException unless the holder's target is an ImmutableList.
        this.delegate = (ImmutableList) target;
    }

    public TaggedDelegate(int kind) {
        this.kind = kind;
    }

    public TaggedDelegate(AppContainer container) {
        this.kind = 7;
        MediaLoader components = container.components;
        // The ChannelCache built here is what createChain, buildFetchChain and buildStateChain run
        // their tasks on.
        this.delegate = ChannelCache.of(components);
    }

    public TaggedDelegate() {
        this.kind = 9;
        IndexedAction action = new IndexedAction(13);
        this.delegate = action;
    }

    /** Holds the product query that a billing client is asked to answer. */
    public TaggedDelegate(MediaAdapter queryParams) {
        this.kind = 3;
        this.delegate = queryParams;
    }

    public TaggedDelegate(UUID uuid, int version, byte[] data, UUID[] ids) {
        this.kind = 1;
        // Only the UUID is stored; version, data and ids are not kept.
        this.delegate = uuid;
    }

    public TaggedDelegate(java.util.concurrent.ThreadFactory threadFactory) {
        this.kind = 10;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // No core threads, no upper bound and a SynchronousQueue handoff: each task goes to an
        // idle thread or a new one, and threads idle for 60 seconds end.
        this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, queue, threadFactory);
    }

    public TaggedDelegate(Context context) {
        this.kind = 16;
        ContextSupplier contextSupplier = new ContextSupplier(context, 1);
        LazyValue parserProvider = LazyValue.of(IntParser.INSTANCE);
        new PropertyList(contextSupplier);
        ApiResult builder = new ApiResult();
        builder.contextSupplier = contextSupplier;
        builder.parserProvider = parserProvider;
        LazyValue builder2 = LazyValue.of(builder);
        this.delegate = LazyValue.of(new Delegate(builder2));
    }

    /**
     * Registers the filter with the AbstractImportTask held in delegate by adding it to that
     * task's sessions.
     */
    @Override
    public void setCallback(SessionFilter filter) {
        ((AbstractImportTask) this.delegate).sessions.add(filter);
    }

    /** An import takes no mode. */
    @Override
    public void setMode(int mode) {
    }

    /**
     * object is the connected client and conRecord carries the caller's completion; kind picks
     * which request is sent. Any Throwable, checked or not, is rethrown unwrapped through
     * rethrow$.
     */
    @Override
    public void accept(Object object, Object conRecord) {
        try {
            int i = this.kind;
            ConnectionRecord convRecord = (ConnectionRecord) conRecord;

            switch (i) {
                case 18: {
                    BinderProxyBase proxy = (TelemetryServiceProxy) ((TelemetryServiceClient) object).h();
                    TelemetryData data = (TelemetryData) this.delegate;
                    Parcel obtain = Parcel.obtain();
                    obtain.writeInterfaceToken(proxy.descriptor);
                    int marker = ParcelWriter.flags;
                    // A leading 0 marks an absent TelemetryData, and a leading 1 marks a present
                    // one followed by its fields, so the reader can tell whether a payload
                    // follows.
                    if (data == null) {
                        obtain.writeInt(0);
                    } else {
                        obtain.writeInt(1);
                        data.writeToParcel(obtain, 0);
                    }
                    try {
                        // Transaction 1 with flag 1, IBinder's one-way flag, so there is no reply
                        // parcel and no wait; the parcel is recycled in finally even if transact
                        // throws.
                        proxy.remote.transact(1, obtain, null, 1);
                    } finally {
                        obtain.recycle();
                    }
                    // The record is completed with null straight after sending, since a one-way
                    // call returns no result.
                    convRecord.completer.complete(null);
                    return;
                }
                case 21: {
                    CredentialOperationRequest request = (CredentialOperationRequest) this.delegate;
                    com.google.android.gms.common.internal.a client =
                            (IdentityCredentialClient) object;
                    // The stub wraps the record (with 0 here, 1 in the default case) and goes over
                    // as a binder, unlike the telemetry case, which completes the record itself.
                    IdentityCredentialCallbacksStub identityCredentialCallbacksStub =
                            new IdentityCredentialCallbacksStub(convRecord, 0);
                    CredentialService service = (CredentialService) client.h();
                    CallMetadata metadata = new CallMetadata();
                    CredentialServiceProxy proxy = (CredentialServiceProxy) service;
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                    int marker = ParcelWriter.flags;
                    parcel.writeStrongBinder(identityCredentialCallbacksStub);
                    ParcelWriter.writeParcelable(parcel, request);
                    ParcelWriter.writeParcelable(parcel, metadata);
                    // Writes the token, callback binder, request and metadata, then sends them as
                    // transaction 9; the default case sends the same layout with a
                    // GetCredentialRequest as transaction 1.
                    proxy.transact(parcel, 9);
                    return;
                }
                default: {
                    GetCredentialRequest request =
                            (GetCredentialRequest) this.delegate;
                    com.google.android.gms.common.internal.a client =
                            (IdentityCredentialClient) object;
                    IdentityCredentialCallbacksStub identityCredentialCallbacksStub1 =
                            new IdentityCredentialCallbacksStub(convRecord, 1);
                    CredentialService service = (CredentialService) client.h();
                    CallMetadata metadata = new CallMetadata();
                    CredentialServiceProxy proxy = (CredentialServiceProxy) service;
                    Parcel parcel1 = Parcel.obtain();
                    parcel1.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                    int marker = ParcelWriter.flags;
                    parcel1.writeStrongBinder(identityCredentialCallbacksStub1);
                    ParcelWriter.writeParcelable(parcel1, request);
                    ParcelWriter.writeParcelable(parcel1, metadata);
                    proxy.transact(parcel1, 1);
                    return;
                }
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    @Override
    public void onStatusChanged(int status) {}

    /**
     * Builds one batch of calls from the session's recorded table, session data and options, and
     * runs them as a single BillingTask on the session's recorder through the ChannelCache.
     */
    public AsyncResult createChain(RaceSession session) {
        ArrayList calls =
                FileUtils.buildSessionCalls(session.recorded, session.sessionData, session.settings.options);
        MotionRecorder logger = session.getOrOpenFragment();
        ChannelCache db = (ChannelCache) this.delegate;
        BillingTask task = new BillingTask(logger, calls);
        return AsyncResult.of(db, task);
    }

    @Override
    public TaggedHolder getState() {
        return null;
    }

    /**
     * Without fetchAll this resolves at once to FALSE. Otherwise it schedules one
     * cross-correlation task per recorded group whose layout type is 5, 12 or 4 and which has a
     * child entry of type 4. Each result is mapped with ChannelMapper, and all are joined with the
     * matching group ids before the final ThrowHelper(19) map.
     */
    public AsyncResult buildFetchChain(RaceSession race, boolean fetchAll) {
        ChannelCache db = (ChannelCache) this.delegate;
        if (!fetchAll) {
            return db.immediate(Boolean.FALSE);
        }

        ArrayList<AsyncResult> deps = new ArrayList<AsyncResult>();
        ArrayList<Integer> sensorIds = new ArrayList<Integer>();
        RaceSessionTable table = race.recorded;
        // The table's minValue is passed to every task as the vector length.
        int vectorLength = table.minValue;

        for (ContainerNode group : (Collection<ContainerNode>) table.getValues()) {
            DeviceSelector2 selector2 = group.layout;
            int groupId = selector2.id;
            int mode = selector2.type;
            if (mode != 5 && mode != 12 && mode != 4) continue;

            for (Object object : group.children) {
                if (((ChannelEntry2) object).type != 4) continue;
                MotionRecorder logger = race.getOrOpenFragment();
                CrossCorrelationTask task = new CrossCorrelationTask(logger, race, groupId, vectorLength);
                AsyncResult correlation = AsyncResult.of(db, task);
                ChannelMapper correlationMapper = new ChannelMapper(groupId, 3, race);
                AsyncResult mapped = correlation.map(correlationMapper);
                deps.add(mapped);
                sensorIds.add(groupId);
                // Stops after the first type-4 child, so a group yields at most one task however
                // many such children it has.
                break;
            }
        }

        // With no qualifying group, deps and sensorIds are both empty and are still joined and
        // mapped.
        AsyncResult allDeps = AsyncResult.all(db, deps, sensorIds);
        return allDeps.map(new ThrowHelper(19));
    }

    /**
     * Example: an attached pager showing item 3 leads to c(2) on the delegate's pager, but only
     * while its A field is true.
     */
    @Override
    public void onViewAttached(View target) {
        ViewPager2 pager = (ViewPager2) target;
        PagerLayoutManager pagerHolder = (PagerLayoutManager) this.delegate;
        final int index = pager.getCurrentItem();
        ViewPager2 pager2 = (ViewPager2) pagerHolder.viewPager;
        if (pager2.A) {
            pager2.c(index - 1);
        }
    }

    /**
     * For types 1, 2, 4 and 8 this only checks that the view's layout is non-null, throwing
     * NullPointerException if not; other types do nothing.
     */
    public void onMotion(Motion eventType) {
        AnimatedView arrowView = (AnimatedView) this.delegate;
        int i = eventType.type;
        if (i == 1 || i == 2 || i == 4 || i == 8) {
            arrowView.layout.getClass();
        }
    }

    /**
     * Returning false leaves the selection unhandled.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    /**
     * The response code is parsed from the result intent and sent, with the intent's extras or
     * null when there is no intent, to the activity's G receiver if one is set; the activity
     * finishes in every case.
     */
    @Override
    public void onResult3(Object result) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.delegate;
        ActivityResultParcel delegateResult = (ActivityResultParcel) result;
        Intent data = delegateResult.data;
        int code = BillingIntents.resultFromIntent(data, "ProxyBillingActivityV2").responseCode;

        ResultReceiver receiver = activity.G;
        if (receiver != null) {
            receiver.send(code, data == null ? null : data.getExtras());
        }
        int i = delegateResult.resultCode;
        activity.finish();
    }

    /**
     * Without a recorder on the import task the buffer is dropped.
     */
    @Override
    public void setHandler(BinaryRecordBuffer buffer) {
        MotionRecorder recorder = ((AbstractImportTask) this.delegate).recorder;
        if (recorder != null) {
            recorder.pushRecordedValues(buffer);
        }
    }

    @Override
    public int findIndex(String adapterId) {
        return 0;
    }

    /**
     * Scans attached children for a holder at targetPosition, skipping null and removed holders. A
     * match whose view is not in the helper's tertiary list is returned at once. A match that is
     * listed is kept; after the scan it is returned only if its view has since left that list,
     * otherwise the result is null.
     */
    public ItemHolder findViewHolderForPosition(int targetPosition) {
        AnimatedView recyclerView = (AnimatedView) this.delegate;
        int childCount = recyclerView.childHelper.getChildCount();
        ItemHolder viewHolder = null;

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.childHelper.getChildViewAt(i);
            ItemHolder holder = AnimatedView.getChildViewHolder(child);
            if (holder == null || holder.isRemoved()) continue;

            int position = holder.position;
            if (position != targetPosition) continue;

            viewHolder = holder;
            TypedHolder helper2 = recyclerView.childHelper;
            View view = holder.itemView;
            ArrayList hiddenViews = (ArrayList) helper2.tertiary;
            if (hiddenViews.contains(view)) continue;

            return holder;
        }

        if (viewHolder != null) {
            TypedHolder helper3 = recyclerView.childHelper;
            View matchView = viewHolder.itemView;
            ArrayList hiddenViews = (ArrayList) helper3.tertiary;
            if (!hiddenViews.contains(matchView)) {
                return viewHolder;
            }
        }

        return null;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // The menu hosts re-prepare their menus only when there is no overflow presenter or its
        // overflow is not showing; the change is then passed on to the toolbar's a0 callback if
        // set.
        Toolbar toolbar = (Toolbar) this.delegate;
        OverflowMenuPresenter actionController = toolbar.j.C;
        if (actionController == null || !actionController.isOverflowShowing()) {
            for (MenuHostEntry item : (CopyOnWriteArrayList<MenuHostEntry>) toolbar.P.m) {
                item.host.prepareMenu();
            }
        }

        MenuCallback menuCallback = toolbar.a0;
        if (menuCallback != null) {
            menuCallback.onMenuModeChange(menu);
        }
    }

    @Override
    public void updateSelection(int position, Set chordIds) {}

    /**
     * positionEnd is exclusive: start 5 and count 3 touch positions 5, 6 and 7.
     */
    public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        AnimatedView recyclerView = (AnimatedView) this.delegate;
        int childCount = recyclerView.childHelper.getChildCount();
        int positionEnd = itemCount + positionStart;

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.childHelper.getChildViewAt(i);
            ItemHolder holder = AnimatedView.getChildViewHolder(child);
            if (holder == null || holder.shouldIgnore()) continue;

            final int position = holder.position;
            if (position < positionStart) continue;
            if (position >= positionEnd) continue;

            // Flag 2 is added to each holder in range. A null payload adds 1024; a non-null one is
            // queued only while 0x400, the same bit as 1024, is clear, so a holder already marked
            // that way collects no payloads.
            holder.addFlags(2);
            if (payload == null) {
                holder.addFlags(1024);
            } else if ((holder.flags & 0x400) == 0) {
                ArrayList<Object> list = holder.payloads;
                // The list and its unmodifiable view are created together on first use, so
                // unmodifiablePayloads reflects later adds.
                if (list == null) {
                    holder.payloads = list = new ArrayList<Object>();
                    holder.unmodifiablePayloads = Collections.unmodifiableList(list);
                }
                list.add(payload);
            }

            ((StickyLayoutParams) child.getLayoutParams()).dirty = true;
        }

        RecycledViewPool pool = recyclerView.recycler;
        ArrayList<ItemHolder> scrapHeap = (ArrayList<ItemHolder>) pool.cachedViews;
        int poolSize = scrapHeap.size();
        --poolSize;

        // Walks the cache backwards so removeAt never shifts an entry not yet visited.
        while (poolSize >= 0) {
            ItemHolder scrapView = scrapHeap.get(poolSize);
            if (scrapView != null) {
                int scrapPosition = scrapView.position;
                // Cached holders in range get flag 2 and leave the cache rather than being queued
                // a payload.
                if (scrapPosition >= positionStart && scrapPosition < positionEnd) {
                    scrapView.addFlags(2);
                    pool.removeAt(poolSize);
                }
            }

            --poolSize;
        }

        recyclerView.itemsChanged = true;
    }

    @Override
    public void onCancel() {
        ((ChannelStateManager) this.delegate).dispose();
    }

    /**
     * Shifts every holder at or after positionStart by itemCount: with start 4 and count 2,
     * position 4 becomes 6 and position 3 stays. Attached holders pass false to offset and cached
     * ones true, and ignored attached holders are left alone.
     */
    public void offsetPositions(int positionStart, int itemCount) {
        AnimatedView recyclerView = (AnimatedView) this.delegate;
        int childCount = recyclerView.childHelper.getChildCount();
        int l = 0;

        int childIndex = 0;
        while (childIndex < childCount) {
            View child = recyclerView.childHelper.getChildViewAt(childIndex);
            ItemHolder holder = AnimatedView.getChildViewHolder(child);
            if (holder != null && !holder.shouldIgnore()) {
                int position = holder.position;
                if (position >= positionStart) {
                    holder.offset(itemCount, false);
                    // Set only when some attached holder actually moved.
                    recyclerView.state.structureChanged = true;
                }
            }

            ++childIndex;
        }

        ArrayList<ItemHolder> scrapHeap = (ArrayList<ItemHolder>) recyclerView.recycler.cachedViews;
        int scrapSize = scrapHeap.size();

        while (l < scrapSize) {
            ItemHolder scrapView = scrapHeap.get(l);
            if (scrapView != null) {
                int scrapPosition = scrapView.position;
                if (scrapPosition >= positionStart) {
                    scrapView.offset(itemCount, true);
                }
            }

            ++l;
        }

        recyclerView.requestLayout();
        recyclerView.positionsChanged = true;
    }

    /**
     * Moving 2 to 5 gives low 2, high 5 and delta -1: the holder at 2 jumps to 5, and those at 3
     * to 5 shift down to 2 to 4. Moving 5 to 2 reverses this: 5 goes to 2, and 2 to 4 shift up to
     * 3 to 5.
     */
    public void notifyItemMoved(int fromPosition, int toPosition) {
        AnimatedView recyclerView = (AnimatedView) this.delegate;
        int childCount = recyclerView.childHelper.getChildCount();
        int delta;
        int low;
        int high;
        if (fromPosition < toPosition) {
            low = fromPosition;
            high = toPosition;
            delta = -1;
        } else {
            low = toPosition;
            high = fromPosition;
            delta = 1;
        }

        int childIndex = 0;
        while (childIndex < childCount) {
            View child = recyclerView.childHelper.getChildViewAt(childIndex);
            ItemHolder holder = AnimatedView.getChildViewHolder(child);
            if (holder != null) {
                int position = holder.position;
                if (position >= low && position <= high) {
                    if (position == fromPosition) {
                        holder.offset(toPosition - fromPosition, false);
                    } else {
                        holder.offset(delta, false);
                    }

                    recyclerView.state.structureChanged = true;
                }
            }

            ++childIndex;
        }

        // The cached views get the same range and offsets, recomputed here.
        int start;
        int end;
        int deltaFinal = -1;
        if (fromPosition < toPosition) {
            start = fromPosition;
            end = toPosition;
        } else {
            end = fromPosition;
            start = toPosition;
            deltaFinal = 1;
        }

        ArrayList<ItemHolder> scrapHeap = (ArrayList<ItemHolder>) recyclerView.recycler.cachedViews;
        int scrapSize = scrapHeap.size();

        for (int k = 0; k < scrapSize; ++k) {
            ItemHolder scrapView = scrapHeap.get(k);
            if (scrapView != null) {
                int scrapPosition = scrapView.position;
                if (scrapPosition >= start && scrapPosition <= end) {
                    if (scrapPosition == fromPosition) {
                        scrapView.offset(toPosition - fromPosition, false);
                    } else {
                        scrapView.offset(deltaFinal, false);
                    }
                }
            }
        }

        recyclerView.requestLayout();
        recyclerView.positionsChanged = true;
    }

    /**
     * Posting to the presenter's handler runs the SeriesUpdateTask later on that handler's thread
     * instead of inside this call.
     */
    public void postPositionChange(int currentIndex, int filteredIndex) {
        PendingRequest presenter = (PendingRequest) this.delegate;
        SeriesUpdateTask runnable = new SeriesUpdateTask(this, currentIndex, filteredIndex);
        presenter.handler.post(runnable);
    }

    /**
     * Resolves at once to TRUE when nothing changed since the last build. That requires no
     * forcing, a stored speed that is not NaN and equals primarySpeed, and the fragment's cached
     * min and max indices equal to primaryId and secondaryId. It also requires a non-null
     * calibration equal to the status stored for the cached secondary id.
     */
    public AsyncResult buildStateChain(
            RaceSession session,
            int spatialId,
            int primaryId,
            int secondaryId,
            float primarySpeed,
            Vector3 calibrationMatrix,
            boolean forceRebuild) {
        ChannelCache db = (ChannelCache) this.delegate;
        SessionFragment fragment = session.sessionData;
        float storedSpeed = fragment.getFloatValue(primaryId);
        int cachedPrimaryId = fragment.minIndex;
        int cachedSecondaryId = fragment.maxIndex;
        Vector3 previousMatrix = fragment.getStatus(cachedSecondaryId);

        if (!forceRebuild
                && !Float.isNaN(storedSpeed)
                && primarySpeed == storedSpeed
                && cachedPrimaryId == primaryId
                && cachedSecondaryId == secondaryId
                && calibrationMatrix != null
                && calibrationMatrix.equals(previousMatrix)) {
            return db.immediate(Boolean.TRUE);
        }

        // Integer.MAX_VALUE marks an absent id; without both channel ids nothing is sent and the
        // result is FALSE.
        if (primaryId == Integer.MAX_VALUE || secondaryId == Integer.MAX_VALUE) {
            return db.immediate(Boolean.FALSE);
        }

        ArrayList<Object> calls = new ArrayList<Object>();
        RaceSessionTable dataTable = session.recorded;
        if (primaryId != Integer.MAX_VALUE) {
            // Both channels use primarySpeed; calibration calls follow the secondary channel, and
            // spatial calls come last, only when spatialId is also set.
            calls.addAll(FileUtils.buildChannelCalls(dataTable, primaryId, primarySpeed));
        }

        if (secondaryId != Integer.MAX_VALUE) {
            calls.addAll(FileUtils.buildChannelCalls(dataTable, secondaryId, primarySpeed));
            calls.addAll(FileUtils.buildCalibrationCalls(secondaryId, calibrationMatrix));
        }

        if (spatialId != Integer.MAX_VALUE && primaryId != Integer.MAX_VALUE && secondaryId != Integer.MAX_VALUE) {
            calls.addAll(FileUtils.buildSpatialCalls(spatialId, primaryId, secondaryId, calibrationMatrix));
        }

        MotionRecorder logger = session.getOrOpenFragment();
        // The batch runs as one BillingTask on the session's recorder, and StateMapper then
        // processes its outcome for this session.
        BillingTask task = new BillingTask(logger, calls);
        AsyncResult complete = AsyncResult.of(db, task);
        StateMapper mapper = new StateMapper(this, session, 0);
        return complete.chain(mapper);
    }

    /**
     * The unchecked cast to an inferred type lets checked exceptions pass through without wrapping
     * or declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Holds two untyped slots, first and second, whose types depend on the constructor used, and
 * offers many unrelated operations that cast those slots to the types they need. Depending on how
 * it was built, it wraps a Handler (optionally on its own HandlerThread), a Path with a scratch
 * RectF, a JSON value paired with a deserializer source, a remote map delegate, an AppContainer
 * with a list of CameraSpec entries, an action mode callback paired with its host, or a seek bar
 * whose drawables are rebuilt. A method that reads first or second only works on a holder built
 * with the matching types; on any other holder the cast throws ClassCastException. Many public
 * methods at the end are plain aliases that forward to one underlying call.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsSeekBar;

import com.google.android.gms.maps.model.CameraPosition;
import com.valrinia.app.ui.videostorage.SharedVideoFoldersActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class ValueHolder implements ActionModeCallback, StateListener, CharSequenceMatcher, EditorHost, ProgressOwner {
    /**
     * Index 0 is the indeterminate drawable and index 1 the progress drawable; applyStyle reads
     * the styled attributes by these two indices.
     */
    public static final int[] PROGRESS_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    /**
     * Primary slot. Its runtime type is fixed by whichever constructor ran, and every method that
     * reads it casts it without checking.
     */
    public Object first;
    /**
     * Secondary slot. Some methods fill it lazily on first use, such as getUnmodifiableMap,
     * getUiSettings and convertDrawable, so null here can mean not yet built.
     */
    public Object second;
    /** The same objects as first and second, under the names some roles read them by. */
    public Object app;
    public Object cache;
    /**
     * Set only by the (int, boolean) constructor for kind 5, where it holds the same Choreographer
     * as first; value is set only by that constructor's default branch and holds the same Path as
     * first.
     */
    public Object choreographer;
    public Object value;

    /**
     * The arguments are stored in reverse: obj goes to second and obj2 to first. getChild relies
     * on this by passing (CharacteristicHolder, item), so the JSON item lands in first and the
     * deserializer source in second, as deserializeAs expects.
     */
    public ValueHolder(Object obj, Object obj2) {
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Stores the arguments in the order given; the boolean is never read and only selects this
     * overload over the reversed two-argument one.
     */
    public ValueHolder(Object obj, Object obj2, boolean z) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * When z is false, first is a Handler on the main looper and second stays null. When z is
     * true, a new HandlerThread named str is kept in second and first posts to that thread's
     * looper. Either way post2, postDelayed2 and removeCallback work, because they only need the
     * Handler in first.
     */
    public ValueHolder(Context context, String str, boolean z, boolean z2) {
        if (!z) {
            this.first = new Handler(context.getMainLooper());
            return;
        }
        HandlerThread handlerThread = new HandlerThread(str);
        this.second = handlerThread;
        if (z2) {
            // Priority 1 is Thread.MIN_PRIORITY, so z2 makes the background thread yield to the
            // rest of the app.
            handlerThread.setPriority(1);
        }
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive; a Handler built on a null looper would throw.
        handlerThread.start();
        this.first = new Handler(handlerThread.getLooper());
    }

    public ValueHolder(Object obj) {
        this.first = obj;
    }

    /**
     * Kind 11 stores the application context with an ObjectPool of capacity 4, kind 12 stores the
     * context with a StorageHelper, and any other kind stores the context with the default
     * Bluetooth adapter. createRenderers expects the kind 12 pairing, and hasBluetooth and
     * hasBluetoothLe expect the default one.
     */
    public ValueHolder(Context context, int i) {
        switch (i) {
            case 11:
                ObjectPool objectPool = new ObjectPool(4);
                // The application context is kept rather than the given one, so this holder does
                // not keep a short-lived context such as an Activity alive.
                this.first = context.getApplicationContext();
                this.second = objectPool;
                return;
            case 12:
                this.first = context;
                this.second = new StorageHelper(context, '\0');
                return;
            default:
                this.first = context;
                // getDefaultAdapter returns null on a device without Bluetooth, which is why
                // hasBluetooth and hasBluetoothLe check second for null first.
                this.second = BluetoothAdapter.getDefaultAdapter();
                return;
        }
    }

    /**
     * Kind 28 pairs the container with a ChannelCache built from its components and mirrors both
     * into app and cache; getPackageInfos reads that pairing. Any other kind pairs the container
     * with an empty list of CameraSpec entries, which findOrAddItem fills and the device-list
     * methods scan.
     */
    public ValueHolder(AppContainer appContainer, int i) {
        switch (i) {
            case 28:
                this.first = this.app = appContainer;
                this.second = this.cache = ChannelCache.create(appContainer.components);
                return;
            default:
                this.first = appContainer;
                this.second = new ArrayList();
                return;
        }
    }

    public ValueHolder(Animation animation) {
        this.first = animation;
        // Any later reader of second gets null for a holder built around an Animation.
        this.second = null;
    }

    /**
     * Both slots refer to the same Reference, so either cast reaches it.
     */
    public ValueHolder(Reference reference) {
        this.second = reference;
        this.first = reference;
    }

    /**
     * Selects the contents by kind: 5 stores the Choreographer and the calling thread's looper, 16
     * stores an output buffer with a data stream over it, 23 stores a map for getUnmodifiableMap,
     * 29 stores two ResourceMonitors, and any other kind stores a Path with a scratch RectF for
     * the path methods. The boolean is not read.
     */
    public ValueHolder(int i, boolean z) {
        switch (i) {
            case 5:
                this.first = this.choreographer = Choreographer.getInstance();
                // Looper.myLooper returns null when the calling thread has no looper, so second
                // can be null here.
                this.second = Looper.myLooper();
                return;
            case 16:
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.first = stream;
                // The DataOutputStream writes into the ByteArrayOutputStream in first, so the
                // bytes written through second accumulate there; 512 is only the starting
                // capacity, and the buffer grows as needed.
                this.second = new DataOutputStream(stream);
                return;
            case 23:
                // second stays null, which getUnmodifiableMap treats as "no snapshot yet".
                this.first = new HashMap();
                return;
            case 29:
                this.first = new ResourceMonitor(TimeUtil.compose(1, 30003));
                this.second = new ResourceMonitor(TimeUtil.compose(1, 30002));
                return;
            default:
                this.first = this.value = new Path();
                this.second = new RectF();
                return;
        }
    }

    /**
     * Leaves every slot null; any method that casts and dereferences a slot will throw until the
     * slots are assigned.
     */
    public ValueHolder() {
    }

    /**
     * Returns null for null input. A string that is not in UUID form makes UUID.fromString throw
     * IllegalArgumentException instead of returning null.
     */
    public static UuidKey parseUuid(String str) {
        if (str != null) {
            return new UuidKey(UUID.fromString(str));
        }
        return null;
    }

    /**
     * The shared folders screen opens only on API 29 and above. The getClass() call throws
     * NullPointerException if the video folder tracker is null.
     */
    public static void addSharedVideoFolders(AppContainer appContainer, ActivityNavigator activityNavigator) {
        appContainer.analyticsTracker.getClass();
        if (Build.VERSION.SDK_INT >= 29) {
            activityNavigator.startActivity(appContainer.createSaveState(), SharedVideoFoldersActivity.class);
        }
    }

    /**
     * Looks up the deserializer for cls in the CharacteristicHolder kept in second and hands it
     * this holder, whose first is the JSON value to read. This works only on holders made by
     * getChild or the reversed two-argument constructor.
     */
    public Object deserializeAs(Class cls) throws IOException {
        return ((CharacteristicHolder) this.second).getDeserializer(cls).readValue(this);
    }

    /**
     * This override and the others that return false, null or 0, or that do nothing, give fixed
     * neutral answers for the implemented interfaces and read no state.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public ProviderSet getStyle() {
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void setSelection(Event2 event2) {
    }

    /**
     * Needs a Handler in first; it removes every pending post of this runnable, both delayed and
     * immediate.
     */
    public void removeCallback(Runnable runnable) {
        ((Handler) this.first).removeCallbacks(runnable);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getText(boolean z) {
        return null;
    }

    @Override
    public AsyncResult getOptions() {
        return null;
    }

    /**
     * Needs a Context in first and a StorageHelper in second, which is the kind 12 pairing.
     * Returns seven modules in fixed order: the video module built from the factory, the
     * MediaAudioRenderer, a TextRenderer, two AudioRenderers, a NullRenderer and an
     * ExternalRenderer. The handler passed in becomes the event handler, and its looper drives the
     * text and audio renderers.
     */
    public PlayerModule[] createRenderers(Handler handler, Session2 session2, Session2 session22, Session2 session23, Session2 session24) {
        ArrayList arrayList = new ArrayList();
        Context context = (Context) this.first;
        Factory factory = new Factory(context);
        StorageHelper storageHelper = (StorageHelper) (factory.selector = (StorageHelper) this.second);
        factory.joiningTimeMs = 5000L;
        factory.eventHandler = handler;
        factory.eventListener = session2;
        factory.droppedFrameLimit = 50;
        // Throws if the factory has already been built. The next check requires the event handler
        // and listener to be both null or both set, so a null handler with a non-null session2
        // throws here.
        Assertions.checkState(!factory.built);
        Handler eventHandler = factory.eventHandler;
        Assertions.checkState(eventHandler == null && factory.eventListener == null || eventHandler != null && factory.eventListener != null);
        // Marks the factory built before the video module is made from it, so reusing this factory
        // would fail the first checkState.
        factory.built = true;
        arrayList.add(new androidx.media3.exoplayer.video.a(factory));
        AudioSinkBuilder sinkBuilder = new AudioSinkBuilder(0);
        sinkBuilder.context = context;
        sinkBuilder.clock = Clock.DEFAULT;
        Assertions.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        // An unset processor list becomes an empty Singleton, so the sink never sees a null list.
        if ((Singleton) sinkBuilder.processors == null) {
            sinkBuilder.processors = new Singleton(new RendererEntry[0]);
        }
        CapabilitiesProvider provider = (CapabilitiesProvider) sinkBuilder.provider;
        CharacteristicHolder characteristics = (CharacteristicHolder) sinkBuilder.characteristics;
        // With no provider yet, missing characteristics and dispatch loop get defaults, a Document
        // is assembled from them, and it is wrapped as the provider. With a provider already set,
        // checkState requires both characteristics and the dispatch loop to be unset, and throws
        // otherwise.
        if (provider == null) {
            if (characteristics == null) {
                sinkBuilder.characteristics = new CharacteristicHolder(context, 8);
            }
            if ((IntervalDispatchLoop) sinkBuilder.dispatchLoop == null) {
                sinkBuilder.dispatchLoop = IntervalDispatchLoop.DEFAULT;
            }
            Document document = new Document(context);
            // The builder's clock is passed on only when context is null; with a real context,
            // document.clock is not taken from the builder.
            Clock clock = context != null ? null : (Clock) sinkBuilder.clock;
            Context context2 = (Context) document.context;
            if (context2 == null) {
                document.clock = clock;
            }
            CharacteristicHolder documentCharacteristics = (CharacteristicHolder) (document.characteristics = (CharacteristicHolder) sinkBuilder.characteristics);
            document.dispatchLoop = (IntervalDispatchLoop) sinkBuilder.dispatchLoop;
            // If the builder still carried no characteristics, the document builds its own from
            // its context with the same argument 8 used above.
            if (documentCharacteristics == null) {
                document.characteristics = new CharacteristicHolder(context2, 8);
            }
            sinkBuilder.provider = new CapabilitiesProvider(document);
        } else {
            Assertions.checkState(characteristics == null);
            Assertions.checkState((IntervalDispatchLoop) sinkBuilder.dispatchLoop == null);
        }
        Settings2 settings2 = new Settings2(sinkBuilder);
        Context context3 = (Context) this.first;
        // The audio renderer receives the StorageHelper from second, the same selector the video
        // factory was given.
        arrayList.add(new MediaAudioRenderer(context3, storageHelper, handler, session22, settings2));
        Looper looper = handler.getLooper();
        arrayList.add(new TextRenderer(session23, looper));
        Looper looper2 = handler.getLooper();
        arrayList.add(new AudioRenderer(session24, looper2));
        arrayList.add(new AudioRenderer(session24, looper2));
        arrayList.add(new NullRenderer());
        // Unlike the audio and video renderers, this one gets a new StorageHelper built from the
        // context instead of the one in second.
        arrayList.add(new ExternalRenderer(new StorageHelper(context, 0)));
        return (PlayerModule[]) arrayList.toArray(new PlayerModule[0]);
    }

    @Override
    public ResultFactory getPreset() {
        return null;
    }

    @Override
    public void onProgress(int i, float f) {
    }

    @Override
    public void onStateChanged(boolean active) {
    }

    @Override
    public void reset2() {
    }

    @Override
    public Object obtainValue() {
        // Returns the SpannableWrapper that acceptSpan creates lazily; it is null until acceptSpan
        // has placed a span.
        return (SpannableWrapper) this.first;
    }

    /**
     * Wraps item i of the JSON value in first, keeping the same CharacteristicHolder in second so
     * the child can deserialize too. It returns null when getItem finds nothing.
     */
    public ValueHolder getChild(int i) {
        JsonValue item = ((JsonValue) this.first).getItem(i);
        if (item != null) {
            return new ValueHolder((CharacteristicHolder) this.second, item);
        }
        return null;
    }

    /**
     * Same as the index form, but looks the child up by member name.
     */
    public ValueHolder getChild(String str) {
        JsonValue member = ((JsonValue) this.first).getMember(str);
        if (member != null) {
            return new ValueHolder((CharacteristicHolder) this.second, member);
        }
        return null;
    }

    public void lineTo2(float f, float f2) {
        ((Path) this.first).lineTo(f, f2);
    }

    /**
     * Returns the member's boolean only when its value type code is 3. A missing member or any
     * other type code yields the given default, which may itself be null.
     */
    public Boolean getBooleanOrDefault(String str, Boolean bool) {
        ValueHolder child = getChild(str);
        if (child != null) {
            JsonValue value = (JsonValue) child.first;
            if (value.getValueType() == 3) {
                return value.getBoolean();
            }
        }
        return bool;
    }

    /**
     * Unlike the other getters it takes no default. A missing or non-integer member yields
     * Date(0), the epoch. An integer is read as milliseconds since the epoch, so 1000 gives one
     * second after it.
     */
    public Date getDateOrDefault(String str) {
        ValueHolder child = getChild(str);
        if (child != null) {
            JsonValue value = (JsonValue) child.first;
            if (value.isInteger()) {
                return new Date(value.getLong());
            }
        }
        return new Date(0L);
    }

    /**
     * Only a member that passes isDouble is used. It is narrowed to float, which can lose
     * precision on large or very exact values.
     */
    public Float getFloatOrDefault(String str, Float f) {
        ValueHolder child = getChild(str);
        if (child != null) {
            JsonValue value = (JsonValue) child.first;
            if (value.isDouble()) {
                return (float) value.getDouble();
            }
        }
        return f;
    }

    /**
     * Returns an empty list when the field is absent or is not an array. Elements that are missing
     * or fail isDouble are skipped, so the result can be shorter than the array, and its order
     * follows the array.
     */
    public ArrayList getFloatList(String str) {
        ArrayList arrayList = new ArrayList();
        if (((JsonValue) this.first).hasField(str)) {
            ValueHolder child = getChild(str);
            if (((JsonValue) child.first) instanceof JsonArrayNode) {
                for (int i = 0; i < ((JsonValue) child.first).size(); i++) {
                    ValueHolder child2 = child.getChild(i);
                    if (child2 != null) {
                        JsonValue jsonValue = (JsonValue) child2.first;
                        if (jsonValue.isDouble()) {
                            arrayList.add(Float.valueOf((float) jsonValue.getDouble()));
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the member's int only when isInteger holds; otherwise it returns the default.
     */
    public Integer getIntegerOrDefault(String str, Integer num) {
        ValueHolder child = getChild(str);
        if (child != null) {
            JsonValue value = (JsonValue) child.first;
            if (value.isInteger()) {
                return value.getInt();
            }
        }
        return num;
    }

    /**
     * The collection is used only when the field is absent; it is copied into the result, and a
     * null collection gives an empty list. If the field is present but not an array, the result is
     * empty and the collection is ignored. Array elements that fail isInteger are skipped.
     */
    public ArrayList getIntegerList(String str, Collection collection) {
        ArrayList arrayList = new ArrayList();
        if (((JsonValue) this.first).hasField(str)) {
            ValueHolder child = getChild(str);
            if (((JsonValue) child.first) instanceof JsonArrayNode) {
                for (int i = 0; i < ((JsonValue) child.first).size(); i++) {
                    ValueHolder child2 = child.getChild(i);
                    if (child2 != null) {
                        JsonValue jsonValue = (JsonValue) child2.first;
                        if (jsonValue.isInteger()) {
                            arrayList.add(Integer.valueOf(jsonValue.getInt()));
                        }
                    }
                }
            }
        } else if (collection != null) {
            arrayList.addAll(collection);
        }
        return arrayList;
    }

    /**
     * Unlike the other getters, the default comes before the member name. An integer member is
     * read as a long; anything else returns the default unchanged.
     */
    public Long getLongOrDefault(Long l, String str) {
        ValueHolder child = getChild(str);
        if (child != null) {
            JsonValue value = (JsonValue) child.first;
            if (value.isInteger()) {
                l = value.getLong();
            }
        }
        return l;
    }

    /**
     * Returns null unless the member exists and is an object node; non-object values are never
     * passed to the deserializer.
     */
    public Object getObject(Class cls, String str) throws IOException {
        ValueHolder child = getChild(str);
        if (child != null && ((JsonValue) child.first) instanceof JsonObjectNode) {
            return child.deserializeAs(cls);
        }
        return null;
    }

    /**
     * Only object elements are deserialized, each through deserializeAs with the same class;
     * missing and non-object elements are dropped silently.
     */
    public ArrayList getObjectList(Class cls, String str) throws IOException {
        ArrayList arrayList = new ArrayList();
        if (((JsonValue) this.first).hasField(str)) {
            ValueHolder child = getChild(str);
            if (((JsonValue) child.first) instanceof JsonArrayNode) {
                for (int i = 0; i < ((JsonValue) child.first).size(); i++) {
                    ValueHolder child2 = child.getChild(i);
                    if (child2 != null && (((JsonValue) child2.first) instanceof JsonObjectNode)) {
                        arrayList.add(child2.deserializeAs(cls));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the member's string only when isFinishedState holds for it; a missing member, or any
     * other type code, gives str2.
     */
    public String getStringOrDefault(String str, String str2) {
        ValueHolder child = getChild(str);
        return (child == null || !child.isFinishedState()) ? str2 : ((JsonValue) child.first).getString();
    }

    /**
     * True for value type codes 9 and 2; getStringOrDefault uses this as its test before calling
     * getString.
     */
    public boolean isFinishedState() {
        JsonValue jsonValue = (JsonValue) this.first;
        return jsonValue.getValueType() == 9 || jsonValue.getValueType() == 2;
    }

    /**
     * Sends transaction code 1 to the map delegate in first and reads a CameraPosition from the
     * reply through its CREATOR. The reply parcel is recycled once it has been read. A
     * RemoteException goes to SyncHelper.wrapAndThrow, and null is returned only if that call
     * returns normally.
     */
    public CameraPosition getCameraPosition() {
        try {
            IGoogleMapDelegate googleMapProxy = (IGoogleMapDelegate) this.first;
            Parcel transactForResult = googleMapProxy.transactForResult(googleMapProxy.obtainParcel(), 1);
            CameraPosition cameraPosition = (CameraPosition) ParcelWriter.readParcelable(transactForResult, CameraPosition.CREATOR);
            transactForResult.recycle();
            return cameraPosition;
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
            return null;
        }
    }

    /**
     * Scans the CameraSpec list in second for entries that may run alongside cameraSpec. The entry
     * itself and inactive entries are skipped. An entry is added by the first of these rules that
     * holds: the argument's type is 108 or 109 and the entry is not count-limited, both are
     * paired, both are primary-exclusive, both are secondary-exclusive, or both are serial.
     */
    public ArrayList collectCompatibleItems(CameraSpec cameraSpec) {
        ArrayList arrayList = new ArrayList();
        GpsDeviceModel gpsDeviceModel = cameraSpec.device;
        ConnectionSettings connectionSettings = cameraSpec.settings;
        // How many count-limited devices are skipped before the rest are reported
        int i = (gpsDeviceModel.countLimited && connectionSettings.type != 300) ? 1 : 2;
        Iterator it = ((ArrayList) this.second).iterator();
        while (it.hasNext()) {
            CameraSpec cameraSpec2 = (CameraSpec) it.next();
            if (cameraSpec == cameraSpec2 || !cameraSpec2.isActive()) {
                continue;
            }
            ConnectionSettings connectionSettings2 = cameraSpec2.settings;
            // Reads the connection type of the argument, not of the entry being scanned, so this
            // rule is decided by cameraSpec alone plus the entry's count limit.
            int type = connectionSettings.type;
            if ((type == 108 || type == 109) && !cameraSpec2.device.countLimited) {
                arrayList.add(cameraSpec2);
                continue;
            }
            if (cameraSpec.isPaired() && cameraSpec2.isPaired()) {
                arrayList.add(cameraSpec2);
                continue;
            }
            GpsDeviceModel gpsDeviceModel2 = cameraSpec.device;
            if (gpsDeviceModel2.primaryExclusive && cameraSpec2.device.primaryExclusive) {
                arrayList.add(cameraSpec2);
                continue;
            }
            if (gpsDeviceModel2.secondaryExclusive && cameraSpec2.device.secondaryExclusive) {
                arrayList.add(cameraSpec2);
                continue;
            }
            if (cameraSpec.isSerial() && cameraSpec2.isSerial()) {
                arrayList.add(cameraSpec2);
                continue;
            }
            // z records whether the two share a transport kind: both Bluetooth, both network, both
            // of type 404, or both sharedKind. An entry that shares a transport but matched no
            // earlier rule is left out of the result.
            boolean z;
            if (cameraSpec.isBluetooth() && cameraSpec2.isBluetooth()) {
                z = true;
            } else {
                z = false;
            }
            if (cameraSpec.isNetwork() && cameraSpec2.isNetwork()) {
                z = true;
            }
            if (connectionSettings.type == 404 && connectionSettings2.type == 404) {
                z = true;
            }
            GpsDeviceModel gpsDeviceModel3 = cameraSpec.device;
            if (gpsDeviceModel3.sharedKind && cameraSpec2.device.sharedKind) {
                z = true;
            }
            if (!z) {
                int type2 = connectionSettings.type;
                // Without a shared transport, an entry of the same non-zero type is added as long
                // as the argument's device is not count-limited.
                if (type2 != 0 && type2 == connectionSettings2.type && !gpsDeviceModel3.countLimited) {
                    arrayList.add(cameraSpec2);
                    continue;
                }
            }
            // The remaining count-limited entries whose type is not 300 are added after the first
            // i are skipped. With i of 1 and three such entries in list order, the first is
            // skipped and the next two are added.
            if (!z && cameraSpec2.device.countLimited && connectionSettings2.type != 300) {
                if (i > 0) {
                    i--;
                    continue;
                }
                arrayList.add(cameraSpec2);
            }
        }
        return arrayList;
    }

    public boolean hasBluetooth() {
        // Needs the default-kind context constructor. It is false when there is no adapter or the
        // device does not report the classic Bluetooth feature.
        return ((BluetoothAdapter) this.second) != null && ((Context) this.first).getPackageManager().hasSystemFeature("android.hardware.bluetooth");
    }

    public boolean hasBluetoothLe() {
        // Same as hasBluetooth, but checks for the Bluetooth Low Energy feature.
        return ((BluetoothAdapter) this.second) != null && ((Context) this.first).getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    /**
     * For each account entry it opens a settings source, fills a ChannelSettings with store
     * "android", the account name and type, and this app's package name, and schedules it with
     * code 5. Each pending result is chained to a TaskDispatcher carrying its entry. All of them
     * are combined on the ChannelCache in second, with a list copy of the entries.
     */
    public AsyncResult getPackageInfos(HashSet hashSet) {
        ArrayList arrayList = new ArrayList(hashSet);
        ArrayList arrayList2 = new ArrayList();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            AccountEntry accountEntry = (AccountEntry) it.next();
            CameraController layoutSettings = ((AppContainer) this.first).cameraController;
            String str = accountEntry.accountName;
            String str2 = accountEntry.accountType;
            SettingsSource openSource = layoutSettings.openSource(str, str2);
            Context context = layoutSettings.environment.context;
            ChannelSettings channelSettings = new ChannelSettings();
            channelSettings.store = "android";
            channelSettings.accountName = str;
            channelSettings.accountType = str2;
            try {
                // The package name comes from looking up the app's own package; if the lookup
                // throws, the exception is swallowed and packageName keeps its default value.
                channelSettings.packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (Resources.NotFoundException | PackageManager.NameNotFoundException unused) {
            }
            arrayList2.add(layoutSettings.schedule(openSource, 5, channelSettings).then(new TaskDispatcher(this, 17, accountEntry)));
        }
        return AsyncResult.combine((ChannelCache) this.second, arrayList2, arrayList);
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    /**
     * Collects the ConnectionSettings of every entry in list order, including inactive ones;
     * saveDeviceSettings writes this list.
     */
    public ListHolder toItemList() {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ArrayList) this.second).iterator();
        while (it.hasNext()) {
            arrayList.add(((CameraSpec) it.next()).settings);
        }
        return new ListHolder(arrayList);
    }

    /**
     * On the first call it copies the map in first into a new HashMap and caches an unmodifiable
     * view of it in second. Later changes to the map in first do not show in the cached view. The
     * method is synchronized so that two threads cannot build separate snapshots.
     */
    public synchronized Map getUnmodifiableMap() {
        if (((Map) this.second) == null) {
            this.second = Collections.unmodifiableMap(new HashMap((HashMap) this.first));
        }
        return (Map) this.second;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public ActionBase getParent() {
        return null;
    }

    /**
     * With z true, the URL is fetched through the HttpClient in first and the result is chained to
     * a MenuActionHandler. Otherwise a ThreadWorker carrying i and i2 is submitted on the
     * ChannelCache in second. A malformed URL does not throw to the caller; it comes back as a
     * failed result from channelCache.fail.
     */
    public AsyncResult downloadUrl(int i, int i2, String str, boolean z) {
        ChannelCache channelCache = (ChannelCache) this.second;
        try {
            URL url = new URL(str);
            if (z) {
                return ((HttpClient) this.first).request(1, url, null, null, null, true).then(new MenuActionHandler(this, true, 2));
            }
            CharacteristicHolder characteristicHolder = new CharacteristicHolder(this, url);
            // getClass forces a NullPointerException here if the cache is null, before any work is
            // submitted.
            channelCache.getClass();
            return AsyncResult.submit(channelCache, new ThreadWorker(channelCache, characteristicHolder, i, i2));
        } catch (MalformedURLException e) {
            return channelCache.fail(e);
        }
    }

    @Override
    public boolean onPrepareActionMode(Animator2 animator2, Menu menu) {
        // The host's container is asked to reapply its insets before the wrapped callback prepares
        // the menu.
        ViewGroup viewGroup = ((Refreshable3) this.second).container;
        WeakHashMap weakHashMap = ViewCompat.viewInfos;
        ViewCompat2.requestApply(viewGroup);
        return ((ActionModeCallback) this.first).onPrepareActionMode(animator2, menu);
    }

    @Override
    public boolean onCreateActionMode(Animator2 animator2, Menu menu) {
        return ((ActionModeCallback) this.first).onCreateActionMode(animator2, menu);
    }

    /**
     * The wrapped callback is told first, and then the host is torn down in order. A pending
     * scheduled runnable is removed, the animated view fades to alpha 0 with a listener after any
     * running animation is cancelled, the transition state is cleared, insets are reapplied, and
     * finish is called.
     */
    @Override
    public void onDestroyActionMode(Animator2 animator2) {
        ((ActionModeCallback) this.first).onDestroyActionMode(animator2);
        Refreshable3 refreshable3 = (Refreshable3) this.second;
        if (refreshable3.pendingCallback != null) {
            refreshable3.window.getDecorView().removeCallbacks(refreshable3.scheduledRunnable);
        }
        if (refreshable3.animatedView != null) {
            ViewPropertyAnimatorCompat viewPropertyAnimator = refreshable3.activeAnimator;
            if (viewPropertyAnimator != null) {
                viewPropertyAnimator.cancel();
            }
            ViewPropertyAnimatorCompat animate = ViewCompat.animate(refreshable3.animatedView);
            animate.setAlpha(0.0f);
            refreshable3.activeAnimator = animate;
            animate.setListener(new AnimationAction(this, 2));
        }
        refreshable3.transitionState = null;
        ViewGroup viewGroup = refreshable3.container;
        WeakHashMap weakHashMap = ViewCompat.viewInfos;
        ViewCompat2.requestApply(viewGroup);
        refreshable3.finish();
    }

    @Override
    public boolean onActionItemClicked(Animator2 animator2, MenuItem menuItem) {
        return ((ActionModeCallback) this.first).onActionItemClicked(animator2, menuItem);
    }

    /**
     * Built once and cached in second; later calls skip the remote call. Transaction 25 returns a
     * binder that is used directly when its local interface is already a ServiceBinderClient, and
     * is wrapped in a proxy otherwise. A null binder still caches an adapter, but with a null
     * client.
     */
    public DelegateAdapter getUiSettings() {
        try {
            if (((DelegateAdapter) this.second) == null) {
                IGoogleMapDelegate googleMapProxy = (IGoogleMapDelegate) this.first;
                Parcel transactForResult = googleMapProxy.transactForResult(googleMapProxy.obtainParcel(), 25);
                IBinder readStrongBinder = transactForResult.readStrongBinder();
                ServiceBinderClient libraryLoader = null;
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    if (queryLocalInterface instanceof ServiceBinderClient) {
                        libraryLoader = (ServiceBinderClient) queryLocalInterface;
                    } else {
                        libraryLoader = new ServiceBinderClient(readStrongBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
                    }
                }
                transactForResult.recycle();
                this.second = new DelegateAdapter(libraryLoader);
            }
            return (DelegateAdapter) this.second;
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
            return null;
        }
    }

    @Override
    public void apply() {
        // Needs an AppContainer in first and an ActivityNavigator in second.
        addSharedVideoFolders((AppContainer) this.first, (ActivityNavigator) this.second);
    }

    @Override
    public AsyncResult getFilter() {
        return null;
    }

    @Override
    public boolean acceptSpan(CharSequence charSequence, int i, int i2, EmojiMetadata emojiMetadata) {
        // If bit 4 of the metadata's cachedCount is set, the span is accepted without being
        // placed.
        if ((emojiMetadata.cachedCount & 4) > 0) {
            return true;
        }
        // The wrapper is created once, from the first text seen; a Spannable is used as is, and
        // anything else is copied into a SpannableString. Later calls add spans to that same
        // wrapper even if a different charSequence is passed.
        if (((SpannableWrapper) this.first) == null) {
            this.first = new SpannableWrapper(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((SessionsResponse) this.second).getClass();
        RasterSpan rasterSpan = new RasterSpan(emojiMetadata);
        ((SpannableWrapper) this.first).setSpan(rasterSpan, i, i2, 33);
        return true;
    }

    /**
     * True as soon as one active entry has connection type 100; an empty list gives false.
     */
    public boolean hasRunningItem() {
        Iterator it = ((ArrayList) this.second).iterator();
        while (it.hasNext()) {
            CameraSpec cameraSpec = (CameraSpec) it.next();
            if (cameraSpec.isActive() && cameraSpec.settings.type == 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * A device needing none of the three hardware kinds passes the hardware check. One needing
     * classic Bluetooth passes when the phone has it. Failing that, it passes only if it needs
     * Bluetooth Low Energy and the phone has BLE. A device needing only other hardware therefore
     * returns false. A device passing the hardware check is still refused when it is expert-only
     * or experimental and the feature flag is off.
     */
    public boolean isAllowedFor(int i) {
        AppContainer appContainer = (AppContainer) this.first;
        AxisKind axisKind = appContainer.settings;
        GpsDeviceModel fromId = GpsDeviceModel.fromId(i);
        boolean needsBluetoothLe = fromId.bleDevice;
        boolean needsOtherHardware = fromId.needsOtherHardware;
        boolean needsBluetooth = fromId.ss7;
        if ((needsBluetooth || needsOtherHardware || needsBluetoothLe) && (!needsBluetooth || !appContainer.taskQueue.hasBluetooth())) {
            if (needsOtherHardware) {
                appContainer.taskQueue.getClass();
            }
            if (!needsBluetoothLe || !appContainer.taskQueue.hasBluetoothLe()) {
                return false;
            }
        }
        return (!fromId.expertOnly || axisKind.isFeatureEnabled("otherExpertExperimentalDevices")) && (!fromId.experimental || axisKind.isFeatureEnabled("otherExpertExperimentalDevices"));
    }

    /**
     * Transaction 7 sends the options, the int 250 and a listener stub that wraps
     * cancelableCallback; a null options object is written as null rather than throwing.
     */
    public void addListener(MediaAdapter mediaAdapter, CancelableCallback cancelableCallback) {
        try {
            IGoogleMapDelegate googleMapProxy = (IGoogleMapDelegate) this.first;
            RemoteObject parcelableOptions = (RemoteObject) mediaAdapter.target;
            CameraListenerStub cameraListenerStub = new CameraListenerStub(cancelableCallback);
            Parcel obtainParcel = googleMapProxy.obtainParcel();
            ParcelWriter.writeParcelableOrNull(obtainParcel, parcelableOptions);
            obtainParcel.writeInt(250);
            ParcelWriter.writeParcelableOrNull(obtainParcel, cameraListenerStub);
            googleMapProxy.transact(obtainParcel, 7);
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
        }
    }

    public void saveDeviceSettings() {
        // The item list is built before the directory check, so it is gathered even when the write
        // is then skipped.
        ListHolder itemList = toItemList();
        AppContainer appContainer = (AppContainer) this.first;
        File file = AnnotationMapBuilder.createStorageDirectories(appContainer.appContext).getDirectory(7);
        JsonStore jsonStore = appContainer.getJsonStore();
        // If the storage directory does not exist and cannot be created, the method returns
        // without writing and without reporting failure.
        if (!file.isDirectory() && !file.mkdirs()) {
            return;
        }
        jsonStore.writeFile(new File(file, "device_settings.json"), itemList, ListHolder.class);
    }

    /**
     * Returns early when there is no lap list, no new laps and z is false. With z, the recorded
     * channels and a DelegateAdapter filled with general statistics for the start value are added.
     * The update is posted to the handler held by the ChannelCache in second, which is itself a
     * ValueHolder wrapping a Handler.
     */
    public void sendLapData(RaceSession session, MotionRecorder recordingSession, List list, boolean z) {
        List newLaps = session.fragmentInitializer.getNewLaps();
        if (list == null && newLaps == null && !z) {
            return;
        }
        DelegateAdapter delegateAdapter = null;
        RaceSessionTable recordedChannels = z ? recordingSession.getRecordedChannels() : null;
        // The start value comes from the recording's channels when they are present, and otherwise
        // from the session's own recorded table.
        int i = recordedChannels != null ? recordedChannels.minValue : session.recorded.minValue;
        if (z) {
            delegateAdapter = new DelegateAdapter(7, false);
            TaggedHolder taggedHolder = (TaggedHolder) delegateAdapter.delegate;
            if (recordingSession != null) {
                BinaryRecordBuffer generalStats = recordingSession.getGeneralStats(i);
                if (generalStats != null) {
                    // Old values are cleared before the statistics are applied, so the adapter
                    // holds only this recording's entries.
                    taggedHolder.clearValues();
                    taggedHolder.applyEntries(generalStats);
                }
            }
        }
        ((ValueHolder) ((ChannelCache) this.second).handler).post2(new MapUpdateTask(session, list, newLaps, delegateAdapter, recordedChannels));
    }

    /**
     * Sends the options with transaction code 4; null options are written as null.
     */
    public void sendOptions(MediaAdapter mediaAdapter) {
        try {
            IGoogleMapDelegate googleMapProxy = (IGoogleMapDelegate) this.first;
            RemoteObject parcelableOptions = (RemoteObject) mediaAdapter.target;
            Parcel obtainParcel = googleMapProxy.obtainParcel();
            ParcelWriter.writeParcelableOrNull(obtainParcel, parcelableOptions);
            googleMapProxy.transact(obtainParcel, 4);
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
        }
    }

    /**
     * Sends the map type as a single int with transaction code 16.
     */
    public void setMapType(int i) {
        try {
            IGoogleMapDelegate googleMapProxy = (IGoogleMapDelegate) this.first;
            Parcel obtainParcel = googleMapProxy.obtainParcel();
            obtainParcel.writeInt(i);
            googleMapProxy.transact(obtainParcel, 16);
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
        }
    }

    @Override
    public ActionBase getHost() {
        return null;
    }

    /**
     * Returns the first entry in list order that is both active and ready and that matches: type 5
     * needs a primary-exclusive device, and type 12 needs a network entry. Any other type, or no
     * match, gives null.
     */
    public CameraSpec findItemByType(int i) {
        Iterator it = ((ArrayList) this.second).iterator();
        while (it.hasNext()) {
            CameraSpec cameraSpec = (CameraSpec) it.next();
            if (cameraSpec.isActive() && cameraSpec.isReady()) {
                GpsDeviceModel gpsDeviceModel = cameraSpec.device;
                if (i == 5 && gpsDeviceModel.primaryExclusive) {
                    return cameraSpec;
                }
                if (i == 12 && cameraSpec.isNetwork()) {
                    return cameraSpec;
                }
            }
        }
        return null;
    }

    /**
     * Only disables entries; an entry that isAllowedFor accepts keeps its current enabled flag, so
     * one disabled earlier is never re-enabled here.
     */
    public void updateItemStates() {
        Iterator it = ((ArrayList) this.second).iterator();
        while (it.hasNext()) {
            CameraSpec cameraSpec = (CameraSpec) it.next();
            if (!isAllowedFor(cameraSpec.settings.type)) {
                cameraSpec.settings.enabled = false;
            }
        }
    }

    public void moveTo2(float f, float f2) {
        ((Path) this.first).moveTo(f, f2);
    }

    /**
     * Sends the marker options with transaction code 11 and reads back a marker binder. A local
     * interface is used directly, and a proxy is created otherwise. Options of type 1 give a
     * RegisterTaskTask and others a LatLngDelegate; a null binder gives null.
     */
    public LatLngDelegate createMarker(MarkerOptionsParcel markerOptions2) {
        MarkerDelegate markerDelegate;
        try {
            IGoogleMapDelegate googleMapProxy = (IGoogleMapDelegate) this.first;
            Parcel obtainParcel = googleMapProxy.obtainParcel();
            ParcelWriter.writeParcelable(obtainParcel, markerOptions2);
            Parcel transactForResult = googleMapProxy.transactForResult(obtainParcel, 11);
            IBinder readStrongBinder = transactForResult.readStrongBinder();
            int i = MarkerConstants.TYPE;
            if (readStrongBinder == null) {
                markerDelegate = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                if (queryLocalInterface instanceof MarkerDelegate) {
                    markerDelegate = (MarkerDelegate) queryLocalInterface;
                } else {
                    markerDelegate = new RemoteServiceProxy2(readStrongBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
                }
            }
            transactForResult.recycle();
            if (markerDelegate != null) {
                if (markerOptions2.type == 1) {
                    return new RegisterTaskTask(markerDelegate);
                }
                return new LatLngDelegate(markerDelegate);
            }
            return null;
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
            return null;
        }
    }

    @Override
    public String getName2() {
        // Reads string 2541 from the container's file storage.
        return ((AppContainer) this.first).fileStorage.getString(2541);
    }

    /**
     * Returns the stored entry matching cameraSpec, or appends cameraSpec and returns it. Callers
     * should keep the returned instance, since it may not be the argument. The connection type
     * must always be equal. Virtual entries compare the file name, named entries compare the address,
     * and serial entries compare the address and the model name. Any other kind matches on type alone.
     */
    public CameraSpec findOrAddItem(CameraSpec cameraSpec) {
        ArrayList items = (ArrayList) this.second;
        CameraSpec cameraSpec2 = null;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            CameraSpec candidate = (CameraSpec) it.next();
            ConnectionSettings connectionSettings = candidate.settings;
            ConnectionSettings wanted = cameraSpec.settings;
            if (connectionSettings.type != wanted.type) {
                continue;
            }
            if (cameraSpec.isVirtual()) {
                String token = wanted.filename;
                if (token == null || !token.equals(connectionSettings.filename)) {
                    continue;
                }
            } else if (cameraSpec.hasName()) {
                String address = wanted.deviceAddress;
                if (address == null || !address.equals(connectionSettings.deviceAddress)) {
                    continue;
                }
            } else if (cameraSpec.isSerial()) {
                String serial = wanted.deviceAddress;
                if (serial == null || !serial.equals(connectionSettings.deviceAddress)) {
                    continue;
                }
                String hardwareId = wanted.modelName;
                // Model names match when both are null or both are equal. If exactly one is null,
                // the candidate is rejected, so a null name never matches "X".
                if ((hardwareId != null || connectionSettings.modelName != null) && (hardwareId == null || !hardwareId.equals(connectionSettings.modelName))) {
                    continue;
                }
            }
            cameraSpec2 = candidate;
            break;
        }
        // With no match, the argument itself is appended, so the list grows by one and repeated
        // calls with an equal spec return this instance.
        if (cameraSpec2 == null) {
            items.add(cameraSpec);
            return cameraSpec;
        }
        return cameraSpec2;
    }

    public void resetState() {
        ((Path) this.first).reset();
    }

    /**
     * The scratch RectF in second is reused for each call, so no rectangle is allocated. The
     * rounded rect is added clockwise with the same x and y radius f.
     */
    public void addRoundRect2(CropRect cropRect, float f) {
        RectF rectF = (RectF) this.second;
        rectF.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        ((Path) this.first).addRoundRect(rectF, f, f, Path.Direction.CW);
    }

    /**
     * A LayerDrawable is rebuilt layer by layer through recursion. Only layers with the progress
     * or secondaryProgress id are clipped, and each layer keeps its id, gravity, size and insets.
     * A BitmapDrawable becomes a rounded ShapeDrawable painted with its bitmap. Any other drawable
     * is returned unchanged.
     */
    public Drawable convertDrawable(Drawable drawable, boolean z) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                drawableArr[i] = convertDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable layerDrawable2 = new LayerDrawable(drawableArr);
            for (int i2 = 0; i2 < numberOfLayers; i2++) {
                layerDrawable2.setId(i2, layerDrawable.getId(i2));
                layerDrawable2.setLayerGravity(i2, layerDrawable.getLayerGravity(i2));
                layerDrawable2.setLayerWidth(i2, layerDrawable.getLayerWidth(i2));
                layerDrawable2.setLayerHeight(i2, layerDrawable.getLayerHeight(i2));
                layerDrawable2.setLayerInsetLeft(i2, layerDrawable.getLayerInsetLeft(i2));
                layerDrawable2.setLayerInsetRight(i2, layerDrawable.getLayerInsetRight(i2));
                layerDrawable2.setLayerInsetTop(i2, layerDrawable.getLayerInsetTop(i2));
                layerDrawable2.setLayerInsetBottom(i2, layerDrawable.getLayerInsetBottom(i2));
                layerDrawable2.setLayerInsetStart(i2, layerDrawable.getLayerInsetStart(i2));
                layerDrawable2.setLayerInsetEnd(i2, layerDrawable.getLayerInsetEnd(i2));
            }
            return layerDrawable2;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept in second; later bitmaps are drawn but not
            // stored.
            if (((Bitmap) this.second) == null) {
                this.second = bitmap;
            }
            // Eight radii give an x and a y radius of 5 for each of the four corners; the bitmap
            // repeats horizontally and its edge pixels are stretched vertically.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f}, null, null));
            shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // Gravity 3 is Gravity.LEFT and 1 is ClipDrawable.HORIZONTAL, so the bitmap is
            // revealed from the left as the drawable's level rises.
            return z ? new ClipDrawable(shapeDrawable, 3, 1) : shapeDrawable;
        }
        return drawable;
    }

    /**
     * The delay in milliseconds is widened from int to long before reaching the Handler in first.
     */
    public void postDelayed2(Runnable runnable, int i) {
        ((Handler) this.first).postDelayed(runnable, i);
    }

    /**
     * Sends the overlay options with transaction code 5; null options are written as null.
     */
    public void setTileOverlay(MediaAdapter mediaAdapter) {
        try {
            IGoogleMapDelegate googleMapProxy = (IGoogleMapDelegate) this.first;
            RemoteObject parcelableOptions = (RemoteObject) mediaAdapter.target;
            Parcel obtainParcel = googleMapProxy.obtainParcel();
            ParcelWriter.writeParcelableOrNull(obtainParcel, parcelableOptions);
            googleMapProxy.transact(obtainParcel, 5);
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
        }
    }

    public void post2(Runnable runnable) {
        ((Handler) this.first).post(runnable);
    }

    public void applyFontResult(FontResult fontResult) {
        HandlerExecutor handlerExecutor = (HandlerExecutor) this.second;
        TaggedDelegate taggedDelegate = (TaggedDelegate) this.first;
        // When b is 0, the executor in second runs a TaskRunnable2 carrying a for the delegate in
        // first; any other value is passed on as the argument to a DispatchTask.
        int i = fontResult.b;
        if (i == 0) {
            handlerExecutor.execute(new TaskRunnable2(taggedDelegate, 1, fontResult.a));
            return;
        }
        handlerExecutor.execute(new DispatchTask(i, 1, taggedDelegate));
    }

    /**
     * Reads both PROGRESS_ATTRS entries for the seek bar in first. An indeterminate
     * AnimationDrawable is rebuilt frame by frame, with each frame converted and clipped, and its
     * one-shot setting and frame durations are kept. The progress drawable is converted without
     * top-level clipping, so only its progress layers are clipped. The styled attributes are
     * recycled at the end.
     */
    public void applyStyle(AttributeSet attributeSet, int i) {
        AbsSeekBar absSeekBar = (AbsSeekBar) this.first;
        RingState obtainStyled = RingState.obtainStyled(absSeekBar.getContext(), attributeSet, PROGRESS_ATTRS, i);
        Drawable drawable = obtainStyled.getDrawable(0);
        if (drawable != null) {
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                int numberOfFrames = animationDrawable.getNumberOfFrames();
                AnimationDrawable animationDrawable2 = new AnimationDrawable();
                animationDrawable2.setOneShot(animationDrawable.isOneShot());
                for (int i2 = 0; i2 < numberOfFrames; i2++) {
                    Drawable convertDrawable = convertDrawable(animationDrawable.getFrame(i2), true);
                    // 10000 is the maximum drawable level, so a clipped frame shows its whole
                    // bitmap instead of being hidden at level 0.
                    convertDrawable.setLevel(10000);
                    animationDrawable2.addFrame(convertDrawable, animationDrawable.getDuration(i2));
                }
                animationDrawable2.setLevel(10000);
                drawable = animationDrawable2;
            }
            absSeekBar.setIndeterminateDrawable(drawable);
        }
        Drawable drawable2 = obtainStyled.getDrawable(1);
        if (drawable2 != null) {
            absSeekBar.setProgressDrawable(convertDrawable(drawable2, false));
        }
        obtainStyled.recycle();
    }

    /**
     * This method and the ones after it are aliases. The post, delay and removal forms reach
     * post2, postDelayed2 and removeCallback; the path forms reach moveTo2, lineTo2 and
     * resetState; the list forms reach getIntegerList; and getArrayItem reaches getChild by index.
     */
    public void post(Runnable runnable) {
        post2(runnable);
    }

    public void postTask(Runnable runnable) {
        post2(runnable);
    }

    public void postDelayed(Runnable runnable, int i) {
        postDelayed2(runnable, i);
    }

    public void schedule(Runnable runnable, int i) {
        postDelayed2(runnable, i);
    }

    public void cancel(Runnable runnable) {
        removeCallback(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        removeCallback(runnable);
    }

    public void removeCallbacks2(Runnable runnable) {
        removeCallback(runnable);
    }

    public void removeObserver(Runnable runnable) {
        removeCallback(runnable);
    }

    public void moveTo(float f, float f2) {
        moveTo2(f, f2);
    }

    public void lineTo(float f, float f2) {
        lineTo2(f, f2);
    }

    public void reset3() {
        resetState();
    }

    public ArrayList getIntListOrDefault(String str, Collection collection) {
        return getIntegerList(str, collection);
    }

    public ArrayList getList(String str, Collection collection) {
        return getIntegerList(str, collection);
    }

    public ValueHolder getArrayItem(int i) {
        return getChild(i);
    }
}

/*
 * Builds the application's whole object graph in one constructor. It creates each component,
 * registers JSON serializers and deserializers for the model types on the shared JsonStore, and
 * copies channel and device type ids into the native global context. It then defines settings
 * defaults, finishes several components by assigning their fields directly, and last calls
 * initializeStorage. initializeStorage runs its body once a storage folder exists: it copies
 * bundled assets, loads tracks, devices, the download queue, vehicle profiles and gauge clusters
 * from JSON files, and turns older gauge settings into overlays. The order matters: adapters are
 * registered before the settings defaults and the file loading that use them, and settings are
 * defined before initializeStorage reads and clears them.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.valrinia.app.R;
import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Top-level application container. Holds references to all application components. Most of the components have a reference to this object to interact with
 * other components.
 */
public final class AppContainer {

    /** Singleton instance of application container. */
    public static AppContainer instance;

    /** Whether the native engine library could be loaded. */
    public static final boolean nativeLibraryLoaded;

    /** Set once the storage directories exist and the stored data has been loaded. */
    public boolean storageReady;

    /**
     * Pipeline built by hand in the constructor: its collections are created and its context
     * points back at this container before the field is assigned.
     */
    public final ProgramPipeline subscriptions;

    public final ProfileManager profileManager;
    public final AppSettings settings;
    /**
     * Decimals wrapper over settings, passed to fileStorage; components gets a second, separate
     * Decimals over the same settings.
     */
    public final Decimals settingsAccessor;
    /**
     * Scheduler made with this container and 14; initializeStorage reads its first as the owning
     * AppContainer and its second as the ArrayList of CameraSpec devices.
     */
    public final Scheduler taskScheduler;

    public final ExtractorOutputHolder sessionManager;
    /**
     * Vehicle profiles, loaded by initializeStorage from vehicle_profile_storage.json, with a
     * default profile added when none are stored.
     */
    public final ProfileCollection vehicleProfiles;
    /**
     * Gauge cluster overlays; initializeStorage fills in the built-in overlays, the stored ones
     * and the ones made from older settings.
     */
    public final OverlayStore gaugeClusters;
    /**
     * Its prefs, sessionScore and lastLaunchMs are set in the constructor from the
     * "uiprefs_rating" preferences.
     */
    public final ReadState ratingManager;
    /**
     * Directory holder; initializeStorage sets its three directories and maps keys 0 and 2 in its
     * paths.
     */
    public final DeviceStorage deviceStorage;

    public final CrashReportHelper nativeBridge;

    /**
     * Main MediaLoader; the constructor and initializeStorage cast its jsonStore, annotations,
     * nativeFactory, scheduler and trackStorage fields to concrete types, so each must hold that
     * type.
     */
    public final MediaLoader components;

    public final ViewModel typeRegistry;
    public final FileStorage fileStorage;
    public final CacheStore cacheStore;
    public final AssetInstaller assetInstaller;
    public final SubtitleDecoderFactory eventCounter;
    /**
     * A second MediaLoader, built from the context and this container rather than from a Decimals.
     */
    public final MediaLoader appComponents;
    /**
     * Holds the context and four fresh ObservableLists, filled in the constructor before
     * assignment.
     */
    public final ViewBuilder runtimeState;
    public final GpmfStream locationProvider;
    /**
     * Its HttpClient is created in the constructor; initializeStorage later gives that client a
     * disk cache.
     */
    public final NetworkClient networkClient;
    public final LocationTracker trackImporter;
    /**
     * Installer made with 0; initializeStorage uses it to copy the bundled files and to read the
     * bundled tracks, while assetInstaller is made with 1.
     */
    public final AssetInstaller fallbackAssetInstaller;

    /**
     * Gets a rear and a front SettingsSource in the constructor, and becomes the flow handler of
     * its own environment.
     */
    public final CameraController cameraController;
    /**
     * Its app field may be null; the constructor and initializeStorage both skip the download
     * manager work when it is.
     */
    public final UploadController uploadController;
    public final FileDownloader jobScheduler;
    /**
     * Unlike taskScheduler, this Scheduler is built from the Context and 3.
     */
    public final Scheduler taskQueue;
    public final MediaCodecFactory analyticsTracker;
    public final LoginManager loginManager;
    /**
     * Declared as ReceiverBinding so it can hold either VideoRecorder or LegacyVideoRecorder,
     * chosen by API level in the constructor.
     */
    public final ReceiverBinding videoRecorder;
    /**
     * Its copyTasks supplies the camera devices that listSources offers as read-only entries.
     */
    public final TrackController2 trackRepository;
    public final FileOperations storageStats;
    public final LapTimer lapTimer;
    public final SessionRecorder recorder;

    /**
     * The context given to the constructor; every storage directory lookup and preferences holder
     * in this class starts from it.
     */
    public final Context appContext;

    static {
        // Runs once, when the class is first loaded; a link failure leaves the flag false instead
        // of failing class initialization, so the flag rather than an exception tells later code
        // whether the library is present.
        boolean loaded = false;
        try {
            // On Android this loads lib<name>.so from the app's native library directory.
            System.loadLibrary("ValriNiaEngine");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {}
        // Assigned exactly once on both paths, as the final static field requires.
        nativeLibraryLoaded = loaded;
    }

    /**
     * Creates the components in a fixed order, wires them, then loads storage; it does not assign
     * the static instance, which is left to the caller.
     */
    public AppContainer(Context context) {
        // Forces the class initialization.
        Object classInit = SessionsResponse.DEFAULT;

        //
        // Application environment.
        //
        ProgramPipeline registry = new ProgramPipeline();
        // Back-reference to this container, set before the pipeline is published in subscriptions.
        registry.context = this;
        registry.handlers = new ArrayList<>();
        registry.activeSlots = new HashSet<>();
        registry.handlersByName = new HashMap<>();
        registry.programId = Integer.MAX_VALUE;
        // Assigned only after its collections exist, so no other component sees a half-built
        // pipeline through this field.
        subscriptions = registry;
        // These components get only this container; they are built while most final fields here
        // are still null, so their constructors must not reach other components through it.
        profileManager = new ProfileManager(this);
        // Must be created before settingsAccessor and components, which both wrap it in a
        // Decimals.
        settings = new AppSettings(this);
        settingsAccessor = new Decimals(settings);
        taskScheduler = new Scheduler(this, 14);
        sessionManager = new ExtractorOutputHolder(this);
        vehicleProfiles = new ProfileCollection(this);
        gaugeClusters = new OverlayStore(this);
        ratingManager = new ReadState(this);
        deviceStorage = new DeviceStorage(this);

        //
        // Native APIs.
        //
        nativeBridge = new CrashReportHelper(this);

        //
        // Components.
        //
        appContext = context;
        // components gets its own Decimals over the same settings rather than settingsAccessor,
        // so settings must exist before this line.
        components = new MediaLoader(context, new Decimals(settings));
        typeRegistry = new ViewModel(15);
        // Built with settingsAccessor, so settings has to exist first; it is also handed to
        // Assertions and to cacheStore.
        fileStorage = new FileStorage(context, settingsAccessor);
        // components.annotations must be an AnnotationMap; it feeds cacheStore and the native
        // constants set later in this constructor.
        AnnotationMap annotations = (AnnotationMap) components.annotations;
        // Gets the annotations from components, so components must be built first; the gauge
        // migration in initializeStorage looks up overlay names through its stringSource.
        cacheStore = new CacheStore(context, fileStorage, annotations);
        assetInstaller = new AssetInstaller(context, this, 1);
        eventCounter = new SubtitleDecoderFactory(7);
        appComponents = new MediaLoader(context, this);
        // Built in a local and filled before being assigned to runtimeState, with the notification
        // channel created in between.
        ViewBuilder editor = new ViewBuilder(0);
        editor.source = context;
        editor.values = new ObservableList();
        editor.mapping = new ObservableList();
        editor.elements = new ObservableList();
        editor.cache = new ObservableList();
        // "notification" is the value of Context.NOTIFICATION_SERVICE; when the service lookup
        // returns null no channel is created.
        NotificationManager systemService = (NotificationManager) context.getSystemService("notification");
        if (systemService != null) {
            String appName = context.getString(R.string.rc_app_name);
            // Importance 1 is NotificationManager.IMPORTANCE_MIN; creating a channel whose id
            // already exists only updates its name and description, so repeating this on each
            // construction adds no new channel.
            NotificationChannel channel = new NotificationChannel("valrinia", appName, 1);
            channel.setDescription(context.getString(R.string.rc_app_name));
            systemService.createNotificationChannel(channel);
        }
        // The editor is published only now, after the notification channel step.
        runtimeState = editor;
        // Uses the components loader, which must already exist.
        locationProvider = new GpmfStream(context, components);
        networkClient = new NetworkClient(context, this);
        trackImporter = new LocationTracker(context, this);
        fallbackAssetInstaller = new AssetInstaller(context, this, 0);
        cameraController = new CameraController(context, this);
        uploadController = new UploadController(this);
        jobScheduler = new FileDownloader(this);
        taskQueue = new Scheduler(context, 3);
        analyticsTracker = new MediaCodecFactory(context);
        loginManager = new LoginManager(context, this);
        // Android 10 (API 29) and newer get VideoRecorder and older versions LegacyVideoRecorder;
        // both go into the same field.
        if (Build.VERSION.SDK_INT >= 29) {
            videoRecorder = new VideoRecorder(context, this);
        } else {
            videoRecorder = new LegacyVideoRecorder(context, this);
        }
        trackRepository = new TrackController2(context, this);
        storageStats = new FileOperations(context);
        lapTimer = new LapTimer();
        recorder = new SessionRecorder(this);

        // Hands fileStorage to Assertions; it must come after fileStorage is built.
        Assertions.initFileStorage(fileStorage);

        // Replaces the loader's media scheduler with one made from this container and 28, so it
        // can only be done once the container exists.
        components.mediaScheduler = new Scheduler(this, 28);

        // Each model class gets a writer through registerSerializer and a reader through
        // registerDeserializer; some go one way only, for example ResultHolder2 and SessionHolder
        // are only written, and ItemList2 and SessionsResponse are only read.
        JsonStore lf = (JsonStore)components.jsonStore;
        lf.registerSerializer(DeviceInfo.class, new ModelJsonAdapter(2));
        lf.registerDeserializer(DeviceInfo.class, new ConfigTypeAdapter(8));
        lf.registerSerializer(SuccessResponse.class, new ModelJsonAdapter(1));
        lf.registerDeserializer(SuccessResponse.class, new ConfigTypeAdapter(10));
        lf.registerSerializer(ItemListHolder.class, new ModelJsonAdapter(0));
        lf.registerDeserializer(ItemListHolder.class, new ConfigTypeAdapter(9));
        lf.registerSerializer(RegisterRequest.class, new ObjectJsonWriter(5));
        lf.registerDeserializer(RegisterRequest.class, new TypedReader(16));
        lf.registerSerializer(SignUpRequest.class, new ObjectJsonWriter(4));
        lf.registerDeserializer(SignUpRequest.class, new TypedReader(15));
        lf.registerSerializer(LanguageEmailRequest.class, new ObjectJsonWriter(6));
        lf.registerDeserializer(LanguageEmailRequest.class, new TypedReader(17));
        lf.registerSerializer(MessageResponse.class, new ObjectJsonWriter(7));
        lf.registerDeserializer(MessageResponse.class, new TypedReader(18));
        lf.registerSerializer(LocalizedString.class, new ObjectJsonWriter(10));
        lf.registerDeserializer(LocalizedString.class, new TypedReader(21));
        lf.registerSerializer(Campaign.class, new ObjectJsonWriter(9));
        lf.registerDeserializer(Campaign.class, new TypedReader(19));
        lf.registerSerializer(SampleList.class, new ObjectJsonWriter(8));
        lf.registerDeserializer(SampleList.class, new TypedReader(20));
        lf.registerSerializer(ItemInfo.class, new ObjectJsonWriter(12));
        lf.registerDeserializer(ItemInfo.class, new TypedReader(22));
        lf.registerSerializer(ProductsResponse.class, new ObjectJsonWriter(11));
        lf.registerDeserializer(ProductsResponse.class, new TypedReader(23));
        lf.registerSerializer(Response2.class, new ObjectJsonWriter(13));
        lf.registerDeserializer(Response2.class, new TypedReader(24));
        lf.registerSerializer(ResultHolder2.class, new ObjectJsonWriter(3));
        lf.registerSerializer(SessionHolder.class, new ObjectJsonWriter(2));
        // The types from here on are given a reader only.
        lf.registerDeserializer(ItemList2.class, new TypedReader(11));
        lf.registerDeserializer(TrackListRequest.class, new TypedReader(13));
        lf.registerDeserializer(TrackResponse.class, new TypedReader(12));
        lf.registerDeserializer(NewTrackResponse.class, new TypedReader(14));
        lf.registerDeserializer(SessionsResponse.class, new TypedReader(7));
        lf.registerDeserializer(SessionResponse.class, new TypedReader(6));
        lf.registerDeserializer(VideoResponse.class, new TypedReader(9));
        lf.registerDeserializer(Session.class, new TypedReader(4));
        lf.registerDeserializer(SessionFragment2.class, new TypedReader(5));
        lf.registerDeserializer(ChannelInfo.class, new TypedReader(3));
        lf.registerDeserializer(MetaEntry.class, new TypedReader(8));
        lf.registerDeserializer(DriverProfile.class, new TypedReader(1));
        lf.registerDeserializer(ViewModel.class, new TypedReader(2));
        lf.registerDeserializer(ChannelSettings.class, new ConfigTypeAdapter(15));
        lf.registerDeserializer(FlagWithTime.class, new TypedReader(10));
        String FREE_SPEED = GaugeJsonKeys.FREE_SPEED;
        // ChannelSettings gets its writer here, with the same reader kind as above.
        lf.registerSerializer(ChannelSettings.class, new ModelJsonAdapter(6));
        lf.registerDeserializer(ChannelSettings.class, new ConfigTypeAdapter(15));
        lf.registerSerializer(ConfigSettings.class, new ModelJsonAdapter(7));
        lf.registerDeserializer(ConfigSettings.class, new ConfigTypeAdapter(16));
        lf.registerSerializer(ConfigFlag.class, new ModelJsonAdapter(8));
        lf.registerDeserializer(ConfigFlag.class, new ConfigTypeAdapter(17));
        lf.registerDeserializer(TextInfo.class, new ConfigTypeAdapter(14));
        lf.registerSerializer(DeviceSelector2.class, new ObjectJsonWriter(16));
        lf.registerDeserializer(DeviceSelector2.class, new TypedReader(25));
        lf.registerSerializer(SessionInfo.class, new ModelJsonAdapter(16));
        lf.registerSerializer(SessionFragment.class, new ModelJsonAdapter(15));
        lf.registerSerializer(ChannelInfo2.class, new ModelJsonAdapter(18));
        lf.registerSerializer(SessionFolder.class, new ModelJsonAdapter(17));
        lf.registerSerializer(DeviceSetting.class, new ModelJsonAdapter(14));
        lf.registerSerializer(LapRecord.class, new ModelJsonAdapter(3));
        lf.registerSerializer(TrackStorage.class, new ModelJsonAdapter(24));
        lf.registerSerializer(Track2.class, new ModelJsonAdapter(22));
        lf.registerSerializer(GeoBounds.class, new ModelJsonAdapter(25));
        lf.registerSerializer(LongBox.class, new ModelJsonAdapter(21));
        lf.registerSerializer(ScheduleEntry.class, new ModelJsonAdapter(23));
        // The analysis channel defaults further down turn DeviceSelector values into JSON through
        // this store, so this serializer must be registered before those defaults are defined.
        lf.registerSerializer(DeviceSelector.class, new ObjectJsonWriter(1));
        lf.registerSerializer(TimestampedLabel.class, new ModelJsonAdapter(20));
        // SessionInfo is read with a TrackSummaryParser instead of one of the numbered adapters.
        lf.registerDeserializer(SessionInfo.class, new TrackSummaryParser(false));
        lf.registerDeserializer(SessionFragment.class, new ConfigTypeAdapter(23));
        lf.registerDeserializer(ChannelInfo2.class, new ConfigTypeAdapter(25));
        lf.registerDeserializer(SessionFolder.class, new ConfigTypeAdapter(24));
        lf.registerDeserializer(DeviceSetting.class, new ConfigTypeAdapter(22));
        lf.registerDeserializer(LapRecord.class, new ConfigTypeAdapter(11));
        // TrackStorage is read through a JsonReaderAdapter; initializeStorage loads
        // track_storage.json through this mapping.
        lf.registerDeserializer(TrackStorage.class, new JsonReaderAdapter(0));
        lf.registerDeserializer(Track2.class, new ConfigTypeAdapter(28));
        lf.registerDeserializer(GeoBounds.class, new JsonReaderAdapter(1));
        lf.registerDeserializer(ExpiringKey.class, new ConfigTypeAdapter(26));
        lf.registerDeserializer(LongBox.class, new ConfigTypeAdapter(27));
        lf.registerDeserializer(ScheduleEntry.class, new ConfigTypeAdapter(29));
        // Pairs with the DeviceSelector writer above, so the JSON strings stored as analysis
        // channel defaults can be parsed back.
        lf.registerDeserializer(DeviceSelector.class, new TypedReader(0));

        // Copies the channel and device type ids to the native global context.
        GlobalConstSetter ob = ((JavaNativeApiFactory)components.nativeFactory).getNativeGlobalContext();
        // Table 3 of the annotations must be a HashMap of id to name; each entry becomes the
        // native integer constant "channelid.<name>" with that id, so an entry 5 to "speed"
        // defines "channelid.speed" = 5, and an empty map defines nothing.
        for (Map.Entry<Integer, String> ee : ((HashMap<Integer, String>) annotations.table.get(3)).entrySet()) {
            String n = StringUtil.concat("channelid.", ee.getValue());
            ob.setGlobalConstInteger(n, ee.getKey());
        }
        // Same for table 6, under the "devicetype." prefix.
        for (Map.Entry<Integer, String> ee : ((HashMap<Integer, String>) annotations.table.get(6)).entrySet()) {
            String n = StringUtil.concat("devicetype.", ee.getValue());
            ob.setGlobalConstInteger(n, ee.getKey());
        }

        // The loader's scheduler gets its second slot filled with a ChannelCache over its first,
        // which must be a MediaLoader, named after the Scheduler class.
        Scheduler ap = (Scheduler) components.scheduler;
        ap.second = new ChannelCache((MediaLoader)ap.first, true, Scheduler.class.getSimpleName(), false);
        // Returns the same store as lf, so the registrations below go into the one shared
        // JsonStore.
        JsonStore lf1 = getJsonStore();

        // These writers cover the stored app state; some component classes themselves, such as
        // OverlayStore, ProfileCollection, AppSettings and LoginManager, are written as JSON.
        lf1.registerSerializer(PropertyMap.class, new ModelJsonAdapter(13));
        lf1.registerSerializer(Gauge.class, new ObjectJsonWriter(24));
        lf1.registerSerializer(LayoutItem.class, new ObjectJsonWriter(27));
        lf1.registerSerializer(Display2.class, new ObjectJsonWriter(25));
        lf1.registerSerializer(NameValuePair.class, new ObjectJsonWriter(26));
        lf1.registerSerializer(DashboardLayout.class, new ObjectJsonWriter(22));
        lf1.registerSerializer(OverlayStore.class, new ObjectJsonWriter(23));
        lf1.registerSerializer(LegacyGauge.class, new ModelJsonAdapter(5));
        lf1.registerSerializer(GaugeLayoutBuilder.class, new ModelJsonAdapter(4));
        lf1.registerSerializer(RecentSessions.class, new ObjectJsonWriter(19));
        lf1.registerSerializer(TransferFile.class, new ObjectJsonWriter(20));
        lf1.registerSerializer(KeyedList.class, new ObjectJsonWriter(17));
        lf1.registerSerializer(TrackKey.class, new ObjectJsonWriter(18));
        lf1.registerSerializer(ListHolder.class, new ModelJsonAdapter(12));
        lf1.registerSerializer(ConnectionSettings.class, new ModelJsonAdapter(11));
        lf1.registerSerializer(ItemList.class, new ObjectJsonWriter(28));
        lf1.registerSerializer(IndexedRef.class, new ConfigJsonAdapter(1));
        lf1.registerSerializer(ObdChannel.class, new ModelJsonAdapter(26));
        lf1.registerSerializer(VehicleProfile.class, new ModelJsonAdapter(27));
        lf1.registerSerializer(ProfileCollection.class, new ModelJsonAdapter(29));
        lf1.registerSerializer(ActivityTypeInfo.class, new ModelJsonAdapter(28));
        lf1.registerSerializer(ChannelModel.class, new ConfigJsonAdapter(0));
        lf1.registerSerializer(AppSettings.class, new ModelJsonAdapter(19));
        lf1.registerSerializer(LoginManager.class, new ObjectJsonWriter(0));
        lf1.registerSerializer(LayoutSettings.class, new ModelJsonAdapter(9));
        lf1.registerSerializer(SupportDumpCollector.class, new ObjectJsonWriter(14));
        lf1.registerSerializer(FileNode.class, new ObjectJsonWriter(21));
        lf1.registerSerializer(CrashLog.class, new ObjectJsonWriter(15));
        lf1.registerSerializer(SectionModel.class, new ModelJsonAdapter(10));

        // initializeStorage reads ListHolder, KeyedList, ProfileCollection and OverlayStore files
        // through these readers, so they must be registered before it runs at the end of the
        // constructor.
        lf1.registerDeserializer(PropertyMap.class, new ConfigTypeAdapter(21));
        lf1.registerDeserializer(Gauge.class, new ConfigTypeAdapter(2));
        lf1.registerDeserializer(LayoutItem.class, new ConfigTypeAdapter(5));
        lf1.registerDeserializer(Display2.class, new ConfigTypeAdapter(3));
        lf1.registerDeserializer(NameValuePair.class, new ConfigTypeAdapter(4));
        lf1.registerDeserializer(DashboardLayout.class, new ConfigTypeAdapter(0));
        lf1.registerDeserializer(OverlayStore.class, new ConfigTypeAdapter(1));
        lf1.registerDeserializer(LegacyGauge.class, new ConfigTypeAdapter(13));
        lf1.registerDeserializer(GaugeLayoutBuilder.class, new ConfigTypeAdapter(12));
        lf1.registerDeserializer(RecentSessions.class, new TypedReader(28));
        lf1.registerDeserializer(TransferFile.class, new TypedReader(29));
        lf1.registerDeserializer(KeyedList.class, new TypedReader(26));
        lf1.registerDeserializer(TrackKey.class, new TypedReader(27));
        lf1.registerDeserializer(ListHolder.class, new ConfigTypeAdapter(20));
        lf1.registerDeserializer(ConnectionSettings.class, new ConfigTypeAdapter(19));
        lf1.registerDeserializer(ItemList.class, new ConfigTypeAdapter(6));
        lf1.registerDeserializer(IndexedRef.class, new ConfigTypeAdapter(7));
        lf1.registerDeserializer(ObdChannel.class, new JsonReaderAdapter(2));
        lf1.registerDeserializer(VehicleProfile.class, new JsonReaderAdapter(3));
        lf1.registerDeserializer(ProfileCollection.class, new JsonReaderAdapter(5));
        lf1.registerDeserializer(ActivityTypeInfo.class, new JsonReaderAdapter(4));
        lf1.registerDeserializer(ChannelModel.class, new JsonReaderAdapter(6));
        lf1.registerDeserializer(SectionModel.class, new ConfigTypeAdapter(18));

        // Settings defaults.
        AppSettings cc = settings;
        // The settings object fetches its preferences and JSON store through its owner, so the
        // owner's components must already be built.
        AppContainer settingsOwner = cc.owner;
        cc.prefs = settingsOwner.getPreferences("settings");
        cc.jsonStore = settingsOwner.getJsonStore();
        // The default table is emptied and rebuilt in full, so each key below has exactly one
        // default after construction.
        cc.defaults.clear();
        // Unit defaults are stored as the toString form of the default constants.
        cc.defineString("generalUnits", AppSettings.DEFAULT_UNITS.toString());
        cc.defineString("generalUnitsTemperature", AppSettings.DEFAULT_TEMPERATURE_UNITS.toString());
        cc.defineString("generalUnitsPressure", AppSettings.DEFAULT_PRESSURE_UNITS.toString());
        cc.defineBoolean("generalShowDisclaimer", true);
        cc.defineBoolean("generalShowExample", true);
        cc.defineBoolean("autoDetectLocalOnly", false);
        cc.defineBoolean("autoDetectIfLapFinished", false);
        cc.defineBoolean("generalShowZoomButtons", false);
        cc.defineBoolean("generalNavbarAutohideLandscape", false);
        cc.defineBoolean("isInvalidLapsVisible", true);
        cc.defineInt("generalMapType", 0);
        cc.defineBoolean("generalMapGcj02Offset", false);
        cc.defineInt("mapPlatform", 0);
        cc.defineInt("liveTimerSelection", 0);
        // A null default means the key starts with no value.
        cc.defineString("vehicleProfileCurrentUuid", null);
        cc.defineString("recordingObdFastChannels", null);
        cc.defineString("recordingObdSlowChannels", null);
        cc.defineString("otherExpertObdDefaultProtocol", null);
        cc.defineString("otherExpertObdAdditionalInitCommands", null);
        cc.defineString("videoStorageId", null);
        cc.defineString("videoResolutionStr", "");
        cc.defineString("videoFpsStr", "");
        cc.defineString("videoQualityStr", "High");
        cc.defineInt("videoExposureCompensation", 0);
        cc.defineString("videoFocusModeStr", "");
        cc.defineBoolean("videoUseExternalMic", false);
        cc.defineBoolean("videoUseFrontCamera", false);
        cc.defineBoolean("videoStabilization", false);
        cc.defineString("videoCameraId", "");
        cc.defineString("videoRearFov", "");
        cc.defineString("videoFrontFov", "");
        cc.defineBoolean("videoSplitFiles", true);
        cc.defineBoolean("videoHevc", true);
        cc.defineBoolean("analysisVideoVisible", true);
        cc.defineBoolean("analysisVideoComparisonVisible", false);
        cc.defineBoolean("analysisMapVisible", true);
        cc.defineBoolean("analysisXyGraphVisible", false);
        cc.defineBoolean("analysisGraphVisible", true);
        cc.defineBoolean("analysisPlaybackToolbarVisible", false);
        cc.defineBoolean("analysisComparisonEnabled", true);
        cc.defineInt("analysisComparisonScalingNormal", 1);
        cc.defineInt("analysisComparisonScalingPremium", 2);
        // The default is kept as a JSON string of a DeviceSelector, made with the serializer
        // registered above; readers of this key parse it back with the same store.
        cc.defineString("analysisMapPathChannel", cc.jsonStore.toJson(AppSettings.DEFAULT_MAP_PATH_CHANNEL, DeviceSelector.class, false));
        cc.defineString("analysisMapLapMarkersChannel", cc.jsonStore.toJson(AppSettings.DEFAULT_LAP_MARKERS_CHANNEL, DeviceSelector.class, false));
        cc.defineString("analysisMapRouteMarkersChannel", cc.jsonStore.toJson(AppSettings.DEFAULT_ROUTE_MARKERS_CHANNEL, DeviceSelector.class, false));
        cc.defineInt("analysisGraphAxisX", 2);
        cc.defineString("analysisGraphChannels", null);
        cc.defineBoolean("analysisGraphVideoMarkersEnabled", true);
        cc.defineString("analysisOverlayUuid", null);
        cc.defineInt("videoChannelIdForAnalysis", 0);
        cc.defineInt("videoComparisonChannelIdForAnalysis", 0);
        cc.defineString("analysisXyGraphXAxisChannel", cc.jsonStore.toJson(AppSettings.DEFAULT_XY_X_CHANNEL, DeviceSelector.class, false));
        cc.defineString("analysisXyGraphYAxisChannel", cc.jsonStore.toJson(AppSettings.DEFAULT_XY_Y_CHANNEL, DeviceSelector.class, false));
        cc.defineBoolean("analysisXyGraphXAxisSymmetric", true);
        cc.defineBoolean("analysisXyGraphYAxisSymmetric", false);
        cc.defineBoolean("analysisXyGraphXAxisInverted", false);
        cc.defineBoolean("analysisXyGraphYAxisInverted", false);
        cc.defineString("liveTimerCustomConfig", null);
        cc.defineString("liveGaugesCustomConfig", null);
        // Defines one "gaugeCluster<id>" key per cluster id with a null default, for example
        // "gaugeCluster100"; initializeStorage reads and clears these keys when it turns them into
        // overlays.
        ArrayList clusterIds = GaugeClusterIds.all();
        int clusterCount = clusterIds.size();
        int clusterIndex = 0;
        while (clusterIndex < clusterCount) {
            Integer clusterId = (Integer) clusterIds.get(clusterIndex);
            clusterIndex++;
            Locale locale = Locale.US;
            cc.defineString("gaugeCluster" + clusterId, null);
        }
        // Compared with each cluster id during migration to decide which overlay becomes the
        // analysis overlay.
        cc.defineInt("gaugeClusterIdForAnalysis", 0);
        cc.defineBoolean("otherExpertExperimentalDevices", false);
        cc.defineBoolean("otherExpertSaveDeviceOutput", false);
        cc.defineBoolean("otherExpertForceSecureBluetoothSocket", false);
        // The delays are kept as strings, "2000" and "0", not as ints.
        cc.defineString("otherExpertObdInitializeDelay", "2000");
        cc.defineString("otherExpertObdRequestDelay", "0");
        cc.defineBoolean("otherExpertObdSlowRequests", false);
        cc.defineBoolean("otherExpertObdIgnoreCapabilities", false);
        cc.defineBoolean("otherExpertObdIgnoreNoData", false);
        cc.defineBoolean("otherExpertObdUnrestrictedCustomPids", false);
        cc.defineInt("otherExpertCameraApi", 0);
        cc.defineInt("otherExpertCameraExtraRotation", 0);
        cc.defineString("otherExpertCameraCompatibilityMode1", "Automatic");
        cc.defineString("otherExpertCameraCompatibilityMode2", "Automatic");
        cc.defineString("otherExpertCameraCompatibilityMode3", "Automatic");
        cc.defineBoolean("otherExpertVideoFixFrameRate", false);
        cc.defineInt("otherExpertInternalGpsRequiredAccuracy", 0);
        cc.defineInt("otherExpertInternalUseNmea", 0);
        cc.defineInt("otherExpertGpsWeekRolloverCompensation", 0);
        cc.defineString("otherExpertGpsInitString", null);
        cc.defineInt("otherExpertACUpdateRateLimit", 0);
        cc.defineInt("otherExpertRfcommUpdateRateWorkaround", 0);
        cc.defineBoolean("otherExpertSpeedWorkaround", false);
        cc.defineInt("otherExpertLocationApiMode", 0);

        // ProfileManager's fields are assigned from outside; its settings store is named after the
        // class's simple name and its executor comes from the components loader.
        profileManager.settingsStore = new InputContentHolder(profileManager.owner.appContext, ProfileManager.class.getSimpleName());
        profileManager.executor = profileManager.owner.components.createExecutor();
        profileManager.listener = new EventRunnable(profileManager, 7);
        profileManager.revision = 0;
        // Needs the components loader of the owner, which must be an AppContainer.
        trackRepository.trackRepository = ChannelCache.forContainer(((AppContainer)trackRepository.owner).components);
        // The login values are read once, here, from the "login" preferences.
        loginManager.prefs = new InputContentHolder(loginManager.owner.appContext, "login");
        loginManager.screenName = ((SharedPreferences) loginManager.prefs.target).getString("screenName", null);
        loginManager.email = ((SharedPreferences) loginManager.prefs.target).getString("email", null);
        loginManager.appleUserId = ((SharedPreferences) loginManager.prefs.target).getString("appleUserId", null);
        loginManager.password = ((SharedPreferences) loginManager.prefs.target).getString("password", null);
        loginManager.sessionCookie = ((SharedPreferences) loginManager.prefs.target).getString("cookie", null);
        loginManager.loggedIn = ((SharedPreferences) loginManager.prefs.target).getBoolean("loggedIn", false);
        // A missing or unreadable account type falls back to None.
        loginManager.accountType = (AccountType) PreferenceUtil.getEnum(AccountType.class, loginManager.prefs, "accountType", AccountType.None);
        // A stored email with no account type is treated as an email and password account, for
        // example email present and accountType None gives EmailPassword.
        if (loginManager.accountType == AccountType.None && loginManager.email != null) {
            loginManager.accountType = AccountType.EmailPassword;
        }
        // A Google account is cleared when it is not logged in or has no session.
        if (loginManager.accountType == AccountType.Google && (!loginManager.loggedIn || loginManager.session == null)) {
            loginManager.clearCredentials();
        }
        // Must come before the HttpClient, which takes this result factory.
        networkClient.resultFactory = ChannelCache.open(networkClient.settings.components, "x6", false);
        networkClient.session = new HttpClient(networkClient.settings, networkClient.resultFactory, 30000, 45000);
        // When the upload controller has no download manager, the queue, scheduler and callback
        // executor are never set up.
        DownloadManager mc = uploadController.app;
        if (mc != null) {
            // Placeholder queue, replaced by the stored queue in initializeStorage.
            mc.queue = new KeyedList(0);
            MediaLoader cq = mc.app.components;
            mc.scheduler = new Scheduler((Context)cq.context, "m9", true, false);
            mc.callbackQueue = cq.createExecutor();
        }
        // Only the newer recorder gets a channel cache; the legacy one is left as built.
        if (videoRecorder instanceof VideoRecorder) ((VideoRecorder) videoRecorder).cache = ChannelCache.forContainer(((VideoRecorder) videoRecorder).owner.components);
        // The fields' current values serve as defaults, so whatever ReadState sets itself stays
        // when nothing is stored.
        ratingManager.prefs = ratingManager.owner.getPreferences("uiprefs_rating");
        ratingManager.sessionScore = ((SharedPreferences) ratingManager.prefs.target).getInt("sessionScore", ratingManager.sessionScore);
        ratingManager.lastLaunchMs = ((SharedPreferences) ratingManager.prefs.target).getLong("lastLaunchMs", ratingManager.lastLaunchMs);
        AppContainer cameraOwner = cameraController.owner;
        // A fresh set for each camera, so the rear {0} and front {6} sessions share no set.
        Set<Integer> qm = new HashSet<>();
        qm.add(0);
        cameraController.session = new SettingsSource(cameraController.context, cameraOwner, CameraController.REAR_KEY, qm, null, null);
        qm = new HashSet<>();
        qm.add(6);
        cameraController.frontSession = new SettingsSource(cameraController.context, cameraOwner, CameraController.FRONT_KEY, qm, null, null);
        cameraController.environment.flowHandler = cameraController;
        deviceStorage.cache = ChannelCache.open(((AppContainer)deviceStorage.owner).components, DeviceStorage.class.getSimpleName(), false);

        // Runs last, once every component exists and every adapter is registered; if the storage
        // folder is missing it returns without setting storageReady, so a later call can retry.
        initializeStorage();
    }

    /**
     * Each call wraps a new, empty Bundle.
     */
    public final CoStateBundle createSaveState() {
        CoStateBundle instanceState = new CoStateBundle(new Bundle());
        return instanceState;
    }

    /**
     * Each call returns a new controller using the given fetch policy.
     */
    public final ChartContext createScreenController(FetchPolicy fp) {
        return new ChartContext(appContext, this, fp);
    }

    /**
     * Lists the storage roots: the primary one first, then the mounted secondary external storages and, on Android 10 and newer, the raw video folders.
     */
    public final ArrayList listStorageRoots() {
        // createStorageDirectories is called on every listing, so the primary directories are
        // created again if missing.
        ArrayList result = new ArrayList();

        Context context = appContext;

        StorageLayout primary = AnnotationMapBuilder.createStorageDirectories(context);
        result.add(primary);

        // Secondary roots are numbered after the primary: from 1 when the primary is removable,
        // else from 0, so a fixed primary and two mounted secondaries give 0 and 1.
        int rootIndex = primary.removable ? 1 : 0;
        // Index 0 of each array is the primary volume; other entries may be null for volumes that
        // are not available.
        File[] sortedFiles = context.getExternalFilesDirs(null);
        String dataSuffix = null;
        File[] externalCacheDirs = context.getExternalCacheDirs();
        if (sortedFiles != null && sortedFiles.length > 0 && externalCacheDirs != null) {
            if (sortedFiles[0] != null) {
                String absolutePath = sortedFiles[0].getAbsolutePath();
                // The tail of the primary path from "/Android/data/" on, for example
                // "/Android/data/<package>/files", is taken as the app-specific suffix.
                int idx = absolutePath.lastIndexOf("/Android/data/");
                if (idx != -1) {
                    dataSuffix = absolutePath.substring(idx);
                }
                // Starts at 1 to skip the primary and stops at the end of the shorter array, so
                // each data dir is paired with the cache dir of the same volume.
                for (int i = 1; i < sortedFiles.length && i < externalCacheDirs.length; ++i) {
                    File dataDir = sortedFiles[i];
                    File cacheDir = externalCacheDirs[i];
                    if (dataDir != null && dataSuffix != null) {
                        String p = dataDir.getAbsolutePath();
                        if (p.endsWith(dataSuffix)) {
                            // The external root directory is built but not passed on.
                            new File(p.substring(0, p.length() - dataSuffix.length()));
                        }
                    }
                    // "mounted" is Environment.MEDIA_MOUNTED; only volumes in that state with both
                    // directories present are added, and only they use up an index.
                    if (dataDir != null && cacheDir != null && Environment.getStorageState(dataDir).equals("mounted")) {
                        // Videos go to Movies/ValriNia inside the app's own directory on that
                        // volume.
                        File videoDir = new File(new File(dataDir, Environment.DIRECTORY_MOVIES), "ValriNia");
                        StorageLayout roots = new StorageLayout(null, dataDir, cacheDir, null, videoDir, true, rootIndex);
                        result.add(roots);
                        rootIndex++;
                    }
                }
            }
        }

        // From API 29 the primary raw video folder is always listed, and the legacy one only when
        // a value is stored for "legacyRawVideoFolder".
        if (Build.VERSION.SDK_INT >= 29) {
            ExportFolderLister pa = new ExportFolderLister(context, "primaryRawVideoFolder");
            result.add(pa);
            String st = Assertions.getSetting(context, "legacyRawVideoFolder");
            if (st != null) {
                pa = new ExportFolderLister(context, "legacyRawVideoFolder");
                result.add(pa);
            }
        }
        return result;
    }

    public final ArrayList listSources() {
        // Copies the storage roots, then adds each camera device from the track repository that
        // reports itself available; the listed items must be CameraDevice2.
        ArrayList result = new ArrayList(listStorageRoots());
        ArrayList recorders = trackRepository.copyTasks();
        int size = recorders.size();
        int i = 0;
        while (i < size) {
            CameraDevice2 bs = (CameraDevice2) recorders.get(i);
            i++;
            if (bs.isAvailable()) {
                result.add(new ReadOnlyEntry(bs));
            }
        }
        return result;
    }

    /**
     * Same instance that the constructor registers every adapter on.
     */
    public final JsonStore getJsonStore() {
        return (JsonStore)components.jsonStore;
    }

    /**
     * Each call makes a new holder over the named preferences.
     */
    public final InputContentHolder getPreferences(String s) {
        return new InputContentHolder(appContext, s);
    }

    /**
     * Runs only when the garbage collector reclaims this object, at a time the runtime chooses.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            AppContainer bf = instance;
            // Only the current singleton closes the profile session and clears instance; any other
            // container leaves both alone.
            if (bf == this) {
                bf.profileManager.closeSession();
                AppContainer.instance = null;
            }
        } finally {
            // Called in finally so the superclass finalize runs even if closing the session
            // throws.
            super.finalize();
        }
    }

    public final TrackStorage getTrackStorage() {
        return (TrackStorage)components.trackStorage;
    }

    /**
     * Loads all stored data once; storageReady is the guard, so a second call after success does
     * nothing.
     */
    public final void initializeStorage() {
        if (storageReady) {
            return;
        }

        Context context = appContext;

        StorageLayout locations = AnnotationMapBuilder.createStorageDirectories(context);
        // Folder 11 must exist and be a directory; otherwise nothing is loaded and storageReady
        // stays false.
        if (locations.getFolder(11) != null && locations.getFolder(11).exists() && locations.getFolder(11).isDirectory()) {
            // Set before any loading, so a later call does not repeat the work even if loading
            // below throws.
            storageReady = true;

            // Copies the bundled files from the assets when there is enough free space.
            AssetInstaller vb = fallbackAssetInstaller;
            AppContainer installerOwner = vb.owner;
            Context installerContext = vb.context;
            // Bundled files are copied into folder 13, created with mkdir when missing.
            File assetDir = AnnotationMapBuilder.createStorageDirectories(installerOwner.appContext).getFolder(13);
            if (assetDir != null && (assetDir.isDirectory() || assetDir.mkdir())) {
                // 52428800 bytes is 50 MiB; below that, no bundled file is copied at all.
                if (assetDir.getFreeSpace() >= 52428800L) {
                    for (int i = 0; i < AssetInstaller.BUNDLED_FILES.length; i++) {
                        String assetPath = AssetInstaller.BUNDLED_FILES[i];
                        File target = new File(assetDir, assetPath);
                        // Existing targets are never overwritten, and missing parent folders are
                        // created first.
                        if (!target.exists()
                                && (target.getParentFile().isDirectory() || target.getParentFile().mkdirs())) {
                            InputStream stream = null;
                            try {
                                stream = installerContext.getAssets().open(assetPath);
                                if (stream == null) {
                                    throw new IOException("file not found '" + assetPath + "'");
                                }
                                StreamUtil.copyToFile(stream, target);
                            } catch (IOException e) {
                                // The file is skipped.
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {}
                                }
                            }
                        }
                    }
                }
            }

            // Folders 11, 12 and 13 go to deviceStorage below; folder 7 holds the JSON files read
            // here.
            StorageLayout dirs = AnnotationMapBuilder.createStorageDirectories(context);
            File primaryDir = dirs.getFolder(11);
            File secondaryDir = dirs.getFolder(12);
            File tertiaryDir = dirs.getFolder(13);
            File configDir = dirs.getFolder(7);

            // Reads the tracks bundled in the assets.
            ArrayList bundledTracks = new ArrayList();
            // A track that fails to open or parse is left out and does not stop the others.
            for (int i = 0; i < AssetInstaller.BUNDLED_TRACKS.length; i++) {
                String assetPath = AssetInstaller.BUNDLED_TRACKS[i];
                InputStream stream = null;
                try {
                    stream = installerContext.getAssets().open(assetPath);
                    if (stream == null) {
                        throw new IOException("file not found '" + assetPath + "'");
                    }
                    JsonStore trackJson = vb.owner.getJsonStore();
                    // parseOrNull gives null for a track that does not parse, and such a track is
                    // skipped like one that fails to open.
                    Track2 track = (Track2) JsonStore.parseOrNull(new TaskDispatcher(trackJson, 14, stream), Track2.class);
                    if (track != null) {
                        // Marked so bundled tracks can be told apart from stored ones.
                        track.bundled = true;
                        bundledTracks.add(track);
                    }
                } catch (IOException e) {
                    // The track is skipped.
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {}
                    }
                }
            }

            TrackStorage trackStorage = (TrackStorage)components.trackStorage;
            File trackFile = new File(configDir, "track_storage.json");
            if (trackFile.exists()) {
                // Only tracks, nextId and dirty are copied from the file; a null result leaves the
                // storage as it was.
                TrackStorage storedTracks = (TrackStorage) ((JsonStore) trackStorage.owner.memoryCache).readFile(trackFile, TrackStorage.class);
                if (storedTracks != null) {
                    trackStorage.tracks = storedTracks.tracks;
                    trackStorage.nextId = storedTracks.nextId;
                    trackStorage.dirty = storedTracks.dirty;
                }
            }
            // The directory is set before save, and save is called before the bundled tracks are
            // appended, which happens on every run.
            trackStorage.directory = configDir;
            trackStorage.save();
            int trackCount = bundledTracks.size();
            int trackIndex = 0;
            while (trackIndex < trackCount) {
                Track2 ei = (Track2) bundledTracks.get(trackIndex);
                trackIndex++;
                trackStorage.tracks.add(ei);
            }

            DeviceStorage storage = deviceStorage;
            storage.primaryDir = primaryDir;
            storage.secondaryDir = secondaryDir;
            storage.tertiaryDir = tertiaryDir;
            // Only the primary and secondary folders go into the paths map, under keys 0 and 2;
            // the tertiary folder is kept in its field alone.
            HashMap paths = (HashMap) storage.paths;
            paths.put(0, (File)storage.primaryDir);
            paths.put(2, (File)storage.secondaryDir);

            // Loads the device settings and adds the default devices.
            Scheduler deviceList = taskScheduler;
            AppContainer deviceOwner = (AppContainer) deviceList.first;
            File deviceDir = AnnotationMapBuilder.createStorageDirectories(deviceOwner.appContext).getFolder(7);
            JsonStore deviceJson = deviceOwner.getJsonStore();
            File deviceFile = new File(deviceDir, "device_settings.json");
            ListHolder storedDevices;
            if (deviceFile.exists()) {
                storedDevices = (ListHolder) deviceJson.readFile(deviceFile, ListHolder.class);
            } else {
                storedDevices = null;
            }
            // A missing or unreadable device file falls back to a new ListHolder, so the loop
            // always has a list.
            ArrayList savedSettings = (storedDevices == null ? new ListHolder() : storedDevices).items;
            int settingCount = savedSettings.size();
            int settingIndex = 0;
            while (settingIndex < settingCount) {
                ConnectionSettings setting = (ConnectionSettings) savedSettings.get(settingIndex);
                settingIndex++;
                ((ArrayList) deviceList.second).add(new CameraSpec(deviceOwner, setting));
            }
            // Three default devices, of types 100, 400 and 300, are added through addDevice after
            // the stored ones on every run; 100 and 300 start enabled, 400 disabled.
            CameraSpec defaultDevice100 = new CameraSpec(deviceOwner);
            ConnectionSettings setting100 = defaultDevice100.settings;
            setting100.type = 100;
            defaultDevice100.initialize();
            setting100.enabled = true;
            deviceList.addDevice(defaultDevice100);
            CameraSpec defaultDevice400 = new CameraSpec(deviceOwner);
            ConnectionSettings setting400 = defaultDevice400.settings;
            setting400.type = 400;
            defaultDevice400.initialize();
            setting400.enabled = false;
            deviceList.addDevice(defaultDevice400);
            CameraSpec defaultDevice300 = new CameraSpec(deviceOwner);
            ConnectionSettings setting300 = defaultDevice300.settings;
            setting300.type = 300;
            defaultDevice300.initialize();
            setting300.enabled = true;
            deviceList.addDevice(defaultDevice300);

            HttpClient httpClient = networkClient.session;
            // The HTTP cache lives in folder 9; if the folder can't be created, no disk cache is
            // set, though the cached response is still cleared.
            File httpCacheDir = AnnotationMapBuilder.createStorageDirectories(networkClient.settings.appContext).getFolder(9);
            if (httpCacheDir != null) {
                if (httpCacheDir.isDirectory() || httpCacheDir.mkdirs()) {
                    httpClient.fileCache = new DiskCache(httpCacheDir);
                }
                httpClient.cachedResponse = null;
            }

            // Restores the download queue; interrupted downloads are marked and pending ones queued again.
            DownloadManager downloads = uploadController.app;
            if (downloads != null) {
                AppContainer downloadOwner = downloads.app;
                File queueDir = AnnotationMapBuilder.createStorageDirectories(downloadOwner.appContext).getFolder(7);
                JsonStore queueJson = downloadOwner.getJsonStore();
                Locale locale = Locale.US;
                // Queue file name in folder 7; a missing or unreadable file gives an empty queue.
                File queueFile = new File(queueDir, "download_queue_1.json");
                KeyedList queue;
                if (queueFile.exists()) {
                    queue = (KeyedList) queueJson.readFile(queueFile, KeyedList.class);
                } else {
                    queue = null;
                }
                if (queue == null) {
                    queue = new KeyedList();
                }
                ArrayList items = queue.items;
                // Mode and each item's index are set to 1 before the queue is handed to the
                // download manager.
                queue.mode = 1;
                int itemCount = items.size();
                int itemIndex = 0;
                while (itemIndex < itemCount) {
                    TrackKey item = (TrackKey) items.get(itemIndex);
                    itemIndex++;
                    item.index = 1;
                }
                downloads.queue = queue;
                // Walks the queue from last to first: with states 1, 2, 3 the state-2 item becomes
                // 4 with y set to 0, the state-1 item is enqueued again and the state-3 item is
                // left alone.
                for (int i = items.size() - 1; i >= 0; i--) {
                    TrackKey item = (TrackKey) downloads.queue.items.get(i);
                    int state = item.x;
                    if (state == 2) {
                        item.x = 4;
                        item.y = 0;
                    } else if (state == 1) {
                        downloads.queue.enqueue(item);
                    }
                }
            }

            ProfileCollection profileStore = vehicleProfiles;
            // Profiles are stored in folder 7, which also becomes the collection's directory for
            // later saves.
            File profileDir = profileStore.directory = AnnotationMapBuilder.createStorageDirectories(profileStore.owner.appContext).getFolder(7);

            File settingsFile = new File(profileDir, "vehicle_profile_storage.json");
            if (settingsFile.exists()) {
                JsonStore lf = (JsonStore)profileStore.owner.components.jsonStore;
                ProfileCollection storedProfiles = (ProfileCollection)lf.readFile(settingsFile, ProfileCollection.class);
                // dirty is cleared because the memory state now matches the file.
                if (storedProfiles != null) {
                    profileStore.profiles = storedProfiles.profiles;
                    profileStore.activeId = storedProfiles.activeId;
                    profileStore.dirty = false;
                }
            }

            // An empty collection gets a default profile, and dirty stays false so that profile
            // alone does not force a save.
            if (profileStore.profiles.size() == 0) {
                profileStore.add(profileStore.createDefaultProfile());
                profileStore.dirty = false;
            }

            // Gauge clusters: built-in overlays, stored overlays and migration of the older custom configurations.
            OverlayStore clusters = gaugeClusters;
            AppContainer clusterOwner = clusters.owner;
            // Overlays are stored in folder 7, kept as the store's directory.
            clusters.directory = AnnotationMapBuilder.createStorageDirectories(clusterOwner.appContext).getFolder(7);
            FileStorage strings = clusterOwner.fileStorage;
            float defaultScale = DefaultOverlays.DEFAULT_SCALE;
            ArrayList defaultOverlays = new ArrayList();
            DashboardLayout carOverlay = new DashboardLayout("defaultCar", null, null);
            // Overlay names come from fileStorage strings 5002, 5003 and 5028.
            String carName = strings.getString(5002);
            carOverlay.settings.putString("overlayName", carName);
            DefaultOverlays.addPrimaryElements(carOverlay);
            DefaultOverlays.addSecondaryElements(carOverlay);
            DefaultOverlays.addOptionalElements(carOverlay);
            // Car and motorcycle differ only in the flags passed to addVehicleElements; portrait
            // drops the optional elements and uses a vertical, left, true layout.
            DefaultOverlays.addLayoutElements(carOverlay, "horizontal", "center", false);
            DefaultOverlays.addVehicleElements(carOverlay, true, false);
            DefaultOverlays.addTrailingElements(carOverlay, true);
            defaultOverlays.add(carOverlay);
            DashboardLayout motorcycleOverlay = new DashboardLayout("defaultMotorcycle", null, null);
            String motorcycleName = strings.getString(5003);
            motorcycleOverlay.settings.putString("overlayName", motorcycleName);
            DefaultOverlays.addPrimaryElements(motorcycleOverlay);
            DefaultOverlays.addSecondaryElements(motorcycleOverlay);
            DefaultOverlays.addOptionalElements(motorcycleOverlay);
            DefaultOverlays.addLayoutElements(motorcycleOverlay, "horizontal", "center", false);
            DefaultOverlays.addVehicleElements(motorcycleOverlay, false, true);
            DefaultOverlays.addTrailingElements(motorcycleOverlay, true);
            defaultOverlays.add(motorcycleOverlay);
            DashboardLayout portraitOverlay = new DashboardLayout("defaultPortrait", null, null);
            String portraitName = strings.getString(5028);
            portraitOverlay.settings.putString("overlayName", portraitName);
            DefaultOverlays.addPrimaryElements(portraitOverlay);
            DefaultOverlays.addSecondaryElements(portraitOverlay);
            DefaultOverlays.addLayoutElements(portraitOverlay, "vertical", "left", true);
            DefaultOverlays.addVehicleElements(portraitOverlay, true, false);
            DefaultOverlays.addTrailingElements(portraitOverlay, true);
            defaultOverlays.add(portraitOverlay);
            int overlayCount = defaultOverlays.size();
            int overlayIndex = 0;
            while (overlayIndex < overlayCount) {
                DashboardLayout overlay = (DashboardLayout) defaultOverlays.get(overlayIndex);
                overlayIndex++;
                // The built-in overlays are kept apart from the stored ones, which alone are saved;
                // findOverlay still finds them by uuid.
                clusters.defaultOverlays.add(overlay);
                clusters.overlaysByName.put(overlay.uuid, overlay);
            }
            // Only the custom overlays (with their uuid index) and the timer and gauges overlays
            // come from the file. The built-in overlays above are built again every time and are
            // never read from it.
            File clusterFile = new File(clusters.directory, "gauge_cluster_storage.json");
            if (clusterFile.exists()) {
                // Replaces the custom overlays, the uuid index and the active and pending overlays
                // as a set; dirty is cleared as they match the file.
                OverlayStore storedClusters = (OverlayStore) ((JsonStore) clusterOwner.components.jsonStore).readFile(clusterFile, OverlayStore.class);
                if (storedClusters != null) {
                    clusters.overlays = storedClusters.overlays;
                    clusters.overlaysByUuid = storedClusters.overlaysByUuid;
                    clusters.activeOverlay = storedClusters.activeOverlay;
                    clusters.pendingOverlay = storedClusters.pendingOverlay;
                    clusters.dirty = false;
                }
            }
            JsonStore timerJson = clusterOwner.getJsonStore();
            AppSettings timerSettings = clusterOwner.settings;
            // An older timer configuration, if stored, is turned into the active overlay and its
            // setting is cleared, so this happens only once; dirty is set so the result gets
            // saved.
            GaugeLayoutBuilder timerConfig = (GaugeLayoutBuilder) timerJson.readString(GaugeLayoutBuilder.class, timerSettings.getString("liveTimerCustomConfig"));
            DashboardLayout timerOverlay;
            if (timerConfig != null) {
                timerOverlay = timerConfig.buildLayout(true);
                timerSettings.putString("liveTimerCustomConfig", null);
            } else {
                timerOverlay = null;
            }
            if (timerOverlay != null) {
                clusters.activeOverlay = timerOverlay;
                clusters.dirty = true;
            }
            JsonStore gaugesJson = clusterOwner.getJsonStore();
            AppSettings gaugesSettings = clusterOwner.settings;
            // Same for the older gauges configuration, which becomes the pending overlay.
            GaugeLayoutBuilder gaugesConfig = (GaugeLayoutBuilder) gaugesJson.readString(GaugeLayoutBuilder.class, gaugesSettings.getString("liveGaugesCustomConfig"));
            DashboardLayout gaugesOverlay;
            if (gaugesConfig != null) {
                gaugesOverlay = gaugesConfig.buildLayout(true);
                gaugesSettings.putString("liveGaugesCustomConfig", null);
            } else {
                gaugesOverlay = null;
            }
            if (gaugesOverlay != null) {
                clusters.pendingOverlay = gaugesOverlay;
                clusters.dirty = true;
            }
            // Remembers whether either older configuration was turned into an overlay, which
            // decides the save at the end.
            boolean migratedLiveConfig = timerOverlay != null || gaugesOverlay != null;
            ArrayList clusterIds = GaugeClusterIds.all();
            int clusterCount = clusterIds.size();
            int clusterIndex = 0;
            boolean migratedClusters = false;
            while (clusterIndex < clusterCount) {
                int clusterId = (Integer) clusterIds.get(clusterIndex);
                clusterIndex++;
                GaugeLayoutBuilder legacyConfig;
                // Only ids 100 to 102 are read from settings; any other id gets no older
                // configuration.
                if (clusterId >= 100 && clusterId <= 102) {
                    Locale locale = Locale.US;
                    String key = "gaugeCluster" + clusterId;
                    legacyConfig = (GaugeLayoutBuilder) clusterOwner.getJsonStore().readString(GaugeLayoutBuilder.class, clusterOwner.settings.getString(key));
                } else {
                    legacyConfig = null;
                }
                if (legacyConfig != null) {
                    // Keeps every type 3 item and only the first type 2 item; adds a type 3 item when there is none.
                    ArrayList items = legacyConfig.gauges;
                    ArrayList normalized = new ArrayList();
                    int itemCount = items.size();
                    int itemIndex = 0;
                    boolean hasType3Item = false;
                    boolean hasType2Item = false;
                    while (itemIndex < itemCount) {
                        LegacyGauge item = (LegacyGauge) items.get(itemIndex);
                        itemIndex++;
                        int type = item.gaugeType;
                        // With gauge types 2, 1, 2, 3 the result is 2, 1, 3; with 2, 2 it becomes
                        // a new type 3 item followed by one 2.
                        if (type == 3) {
                            normalized.add(item);
                            hasType3Item = true;
                        } else if (type == 2) {
                            if (!hasType2Item) {
                                normalized.add(item);
                                hasType2Item = true;
                            }
                        } else {
                            normalized.add(item);
                        }
                    }
                    if (!hasType3Item) {
                        Position style = Position.DEFAULT;
                        LegacyGauge item = new LegacyGauge();
                        item.layoutIndex = 0;
                        item.visible = true;
                        item.gaugeType = 3;
                        item.channel = new DeviceSelector(DeviceSelector2.DEFAULT, Integer.MAX_VALUE, 0);
                        item.valid = false;
                        item.source = style;
                        item.scale = 0.6F;
                        item.alpha = 0.3F;
                        item.enabled = false;
                        item.flipHorizontally = false;
                        item.colorId = -16777216;
                        // The added type 3 item goes at the front, starting hidden from use by
                        // enabled false.
                        normalized.add(0, item);
                    }
                    // The gauge list is replaced in place, so legacyConfig builds its layout from
                    // the cleaned list.
                    items.clear();
                    items.addAll(normalized);
                }
                if (legacyConfig != null) {
                    DashboardLayout overlay = legacyConfig.buildLayout(false);
                    PropertyMap overlaySettings = overlay.settings;
                    CacheStore catalog = clusterOwner.cacheStore;
                    int nameIndex;
                    if (clusterId >= 100 && clusterId <= 102) {
                        nameIndex = clusterId;
                    } else {
                        nameIndex = 100;
                    }
                    // Ids 100 to 102 map to name indexes 1 to 3, so cluster 101 takes lookup(18,
                    // 2).
                    nameIndex -= 99;
                    overlaySettings.putString("overlayName", catalog.stringSource.lookup(18, nameIndex));
                    // The overlay is added before its setting is cleared, so the next start does
                    // not add it again.
                    clusters.addOverlay(overlay);
                    if (clusterId >= 100 && clusterId <= 102) {
                        AppSettings ownerSettings = clusterOwner.settings;
                        Locale locale = Locale.US;
                        ownerSettings.putString("gaugeCluster" + clusterId, null);
                    }
                    // When this cluster was the analysis cluster, the analysis overlay setting now
                    // points at the new overlay's uuid.
                    if (clusterId == clusterOwner.settings.getInt("gaugeClusterIdForAnalysis")) {
                        clusterOwner.settings.putString("analysisOverlayUuid", overlay.uuid);
                    }
                    migratedClusters = true;
                }
            }
            // The store is saved only when something was migrated; otherwise the loaded file is
            // not written again.
            if (migratedLiveConfig || migratedClusters) {
                clusters.save();
            }
        }
    }
}

/*
 * Shows one VehicleProfile as an editable item list and fills its channel rows with live values.
 * buildItems turns the profile into headers, group rows, setting inputs and one ChannelEntry per
 * channel of modes 5 and 12; registerChannels then requests a sample for every ChannelEntry
 * through app.subscriptions, and onDataReceived writes matching responses back into those entries.
 * Edits arrive through replaceChannel, which rebuilds the list, notifies the activity, saves local
 * profiles and registers again. The profile moves between instances as JSON in a CoStateBundle,
 * and restoreState has to set vehicleProfile before buildItems or replaceChannel can use it.
 */
package unnamed;

import android.os.BaseBundle;

import com.valrinia.app.ui.vehicle.VehicleProfileActivity;
import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VehicleProfileScreen extends BaseFragment3 implements ScreenCallbacks {

    public final VehicleProfileActivity activity;
    public final ProfileManager state;
    public final FileStorage channelFactory;
    public final BinaryWriter rawVariable;
    /**
     * Posted in onResume and removed from the same listenerRegistry in onPause.
     */
    public final DispatchRunnable refreshTask;
    public final ValueHolder listenerRegistry;
    public final EquationFactory equationFactory;
    public VehicleProfile vehicleProfile;
    /**
     * Only when true does saveProfile write the profile to app.vehicleProfiles.
     */
    public boolean isLocal;
    /**
     * When true, buildItems also lists the mode 5 channels of a default VehicleProfile; saveState
     * keeps this flag, createSavedState does not.
     */
    public boolean standardChannelsVisible;

    /**
     * Uses the same keys restoreState reads; standardChannelsVisible is left out, so it restores
     * as false.
     */
    public static CoStateBundle createSavedState(AppContainer container,
                                                 VehicleProfile vehicleProfile, boolean isLocal) {
        CoStateBundle bundle = container.createSaveState();
        bundle.putString("vehicleProfile",
                ((JsonStore) container.components.jsonStore).toJson(vehicleProfile, VehicleProfile.class, false));
        bundle.putBoolean("isLocal", isLocal);
        return bundle;
    }

    public VehicleProfileScreen(AppContainer container, ActivityNavigator navigator,
                                VehicleProfileActivity activity) {
        super(container, navigator, activity);
        this.activity = activity;

        this.state = container.profileManager;
        this.channelFactory = container.fileStorage;

        this.refreshTask = new DispatchRunnable(this, 28);

        MediaLoader components = container.components;
        this.listenerRegistry = components.createParser();
        this.equationFactory = ((JavaNativeApiFactory) components.registry).createEquationFactory();
        // getClass() dereferences the factory, so a null factory fails here rather than inside
        // createVariable.
        this.equationFactory.getClass();
        this.rawVariable = this.equationFactory.createVariable("raw");
    }

    // Stores the channel under its mode, after removing the entry of its previous pid.
    public void replaceChannel(int previousPid, ObdChannel channel) {
        // A channel with id 0 is ignored: nothing is stored, rebuilt or saved.
        if (channel.channelId == 0) {
            return;
        }
        // With a previous pid the entry keyed by it is removed before the channel is put under its
        // channelId, e.g. previousPid 7 and channelId 9 move the channel from key 7 to key 9; both
        // steps create the mode's map when it is missing.
        if (previousPid != 0) {
            HashMap pidsByMode = vehicleProfile.pidsByMode;
            HashMap map = (HashMap) pidsByMode.get(channel.mode);
            if (map == null) {
                map = new HashMap();
                pidsByMode.put(channel.mode, map);
            }
            map.remove(Integer.valueOf(previousPid));
        }
        HashMap pidsByMode = vehicleProfile.pidsByMode;
        HashMap map = (HashMap) pidsByMode.get(channel.mode);
        if (map == null) {
            map = new HashMap();
            pidsByMode.put(channel.mode, map);
        }
        map.put(channel.channelId, channel);
        // The list is rebuilt before registerChannels because registration walks the current
        // items.
        buildItems();
        this.activity.onDataChanged();
        saveProfile();
        registerChannels();
    }

    public void saveProfile() {
        // Non-local profiles are not written to app.vehicleProfiles here.
        if (isLocal) {
            app.vehicleProfiles.add(vehicleProfile);
            app.vehicleProfiles.save();
        }
    }

    @Override
    public boolean restoreState(CoStateBundle coStateBundle, CoStateBundle coStateBundle2) {
        // The second bundle wins when present; the result is false when readString yields no
        // profile.
        if (coStateBundle2 != null) {
            coStateBundle = coStateBundle2;
        }
        JsonStore jsonStore = (JsonStore) app.components.jsonStore;
        Class<VehicleProfile> registryClass = VehicleProfile.class;
        BaseBundle baseBundle = coStateBundle.bundle;
        vehicleProfile = (VehicleProfile) jsonStore.readString(registryClass, baseBundle.getString("vehicleProfile"));
        isLocal = baseBundle.getBoolean("isLocal", false);
        standardChannelsVisible = baseBundle.getBoolean("standardChannelsVisible", false);
        return vehicleProfile != null;
    }

    @Override
    public CoStateBundle saveState() {
        CoStateBundle stateBundle = app.createSaveState();
        stateBundle.putString("vehicleProfile",
                ((JsonStore) app.components.jsonStore).toJson(vehicleProfile, VehicleProfile.class, false));
        stateBundle.putBoolean("isLocal", isLocal);
        stateBundle.putBoolean("standardChannelsVisible", standardChannelsVisible);
        return stateBundle;
    }

    @Override
    public void onStart() {
        ProfileManager profileManager = state;
        // Counts this screen as an active user of the shared ProfileManager; onStop decrements the
        // same counter.
        int count = ++profileManager.activeCount;
        if (profileManager.started && count > 0) {
            profileManager.open();
            profileManager.started = true;
        }
    }

    @Override
    public void onStop() {
        ProfileManager profileManager = state;
        AppContainer appContainer = profileManager.container;
        int i = profileManager.activeCount;
        int count = i - 1;
        profileManager.activeCount = count;
        // When the last active user stops, the binding is torn down: handlers are flushed, its
        // callback is removed from its ValueHolder source and the binding is dropped.
        if (profileManager.started && count <= 0) {
            profileManager.started = false;
            SessionBinding mediaDocument = profileManager.binding;
            if (mediaDocument != null) {
                ProgramPipeline subscriptionManager = appContainer.subscriptions;
                subscriptionManager.flushHandlers();
                SessionBinding mediaDocument2 = profileManager.binding;
                ValueHolder valueHolder = (ValueHolder) mediaDocument2.source;
                valueHolder.removeCallback((Runnable) mediaDocument2.callback);
                profileManager.binding = null;
            }
            profileManager.started = true;
        }
        // A finishing activity tears the binding down whatever the count, and also clears
        // pendingState.
        if (navigator.activity.isFinishing()) {
            profileManager.started = false;
            SessionBinding mediaDocument3 = profileManager.binding;
            if (mediaDocument3 != null) {
                ProgramPipeline subscriptionManager2 = appContainer.subscriptions;
                subscriptionManager2.flushHandlers();
                SessionBinding mediaDocument4 = profileManager.binding;
                ValueHolder valueHolder2 = (ValueHolder) mediaDocument4.source;
                valueHolder2.removeCallback((Runnable) mediaDocument4.callback);
                profileManager.binding = null;
            }
            profileManager.pendingState = null;
        }
    }

    @Override
    public void onResume() {
        // Items are rebuilt before registering because registerChannels reads the item list; the
        // screen joins the binding's listeners and keeps the display on only when a binding
        // exists.
        buildItems();
        SessionBinding mediaDocument = state.binding;
        if (mediaDocument != null) {
            ((MediaSeekIndex) mediaDocument.listeners).addReference(this);
            navigator.setKeepScreenOn(true);
        }
        registerChannels();
        listenerRegistry.post2(refreshTask);
    }

    @Override
    public void onPause() {
        // Undoes the listener registration and the refresh posting done in onResume.
        SessionBinding mediaDocument = state.binding;
        if (mediaDocument != null) {
            ((MediaSeekIndex) mediaDocument.listeners).removeReference(this);
        }
        listenerRegistry.removeCallback(refreshTask);
    }

    public void registerChannels() {
        ProgramPipeline subscriptionManager = app.subscriptions;
        // Each call starts with resetHandlers and ends with stopHandlers, dispatching one sample
        // request per ChannelEntry in between; other item types are skipped.
        subscriptionManager.resetHandlers();
        ArrayList items = this.items;
        int count = items.size();
        int i = 0;
        while (i < count) {
            Object item = items.get(i);
            i++;
            ItemModel model = (ItemModel) item;
            if (model instanceof ChannelEntry) {
                ChannelEntry entry = (ChannelEntry) model;
                app.subscriptions.dispatchSample(0, entry.channel);
            }
        }
        ProgramPipeline subscriptionManager2 = app.subscriptions;
        subscriptionManager2.stopHandlers();
    }

    @Override
    public void onDataReceived(long requestId, List responses, String name) {
        ArrayList items = this.items;
        int count = items.size();
        Object item;
        int i = 0;
        while (i < count) {
            item = items.get(i);
            i++;
            ItemModel model = (ItemModel) item;
            if (model instanceof ChannelEntry) {
                ChannelEntry entry = (ChannelEntry) model;
                BinaryWriter binaryWriter = entry.storage;
                ObdChannel channel = entry.channel;
                long channelRequestId = channel.pid;
                // Only entries whose channel pid equals the request id are updated; when several
                // entries share a pid, each of them is.
                if (channelRequestId == requestId) {
                    // Without a stored responsePrefix the query bytes are built from the pid.
                    byte[] query = channel.responsePrefix;
                    if (query == null) {
                        query = FeatureRegistry.buildQuery(channelRequestId);
                    }
                    byte[] matched = null;
                    for (byte[] responseBytes : (List<byte[]>) responses) {
                        // For mode 5 the first response that FeatureRegistry.matches accepts
                        // against the query is stored without the query's bytes, e.g. a 6-byte
                        // response after a 2-byte query stores bytes 2 to 5; for other modes the
                        // first response is stored whole.
                        if (channel.mode == 5) {
                            if (FeatureRegistry.matches(responseBytes, responseBytes.length, query)) {
                                binaryWriter.setBytes(responseBytes, query.length, responseBytes.length - query.length);
                                matched = responseBytes;
                            }
                        } else {
                            binaryWriter.setBytes(responseBytes);
                            matched = responseBytes;
                        }
                        if (matched != null) {
                            break;
                        }
                    }
                    // The equation is solved after the bytes were written to entry.storage, and
                    // its result, or NaN when there is no equation, is formatted into
                    // errorMessage; without a match errorMessage is cleared.
                    if (matched != null) {
                        NumericValue expr = entry.equation;
                        double resultDouble = (expr != null) ? expr.solveFloat() : Double.NaN;
                        entry.errorMessage = entry.channelManager.app.cacheStore.formatValue(resultDouble, channel.channelId, true);
                    } else {
                        entry.errorMessage = null;
                    }
                    // When errorMessage is null, cachedName falls back to the matched bytes
                    // formatted by BufferUtil.format, or to name when nothing matched, e.g. for an
                    // empty response list.
                    if (entry.errorMessage == null) {
                        if (matched != null) {
                            entry.cachedName = BufferUtil.format(true, matched);
                        } else {
                            entry.cachedName = name;
                        }
                    }
                    // refresh runs for every entry with the requested pid, whether or not a
                    // response matched.
                    entry.refresh();
                }
            }
        }
    }

    public void buildItems() {
        // The whole list is rebuilt on every call and swapped in by setItems at the end, so the
        // rows follow the profile as it is at call time.
        ArrayList list = new ArrayList();
        ValueStack stack = channelFactory;
        list.add(new TypedValueNode(stack.formatInt(3401), 0));
        // One ChannelRow per group, in the iteration order of groupsById.values().
        ArrayList groups = new ArrayList(vehicleProfile.groupsById.values());
        int size = groups.size();
        int i = 0;
        while (i < size) {
            Object item = groups.get(i);
            i++;
            ActivityTypeInfo group = (ActivityTypeInfo) item;
            list.add(new ChannelRow(this, vehicleProfile, group));
        }
        list.add(new ImportTask2(this, vehicleProfile));
        ArrayList priorities = new ArrayList();
        ArrayList priorityLabels = new ArrayList();
        // Ten priority choices, 0 to 9 inclusive, each labelled through formatPattern.
        for (int index = 0; index <= 9; index++) {
            priorities.add(Integer.valueOf(index));
            priorityLabels.add(app.cacheStore.resources.formatPattern(Integer.toString(index), 9, index));
        }
        // The choice setting reads and writes its value through PropertyAccessor 3, with
        // priorities as the values and priorityLabels as their labels.
        list.add(new ImportTask2(ChoiceSettings.create(new PropertyAccessor(this, 3), priorities, priorityLabels, false),
                stack.formatInt(3407), 1, 1));
        list.add(new TextInputRequest(this,
                new PropertyAccessor(this, 1),
                stack.formatInt(3408),
                stack.formatStringArg("ATSP4\\nATIIA13\\nATIB96\\nATSH8113f1\\nATSW00\\nATAT2", 3409),
                null, false, 1, 2));
        list.add(new TextInputRequest(this,
                new PropertyAccessor(this, 0),
                stack.formatInt(3430), stack.formatStringArg("0x7DF", 3431), null, false, 1, 3));
        CacheStore cacheStore = app.cacheStore;
        // The mode 5 section starts here; the mode 12 section below repeats its header, satellite
        // row, channel entries and menu handler with its own numbers.
        list.add(new TypedValueNode(stack.formatStringArg(cacheStore.getLabel(5), 3402), 1));
        list.add(new ChannelSelectionRequest(this, 4, vehicleProfile, 2));
        list.add(new ChannelSelectionRequest(this, 5, vehicleProfile, 1));
        list.add(new TextElement(new PropertyAccessor(this, 2),
                stack.formatInt(3432), stack.formatInt(3433), 1, 6));
        CameraSpec spec = app.taskScheduler.findSpec(5);
        list.add(new SatelliteRow(this, 1, 7, 5, spec));
        list.add(new ImportTask2(this));
        list.add(new TypedValueNode(stack.formatStringArg(cacheStore.getLabel(5), 3404), 2));
        if (standardChannelsVisible) {
            // Standard channels come from a freshly constructed VehicleProfile, not the edited
            // one, and are listed before the profile's own mode 5 channels.
            ArrayList standardPids = new VehicleProfile().getPidsForMode(5, true);
            int standardCount = standardPids.size();
            for (int n = 0; n < standardCount; n++) {
                ObdChannel channel = (ObdChannel) standardPids.get(n);
                list.add(new ChannelEntry(2, 9, this, vehicleProfile, channel, true));
            }
        }
        ArrayList pids5 = vehicleProfile.getPidsForMode(5, false);
        int size5 = pids5.size();
        for (int n = 0; n < size5; n++) {
            ObdChannel channel = (ObdChannel) pids5.get(n);
            list.add(new ChannelEntry(2, 10, this, vehicleProfile, channel, false));
        }
        list.add(new MenuItemHandler(this, 2, vehicleProfile, 5));
        list.add(new TypedValueNode(stack.formatStringArg(cacheStore.getLabel(12), 3402), 3));
        CameraSpec spec12 = app.taskScheduler.findSpec(12);
        list.add(new SatelliteRow(this, 3, 11, 12, spec12));
        list.add(new TypedValueNode(stack.formatStringArg(cacheStore.getLabel(12), 3404), 4));
        ArrayList pids12 = vehicleProfile.getPidsForMode(12, false);
        int size12 = pids12.size();
        int k = 0;
        while (k < size12) {
            Object item = pids12.get(k);
            k++;
            ObdChannel channel = (ObdChannel) item;
            list.add(new ChannelEntry(4, 12, this, vehicleProfile, channel, false));
        }
        list.add(new MenuItemHandler(this, 4, vehicleProfile, 12));
        setItems(list);
    }
}

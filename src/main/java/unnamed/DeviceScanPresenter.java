/*
 * Drives the add-device screen. It lists Bluetooth devices that match the chosen model's name
 * patterns, first from bonded devices and, if none match, through discovery. It uses the classic
 * scanner when the model and phone support classic Bluetooth, and the LE scanner otherwise.
 * restoreState builds the settings model and the list of allowed model codes. startScan first
 * requests scan permissions, and onPermissionsResult calls it again. onResume and onPause register
 * this presenter with the tracker's owner, and start or stop scanning while state is 4.
 * openSettings sends the settings on as JSON.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

import com.valrinia.app.ui.mainsettings.DeviceSettingsAddActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DeviceScanPresenter
        extends PresenterBase
        implements PermissionListener {
    /**
     * Filled by restoreState with the codes of models that pass its filter.
     */
    public final ArrayList classicDevices = new ArrayList();
    /**
     * A header row plus one name/address row per bonded match. The list is cleared at each listing
     * stage of startScan.
     */
    public final ArrayList deviceRows = new ArrayList();
    public final ArrayList<GattManager> pairedRows = new ArrayList<>();
    public final ArrayList savedRows = new ArrayList();
    public final AppContainer settings;
    public final ActivityNavigator navigator;
    public final DeviceSettingsAddActivity activity;
    public final ValueHolder adapterHost;
    public final ListenerBridge leCallback;
    public final PrefsEditor classicCallback;
    public boolean scanRequested;
    public boolean scanStarted;
    public boolean noDevicesFound;
    /**
     * Screen step. At 4, scanning is stopped in onPause and restarted in onResume.
     */
    public int state;
    public CameraSpec settingsPresenter;
    public int category;
    public DeviceScanner leScanner;
    public BluetoothScanController classicScanner;
    public String filterName;
    public String filterAddress;
    public String pairingName;
    public String pairingAddress;
    /** The connection types offered on step 2, and the files offered on step 3. */
    public final ArrayList connectionOptions = new ArrayList();
    public final ArrayList<File> folderFiles = new ArrayList<>();
    /** The details are typed in rather than taken from a scan. */
    public boolean manualSelected;

    public DeviceScanPresenter(AppContainer appContainer, ActivityNavigator activityNavigator, DeviceSettingsAddActivity deviceSettingsAddActivity) {
        super(12);
        this.settings = appContainer;
        this.navigator = activityNavigator;
        this.activity = deviceSettingsAddActivity;
        this.state = 1;
        this.adapterHost = appContainer.components.createHolder();
        this.leCallback = new ListenerBridge(this);
        this.classicCallback = new PrefsEditor(this, 15);
        this.scanStarted = false;
        this.noDevicesFound = false;
    }

    /**
     * Returns false when neither scanner exists, or when the classic adapter is enabled. Otherwise
     * it returns true when there is no LE scanner or its adapter state is 3. Example: a classic
     * scanner with a disabled adapter and no LE scanner gives true.
     */
    public final boolean isBluetoothDisabled() {
        BluetoothScanController bluetoothScanController = this.classicScanner;
        if (bluetoothScanController != null || this.leScanner != null) {
            BluetoothAdapter bluetoothAdapter;
            if (bluetoothScanController != null && (bluetoothAdapter = (BluetoothAdapter) bluetoothScanController.bluetoothAdapter) != null && bluetoothAdapter.isEnabled()) {
                return false;
            }
            DeviceScanner deviceScanner = this.leScanner;
            return deviceScanner == null || deviceScanner.getAdapterState() == 3;
        }
        return false;
    }

    /**
     * Blocks when Bluetooth is off or the scanners report status 4. Once the discovery fallback is
     * set, status 2 or 3 also blocks.
     */
    public final boolean canStartScan() {
        return !this.isBluetoothDisabled() && !this.isState4() && (!this.noDevicesFound || !this.isConnectingState()) && (!this.noDevicesFound || !this.isBondingState());
    }

    /**
     * True only when every existing scanner reports status 2: getScanStatus for classic,
     * checkAccess for LE. A missing scanner counts as agreeing, but with no scanners at all the
     * result is false.
     */
    public final boolean isConnectingState() {
        BluetoothScanController bluetoothScanController = this.classicScanner;
        if (bluetoothScanController != null || this.leScanner != null) {
            int n;
            if ((bluetoothScanController == null || bluetoothScanController.getScanStatus() == 2) && ((n = this.leScanner == null ? 2 : this.leScanner.checkAccess()) == 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isConnectingState, with status 3.
     */
    public final boolean isBondingState() {
        BluetoothScanController bluetoothScanController = this.classicScanner;
        if (bluetoothScanController != null || this.leScanner != null) {
            int n;
            if ((bluetoothScanController == null || bluetoothScanController.getScanStatus() == 3) && ((n = this.leScanner == null ? 3 : this.leScanner.checkAccess()) == 3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isConnectingState, with status 4.
     */
    public final boolean isState4() {
        BluetoothScanController bluetoothScanController = this.classicScanner;
        if (bluetoothScanController != null || this.leScanner != null) {
            int n;
            if ((bluetoothScanController == null || bluetoothScanController.getScanStatus() == 4) && ((n = this.leScanner == null ? 4 : this.leScanner.checkAccess()) == 4)) {
                return true;
            }
        }
        return false;
    }

    public final void openSettings(CameraSpec cameraSpec) {
        AppContainer appContainer = this.settings;
        CoStateBundle coStateBundle = appContainer.createSaveState();
        // The settings are written as JSON for ConnectionSettings under "settingsItem" in a new
        // saved-state bundle, which the navigator receives.
        coStateBundle.putString("settingsItem", ((JsonStore) appContainer.components.jsonStore).toJson(cameraSpec.settings, ConnectionSettings.class, false));
        this.navigator.navigate(coStateBundle);
    }

    public final void startScan() {
        ActivityNavigator activityNavigator = this.navigator;
        // Keeps the screen on while scanning; stopScan turns this off.
        activityNavigator.setKeepScreenOn(true);
        AppContainer appContainer = this.settings;
        // The first call only requests permissions, marks the tracker attached and returns.
        // onPermissionsResult then calls this method again.
        if (!this.scanRequested) {
            this.scanRequested = true;
            List permissions = Arrays.asList(new PermissionType[]{PermissionType.LegacyAndroidDevicesScan, PermissionType.AndroidNearbyDevices});
            appContainer.analyticsTracker.attached = true;
            appContainer.analyticsTracker.requestPermissions(activityNavigator, permissions);
            return;
        }
        // Returns while the tracker's attached flag is still set.
        if (appContainer.analyticsTracker.attached) {
            return;
        }
        // First list the bonded devices that match the device filters.
        if (!this.noDevicesFound) {
            this.deviceRows.clear();
            // Classic is preferred when the model and the phone both support it; LE is used only
            // otherwise.
            boolean classicSupported = this.settingsPresenter.supportsClassicBluetooth();
            if (classicSupported && appContainer.taskQueue.hasBluetooth()) {
                // Scanners are created on first use and reused until stopScan clears them.
                if (this.classicScanner == null) {
                    ValueHolder controlMode = appContainer.taskQueue;
                    this.classicScanner = new BluetoothScanController((Context) controlMode.first, (BluetoothAdapter) controlMode.second, this.classicCallback);
                }
                if (this.canStartScan()) {
                    this.classicScanner.getClass();
                    BluetoothScanController bluetoothScanController = this.classicScanner;
                    List list = this.settingsPresenter.device.namePatterns;
                    bluetoothScanController.getClass();
                    ArrayList arrayList = new ArrayList();
                    BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) bluetoothScanController.bluetoothAdapter;
                    if (bluetoothAdapter != null && bluetoothScanController.getScanStatus() == 1) {
                        Set<BluetoothDevice> set = bluetoothAdapter.getBondedDevices();
                        if (set != null) {
                            for (BluetoothDevice bluetoothDevice : set) {
                                // Skips devices with blank names and LE-only devices (type 2).
                                // When a pattern list exists, the name must match one of its
                                // patterns; a null list accepts every name.
                                if (StringUtil.isBlank(bluetoothDevice.getName()) || bluetoothDevice.getType() == 2 || list != null && !AnnotationMapBuilder.matchesAny(bluetoothDevice.getName(), list))
                                    continue;
                                arrayList.add(new DeviceEntry(bluetoothDevice.getName(), bluetoothDevice.getAddress()));
                            }
                        }
                    }
                    if (arrayList.size() > 0) {
                        // A header row goes before the matches.
                        this.deviceRows.add(new LabeledText(appContainer.fileStorage.getString(2635)));
                        int n = arrayList.size();
                        for (int i = 0; i < n; ++i) {
                            DeviceEntry entry = (DeviceEntry) arrayList.get(i);
                            this.deviceRows.add(new LabeledText(entry.name, entry.address));
                        }
                    } else {
                        // With no match, discovery starts below in this same call, and later calls
                        // skip the bonded listing.
                        this.noDevicesFound = true;
                    }
                }
            } else {
                this.settingsPresenter.getClass();
                if (this.settingsPresenter.supportsBluetoothLe() && appContainer.taskQueue.hasBluetoothLe()) {
                    if (this.leScanner == null) {
                        ValueHolder holder = appContainer.taskQueue;
                        this.leScanner = new DeviceScanner((Context) holder.first, this.leCallback);
                    }
                    if (this.canStartScan()) {
                        this.leScanner.getClass();
                        // LE matching uses altNamePatterns rather than namePatterns.
                        ArrayList devices = this.leScanner.getBondedDevices(this.settingsPresenter.device.altNamePatterns);
                        if (devices.size() > 0) {
                            this.deviceRows.add(new LabeledText(appContainer.fileStorage.getString(2635)));
                            int n = devices.size();
                            for (int i = 0; i < n; ++i) {
                                GattManager gattManager = (GattManager) devices.get(i);
                                this.deviceRows.add(new LabeledText(gattManager.getName(), gattManager.getAddress()));
                            }
                        } else {
                            this.noDevicesFound = true;
                        }
                    }
                }
            }
        }
        // Without a matching bonded device, fall back to discovery.
        if (this.noDevicesFound) {
            // Bonded rows are cleared before discovery starts.
            this.deviceRows.clear();
            if (this.canStartScan()) {
                if (this.settingsPresenter.supportsClassicBluetooth() && appContainer.taskQueue.hasBluetooth()) {
                    if (this.classicScanner == null) {
                        ValueHolder controlMode = appContainer.taskQueue;
                        this.classicScanner = new BluetoothScanController((Context) controlMode.first, (BluetoothAdapter) controlMode.second, this.classicCallback);
                    }
                    BluetoothScanController bluetoothScanController = this.classicScanner;
                    List list = this.settingsPresenter.device.namePatterns;
                    ScanReceiver receiver = (ScanReceiver) bluetoothScanController.pendingCommands;
                    BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) bluetoothScanController.bluetoothAdapter;
                    Context context = (Context) bluetoothScanController.context;
                    // Classic discovery starts only once per controller, with an enabled adapter
                    // and status 1. started tells stopScan to cancel discovery and unregister the
                    // receiver. The name patterns are stored and the attributes set cleared before
                    // the receiver is registered for found and finished broadcasts.
                    if (!bluetoothScanController.started && bluetoothAdapter != null && bluetoothAdapter.isEnabled() && bluetoothScanController.getScanStatus() == 1) {
                        bluetoothScanController.started = true;
                        bluetoothScanController.activeTask = list;
                        ((HashSet) bluetoothScanController.attributes).clear();
                        IntentFilter foundFilter = new IntentFilter("android.bluetooth.device.action.FOUND");
                        IntentFilter finishedFilter = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
                        context.registerReceiver(receiver, foundFilter);
                        context.registerReceiver(receiver, finishedFilter);
                        bluetoothAdapter.startDiscovery();
                    }
                } else {
                    this.settingsPresenter.getClass();
                    if (this.settingsPresenter.supportsBluetoothLe() && appContainer.taskQueue.hasBluetoothLe()) {
                        if (this.leScanner == null) {
                            ValueHolder holder = appContainer.taskQueue;
                            this.leScanner = new DeviceScanner((Context) holder.first, this.leCallback);
                        }
                        DeviceScanner deviceScanner = this.leScanner;
                        ValueHolder holder = appContainer.taskQueue;
                        String serviceUuid = this.settingsPresenter.device.serviceUuid;
                        holder.getClass();
                        // The LE scan is filtered by the model's parsed service UUID and its
                        // alternate name patterns.
                        deviceScanner.startScan(ValueHolder.parseUuid(serviceUuid), this.settingsPresenter.device.altNamePatterns);
                    }
                }
            }
        }
    }

    /** Enters the details step (4): the scan runs unless the details are typed in. */
    public final void prepareDetails() {
        if (!this.manualSelected) {
            this.startScan();
        }
    }

    /** Hands the configured device back to the main settings screen, as the OK button does. */
    public final void applySettings(CameraSpec cameraSpec) {
        this.openSettings(cameraSpec);
    }

    /**
     * Releases the LE scanner. For the classic scanner it cancels discovery and unregisters the
     * receiver only if discovery was started. Both fields are set to null, so the next startScan
     * creates new scanners.
     */
    public final void stopScan() {
        this.navigator.setKeepScreenOn(false);
        DeviceScanner deviceScanner = this.leScanner;
        if (deviceScanner != null) {
            deviceScanner.release();
            this.leScanner = null;
        }
        BluetoothScanController bluetoothScanController = this.classicScanner;
        if (bluetoothScanController != null) {
            BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) bluetoothScanController.bluetoothAdapter;
            if (bluetoothScanController.started) {
                bluetoothScanController.started = false;
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                ((Context) bluetoothScanController.context).unregisterReceiver((ScanReceiver) bluetoothScanController.pendingCommands);
            }
            this.classicScanner = null;
        }
    }

    @Override
    public final boolean restoreState(CoStateBundle navigationCommand, CoStateBundle savedState) {
        AppContainer appContainer;
        // The settings model is rebuilt from the container on each restore.
        this.settingsPresenter = new CameraSpec(appContainer = this.settings);
        this.category = navigationCommand.bundle.getInt("category");
        ArrayList list = GpsDeviceModel.ALL_MODELS;
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            GpsDeviceModel gpsDeviceModel = (GpsDeviceModel) list.get(i);
            boolean hidden = gpsDeviceModel.legacy;
            int id = gpsDeviceModel.modelCode;
            // Skips legacy models, models of another category, and models the scheduler does not
            // allow.
            if (hidden || this.category != gpsDeviceModel.connectionMode || !appContainer.taskScheduler.isAllowedFor(id))
                continue;
            this.classicDevices.add(Integer.valueOf(id));
        }
        return true;
    }

    @Override
    public final void onPermissionsResult() {
        // Runs startScan again now that the permission step is done, then refreshes the activity.
        this.startScan();
        this.activity.refresh();
    }

    @Override
    public final void onPause() {
        if (this.state == 4) {
            this.stopScan();
        }
        ((MediaSeekIndex) this.settings.analyticsTracker.owner).removeReference(this);
    }

    @Override
    public final void onResume() {
        ((MediaSeekIndex) this.settings.analyticsTracker.owner).addReference(this);
        if (this.state == 4) {
            this.startScan();
        }
        this.activity.refresh();
    }
}

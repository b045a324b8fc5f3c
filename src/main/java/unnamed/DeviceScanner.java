/*
 * Runs Bluetooth LE discovery and lists bonded devices, wrapping each accepted device in a
 * GattManager. The constructor looks up the adapter and registers a receiver for adapter state
 * changes. startScan checks adapter state and permissions, builds low-latency settings and an
 * optional service-UUID filter, and startScanNow hands these to the LE scanner with the shared
 * BleScanCallback. onDeviceFound filters a device by name and by address within one scan before
 * passing it to the listener. After release the adapter is null, so getAdapterState returns 3 and
 * later startScan calls do nothing.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class DeviceScanner {
    public final Context context;
    public final StateListener2 listener;
    public ScanReceiver receiver;
    public final BleScanCallback callback;
    public final LocationManager locationManager;
    public BluetoothAdapter adapter;
    public final Handler handler;
    public BluetoothLeScanner leScanner;
    public ArrayList scanFilters;
    public ScanSettings scanSettings;
    /**
     * True from a successful startScan until stopScan; guards against starting a second scan.
     */
    public boolean scanning;
    /**
     * True once startScanNow has asked the LE scanner to start; stopScan only calls stopScan on
     * the scanner while this is set.
     */
    public boolean scanStarted;
    public List nameFilters;
    /**
     * Addresses already reported during the current scan; startScan clears it, so a device seen
     * again in a later scan is reported again.
     */
    public final HashSet seenAddresses;
    /**
     * stopScan removes any pending post of this task from the handler.
     */
    public final DispatchRunnable3 stopTask;

    public DeviceScanner(Context context1, StateListener2 monitor) {
        this.locationManager = (LocationManager)context1.getSystemService("location");
        this.handler = new Handler();
        this.context = context1;
        this.listener = monitor;
        this.seenAddresses = new HashSet();
        this.stopTask = new DispatchRunnable3(this, 6);
        BluetoothManager manager = (BluetoothManager)context1.getSystemService("bluetooth");
        // With no BluetoothManager the adapter stays null, getAdapterState reports 3 and both
        // scanning and bonded-device listing do nothing.
        if(manager != null) {
            this.adapter = manager.getAdapter();
        }

        IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        // The receiver is stored as well as registered so that release can unregister it exactly
        // once.
        this.context.registerReceiver(this.receiver = new ScanReceiver(this, 0), filter);
        this.callback = new BleScanCallback(this);
    }

    // Reports each named, matching device once per scan.
    public static void onDeviceFound(DeviceScanner scanner, BluetoothDevice device) {
        HashSet seenAddresses = scanner.seenAddresses;
        // Unnamed devices are dropped; a null nameFilters accepts every name, and the address
        // check makes a device that is found repeatedly yield one GattManager.
        if(!StringUtil.isEmpty(device.getName()) && (scanner.nameFilters == null || AnnotationMapBuilder.matchesAny(device.getName(), scanner.nameFilters)) && !seenAddresses.contains(device.getAddress())) {
            seenAddresses.add(device.getAddress());
            StateListener2 monitor = scanner.listener;
            GattManager gatt = new GattManager(scanner.context, scanner.handler, device);
            monitor.onUpdate(gatt);
        }

    }

    public void release() {
        if(this.scanning) {
            this.stopScan();
        }

        this.adapter = null;
        if(this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    // Bonded devices other than classic-only ones, optionally filtered by name.
    public ArrayList getBondedDevices(List nameFilters) {
        Object devices = new ArrayList();
        // An empty list comes back when there is no adapter or checkAccess is not 1.
        if(this.adapter != null && this.checkAccess() == 1) {
            Set devicesSet = this.adapter.getBondedDevices();
            if(devicesSet != null) {
                Iterator objectIterator = devicesSet.iterator();
                while(objectIterator.hasNext()) {
                    Object device = objectIterator.next();

                    // getType value 1 is BluetoothDevice.DEVICE_TYPE_CLASSIC, so LE and dual-mode
                    // devices are kept.
                    if(!StringUtil.isEmpty(((BluetoothDevice)device).getName()) && ((BluetoothDevice)device).getType() != 1 && (nameFilters == null || AnnotationMapBuilder.matchesAny(((BluetoothDevice)device).getName(), nameFilters))) {
                        BluetoothDevice bleDevice = (BluetoothDevice)device;
                        Object gatt = new GattManager(this.context, this.handler, bleDevice);
                        ((ArrayList)devices).add(gatt);
                    }
                }
            }
        }

        return ((ArrayList)devices);
    }

    // 1 = ready, 2 = location permission missing, 3 = location disabled, 4 = Bluetooth permissions missing
    public int checkAccess() {
        // On API 31 and above the two Bluetooth runtime permissions are checked, and below it fine
        // location is checked; a nonzero result counts as not granted. Either path still needs
        // location services switched on to return 1.
        if(Build.VERSION.SDK_INT >= 31) {
            if(PermissionUtil.checkPermission(this.context, "android.permission.BLUETOOTH_SCAN") != 0 || PermissionUtil.checkPermission(this.context, "android.permission.BLUETOOTH_CONNECT") != 0) {
                return 4;
            }
        }
        else if(PermissionUtil.checkPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return 2;
        }
        return this.locationManager.isLocationEnabled() ? 1 : 3;
    }

    public int getAdapterState() {
        // 2 means an adapter exists and is enabled; no adapter and a disabled adapter both give 3.
        return this.adapter == null || !this.adapter.isEnabled() ? 3 : 2;
    }

    public void startScan(UuidKey uuid, List nameFilters) {
        // Returns silently when the adapter is off, a scan is already running or checkAccess is
        // not 1.
        if(this.getAdapterState() == 2 && !this.scanning && this.checkAccess() == 1) {
            // Scan mode 2 is ScanSettings.SCAN_MODE_LOW_LATENCY.
            this.scanSettings = new ScanSettings.Builder().setScanMode(2).build();
            this.scanFilters = new ArrayList();
            UUID con = null;
            // With a null uuid the filter list stays empty and the scan is not limited by service,
            // so only nameFilters narrows the results.
            if(uuid != null) {
                con = uuid.uuid;
                this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(con)).build());
            }

            this.leScanner = this.adapter.getBluetoothLeScanner();
            this.scanning = true;
            this.nameFilters = nameFilters;
            this.seenAddresses.clear();
            this.startScanNow();
        }
    }

    public void startScanNow() {
        // The platform scanner can throw IllegalStateException, for example when the adapter is
        // turned off; that exception is caught here.
        if(!this.scanStarted) {
            this.scanStarted = true;
            try {
                if(this.leScanner != null && this.scanFilters != null && this.scanSettings != null) {
                    this.leScanner.startScan(this.scanFilters, this.scanSettings, this.callback);
                }
            }
            catch(IllegalStateException ignored) {
            }

        }
    }

    public void stopScan() {
        // When the adapter is off or no scan was requested, the flags are left as they are and
        // only the pending stopTask is removed.
        if(this.getAdapterState() == 2 && this.scanning) {
            if(this.scanStarted) {
                this.scanStarted = false;
                try {
                    this.leScanner.stopScan(this.callback);
                }
                catch(IllegalStateException ignored) {
                }

            }

            this.scanning = false;
        }

        this.handler.removeCallbacks(this.stopTask);
    }
}

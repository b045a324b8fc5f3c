package unnamed;

import java.util.ArrayList;
import java.util.UUID;

/**
 * One configured device of the device list: its stored settings and the model its type names.
 * After the settings change (a new type, say), update() looks the model up again.
 */
public final class CameraSpec {
    public final AppContainer app;
    public final ConnectionSettings settings;
    public GpsDeviceModel device;
    /** The links the model lets the user choose between (connectionType values); empty when it has one link. */
    public final ArrayList<Integer> connectionTypes = new ArrayList<>();
    /** Settings still to be filled in on the settings page before the device can be added. */
    public final ArrayList pendingItems = new ArrayList();

    public CameraSpec(AppContainer app) {
        this(app, new ConnectionSettings());
    }

    public CameraSpec(AppContainer app, ConnectionSettings settings) {
        this.app = app;
        this.settings = settings;
        update();
    }

    public void update() {
        device = GpsDeviceModel.fromId(settings.type);
        connectionTypes.clear();
        if (settings.type == 404) {
            // Bluetooth RFCOMM, Bluetooth LE, TCP and a recorded file.
            connectionTypes.addAll(java.util.Arrays.asList(1, 2, 3, 4));
        }
    }

    /** Readies a new device once its type is set: looks up its model and gives it an id. */
    public void initialize() {
        update();
        if (settings.uid == null) {
            settings.uid = UUID.randomUUID().toString().replaceAll("-", "");
        }
    }

    /** True when the type names a known model. */
    public boolean isAvailable() {
        return device != GpsDeviceModel.UNKNOWN;
    }

    /** True while a live data session runs on this device. */
    public boolean isActive() {
        for (Object session : (ArrayList) app.subscriptions.handlers) {
            if (((DataSession) session).config.entry == this) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnabled() {
        return settings.enabled && isAvailable();
    }

    public boolean supportsBluetoothLe() {
        return device.bleDevice;
    }

    public boolean supportsClassicBluetooth() {
        return device.ss7;
    }

    public boolean hasAddress() {
        return !StringUtil.isEmpty(settings.deviceAddress);
    }

    /** True when the model names a BLE service to connect to. */
    public boolean hasServiceId() {
        return device.serviceUuid != null;
    }

    public boolean hasHost() {
        return !StringUtil.isEmpty(settings.ipAddress);
    }

    public boolean hasPort() {
        return settings.portNumber != 0;
    }

    public boolean hasCredentials() {
        return !StringUtil.isEmpty(settings.password);
    }

    /** True when the device should also record its IMU channels. */
    public boolean hasExtraChannels() {
        return settings.preferImuData;
    }

    /** True when the link is Bluetooth (classic or LE); type 404 picks its link in connectionType. */
    public boolean isBluetooth() {
        if (settings.type == 404) {
            return settings.connectionType == 1 || settings.connectionType == 2;
        }
        return device.ss7 || device.bleDevice;
    }

    /** True for a device found by a Bluetooth scan, known by its name and address. */
    public boolean hasName() {
        return isBluetooth();
    }

    /** True for a device reached over Wi-Fi at its IP address. */
    public boolean isNetwork() {
        return device.gotoSpp;
    }

    /** True for a device on a USB serial link. */
    public boolean isSerial() {
        return device.needsOtherHardware;
    }

    /** True for a classic Bluetooth device that is paired before use. */
    public boolean isPaired() {
        return device.needsBond && isBluetooth();
    }

    /** True for a device that replays a recorded file. */
    public boolean isVirtual() {
        return settings.filename != null;
    }

    /** True when the model is known and the address its link needs is set. */
    public boolean isReady() {
        if (!isAvailable()) {
            return false;
        }
        if (isNetwork()) {
            return !StringUtil.isEmpty(settings.ipAddress);
        }
        return !hasName() || !StringUtil.isEmpty(settings.deviceAddress);
    }

    /** True for a device that replays a file: the replay model, or the DIY model on its file link. */
    public boolean requiresFile() {
        return settings.type == 411 || settings.type == 404 && settings.connectionType == 4;
    }

    /** The Wi-Fi name and password of a Wi-Fi device. */
    public boolean needsGeneralSettings() {
        return isNetwork();
    }

    /** The IP address and port of a Wi-Fi device. */
    public boolean needsDeviceSettings() {
        return isNetwork();
    }

    /** The protocols the DIY model speaks. */
    public boolean needsChannelSettings() {
        return settings.type == 404;
    }

    /** The IP address and port of the DIY model on its TCP link. */
    public boolean needsAdvancedSettings() {
        return settings.type == 404 && settings.connectionType == 3;
    }
}

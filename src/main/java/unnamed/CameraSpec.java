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
            if (((DataSession) session).config.channelConfig == this) {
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
}

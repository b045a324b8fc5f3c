package unnamed;

import java.util.LinkedHashSet;

/** The stored settings of one connected device: its model type, addresses and options. */
public final class ConnectionSettings {
    public String uid;
    public int type;
    public boolean enabled;
    public String deviceAddress;
    public String name;
    public boolean automaticWifi;
    public String wifiName;
    public String ipAddress;
    public String macAddress;
    public String filename;
    public String password;
    public int portNumber;
    public String modelName;
    public int connectionType;
    public final LinkedHashSet protocolTypes = new LinkedHashSet();
    public Vector3 gyroBias;
    public boolean preferImuData;
}

package unnamed;

/**
 * Names a channel: its id in a session (Integer.MAX_VALUE for none), the device model, the
 * channel type and the sub-device index (0xff for any). The other names read the same values:
 * pid and instanceId the id; deviceType and status the model; channelId, kind, code, category,
 * sourceType, value and connectionMode the type; subDeviceId the index. Type 1 is position, 2
 * acceleration and 3 rotation rate, the two that bound a session's index range.
 */
public class DeviceSelector2 {
    public static final DeviceSelector2 DEFAULT = new DeviceSelector2(0);
    public static final DeviceSelector2 POSITION = new DeviceSelector2(1);
    public static final DeviceSelector2 ACCELERATION = new DeviceSelector2(2);
    public static final DeviceSelector2 ROTATION_RATE = new DeviceSelector2(3);
    public static final DeviceSelector2 MIN_INDEX = ACCELERATION;
    public static final DeviceSelector2 MAX_INDEX = ROTATION_RATE;
    public static final DeviceSelector2 IMU_ORIENTATION = new DeviceSelector2(10);
    public static final DeviceSelector2 ORIENTATION = IMU_ORIENTATION;

    public int id;
    public int model;
    public int type;
    public int index;
    public final int pid;
    public final int instanceId;
    public final int deviceType;
    public final int status;
    public final int channelId;
    public final int kind;
    public final int code;
    public final int category;
    public final int sourceType;
    public final int value;
    public final int connectionMode;
    public final int subDeviceId;

    /** Any channel of a type, on any device. */
    public DeviceSelector2(int type) {
        this(Integer.MAX_VALUE, 0, type, 0xff);
    }

    public DeviceSelector2(int id, int model, int type, int index) {
        this.id = id;
        this.model = model;
        this.type = type;
        this.index = index;
        this.pid = id;
        this.instanceId = id;
        this.deviceType = model;
        this.status = model;
        this.channelId = type;
        this.kind = type;
        this.code = type;
        this.category = type;
        this.sourceType = type;
        this.value = type;
        this.connectionMode = type;
        this.subDeviceId = index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceSelector2)) {
            return false;
        }
        DeviceSelector2 other = (DeviceSelector2) o;
        return id == other.id && model == other.model && type == other.type && index == other.index;
    }

    @Override
    public int hashCode() {
        return ((id * 31 + model) * 31 + type) * 31 + index;
    }

    @Override
    public String toString() {
        return "DeviceSelector2{id=" + id + ", model=" + model + ", type=" + type + ", index=" + index + "}";
    }
}

package unnamed;

/**
 * The settings of a licence state: status and level, when it starts and ends (null: no end), a
 * message, the device and purchase it was made for, and three texts.
 */
public final class ConfigSettings {
    public int status;
    public int level;
    public long startTime;
    public Long endTime;
    public String message;
    public DeviceInfo deviceInfo;
    public ChannelSettings channelSettings;
    public String label;
    public String note;
    public String comment;
}

package unnamed;

/** Names the value of a device's channel, as the expressions of gauges and monitors read it. */
public final class ResourceIds {
    public static String of(int deviceId, int channelId) {
        return TimeUtil.compose(deviceId, channelId);
    }
}

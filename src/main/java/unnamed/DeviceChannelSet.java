package unnamed;

public class DeviceChannelSet {
}

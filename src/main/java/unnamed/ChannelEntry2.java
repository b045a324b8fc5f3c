package unnamed;

/**
 * One channel of a recorded device slot, as the native session reports it: the slot (id,
 * sourceIndex), the channel type (channelId, channelType, type, channelIndex), the sub-device
 * index (subDeviceId, index, streamIndex), whether it is recorded (enabled, visible, recorded) or
 * hidden (hidden, excluded), and its flag bits (bit 0 keeps it out of exports, bit 2 out of
 * archives).
 */
public final class ChannelEntry2 {
    public final int id;
    public final int sourceIndex;
    public final int channelId;
    public final int channelType;
    public final int type;
    public final int channelIndex;
    public final int subDeviceId;
    public final int index;
    public final int streamIndex;
    public final boolean enabled;
    public final boolean visible;
    public final boolean recorded;
    public final boolean hidden;
    public final boolean excluded;
    public final boolean derived;
    public final int flags;

    public ChannelEntry2(int slotIndex, int channelType, int subIndex, boolean enabled, boolean hidden, boolean derived, int flags) {
        this.id = slotIndex;
        this.sourceIndex = slotIndex;
        this.channelId = channelType;
        this.channelType = channelType;
        this.type = channelType;
        this.channelIndex = channelType;
        this.subDeviceId = subIndex;
        this.index = subIndex;
        this.streamIndex = subIndex;
        this.enabled = enabled;
        this.visible = enabled;
        this.recorded = enabled;
        this.hidden = hidden;
        this.excluded = hidden;
        this.derived = derived;
        this.flags = flags;
    }
}

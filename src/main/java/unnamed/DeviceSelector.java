/*
 * Immutable key made of a device type, a sub-device id and a channel id. Its equals and hashCode
 * compare all three fields, so it works as a map key. A null type falls back to
 * DeviceSelector2.DEFAULT. A sub-device id of 0 is stored as Integer.MAX_VALUE, which means
 * "none", so new DeviceSelector(t, 0, 5) equals new DeviceSelector(t, 5). toString omits the
 * sub-device part when it is unset.
 */
package unnamed;

public final class DeviceSelector {
    public static final DeviceSelector DEFAULT = new DeviceSelector(DeviceSelector2.DEFAULT, 0);
    /** The elapsed time channel (20) that every session holds. */
    public static final DeviceSelector TIME = new DeviceSelector(DeviceSelector2.DEFAULT, 20);

    public final DeviceSelector2 deviceType;
    public final int subDeviceId;
    public final int channelId;

    public DeviceSelector(DeviceSelector2 deviceType, int channelId) {
        // Leaves the sub-device id unset by passing Integer.MAX_VALUE.
        this(deviceType, Integer.MAX_VALUE, channelId);
    }

    public DeviceSelector(DeviceSelector2 deviceType, int subDeviceId, int channelId) {
        this.deviceType = deviceType == null ? DeviceSelector2.DEFAULT : deviceType;
        this.subDeviceId = subDeviceId != 0 ? subDeviceId : Integer.MAX_VALUE;
        this.channelId = channelId;
    }

    @Override
    public final boolean equals(final Object o){
        if (o == this) return true;
        // Uses an exact class match rather than instanceof; the class is final, so the two checks
        // agree.
        if (o != null && o.getClass() == DeviceSelector.class){
            final DeviceSelector casted = (DeviceSelector)o;
            return this.deviceType.equals(casted.deviceType) && this.subDeviceId == casted.subDeviceId && this.channelId == casted.channelId;
        }
        return false;
    }

    @Override
    public final int hashCode(){
        // The type hash and each int are combined in turn with XOR, then passed through mixHash,
        // so the order of the fields affects the result.
        return ColorUtil.mixHash(ColorUtil.mixHash(ColorUtil.hashOf(this.deviceType) ^ this.subDeviceId) ^ this.channelId);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("deviceSelector={");
        builder.append(this.deviceType.toString());
        builder.append("},");
        if (this.subDeviceId != Integer.MAX_VALUE){
            builder.append("subDeviceId=");
            builder.append(this.subDeviceId);
            builder.append(",");
        }
        builder.append("channelId=");
        builder.append(this.channelId);
        return builder.toString();
    }
}

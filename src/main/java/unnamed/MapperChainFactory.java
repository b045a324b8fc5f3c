package unnamed;

/**
 * The device types of the Channels constants: PRIMARY the lap timer (15), SECONDARY and TERTIARY
 * the GPS position source (1), QUATERNARY OBD (5).
 */
public final class MapperChainFactory {
    public static final DeviceSelector2 PRIMARY = new DeviceSelector2(15);
    public static final DeviceSelector2 SECONDARY = DeviceSelector2.POSITION;
    public static final DeviceSelector2 TERTIARY = DeviceSelector2.POSITION;
    public static final DeviceSelector2 QUATERNARY = new DeviceSelector2(5);
}

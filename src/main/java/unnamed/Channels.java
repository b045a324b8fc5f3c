package unnamed;

/**
 * Shared MapperChain constants, each pairing a factory with a channel id.
 */
public abstract class Channels {
    /**
     * The flagged variants carry the same id with bit 31 set, which makes the int negative. For
     * example, -2147483648 + 4 = -2147483644.
     */
    public static final MapperChain CHANNEL_32012_FLAGGED;
    public static final MapperChain CHANNEL_32012;
    public static final MapperChain CHANNEL_32014;
    public static final MapperChain CHANNEL_32003;
    public static final MapperChain CHANNEL_32005;
    public static final MapperChain CHANNEL_32026;
    public static final MapperChain CHANNEL_32027;
    public static final MapperChain CHANNEL_32001;
    public static final MapperChain CHANNEL_32002;
    public static final MapperChain CHANNEL_32031;
    public static final MapperChain CHANNEL_44;
    public static final MapperChain CHANNEL_45;
    public static final MapperChain CHANNEL_4;
    public static final MapperChain CHANNEL_4_FLAGGED;
    public static final MapperChain CHANNEL_10071;
    public static final MapperChain CHANNEL_10024;
    public static final MapperChain CHANNEL_7;
    public static final MapperChain CHANNEL_8;
    public static final MapperChain CHANNEL_43;
    public static final MapperChain CHANNEL_37;
    public static final MapperChain CHANNEL_5;
    public static final MapperChain CHANNEL_30002;
    static {
        // 32012 with the high bit set
        CHANNEL_32012_FLAGGED = new MapperChain(MapperChainFactory.PRIMARY, -2147451636);
        CHANNEL_32012 = new MapperChain(MapperChainFactory.PRIMARY, 32012);
        CHANNEL_32014 = new MapperChain(MapperChainFactory.PRIMARY, 32014);
        CHANNEL_32003 = new MapperChain(MapperChainFactory.PRIMARY, 32003);
        CHANNEL_32005 = new MapperChain(MapperChainFactory.PRIMARY, 32005);
        CHANNEL_32026 = new MapperChain(MapperChainFactory.PRIMARY, 32026);
        CHANNEL_32027 = new MapperChain(MapperChainFactory.PRIMARY, 32027);
        CHANNEL_32001 = new MapperChain(MapperChainFactory.PRIMARY, 32001);
        CHANNEL_32002 = new MapperChain(MapperChainFactory.PRIMARY, 32002);
        CHANNEL_32031 = new MapperChain(MapperChainFactory.PRIMARY, 32031);
        CHANNEL_44 = new MapperChain(MapperChainFactory.SECONDARY, 44);
        CHANNEL_45 = new MapperChain(MapperChainFactory.SECONDARY, 45);
        CHANNEL_4 = new MapperChain(MapperChainFactory.TERTIARY, 4);
        // 4 with the high bit set
        CHANNEL_4_FLAGGED = new MapperChain(MapperChainFactory.TERTIARY, -2147483644);
        // The QUATERNARY constants pass the id twice.
        CHANNEL_10071 = new MapperChain(MapperChainFactory.QUATERNARY, 10071, 10071);
        CHANNEL_10024 = new MapperChain(MapperChainFactory.QUATERNARY, 10024, 10024);
        CHANNEL_7 = new MapperChain(MapperChainFactory.TERTIARY, 7);
        CHANNEL_8 = new MapperChain(MapperChainFactory.TERTIARY, 8);
        CHANNEL_43 = new MapperChain(MapperChainFactory.TERTIARY, 43);
        CHANNEL_37 = new MapperChain(MapperChainFactory.TERTIARY, 37);
        CHANNEL_5 = new MapperChain(MapperChainFactory.SECONDARY, 5);
        CHANNEL_30002 = new MapperChain(MapperChainFactory.SECONDARY, 30002);
    }
}

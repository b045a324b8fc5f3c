/*
 * Holds a fixed set of DeviceSelector constants, each built in the static block from one
 * MapperChainFactory value and an integer id, and then exposes the same instances again under role
 * names. The alias fields after the static block rely on Java running static initializers in
 * textual order, so they copy references that are already assigned. PRIMARY selectors use ids in
 * the 32000 range, SECONDARY and TERTIARY mostly use small ids, and QUATERNARY selectors go
 * through a three-argument constructor.
 */
package unnamed;

/**
 * Shared DeviceSelector constants, each pairing a factory with a channel id.
 */
public abstract class Channels {
    /**
     * Assigned only in the static block below; the role-name aliases further down must stay after
     * that block or they would read null.
     */
    public static final DeviceSelector CHANNEL_32012_FLAGGED;
    public static final DeviceSelector CHANNEL_32012;
    public static final DeviceSelector CHANNEL_32014;
    public static final DeviceSelector CHANNEL_32003;
    public static final DeviceSelector CHANNEL_32005;
    public static final DeviceSelector CHANNEL_32026;
    public static final DeviceSelector CHANNEL_32027;
    public static final DeviceSelector CHANNEL_32001;
    public static final DeviceSelector CHANNEL_32002;
    public static final DeviceSelector CHANNEL_32031;
    public static final DeviceSelector CHANNEL_44;
    public static final DeviceSelector CHANNEL_45;
    public static final DeviceSelector CHANNEL_4;
    public static final DeviceSelector CHANNEL_4_FLAGGED;
    public static final DeviceSelector CHANNEL_10071;
    public static final DeviceSelector CHANNEL_10024;
    public static final DeviceSelector CHANNEL_7;
    public static final DeviceSelector CHANNEL_8;
    public static final DeviceSelector CHANNEL_43;
    public static final DeviceSelector CHANNEL_37;
    public static final DeviceSelector CHANNEL_5;
    public static final DeviceSelector CHANNEL_30002;
    static {
        // 32012 with the high bit set
        CHANNEL_32012_FLAGGED = new DeviceSelector(MapperChainFactory.PRIMARY, -2147451636);
        // The plain and flagged 32012 selectors are separate instances, so a comparison by
        // reference between them never matches.
        CHANNEL_32012 = new DeviceSelector(MapperChainFactory.PRIMARY, 32012);
        CHANNEL_32014 = new DeviceSelector(MapperChainFactory.PRIMARY, 32014);
        CHANNEL_32003 = new DeviceSelector(MapperChainFactory.PRIMARY, 32003);
        CHANNEL_32005 = new DeviceSelector(MapperChainFactory.PRIMARY, 32005);
        CHANNEL_32026 = new DeviceSelector(MapperChainFactory.PRIMARY, 32026);
        CHANNEL_32027 = new DeviceSelector(MapperChainFactory.PRIMARY, 32027);
        CHANNEL_32001 = new DeviceSelector(MapperChainFactory.PRIMARY, 32001);
        CHANNEL_32002 = new DeviceSelector(MapperChainFactory.PRIMARY, 32002);
        CHANNEL_32031 = new DeviceSelector(MapperChainFactory.PRIMARY, 32031);
        // Only the factory changes here; SECONDARY is paired with 44, 45, 5 and 30002 in this
        // block.
        CHANNEL_44 = new DeviceSelector(MapperChainFactory.SECONDARY, 44);
        CHANNEL_45 = new DeviceSelector(MapperChainFactory.SECONDARY, 45);
        CHANNEL_4 = new DeviceSelector(MapperChainFactory.TERTIARY, 4);
        // 4 with the high bit set
        CHANNEL_4_FLAGGED = new DeviceSelector(MapperChainFactory.TERTIARY, -2147483644);
        // The same value is passed in both id positions; what the second argument means is decided
        // by DeviceSelector.
        CHANNEL_10071 = new DeviceSelector(MapperChainFactory.QUATERNARY, 10071, 10071);
        CHANNEL_10024 = new DeviceSelector(MapperChainFactory.QUATERNARY, 10024, 10024);
        CHANNEL_7 = new DeviceSelector(MapperChainFactory.TERTIARY, 7);
        CHANNEL_8 = new DeviceSelector(MapperChainFactory.TERTIARY, 8);
        CHANNEL_43 = new DeviceSelector(MapperChainFactory.TERTIARY, 43);
        CHANNEL_37 = new DeviceSelector(MapperChainFactory.TERTIARY, 37);
        CHANNEL_5 = new DeviceSelector(MapperChainFactory.SECONDARY, 5);
        CHANNEL_30002 = new DeviceSelector(MapperChainFactory.SECONDARY, 30002);
    }

    /** The names the gauge defaults use. */
    public static final DeviceSelector primaryKeyDefault = CHANNEL_32012_FLAGGED, primaryKeyAlt = CHANNEL_32012,
            secondaryKeyDefault = CHANNEL_32003, quaternaryKeyDefault = CHANNEL_32001, quinaryKey = CHANNEL_32031,
            septenaryKey = CHANNEL_4, septenaryKeyAlt = CHANNEL_4_FLAGGED, octonaryKeyNarrow = CHANNEL_10071,
            octonaryKeyWide = CHANNEL_10024, nonaryKey = CHANNEL_7, decaryKey = CHANNEL_8, duodecaryKey = CHANNEL_32026,
            tridecaryKey = CHANNEL_5, tetradecaryKey = CHANNEL_30002, levelKey = CHANNEL_37, twoDimensionKey = CHANNEL_43;
    /**
     * Each alias points at the same instance as a constant above, so comparing by reference
     * against either name matches; CHANNEL_32026 has two aliases, duodecaryKey and tertiaryKeyOne.
     */
    public static final DeviceSelector primaryKeyCompact = CHANNEL_32014, secondaryKeyAlt = CHANNEL_32005,
            tertiaryKeyOne = CHANNEL_32026, tertiaryKeyTwo = CHANNEL_32027, quaternaryKeyAlt = CHANNEL_32002,
            senaryKey = CHANNEL_44, senaryKeyAlt = CHANNEL_45;
}

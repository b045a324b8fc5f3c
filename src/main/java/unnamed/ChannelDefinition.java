package unnamed;

/**
 * A channel selector that a log format defines: besides the selector values it carries the name,
 * data type and record offset that a binary log header gives each channel. PRIMARY and SECONDARY
 * are the acceleration and rotation-rate channels that make a recording valid.
 */
public class ChannelDefinition extends DeviceSelector2 {
    public static final ChannelDefinition PRIMARY = new ChannelDefinition(2);
    public static final ChannelDefinition SECONDARY = new ChannelDefinition(3);
    public static final ChannelDefinition LEGEND = new ChannelDefinition(0);
    public static final ChannelDefinition SUMMARY = new ChannelDefinition(0);

    public int offset;
    public String name;

    public ChannelDefinition() {
        this(0);
    }

    public ChannelDefinition(int type) {
        super(type);
    }

    public ChannelDefinition(int id, int model, int type, int index) {
        super(id, model, type, index);
    }
}

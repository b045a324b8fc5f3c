package unnamed;

/**
 * A channel read from the vehicle: the mode (device type) it belongs to, its id, the pid sent to
 * ask for it, the header and response prefix to match its answer, and the equation that converts
 * the raw answer. For device type 12 (custom CAN/device channels) the pid is the CAN or variable
 * id, and channelId is the index recorded with each value. Saved as JSON by ModelJsonAdapter and read back by JsonReaderAdapter.
 */
public final class ObdChannel {
    public static EquationFactory equationFactory;

    public int deviceType;
    public int mode;
    public int type;
    public int channelId;
    public int index;
    public long id;
    public long pid;
    public int obdHeader;
    public long canId;
    public byte[] responsePrefix;
    public String equation;
    public String expression;
    public boolean enabled;
    public boolean generated;
    public boolean flagged;
    public int kind;
    public long time;
    public int value;
    public int dataType;

    public ObdChannel(int deviceType, int channelId, long pid, int obdHeader, byte[] responsePrefix, String equation, boolean enabled, int dataType) {
        this.deviceType = deviceType;
        this.mode = deviceType;
        this.type = deviceType;
        this.channelId = channelId;
        this.index = channelId;
        this.id = pid;
        this.pid = pid;
        this.obdHeader = obdHeader;
        this.canId = pid;
        this.responsePrefix = responsePrefix;
        this.equation = equation;
        this.expression = equation;
        this.enabled = enabled;
        this.generated = enabled;
        this.flagged = enabled;
        this.kind = deviceType;
        this.time = pid;
        this.value = obdHeader;
        this.dataType = dataType;
    }

    /** True for a channel the editor may save: a pid that is not negative and a sample answer that is hex text. */
    public static boolean validate(int deviceType, long pid, String sample) {
        return pid >= 0 && BufferUtil.parseBytes(sample) != null;
    }

    /**
     * Custom (mode 5) channels are passed on only when unrestricted custom pids are allowed in
     * the expert settings; channels of every other mode always are.
     */
    public static boolean isSupported(int mode, long pid, boolean unrestricted) {
        return unrestricted || mode != 5;
    }

    /** Sets the factory the channel equations are compiled with. */
    public static void setEquationFactory(EquationFactory factory) {
        equationFactory = factory;
    }

    public static void registerFunctions(EquationFactory factory) {
        setEquationFactory(factory);
    }

    public static void validate(EquationFactory factory) {
        setEquationFactory(factory);
    }
}

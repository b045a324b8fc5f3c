/*
 * A protobuf-lite style message for one billing result. The static setters write a field straight
 * onto the given instance. dynamicMethod answers the runtime by number with the schema, a fresh
 * instance, a builder or the shared default.
 */
package unnamed;

/** A logged billing result: its response code and message, and the level, reason and details. */
public final class LogEntryProto extends LiteMessage {
    /**
     * This is the shared default instance. It is registered with LiteMessage in the static block,
     * returned for method 6, and used by newBuilder to create builders.
     */
    private static final LogEntryProto DEFAULT_INSTANCE = new LogEntryProto();
    public int code;
    public String message = "";
    public int level;
    public int reason;
    public String details = "";

    static {
        LiteMessage.registerDefaultInstance(LogEntryProto.class, DEFAULT_INSTANCE);
    }

    public static LogEntryBuilder newBuilder() {
        return (LogEntryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setCode(LogEntryProto instance, int value) {
        instance.code = value;
    }

    public static void setMessage(LogEntryProto instance, String value) {
        instance.message = value;
    }

    public static void setLevel(LogEntryProto instance, int value) {
        instance.level = value;
    }

    public static void setReason(LogEntryProto instance, int value) {
        instance.reason = value;
    }

    public static void setDetails(LogEntryProto instance, String value) {
        instance.details = value;
    }

    @Override
    public Object dynamicMethod(int method) {
        // method is shifted down by one, so method 1 lands on case 0 and method 3 on case 2.
        // Method 2 (case 1) is not handled and throws.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The names follow the order in which the fields are declared. The schema depends
                // on that order, so renaming or reordering fields must be mirrored here.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"code", "message", "level", "reason", "details"});
            case 3:
                return new LogEntryProto();
            case 4:
                return new LogEntryBuilder(DEFAULT_INSTANCE);
            case 5:
                // Method 6 returns the single shared instance, not a copy.
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

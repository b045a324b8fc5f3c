/*
 * A protobuf-lite style message for a billing event that nests a LogEntryProto. It is built like
 * LogEntryProto, with static setters and a numbered dynamicMethod dispatch.
 */
package unnamed;

/** A logged billing event: its code, the broadcast action it came with and its {@link LogEntryProto}. */
public final class LogRecordProto extends LiteMessage {
    private static final LogRecordProto DEFAULT_INSTANCE = new LogRecordProto();
    public int code;
    public int action;
    public LogEntryProto entry;

    static {
        LiteMessage.registerDefaultInstance(LogRecordProto.class, DEFAULT_INSTANCE);
    }

    public static LogRecordBuilder newBuilder() {
        return (LogRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setCode(LogRecordProto instance, int value) {
        instance.code = value;
    }

    public static void setAction(LogRecordProto instance, BillingBroadcastAction value) {
        // Only the enum's numeric value is stored, so the field stays an int.
        instance.action = value.value;
    }

    @Override
    public Object dynamicMethod(int method) {
        // The numbering matches LogEntryProto. Method 1 gives byte 1, 3 the schema, 4 a new
        // instance, 5 a builder and 6 the default; any other number throws.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // An enum verifier follows the three field names in the schema's object list.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"code", "action", "entry", EnumVerifiers.ROUTE});
            case 3:
                return new LogRecordProto();
            case 4:
                return new LogRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

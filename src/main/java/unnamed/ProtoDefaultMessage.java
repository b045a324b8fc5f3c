package unnamed;

public final class ProtoDefaultMessage extends LiteMessage {
    private static final ProtoDefaultMessage defaultInstance;

    static {
        ProtoDefaultMessage instance = new ProtoDefaultMessage();
        defaultInstance = instance;
        LiteMessage.registerDefaultInstance(ProtoDefaultMessage.class, instance);
    }

    public static ProtoDefaultMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int options) {
        switch (options - 1) {
            case 0:
                Byte initialized = 1;
                return initialized;
            case 1:
            default:
                throw null;
            case 2:
                ProtoDefaultMessage instance = defaultInstance;
                RawMessageInfo info = new RawMessageInfo(instance, "\u0004\0", null);
                return info;
            case 3:
                ProtoDefaultMessage message = new ProtoDefaultMessage();
                return message;
            case 4:
                ProtoDefaultMessage prototype = defaultInstance;
                Object builder = new DelegatingWrapper(prototype);
                return builder;
            case 5:
                Object result = defaultInstance;
                return result;
        }
    }
}

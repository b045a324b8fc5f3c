package unnamed;

public final class ProtoMessage extends BaseProtoMessage {
   private static final ProtoMessage DEFAULT_INSTANCE;
   private int bitField;
   private String text = "";

   @Override
   public final Object dispatchMethod(final int method) {
      switch(method - 1) {
      case 0:
         return Byte.valueOf((byte)1);
      case 2:
         return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", ""});
      case 3:
         return new ProtoMessage();
      case 4:
         return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }

   static {
      ProtoMessage instance = new ProtoMessage();
      DEFAULT_INSTANCE = instance;
      BaseProtoMessage.registerDefaultInstance(ProtoMessage.class, instance);
   }
}

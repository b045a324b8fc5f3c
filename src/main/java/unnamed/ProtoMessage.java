/*
 * Protobuf-lite message whose default instance is created and registered when the class loads.
 * dynamicMethod answers runtime requests by number, returning the values described in the switch.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
   private static final ProtoMessage DEFAULT_INSTANCE;
   private int bitField;
   private String text = "";

   @Override
   public final Object dynamicMethod(final int method) {
      // The switch is on method - 1. Method 1 returns the byte 1, 3 the message info, 4 a new
      // message, 5 a DelegatingWrapper around the default instance, and 6 the default instance
      // itself. Method 2 and any other value reach throw null, which throws NullPointerException.
      switch(method - 1) {
      case 0:
         return Byte.valueOf((byte)1);
      case 2:
         return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
      case 3:
         return new ProtoMessage();
      case 4:
         return new DelegatingWrapper(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }

   static {
      ProtoMessage instance = new ProtoMessage();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefaultInstance(ProtoMessage.class, instance);
   }
}

/*
 * Lite message with a name and two version ints. Its static block creates the shared default
 * instance and registers it with LiteMessage. dynamicMethod hands that instance, new instances, a
 * wrapper and schema info to the runtime.
 */
package unnamed;

public final class DeviceInfoProto extends LiteMessage {

  private String name_ = "";

  private int majorVersion_;

  private int minorVersion_;

  @Override
  public final Object dynamicMethod(int methodToInvoke) {
    // The code is shifted down by one, so codes 1, 3, 4, 5 and 6 match the cases; code 2 and any
    // other value reach throw null, which throws NullPointerException.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
      { Object[] objs = {"", "", EnumVerifiers.STATUS, ""};
        DeviceInfoProto obj = DEFAULT_INSTANCE;
      return new RawMessageInfo(obj, "", objs);
      }
      case 3:
        return new DeviceInfoProto();
      case 4:
        return new DelegatingWrapper(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    throw null;
  }

  private static final DeviceInfoProto DEFAULT_INSTANCE;

  static {
    DeviceInfoProto types = new DeviceInfoProto();
    DEFAULT_INSTANCE = types;
    LiteMessage.registerDefaultInstance(
        DeviceInfoProto.class, types);
  }

}

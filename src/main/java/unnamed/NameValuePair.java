package unnamed;

/**
 * Neither field is checked for null.
 */
public final class NameValuePair {
   public final String name;
   public final DeviceSelector selector;

   public NameValuePair(String name, DeviceSelector deviceSelector) {
      super();
      this.name = name;
      this.selector = deviceSelector;
   }
}

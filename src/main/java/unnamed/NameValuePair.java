/*
 * Pairs a name with a DeviceSelector; the constructor copies the name into type and the selector
 * into channelSelector.
 */
package unnamed;

public final class NameValuePair {
   public final String name;
   public final DeviceSelector selector;
   /** Other names of name and selector. */
   public final String type;
   public final DeviceSelector channelSelector;

   public NameValuePair(String name, DeviceSelector deviceSelector) {
      super();
      this.name = this.type = name;
      this.selector = this.channelSelector = deviceSelector;
   }
}

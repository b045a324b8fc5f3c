/*
 * Holds four animated values and a ready flag as plain mutable fields.
 */
package unnamed;

public final class DeviceSlots {
   public AnimatedValue firstSlot;
   public AnimatedValue secondSlot;
   public AnimatedValue thirdSlot;
   public AnimatedValue fourthSlot;
   public boolean ready;
}

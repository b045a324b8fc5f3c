/*
 * Packs JsonToken ordinals into 4-bit slots of a long, sixteen slots per node. An index of 16 or
 * more goes to a newly created overflow node. putObjects stores extra objects in a TreeMap keyed
 * by index.
 */
package unnamed;

import java.util.TreeMap;

public final class PackedEnumSet {
   public static final JsonToken[] cachedValues;
   public final Object[] slots = new Object[16];
   public PackedEnumSet overflow;
   public long bits;
   public TreeMap extraFields;

   public final PackedEnumSet setEnum(int idx, JsonToken value) {
      JsonToken e = value;
      int index = idx;
      if (idx < 16) {
         long ord = (long)value.ordinal();
         long ord2;
         if (idx > 0) {
            // Each index owns bits 4*idx to 4*idx+3. For example, idx 3 shifts the ordinal left by
            // 12.
            ord2 = ord << (int)((long)index << 2);
         } else {
            ord2 = ord;
         }

         // The slot is ORed in, not replaced, so getEnum reads back the ordinal only if the slot
         // was zero before.
         this.bits |= ord2;
         return null;
      } else {
         // Each call makes a fresh overflow node and puts the ordinal into that node's low slot,
         // whatever idx is.
         PackedEnumSet next = new PackedEnumSet();
         this.overflow = next;
         PackedEnumSet overflow = this.overflow;
         int ordinal = e.ordinal();
         long bits = (long)overflow.bits;
         long ordinalBits = (long)ordinal;
         overflow.bits = bits | ordinalBits;
         return this.overflow;
      }
   }

   public final void putObjects(Object value1, int index, Object value2) {
      if (this.extraFields == null) {
         this.extraFields = new TreeMap<>();
      }

      if (value1 != null) {
         // Keys interleave: index 3 puts value1 under 7 and value2 under 6. A null value leaves
         // any existing entry as it is.
         this.extraFields.put(index + index + 1, value1);
      }

      if (value2 != null) {
         this.extraFields.put(index + index, value2);
      }
   }

   public final JsonToken getEnum(int idx) {
      long bits = this.bits;
      int shift = idx;
      if (idx > 0) {
         bits >>= (int)((long)shift << 2);
      }

      // The mask keeps one slot. Slot value 0 maps to the null entry at cachedValues[0].
      return PackedEnumSet.cachedValues[(int)bits & 15];
   }

   static {
      JsonToken[] values = JsonToken.values();
      cachedValues = new JsonToken[16];
      // Copies only ordinals 1 to 15. Slot 0 stays null, and constants past 15 cannot be
      // represented.
      System.arraycopy(values, 1, PackedEnumSet.cachedValues, 1, Math.min(15, values.length - 1));
   }
}

/*
 * Holds its own copy of a list, so later changes to the list passed in do not show here.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {
   public final ArrayList items;

   public ListHolder() {
      this(new ArrayList());
   }

   public ListHolder(ArrayList arrayList) {
      this.items = new ArrayList(arrayList);
   }
}

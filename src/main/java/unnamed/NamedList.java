/*
 * Holds a name with a list of items; the list reference is stored as given, not copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedList {
   public final String name;
   public final List items;
   public static final int VERSION;

   static {
      Collections.unmodifiableList(new ArrayList());
      VERSION = 0;
   }

   public NamedList(String name, List items) {
      this.name = name;
      this.items = items;
   }
}

/*
 * Abstract holder of an insertion-ordered listener set and a HashMap cache, plus an empty onReset
 * hook.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class CacheRegistry {

  public final LinkedHashSet listeners = new LinkedHashSet();
  public final HashMap cache = new HashMap();

  public void onReset() {}

}

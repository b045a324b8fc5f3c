/*
 * Exposes one shared java.util.logging Logger through a static constant.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class OkioLogHolder {
  public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}

/*
 * Three shared MenuActionHandler instances: a default one, one with the flag set to true, and one
 * built with SubtitleDecoderFactory.TYPE_FOUR.
 */
package unnamed;

public abstract class MenuActionConstants {
   public static final MenuActionHandler DEFAULT = new MenuActionHandler(null, false);
   public static final MenuActionHandler FINISHED = new MenuActionHandler(null, true);
   public static final MenuActionHandler TARGETED = new MenuActionHandler(SubtitleDecoderFactory.TYPE_FOUR, false);
}

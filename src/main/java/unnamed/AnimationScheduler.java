package unnamed;

import java.util.ArrayList;

public final class AnimationScheduler {
   /**
    * Each thread sees its own value in this slot.
    */
   public static final ThreadLocal threadInstance = new ThreadLocal();
   public final ArrayList callbacks2;
   public final PrefsEditor callbacks3;
   public final MenuItemMap callbacks4 = new MenuItemMap(0);
   public final ValueHolder callbacks5;
   public CharacteristicHolder callbacks6;
   public boolean running = false;
   public float speed = 1.0F;
   public final MultiTaskRunnable startTask;

   /**
    * Helpers get this instance so they can reach its state. The holder is stored as given.
    */
   public AnimationScheduler(ValueHolder holder) {
      this.callbacks2 = new ArrayList();
      this.callbacks3 = new PrefsEditor(this, 7);
      this.startTask = new MultiTaskRunnable(this, 4);
      this.callbacks5 = holder;
   }
}

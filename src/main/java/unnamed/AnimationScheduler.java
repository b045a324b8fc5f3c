/*
 * Holds animation scheduling state: a static thread-local slot, the callback list with its dirty
 * flag, a map of delayed start times and a duration scale that starts at 1. The constructor ties
 * two helpers back to this scheduler and keeps the given frame provider.
 */
package unnamed;

import java.util.ArrayList;

public final class AnimationScheduler {
   public static final ThreadLocal threadInstance = new ThreadLocal();
   public final ArrayList callbacks;
   public final PrefsEditor frameCallback;
   public final MenuItemMap delayedStartTimes = new MenuItemMap(0);
   public final ValueHolder frameProvider;
   public CharacteristicHolder durationScaleHelper;
   public boolean listDirty = false;
   public float durationScale = 1.0F;
   public final MultiTaskRunnable postFrameTask;

   public AnimationScheduler(ValueHolder holder) {
      this.callbacks = new ArrayList();
      this.frameCallback = new PrefsEditor(this, 7);
      this.postFrameTask = new MultiTaskRunnable(this, 4);
      this.frameProvider = holder;
   }
}

/*
 * ON_START sets the registry's savingAllowed and ON_STOP clears it. Any other event leaves the
 * flag at its last value.
 */
package unnamed;

/**
 * Allows saving while the observed source is started.
 */
public final class StartedStateObserver implements LifecycleWatcher {
   public final SavedStateRegistry host;

   public StartedStateObserver(SavedStateRegistry store) {
      this.host = store;
   }

   @Override
   public final void onEvent(LifecycleSource source, LifecycleEvent state) {
      if (state == LifecycleEvent.ON_START) {
         host.savingAllowed = true;
         return;
      }
      if (state == LifecycleEvent.ON_STOP) {
         host.savingAllowed = false;
      }
   }
}

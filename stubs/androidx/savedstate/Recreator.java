// Stand-in for AndroidX SavedState's Recreator: runs once, when its owner is created.
package androidx.savedstate;

import unnamed.LifecycleEvent;
import unnamed.LifecycleSource;
import unnamed.LifecycleWatcher;
import unnamed.SavedStateOwner;

/**
 * Unlike AndroidX's Recreator, recreates no saved AutoRecreated classes after ON_CREATE.
 */
public final class Recreator implements LifecycleWatcher {
    public final SavedStateOwner owner;

    public Recreator(SavedStateOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(LifecycleSource source, LifecycleEvent event) {
        if (event != LifecycleEvent.ON_CREATE) {
            throw new AssertionError("Next event must be ON_CREATE");
        }
        owner.getLifecycle().b(this);
    }
}

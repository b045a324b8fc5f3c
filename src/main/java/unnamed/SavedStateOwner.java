package unnamed;

/** A component with a lifecycle whose state is saved and restored. */
public interface SavedStateOwner {
    androidx.lifecycle.a getLifecycle();
}

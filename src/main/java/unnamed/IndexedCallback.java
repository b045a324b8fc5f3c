package unnamed;

/**
 * A callback bound to a target and an index that says what the target is told. Index 25: an
 * OverlayRouteTask gets the buffer its route was drawn into and shows it.
 */
public final class IndexedCallback implements FailureCallback {
    public final Object target;
    public final int index;

    public IndexedCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onFailure(Object result, Exception exception) {
        if (index == 25) {
            OverlayRouteTask task = (OverlayRouteTask) target;
            task.pendingRequest = null;
            if (result != null) {
                task.glowEffect = task.edgeEffect;
                task.edgeEffect = (Canvas2) result;
                task.commitFrame();
            }
        }
    }
}

/*
 * Base for objects bound to an AnalysisXyGraphController that must not keep it alive. The
 * controller is held weakly. Subclasses implement the initialize, command, event, release and size
 * callbacks. refreshOwner has the controller's update queue notify its listener if the controller
 * still exists.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class WeakOwnerBinding {
    public final WeakReference owner;

    public WeakOwnerBinding(AnalysisXyGraphController analysisXyGraphController) {
        this.owner = new WeakReference(analysisXyGraphController);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onDetach() {
    }

    public abstract void onInitialize(TypedHolder typedHolder);

    public final void refreshOwner() {
        AnalysisXyGraphController analysisXyGraphController = (AnalysisXyGraphController) this.owner.get();
        // Once the controller has been collected the refresh is skipped.
        if (analysisXyGraphController != null) {
            analysisXyGraphController.updateQueue.notifyListener();
        }
    }

    public abstract void onCommand(BroadcastOperation broadcastOperation);

    public abstract void onEvent(ChartAxisTransform chartAxisTransform);

    public abstract void onRelease();

    public abstract void onSizeChanged(float width, float height, CropRect boundsRect);
}

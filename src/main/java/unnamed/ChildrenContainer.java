/*
 * Keeps a list of WeakOwnerBinding children and passes attach and size changes from the parent
 * controller on to each of them. The last width, height and matrix are stored, so a child added
 * later through addChild is sized at once with the current values, and the listener is then
 * notified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChildrenContainer extends ZoomController {
    public final ArrayList children;
    public float width;
    public float height;
    public CropRect matrix;

    public ChildrenContainer(AnalysisXyGraphController controller) {
        super(controller.sourceState);
        this.children = new ArrayList();
        this.matrix = new CropRect();
    }

    @Override
    public final void attach(TypedHolder canvas) {
        Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((WeakOwnerBinding) iterator.next()).onInitialize(canvas);
        }
    }

    @Override
    public final void setActive(boolean viewMode) {
        if (viewMode) {
            notifyListener();
        }
    }

    @Override
    public final void setBounds(float width, float height, CropRect matrix) {
        this.width = width;
        this.height = height;
        this.matrix = matrix;
        Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((WeakOwnerBinding) iterator.next()).onSizeChanged(width, height, matrix);
        }
    }

    public final void addChild(WeakOwnerBinding child) {
        this.children.add(child);
        child.onSizeChanged(this.width, this.height, this.matrix);
        notifyListener();
    }
}

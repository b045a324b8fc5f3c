/*
 * Layer that, when dispatched, refreshes its host's bounds and then broadcasts itself to every
 * child in the host's update queue.
 */
package unnamed;

import java.util.ArrayList;

public final class BroadcastOperation extends Layer {
    public final AnalysisXyGraphController host;

    public BroadcastOperation(SeriesBinding operationQueue, AnalysisModel selection, AnalysisXyGraphController analysisXyGraphController) {
        super(operationQueue, selection, 3);
        this.host = analysisXyGraphController;
        setPriority(20);
    }

    @Override
    public final void dispatch() {
        this.host.updateBounds();
        ChildrenContainer childrenContainer = this.host.updateQueue;
        ArrayList children = childrenContainer.children;
        int size = children.size();
        int i = 0;
        while (i < size) {
            Object child = children.get(i);
            i++;
            ((WeakOwnerBinding) child).onCommand(this);
        }
        childrenContainer.setActive(true);
    }
}

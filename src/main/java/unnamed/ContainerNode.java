/*
 * Holds a DeviceSelector2 built from left, top, right and bottom values, together with a mutable
 * child list that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ContainerNode
{

    public ContainerNode(int left, int top, int right, int bottom)
    {
        layout = new DeviceSelector2(left, top, right, bottom);
        children = new ArrayList();
    }

    public final ArrayList children;
    public final DeviceSelector2 layout;
}

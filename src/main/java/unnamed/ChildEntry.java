package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One child of a {@link CompositeSource}: its uid, the keys of its periods that are in use, and
 * the offset of its first window among the composite's windows.
 */
public final class ChildEntry {
    public final Object uid;
    public final List activeKeys = new ArrayList();
    public int indexOffset;

    public ChildEntry(Object uid) {
        this.uid = uid;
    }
}

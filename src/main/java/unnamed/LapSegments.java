/*
 * Holds one lap's list of LapEntry items along with an index, a hit count and flags. The copy
 * constructor rebuilds each entry from the template's segment using the given source.
 * getFirstValue and getFirstTime read the first entry's segment and return 0 when the list is
 * empty.
 */
package unnamed;

import java.util.ArrayList;

public final class LapSegments {
    public final int index;
    public int hitCount = 0;
    public int flags = 0;
    public final ArrayList entries;

    public LapSegments(int index) {
        this.index = index;
        this.entries = new ArrayList();
    }

    public LapSegments(EquationFactory source, LapSegments template) {
        // hitCount and flags are not copied, so they start at 0.
        this(template.index);
        ArrayList arrayList = template.entries;
        int n = arrayList.size();
        for (int i = 0; i < n; ++i) {
            Object v = arrayList.get(i);
            this.entries.add(new LapEntry(source, ((LapEntry)v).segment));
        }
    }

    public int getFirstValue() {
        if (this.entries.size() > 0) {
            return ((LapEntry) this.entries.get(0)).segment.value;
        }
        return 0;
    }

    public long getFirstTime() {
        if (this.entries.size() > 0) {
            return ((LapEntry) this.entries.get(0)).segment.time;
        }
        return 0;
    }

    public boolean allFlagged() {
        // Index 0 always yields false. At a non-zero index, an empty list yields true.
        if (this.index != 0) {
            ArrayList entries = this.entries;
            int size = entries.size();
            int i = 0;
            while (i < size) {
                if (!((LapEntry) entries.get(i)).segment.flagged)
                    return false;
                i++;
            }
            return true;
        }
        return false;
    }
}

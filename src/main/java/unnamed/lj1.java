package unnamed;

import java.util.ArrayList;

/** A menu: its items (f) and the presenters that show it. */
public class lj1 {
    public final ArrayList<uj1> f = new ArrayList<>();
    public final ArrayList<hk1> presenters = new ArrayList<>();
    public uj1 expandedItem;

    public uj1 getItem(int index) {
        return f.get(index);
    }

    /** Collapses item's action view through the first presenter that does it. */
    public boolean d(uj1 item) {
        if (presenters.isEmpty() || expandedItem != item) {
            return false;
        }
        for (hk1 presenter : presenters) {
            if (presenter.c(item)) {
                expandedItem = null;
                return true;
            }
        }
        return false;
    }

    /** Tells the presenters that the items changed. */
    public void p(boolean structureChanged) {
        for (hk1 presenter : presenters) {
            presenter.g();
        }
    }
}

/*
 * Forwards pointer callbacks to one of two targets, chosen by the most recent select call: first
 * when traceX is at most down, second otherwise. The query methods forward to the chosen target.
 */
package unnamed;

public final class SwitchingSelector implements PointerCallbacks {
    
    public final SelectionTarget first;
    public final SelectionTarget second;
    /**
     * Stays null until the first select; until then the queries report size 0, a null region,
     * index -1 and no index.
     */
    public PointerCallbacks selected;

    public SwitchingSelector(SelectionTarget first, SelectionTarget second) {
        super();
        this.first = first;
        this.second = second;
    }

    @Override
    public void select(float traceX, float down, float touchSlop) {
        SelectionTarget h;
        // Equal values go to the first target.
        if (traceX <= down) {
            h = this.first;
        } else {
            h = this.second;
        }

        this.selected = h;
        h.select(traceX, down, touchSlop);
    }

    @Override
    public int getSize() {
        PointerCallbacks s = this.selected;
        return s != null ? s.getSize() : 0;
    }

    @Override
    public CropRect getRegion(int index) {
        PointerCallbacks s = this.selected;
        if (s != null) {
           return s.getRegion(index);
        }
        return null;
    }

    @Override
    public int getIndexAt(int x) {
        PointerCallbacks s = this.selected;
        return s != null ? s.getIndexAt(x) : -1;
    }

    @Override
    public boolean hasIndex(int index) {
        PointerCallbacks s = this.selected;
        return s != null && s.hasIndex(index);
    }
}

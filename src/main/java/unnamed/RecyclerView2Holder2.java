package unnamed;

/** The child helper's hold on a RecyclerView2: the list whose children it adds, hides and counts. */
public final class RecyclerView2Holder2 {
    public final RecyclerView2 recyclerView;

    public RecyclerView2Holder2(RecyclerView2 recyclerView) {
        this.recyclerView = recyclerView;
    }
}

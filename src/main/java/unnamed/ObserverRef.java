package unnamed;

/** The entry a grid view registers with its adapter's observable, naming the view to update. */
public final class ObserverRef {
    public final RecyclerView2 recycler;

    public ObserverRef(RecyclerView2 recycler) {
        this.recycler = recycler;
    }
}

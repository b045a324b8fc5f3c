package unnamed;

/** One queued change animation: the old and new holder and where the item moves from and to. */
public final class ChangeInfoB {
    public ViewHolder oldHolder;
    public ViewHolder newHolder;
    public int fromLeft;
    public int fromTop;
    public int toLeft;
    public int toTop;
}

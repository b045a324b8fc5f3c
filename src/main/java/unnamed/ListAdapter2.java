package unnamed;

/** The page fragment that shows a track list controller's rows. */
public interface ListAdapter2 {
    void updateEmptyState();

    void refreshAdapter();

    /** Rows inserted at start. */
    void onItemRangeChanged(int start, int count);

    void onItemRangeRemoved(int start, int count);
}

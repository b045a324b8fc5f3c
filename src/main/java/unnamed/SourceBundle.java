package unnamed;

/**
 * The rows of an import list, as its list adapter reads them. Each name here falls through to the
 * next name of the same operation.
 */
public interface SourceBundle {
    int getItemCount();

    void removeItem(FirstSlot item);

    default int getCount() {
        return getItemCount();
    }

    default int getType(int position) {
        return getItemType(position);
    }

    default int getItemType(int position) {
        return getItemViewType(position);
    }

    default int getItemViewType(int position) {
        return 0;
    }

    default Triplet bindItem(int position, DownloadItemViewHolder holder) {
        return createViewHolder(position, holder);
    }

    default Triplet createViewHolder(int position, DownloadItemViewHolder holder) {
        return onCreateViewHolder(position, holder);
    }

    default Triplet onCreateViewHolder(int position, DownloadItemViewHolder holder) {
        return null;
    }

    /** The remove button of a row. */
    default void accept(Object item) {
        removeItem((FirstSlot) item);
    }
}

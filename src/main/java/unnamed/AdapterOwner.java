package unnamed;

/** Told when the data of the adapter it shows has changed. */
public interface AdapterOwner {
    void onAdapterDataChanged();
}

package unnamed;

/** A file queued for transfer; its size in bytes. */
public interface TransferItem {
    long getSize();
}

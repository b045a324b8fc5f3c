package unnamed;

/** Told by a data source when a transfer is set up, starts, moves bytes and ends. */
public interface TransferListener {
    void onTransferInitializing(BaseDataSource2 source, boolean isNetwork);

    void onTransferStart(BaseDataSource2 source, DataSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(BaseDataSource2 source, DataSpec dataSpec, boolean isNetwork, int bytes);

    void onTransferEnd(BaseDataSource2 source, DataSpec dataSpec, boolean isNetwork);
}

package unnamed;

/** Told when the shared video folders were granted again or cleared. */
public interface RefreshListener {
    void onRefresh();

    void onClear();
}

package unnamed;

/** Told when loaded tiles have been delivered. */
public interface TileOwner {
    void onTilesAvailable();
}

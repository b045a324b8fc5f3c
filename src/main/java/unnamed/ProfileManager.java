package unnamed;

/**
 * The hub's holder of the vehicle profile screen's live device test: its own preferences
 * (settingsStore), the device being tested and its binding, how many screens show it
 * (activeCount, started, document), and whether a recording session is open.
 */
public final class ProfileManager {
    public final AppContainer owner;
    public final AppContainer container;
    public InputContentHolder settingsStore;
    public Scheduler executor;
    public EventRunnable listener;
    public int revision;
    public int activeCount;
    public boolean started;
    public boolean active;
    public boolean sessionOpen;
    public Document document;
    public CoStateBundle pendingState;
    public CameraSpec device;
    public SessionBinding binding;

    public ProfileManager(AppContainer owner) {
        this.owner = owner;
        this.container = owner;
    }

    /** Closes the recording session of the device storage, saving its config, and forgets it. */
    public void closeSession() {
        DeviceStorage storage = owner.deviceStorage;
        TransferManager manager = (TransferManager) storage.transferManager;
        if (manager != null) {
            manager.close();
            storage.transferManager = null;
        }
    }
}

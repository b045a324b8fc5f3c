package unnamed;

/**
 * The hub's holder of the vehicle profile screen's live device test: its own preferences
 * (settingsStore), the device being tested and its binding, how many screens show it
 * (activeCount, started), and whether a recording session is open.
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
    public CoStateBundle pendingState;
    public CameraSpec device;
    public SessionBinding binding;

    public ProfileManager(AppContainer owner) {
        this.owner = owner;
        this.container = owner;
    }

    /** Starts the live test of device; it is opened again whenever a screen starts while it is on. */
    public void bind() {
        active = true;
        started = true;
        open();
    }

    /**
     * While the test is on, binds it: the device sessions stream, a refresh of their channels is
     * queued on the main thread, and the screens that show the answers join listeners.
     */
    public void open() {
        if (!active) {
            return;
        }
        binding = new SessionBinding();
        binding.source = executor;
        binding.callback = listener;
        binding.listeners = new MediaSeekIndex(2);
        owner.subscriptions.startChannels();
        executor.post2(listener);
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

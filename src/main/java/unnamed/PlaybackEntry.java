package unnamed;

/**
 * One characteristic a BaseDevice registered, as its PlaybackSession sets it up: mode bit 1 asks
 * for periodic reads, bit 2 for notifications and bit 4 for indications.
 */
public final class PlaybackEntry {
    public final PlaybackSession session;
    public final int index;
    public final UuidKey service;
    public final UuidKey uuid;
    public final int mode;
    /** Found after service discovery; null when the device has no such characteristic. */
    public CharacteristicHolder characteristic;
    public boolean resolved;
    /** Wants a subscription, and done once subscribed. */
    public boolean active;
    public boolean done;
    /** Wants its notification descriptor written, with value true for indications. */
    public boolean wantsNotify;
    public boolean notified;
    public boolean value;
    public boolean requiresRead;
    public boolean readPending;
    public boolean readIssued;
    public boolean skipped;
    /** The last value read or notified. */
    public byte[] payload;

    public PlaybackEntry(PlaybackSession session, int index, UuidKey service, String uuid, int mode) {
        this.session = session;
        this.index = index;
        this.service = service;
        this.uuid = new UuidKey(java.util.UUID.fromString(uuid));
        this.mode = mode;
        this.active = this.wantsNotify = (mode & 6) != 0;
        this.value = (mode & 4) != 0;
        this.requiresRead = this.readPending = (mode & 1) != 0;
    }

    /** Service discovery has looked for its characteristic. */
    public boolean isReady() {
        return this.resolved;
    }

    /** Back to the state before the link came up. */
    public void reset() {
        this.characteristic = null;
        this.resolved = this.done = this.notified = this.skipped = this.readIssued = false;
        this.readPending = this.requiresRead;
        this.payload = null;
    }
}

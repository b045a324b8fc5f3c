/*
 * Immutable pair tying a Settings2 to a ConfigSnapshot.
 */
package unnamed;

public final class EntryPair {
    public final Settings2 first;
    public final ConfigSnapshot second;

    public EntryPair(Settings2 settings2, ConfigSnapshot configSnapshot) {
        this.first = settings2;
        this.second = configSnapshot;
    }
}

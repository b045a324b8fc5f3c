package unnamed;

/** The settings a TrackSession was opened with. A TrackSession only holds it. */
public final class SettingsHolder {
}

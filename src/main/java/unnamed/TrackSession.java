/*
 * Immutable holder for the settings, sensor set and track logger used together for one session; it
 * only stores the three references passed in.
 */
package unnamed;

public final class TrackSession {
    public final SettingsHolder settings;
    public final SensorSet sensors;
    public final TrackLogger trackLog;

    public TrackSession(SettingsHolder settingsHolder, SensorSet sensorSet, TrackLogger trackLogger) {
        this.settings = settingsHolder;
        this.sensors = sensorSet;
        this.trackLog = trackLogger;
    }
}

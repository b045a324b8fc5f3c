package unnamed;

/** The audio output of the player: it keeps the watcher of the device's audio capabilities. */
public final class AudioOutput {
    public AudioDeviceCallback watcher;
}

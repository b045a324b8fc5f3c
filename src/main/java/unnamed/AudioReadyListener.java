package unnamed;

/** Told once the shared AudioManager has been fetched. */
public interface AudioReadyListener {
    void onAudioManagerReady();
}

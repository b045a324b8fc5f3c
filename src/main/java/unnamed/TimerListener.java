package unnamed;

/** Told when a live timer's times change. */
public interface TimerListener {
    void onDataChanged();
}

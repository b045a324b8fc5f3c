package unnamed;

/** Hears of a session's data: its track source, its changes, events and loads. */
public interface ChannelHost {
    void onSourceChanged(Track2 source, Throwable error);

    void onChanged();

    void onEvent(Event event);

    void onInvalidated();

    void onLoaded(Exception error);

    void onUpdated();
}

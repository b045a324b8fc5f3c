package unnamed;

/**
 * Base presenter for playback screens.
 */
public abstract class AbstractPlaybackFragment extends HostActivity2 {

    /**
     * Created once in the constructor; subclasses cannot replace it.
     */
    public final MediaSeekIndex queue;
    /** The same registry as queue, under the names the overlays register with. */
    public final MediaSeekIndex eventBus;
    public final MediaSeekIndex listeners;

    /**
     * Creates a new instance.
     */
    public AbstractPlaybackFragment() {
        super(12);
        this.queue = this.eventBus = this.listeners = new MediaSeekIndex(2);
    }

    /** True while the screen's state is still being applied; a screen without such state never is. */
    public boolean isBusy() {
        return false;
    }

    /** Opens the settings window of a graph window; screens without analysis windows have none. */
    public void openWindow(int windowType, int viewOrder) {
    }

    /** The channel controller the map layers follow. */
    public ChannelController getChannelController() {
        return getAdapter();
    }

    /**
     * Sets playback.
     * @param playing playback state.
     */
    public abstract void setPlaying(boolean playing);

    /**
     * Returns true if playing, or false if paused.
     * @return true if playing, or false if paused.
     */
    public abstract boolean isPlaying();

    /**
     * Returns the current index.
     * @return the current index.
     */
    public abstract int getCurrentIndex();

    /**
     * Seeks to a position in a queue item.
     * @param index queue index.
     * @param positionMs position.
     */
    public abstract void seekTo(int index, int positionMs);

    /**
     * Binds the given item.
     * @param sample the item.
     * @param direction the session.
     */
    public abstract void bindItem(SessionFilter sample, RaceSession direction);

    /**
     * Returns queue size.
     * @return queue size.
     */
    public abstract int getCount();

    /**
     * Returns adapter.
     * @return adapter.
     */
    public abstract ChannelController getAdapter();

    /**
     * Returns a queue item at a given position.
     * @param index position.
     * @return a queue item at a given position.
     */
    public abstract BufferedSampler getItemAt(int index);

    /**
     * Sets a listener for playback events.
     * @param listener playback events listener.
     */
    public abstract void setListener(VideoOverlayPresenter listener);

    /**
     * Returns the activity controller.
     * @return the activity controller.
     */
    public abstract ActivityNavigator getController();

    /**
     * Returns presenter.
     * @return presenter.
     */
    public abstract DashboardLayout getPresenter();
}

package unnamed;

/**
 * A run that follows the channel controller's cursor with a second session: the session's model,
 * the primary model it runs against, and its source. While enabled, each new cursor target
 * restarts it.
 */
public final class ControlState {
    public AnalysisModel model;
    public AnalysisModel primary;
    public Object source;
    public boolean enabled;
    public boolean running;

    public final void restart() {
        running = enabled && source != null;
    }
}

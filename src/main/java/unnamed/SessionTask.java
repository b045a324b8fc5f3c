package unnamed;

/**
 * A task posted for a session. For a DataSession, kind 0 is the idle task posted after each
 * activity and kind 1 the sleep task posted five minutes after the session goes realtime. With a
 * value it hands the value (an audio session id) to an AudioSessionHolder on the poster's thread.
 */
public final class SessionTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public SessionTask(Object target, int kind) {
        this(target, null, kind);
    }

    public SessionTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof AudioSessionHolder) {
            ((AudioSessionHolder) target).audioSessionId = (Integer) value;
            return;
        }
        DataSession session = (DataSession) target;
        switch (kind) {
            case 0:
                // No activity for sleepDelayMs: the listeners drop what they were waiting for.
                session.resetAll();
                return;
            case 1:
                session.shutdownAll();
                return;
        }
    }
}

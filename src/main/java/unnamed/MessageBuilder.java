package unnamed;

import android.os.Message;

import java.util.ArrayList;

/**
 * A handler message taken from {@link MessagePoster#obtain()}: once sent it goes back to the pool,
 * which keeps at most 50.
 */
public final class MessageBuilder {
    public Message message;

    public void send() {
        Message target = message;
        message = null;
        target.sendToTarget();
        ArrayList pool = MessagePoster.messagePool;
        synchronized (pool) {
            if (pool.size() < 50) {
                pool.add(this);
            }
        }
    }
}

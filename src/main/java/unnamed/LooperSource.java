package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The system clock, which also makes the message posters on a looper. */
public class LooperSource extends Clock {
    public static final LooperSource DEFAULT = new LooperSource();

    /** A poster of messages to callback on looper. */
    public MessagePoster createPoster(Looper looper, Handler.Callback callback) {
        return new MessagePoster(new Handler(looper, callback));
    }

    public MessagePoster attach(Looper looper, Handler.Callback callback) {
        return createPoster(looper, callback);
    }
}

package unnamed;

import android.content.Context;
import android.os.Handler;

/** Settings for the player's video renderer, filled in before it is built once. */
public final class Factory {
    public final Context context;
    public Object selector;
    public long joiningTimeMs;
    public Handler eventHandler;
    public Object eventListener;
    public int droppedFrameLimit;
    public boolean built;

    public Factory(Context context) {
        this.context = context;
    }
}

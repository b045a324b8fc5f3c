package unnamed;

import java.util.List;

/** A screen that shows the answers of a live device session while it is in front. */
public interface ScreenCallbacks {
    /** The device answered request requestId with responses (byte arrays). */
    void onDataReceived(long requestId, List responses, String name);
}

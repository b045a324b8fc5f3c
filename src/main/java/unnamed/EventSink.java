package unnamed;

import android.os.Bundle;

/** Receives analytics events. */
public interface EventSink {
    void logEvent(String name, Bundle params);
}

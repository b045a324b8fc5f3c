package unnamed;

import android.os.Bundle;

/** A map layer whose camera state is kept across re-creation. */
public interface MapCallbacks {
    void onCreate(Bundle state);

    void onSaveState(Bundle state);
}

package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/** A map view of one map platform, driven by its fragment's lifecycle. */
public interface MapViewDelegate {
    /** Keeps the platform's view state across a platform switch. */
    interface StateHandler {
        void saveState(Bundle state);

        void restoreState(Bundle state);
    }

    StateHandler getStateHandler();

    void attachPresenter(BaseMapPresenter presenter);

    View createView(LayoutInflater inflater, Bundle state);

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();
}

package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The map implementation that a {@link MapFragment} hosts and drives through its lifecycle.
 */
public interface MapPresenter {
    View onCreateView(LayoutInflater inflater, Bundle savedInstanceState);

    void setListener(BaseMapPresenter listener);

    void onStart();

    void onResume();

    void onResumeMap();

    void onPause();

    void onStop();

    void onDestroyView();

    void onSaveInstanceState(Bundle outState);

    void onLowMemory();

    MapCallbacks getLayer();
}

/*
 * Connects a host map fragment to a tile-drawing view and the model it draws from. The model is
 * built in the constructor and outlives the view: onCreateView creates a view sized by screen
 * density, onStart adopts it as the overlay layer once, and onDestroyView clears chartView and
 * parent. Overlay and marker calls edit the model's lists, flag overlaysChanged where overlays
 * change, call update and then post a redraw when a view exists. Until onStart runs, layer lookups
 * fall back to a default controller.
 */
package unnamed;

import android.os.Bundle;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ChartFragment implements MapPresenter, MapController2, Listener {
    public BaseMapPresenter host;
    public MapFragment parent;
    public TileMapView chartView;
    public final TileMapModel dataModel;
    /**
     * Answers layer lookups until onStart sets overlayView, and supplies the initial state bundle
     * for the view.
     */
    public final NullCameraController defaultSource;
    /**
     * Makes sure the view is initialised from defaultSource's state at most once per instance.
     */
    public boolean stateSaved;
    public TileMapView overlayView;

    public ChartFragment(MapFragment parent) {
        this.parent = parent;
        defaultSource = new NullCameraController();
        stateSaved = false;
        AppContainer app = AppContainer.instance;
        // parent is dereferenced here, so it must be non-null at construction.
        dataModel = new TileMapModel(app.components, app.createScreenController(FetchPolicy.None), FeatureRegistry.create(parent.getMapArguments()));
    }

    @Override
    public void addTileOverlay(TileOverlay marker, float zoom) {
        TileMapModel model = dataModel;
        model.markers.add(marker);
        model.update();
        ArrayList<MapOverlayItem> overlays = model.overlays;
        model.overlaysChanged = true;
        // Only one zoom overlay is kept: the previous one leaves the list before a new one carries
        // this call's zoom.
        if (model.zoomOverlay != null) {
            overlays.remove(model.zoomOverlay);
        }
        model.zoomOverlay = new ZoomOverlay(5);
        model.zoomOverlay.zoom = zoom;
        overlays.add(model.zoomOverlay);
        model.update();
        if (chartView != null) {
            // postInvalidate can be called from any thread, unlike the invalidate used in
            // onChanged.
            chartView.postInvalidate();
        }
    }

    @Override
    public void onChanged() {
        if (chartView != null) chartView.invalidate();
    }

    @Override
    public void setListener(BaseMapPresenter host) {
        this.host = host;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyView() {
        chartView = null;
        parent = null;
    }

    @Override
    public void onSaveInstanceState(Bundle arg0) {

    }

    @Override
    public void onResume() {
        // Stops the worker pool, quits each worker's HandlerThread and empties the list, then
        // clears cached tiles and sets the location layer selection to -1, so no workers or cached
        // tiles are left.
        TileMapModel model = dataModel;
        WorkerPool pool = model.workerPool;
        if (pool != null) {
            pool.stop();
            ArrayList<?> workers = (ArrayList<?>) pool.workers;
            int size = workers.size();
            for (int i = 0; i < size; i++) {
                HandlerThread thread = (HandlerThread) ((Worker) workers.get(i)).holder.second;
                if (thread != null) {
                    thread.quit();
                }
            }
            workers.clear();
            pool.running = false;
        }
        model.tileCache.clear();
        if (model.locationLayer != null) {
            model.locationLayer.controller.select(-1);
        }
    }

    @Override
    public MapCallbacks getLayer() {
        // Falls back to defaultSource until onStart has assigned overlayView.
        return overlayView != null ? overlayView : defaultSource;
    }

    @Override
    public MapController getOverlayLayer() {
        return overlayView != null ? overlayView : defaultSource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle arg1) {
        DisplayMetrics metrics = parent.getHostResources().getDisplayMetrics();
        int density = metrics.densityDpi;
        // Picks the tile size from the density bucket: up to 120 dpi gives 128, up to 160 gives
        // 192, up to 240 gives 256, anything higher 384; e.g. 320 dpi maps to 384.
        int tileSize = density <= 120 ? 128 : (density <= 160 ? 192 : (density <= 240 ? 256 : 384));
        dataModel.tileSize = tileSize;
        // A new view is made on each call, while the model and its tileSize are shared across
        // views.
        this.chartView = new TileMapView(parent.getHostContext(), this, dataModel, tileSize);
        return chartView;
    }

    @Override
    public void onStop() {

    }


    @Override
    public void onResumeMap() {

    }

    @Override
    public void onLowMemory() {
        TileMapModel model = dataModel;
        // Drops cached tiles, then updates the model and redraws.
        model.tileCache.clear();
        model.update();
        if (chartView != null) {
            chartView.postInvalidate();
        }
    }

    @Override
    public void addOverlay(MapOverlayItem overlay) {
        TileMapModel model = dataModel;
        model.overlays.add(overlay);
        // prepareOverlay runs after the add, with the overlay already in the list.
        model.prepareOverlay(overlay);
        model.overlaysChanged = true;
        model.update();
        View view = this.chartView;
        if (view != null) {
            view.postInvalidate();
        }
    }

    @Override
    public void detachOverlay(MapOverlayItem overlay) {
        TileMapModel model = dataModel;
        model.overlays.remove(overlay);
        model.overlaysChanged = true;
        model.update();
        if (chartView != null) {
            chartView.postInvalidate();
        }
    }

    @Override
    public void updateOverlay(MapOverlayItem overlay, boolean notify) {
        TileMapModel model = dataModel;
        // Unlike add and detach, this sets overlaysChanged only when notify is true;
        // prepareOverlay and update run either way.
        model.prepareOverlay(overlay);
        if (notify) {
            model.overlaysChanged = true;
        }
        model.update();
        if (chartView != null) {
            chartView.postInvalidate();
        }
    }

    @Override
    public void removeTileOverlay(TileOverlay marker) {
        TileMapModel model = dataModel;
        model.markers.remove(marker);
        model.update();
        if (chartView != null) {
            chartView.postInvalidate();
        }
    }

    @Override
    public void onStart() {
        // A one-time step; chartView must already exist from onCreateView, because the first pass
        // calls onCreate on it.
        if (overlayView == null) {
            overlayView = chartView;
            if (!stateSaved) {
                Bundle bundle = new Bundle();
                defaultSource.writeState(bundle);
                TileMapView view = overlayView;
                view.onCreate(bundle);
                stateSaved = true;
            }
            TileMapModel model = dataModel;
            // Held weakly so the model does not keep this fragment alive.
            model.listenerRef = new WeakReference<>(this);
        }
    }

    /**
     * Does nothing until setListener has supplied a host.
     */
    public void notifyHost() {
        BaseMapPresenter host = this.host;
        if (host != null) {
            host.onInitialize();
        }
    }
}

package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseMapPresenter extends PresenterBase implements Refreshable2, ResultCallback6 {
   public boolean cachedFlag;
   public final AppContainer appContext;
   public final MapFragment host;
   public final RefreshTimer lifecycleHelper;
   public int mapType;
   public int mapPlatform;
   public TileSource tileSource = new SessionsResponse();

   public BaseMapPresenter(AppContainer appContext, MapFragment host) {
      super(12);
      this.appContext = appContext;
      this.host = host;
      this.lifecycleHelper = new RefreshTimer(appContext, this.getStartTime(), false, this);
      this.mapType = appContext.fileStorage.getInt("generalMapType");
      this.mapPlatform = appContext.fileStorage.getInt("mapPlatform");
   }

   public ActionBase createDefaultLayer() {
      return new SimpleAction(3);
   }

   public ActionBase createFallbackLayer() {
      return new MapClickAction(this, 2);
   }

   public float getDensityScale() {
      return 1.0F;
   }

   public long getStartTime() {
      return 0L;
   }

   @Override
   public final void bindControls() {
      this.host.bindControls();
   }

   public final boolean refreshTileSource() {
      AppContainer container = this.appContext;
      boolean enabled = container.fileStorage.getBoolean("");
      if (enabled != this.cachedFlag) {
         this.cachedFlag = enabled;
         this.tileSource = (TileSource)(container.fileStorage.getBoolean("") ? new CoordinateOffset() : new SessionsResponse());
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onStop() {
      RefreshTimer timer = this.lifecycleHelper;
      timer.scheduler.cancel(timer.task);
      this.appContext.fileStorage.listeners.remove(this);
   }

   @Override
   public void onStart() {
      this.lifecycleHelper.start();
      this.appContext.fileStorage.listeners.add(this);
      this.refreshTileSource();
   }

   public void refresh() {
      this.bindControls();
   }

   public abstract MapController2 createRenderer();

   public abstract ActionBase createLayer();
   public abstract void onDataLoaded();
   public abstract void onInitialize();
   public abstract void onItemSelected(MapTextLabel label);
   public abstract void setRenderer(MapController2 renderer);

   public void setOverlayVisible(boolean visible) {
      this.lifecycleHelper.setEnabled(visible);
   }

   public abstract void onConfigChanged();

   @Override
   public void onResult(AxisKind settings) {
      AppContainer container = this.appContext;
      int newMapType = container.fileStorage.getInt("generalMapType");
      int newMapPlatform = container.fileStorage.getInt("mapPlatform");
      boolean changed = true;
      if (this.mapType != newMapType || this.mapPlatform != newMapPlatform) {
         this.mapType = newMapType;
         this.mapPlatform = newMapPlatform;
         MapFragment fragment = this.host;
         int platform = fragment.getSelectedPlatform();
         if (platform == fragment.currentPlatform) {
            fragment.mapController.getMap().setMapType(((BaseMapPresenter) fragment.presenter).mapType);
         } else {
            // The platform changed: tear down the current map view and build the other one, carrying the saved state over.
            Bundle state = new Bundle();
            fragment.container.removeAllViews();
            ((MapViewDelegate) fragment.mapView).getStateHandler().saveState(state);
            if ((BaseMapPresenter) fragment.presenter != null) {
               ((MapViewDelegate) fragment.mapView).attachPresenter(null);
            }
            ((MapViewDelegate) fragment.mapView).onPause();
            ((MapViewDelegate) fragment.mapView).onStop();
            ((MapViewDelegate) fragment.mapView).onDestroy();
            fragment.mapView = null;
            fragment.currentPlatform = platform;
            MapViewDelegate delegate;
            MapController2 controller;
            if (platform != 1) {
               DefaultMapDelegate defaultDelegate = new DefaultMapDelegate(fragment);
               delegate = defaultDelegate;
               controller = defaultDelegate;
            } else {
               AlternativeMapDelegate alternativeDelegate = new AlternativeMapDelegate(fragment);
               delegate = alternativeDelegate;
               controller = alternativeDelegate;
            }
            fragment.mapView = delegate;
            fragment.mapController = controller;
            delegate.getStateHandler().restoreState(state);
            LayoutInflater inflater = LayoutInflater.from(fragment.getHostContext());
            View view = ((MapViewDelegate) fragment.mapView).createView(inflater, state);
            fragment.container.addView(view);
            ((MapViewDelegate) fragment.mapView).onStart();
            BaseMapPresenter presenter = (BaseMapPresenter) fragment.presenter;
            if (presenter != null) {
               ((MapViewDelegate) fragment.mapView).attachPresenter(presenter);
               presenter.setRenderer(fragment.mapController);
            }
            fragment.mapController.getMap().setMapType(((BaseMapPresenter) fragment.presenter).mapType);
         }
      }

      if (!this.refreshTileSource()) {
         changed = false;
      }

      if (changed) {
         this.onConfigChanged();
      }

   }
}

/*
 * Base presenter for a map screen that reads the map type and platform from settings, keeps a tile
 * source chosen by a boolean setting, and reacts to settings changes. onStart starts the
 * RefreshTimer, registers as a settings listener and refreshes the tile source; onStop cancels the
 * timer's task and unregisters, so the two must be paired. On a change, onResult either sets the
 * map type on the host fragment or, when the resolved platform differs, rebuilds the fragment's
 * map delegate and reattaches the fragment's presenter. It then calls onConfigChanged if the tile
 * source changed.
 */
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
   /**
    * Starts as SessionsResponse; refreshTileSource swaps between it and CoordinateOffset when the
    * setting flips.
    */
   public TileSource tileSource = new SessionsResponse();

   public BaseMapPresenter(AppContainer appContext, MapFragment host) {
      super(12);
      this.appContext = appContext;
      this.host = host;
      // The timer starts from getStartTime, which is 0 unless a subclass overrides it, and is
      // handed this presenter.
      this.lifecycleHelper = new RefreshTimer(appContext, this.getStartTime(), false, this);
      this.mapType = appContext.settings.getInt("generalMapType");
      this.mapPlatform = appContext.settings.getInt("mapPlatform");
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

   public final void bindControls() {
      this.host.bindControls();
   }

   public final boolean refreshTileSource() {
      AppContainer container = this.appContext;
      // cachedFlag starts false. The first call with the setting true therefore switches to
      // CoordinateOffset and returns true; with the setting false it returns false and keeps
      // SessionsResponse.
      boolean enabled = container.settings.getBoolean("");
      if (enabled != this.cachedFlag) {
         this.cachedFlag = enabled;
         // The setting is read a second time here: true chooses CoordinateOffset and false chooses
         // SessionsResponse.
         this.tileSource = (TileSource)(container.settings.getBoolean("") ? new CoordinateOffset() : new SessionsResponse());
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onStop() {
      RefreshTimer timer = this.lifecycleHelper;
      timer.scheduler.cancel(timer.task);
      this.appContext.settings.changeListeners.remove(this);
   }

   @Override
   public void onStart() {
      this.lifecycleHelper.start();
      this.appContext.settings.changeListeners.add(this);
      // The result is ignored here, so a tile source change during start does not trigger
      // onConfigChanged.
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
      int newMapType = container.settings.getInt("generalMapType");
      int newMapPlatform = container.settings.getInt("mapPlatform");
      boolean changed = true;
      // Only a change in map type or platform touches the fragment. The platform from
      // resolveMapMode decides between a plain setMapType and a full rebuild of the map view.
      if (this.mapType != newMapType || this.mapPlatform != newMapPlatform) {
         this.mapType = newMapType;
         this.mapPlatform = newMapPlatform;
         MapFragment fragment = this.host;
         int platform = fragment.resolveMapMode();
         if (platform == fragment.mapMode) {
            fragment.map.getMap().setMapType(((BaseMapPresenter) fragment.presenter).mapType);
         } else {
            // The platform changed: tear down the current map view and build the other one, carrying the saved state over.
            Bundle state = new Bundle();
            // The old delegate saves its state into the bundle, is detached from the presenter,
            // then paused, stopped and its view destroyed before it is dropped.
            fragment.mapContainer.removeAllViews();
            ((MapPresenter) fragment.mapPresenter).onSaveInstanceState(state);
            if ((BaseMapPresenter) fragment.presenter != null) {
               ((MapPresenter) fragment.mapPresenter).setListener(null);
            }
            ((MapPresenter) fragment.mapPresenter).onPause();
            ((MapPresenter) fragment.mapPresenter).onStop();
            ((MapPresenter) fragment.mapPresenter).onDestroyView();
            fragment.mapPresenter = null;
            fragment.mapMode = platform;
            Object delegate;
            // Platform 1 selects GoogleMapPresenter and every other value selects ChartFragment.
            // The same object serves as mapPresenter and as the MapController2 in map.
            if (platform != 1) {
               delegate = new ChartFragment(fragment);
            } else {
               delegate = new GoogleMapPresenter(fragment);
            }
            fragment.mapPresenter = delegate;
            fragment.map = (MapController2) delegate;
            LayoutInflater inflater = LayoutInflater.from(fragment.getHostContext());
            // The new view is built from the saved bundle, added to the container and started
            // before the presenter is reattached. setRenderer therefore receives a started map.
            View view = ((MapPresenter) fragment.mapPresenter).onCreateView(inflater, state);
            fragment.mapContainer.addView(view);
            ((MapPresenter) fragment.mapPresenter).onStart();
            BaseMapPresenter presenter = (BaseMapPresenter) fragment.presenter;
            if (presenter != null) {
               ((MapPresenter) fragment.mapPresenter).setListener(presenter);
               presenter.setRenderer(fragment.map);
            }
            fragment.map.getMap().setMapType(((BaseMapPresenter) fragment.presenter).mapType);
         }
      }

      // refreshTileSource runs on every settings change, even when type and platform are
      // unchanged. onConfigChanged depends only on its result, so a change of map type alone does
      // not trigger onConfigChanged.
      if (!this.refreshTileSource()) {
         changed = false;
      }

      if (changed) {
         this.onConfigChanged();
      }

   }
}

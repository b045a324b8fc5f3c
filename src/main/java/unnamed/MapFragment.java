/*
 * Hosts a map screen with zoom, map type, my-location and settings buttons. onCreateView inflates
 * the layout and keeps references to the controls. onPresenterReady picks a Google map or a chart
 * implementation, sets its map type and a zoom of 15, and gives it to the presenter as renderer.
 * onCreate then places the map's view in the container and binds the buttons, so it needs both of
 * those to have run first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.TouchInterceptingRelativeLayout;

public abstract class MapFragment<T extends BaseMapPresenter> extends PresenterFragment<T> {

	public Object mapPresenter;
	public int mapMode;

	public MapController2 map;
	public TouchInterceptingRelativeLayout touchLayout;
	public ViewGroup mapContainer;
	public View mapTypeButton;
	public View myLocationButton;
	public View settingsButton;
	public View zoomInButton;
	public View zoomOutButton;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no presenter, setup stops here; past this point mapPresenter, mapContainer and the
		// buttons must already be set, or the casts and calls fail.
		if (this.presenter == null) {
			return;
		}

		View view = ((MapPresenter)this.mapPresenter).onCreateView(LayoutInflater.from(this.getContext()), savedInstanceState);
		// The container is cleared first, so creating the view again still leaves exactly one map
		// view inside it.
		this.mapContainer.removeAllViews();
		this.mapContainer.addView(view);
		this.touchLayout.setOnAnyTouchListener(new SwitchingDelegate(this, 10));
		// Codes 0 and 1 on MapClickAction tell zoom in from zoom out; the other three buttons get
		// action objects built by the presenter.
		ViewBinder.bindAll(this.zoomInButton, new MapClickAction((BaseMapPresenter) this.presenter, 0));
		ViewBinder.bindAll(this.zoomOutButton, new MapClickAction((BaseMapPresenter) this.presenter, 1));
		ViewBinder.bindAll(this.mapTypeButton, ((BaseMapPresenter) this.presenter).createFallbackLayer());
		ViewBinder.bindAll(this.myLocationButton, ((BaseMapPresenter) this.presenter).createLayer());
		ViewBinder.bindAll(this.settingsButton, ((BaseMapPresenter) this.presenter).createDefaultLayer());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View root = inflater.inflate(R.layout.fragment_map, container, false);
		// The root of fragment_map is itself the touch-intercepting layout, so this cast depends
		// on that layout's root element.
		this.touchLayout = (TouchInterceptingRelativeLayout) root;
		this.mapTypeButton = root.findViewById(R.id.map_type);
		this.myLocationButton = root.findViewById(R.id.my_location);
		this.settingsButton = root.findViewById(R.id.settings);
		this.zoomInButton = root.findViewById(R.id.zoom_in);
		this.zoomOutButton = root.findViewById(R.id.zoom_out);
		this.mapContainer = (ViewGroup) root.findViewById(R.id.map);
		return root;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if (this.mapPresenter != null) {
			((MapPresenter)this.mapPresenter).onDestroyView();
		}
		// Once cleared, the null checks in onPause, onStop, onSaveInstanceState and onLowMemory
		// skip forwarding until onPresenterReady makes a new implementation.
		this.mapPresenter = null;
	}

	@Override
	public final void onPause() {
		if (this.mapPresenter != null) {
			((MapPresenter)this.mapPresenter).onPause();
		}
		super.onPause();
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (this.mapPresenter != null) {
			((MapPresenter)this.mapPresenter).onStop();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.mapPresenter != null) {
			((MapPresenter)this.mapPresenter).onSaveInstanceState(outState);
			((MapPresenter)this.mapPresenter).getLayer().onSaveState(outState);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (this.mapPresenter != null) {
			((MapPresenter)this.mapPresenter).onStart();
		}

		((MapPresenter)this.mapPresenter).setListener((BaseMapPresenter) this.presenter);
	}

	@Override
	public final void onDestroy() {
		if (this.mapPresenter != null) {
			((MapPresenter)this.mapPresenter).onResume();
		}
		((MapPresenter)this.mapPresenter).setListener(null);
		super.onDestroy();
	}

	@Override
	public final void onPresenterReady() {
		// A result of 1 picks the Google map; every other result, including 3 from a failed
		// service check, picks the chart implementation.
		this.mapMode = this.resolveMapMode();

		if (this.mapMode == 1) {
			this.mapPresenter = new GoogleMapPresenter(this);
		} else {
			this.mapPresenter = new ChartFragment(this);
		}

		// The same object is both the lifecycle target and the controller the presenter renders
		// through.
		this.map = (MapController2) this.mapPresenter;
		this.map.getMap().setMapType(((BaseMapPresenter) this.presenter).mapType);
		this.map.getMap().setZoomLevel(15f);
		((BaseMapPresenter) this.presenter).setRenderer(this.map);
	}

	/**
	 * Refreshes the five buttons with the same actions onCreate binds, using updateViewState
	 * instead of bindAll.
	 */
	public final void bindControls() {
		ViewBinder.updateViewState(this.zoomInButton, new MapClickAction((BaseMapPresenter) this.presenter, 0));
		ViewBinder.updateViewState(this.zoomOutButton, new MapClickAction((BaseMapPresenter) this.presenter, 1));
		ViewBinder.updateViewState(this.mapTypeButton, ((BaseMapPresenter) this.presenter).createFallbackLayer());
		ViewBinder.updateViewState(this.myLocationButton, ((BaseMapPresenter) this.presenter).createLayer());
		ViewBinder.updateViewState(this.settingsButton, ((BaseMapPresenter) this.presenter).createDefaultLayer());
	}

	/** The arguments the fragment was made with. */
	public final Bundle getMapArguments() {
		return o;
	}

	/** The context the map views are made in. */
	public final android.content.Context getMapContext() {
		return getHostContext();
	}

	public final android.content.res.Resources getHostResources() {
		return getResources();
	}

	// Returns 1 when the service check succeeds for map types 0 and 1, otherwise 3
	public final int resolveMapMode() {
		BaseMapPresenter presenter = (BaseMapPresenter) this.presenter;
		int mapType = presenter.mapType;
		if (mapType == 0 || mapType == 1) {
			int mapPlatform = presenter.mapPlatform;

			// Both platform values run the same check; for example, mapType 1 with platform 0
			// gives 1 when the check returns 0, and 3 otherwise. mapType 2, or any other platform
			// value, gives 3 with no check.
			if (mapPlatform == 0) {
				if (ApiAvailability.instance.checkAvailability(getContext(), LocationPermission.required) == 0) {
					return 1;
				}
				return 3;
			}
			if (mapPlatform == 1) {
				if (ApiAvailability.instance.checkAvailability(getContext(), LocationPermission.required) == 0) {
					return 1;
				}
				return 3;
			}
		}

		return 3;
	}

	@Override
	public final void onLowMemory() {
		if (this.mapPresenter != null) {
			((MapPresenter)this.mapPresenter).onLowMemory();
		}
		super.onLowMemory();
	}

}

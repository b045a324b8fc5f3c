/*
 * Mirrors app overlay items (text labels, polylines, polygons, circles and tracks) onto a Google
 * Maps delegate through binder transactions, and forwards fragment lifecycle calls to the embedded
 * map view. Each item's tag holds its remote handle: addOverlay records the item and createOverlay
 * builds the handle, updateOverlay pushes changed fields to it, and deleteRemote removes it and
 * clears the tag. Lifecycle calls go straight to the attached delegate when the map view's state
 * is set; otherwise they trim queued work through dropPendingStates. onCreateView must run first
 * and on the main thread, because onStart, onPause, onStop, onResumeMap, onSaveInstanceState and
 * onLowMemory read mapView without a null check.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.valrinia.app.R;
import com.valrinia.app.ui.maps.googlev2.GoogleMapV2View;

import java.util.ArrayList;
import java.util.Collections;

public final class GoogleMapPresenter implements MapPresenter, MapController2, MapEvents {
    /**
     * Owning fragment; its map context supplies the density and the tile session, and
     * onDestroyView clears it.
     */
    public MapFragment host;
    /**
     * Remote map handle; while it is null, createOverlay and updateOverlay do nothing, and
     * onDestroyView resets it to null.
     */
    public ValueHolder googleMap;
    /**
     * Returned by getLayer and getOverlayLayer only when it is non-null and ready is true.
     */
    public MapCameraController overlayLayer;
    /**
     * Placeholder that both layer getters return until overlayLayer is set and ready, so callers
     * never receive null.
     */
    public final NullCameraController emptyLayer;
    /**
     * Every item passed to addOverlay and not yet detached; onDestroyView walks it to delete each
     * remote handle.
     */
    public final ArrayList pendingOverlays;
    public boolean ready;
    /**
     * Renders label bubbles to bitmaps in createOverlay; onDestroyView trims its cache and then
     * nulls the field.
     */
    public BubbleLabelRenderer mapCamera;
    public BaseMapPresenter listener;
    /**
     * Holds the tile overlay list, the zoom and an optional binder; the tile methods edit it and
     * onDestroyView disconnects it.
     */
    public final ClientSession overlayManager;
    public GoogleMapV2View mapView;
    /**
     * Screen density from the map context; every width and stroke width is multiplied by it before
     * it reaches the map.
     */
    public final float density;

    /**
     * Removes an item's remote map object and clears its tag, so later updateOverlay calls skip
     * the item. A null tag means nothing was created, so the method returns at once. Type indexes
     * 0 and 5 both hold marker delegates. An index outside 0, 1, 2, 3 and 5 sends nothing but
     * still clears the tag. If wrapAndThrow returns after a RemoteException, the tag is left set.
     */
    public static void deleteRemote(MapOverlayItem item) {
        Object tag = item.tag;
        if (tag == null) {
            return;
        }

        // Every remote delegate is removed with transaction code 1
        switch (PaintFactory.typeIndex(item.type)) {
            case 0:
            case 5: {
                LatLngDelegate marker = (LatLngDelegate) tag;
                try {
                    BinderProxyBase proxy = (RemoteServiceProxy2) marker.delegate;
                    proxy.transact(proxy.obtainParcel(), 1);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
            case 1: {
                RemoteObjectWrapper polyline = (RemoteObjectWrapper) tag;
                try {
                    RemoteProxy proxy = (PolylineProxy) polyline.remote;
                    proxy.transact(proxy.obtainParcel(), 1);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
            case 2: {
                PolygonWrapper polygon = (PolygonWrapper) tag;
                try {
                    RemoteProxy proxy = (PolygonProxy) polygon.remote;
                    proxy.transact(proxy.obtainParcel(), 1);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
            case 3: {
                RemoteHandle circle = (RemoteHandle) tag;
                try {
                    RemoteProxy proxy = (CircleProxy) circle.delegate;
                    proxy.transact(proxy.obtainParcel(), 1);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
        }

        item.tag = null;
    }

    /**
     * Appends the overlay, republishes the list as an unmodifiable view of the live list, calls
     * release and records the zoom. Only when the session holds a binder is the zoom also written
     * to it with code 4; without a binder, storing the zoom is the only other change.
     */
    @Override
    public void addTileOverlay(TileOverlay overlay, float zoom) {
        ClientSession m = overlayManager;
        m.pending.add(overlay);
        m.emptyList = Collections.unmodifiableList(m.pending);
        m.release();
        m.zoom = zoom;
        BinderHandle target = m.binder;
        if (target != null) {
            try {
                RemoteProxy proxy = target.proxy;
                Parcel parcel = proxy.obtainParcel();
                parcel.writeFloat(zoom);
                proxy.transact(parcel, 4);
            } catch (RemoteException e) {
                SyncHelper.wrapAndThrow(e);
            }
        }
    }

    /**
     * Gives out the real layer only once it exists and ready is set; otherwise callers get
     * emptyLayer.
     */
    @Override
    public MapCallbacks getLayer() {
        return overlayLayer != null && ready ? overlayLayer : emptyLayer;
    }

    /**
     * Builds a fresh remote object for the item and stores its handle in item.tag. deleteRemote
     * runs first, so calling this twice replaces the map object instead of duplicating it. Nothing
     * is built while googleMap is null, and an index the switch doesn't handle, such as 4, leaves
     * the tag null.
     */
    public void createOverlay(MapOverlayItem item) {
        deleteRemote(item);

        if (googleMap != null) {
            switch (PaintFactory.typeIndex(item.type)) {
                case 0: {
                    MapTextLabel label = (MapTextLabel) item;
                    ValueHolder m = googleMap;
                    MarkerOptionsParcel options = new MarkerOptionsParcel();
                    // mapCamera draws the label as a bubble bitmap, which becomes the marker icon
                    // placed at the anchor coordinates.
                    AspectSize bitmapState = (AspectSize) mapCamera.renderBubble(label);
                    options.icon = ThemeUtils.toBitmapDescriptor(bitmapState.bitmap);
                    options.position = IntParser.toLatLng(label.anchorLat, label.anchorLon);
                    options.visible = label.visible;
                    label.tag = m.createMarker(options);
                } break;
                case 1: {
                    MapPolyline polyline = (MapPolyline) item;
                    ValueHolder m = googleMap;

                    StyledPolylineOptions options = new StyledPolylineOptions();
                    ArrayList points = IntParser.toLatLngList(polyline.points);
                    for (int i = 0, size = points.size(); i < size; i++) {
                        options.points.add((LatLng) points.get(i));
                    }
                    // Widths are scaled by density; for example, width 4 at density 2.0 gives 8.
                    options.width = polyline.width * density;
                    // The item's alpha field is sent as the z-index, not as opacity.
                    options.zIndex = polyline.alpha;
                    options.color = polyline.color;

                    RemoteObjectWrapper tag;
                    try {
                        IGoogleMapDelegate native_ = (IGoogleMapDelegate) m.first;
                        Parcel parcel = native_.obtainParcel();
                        ParcelWriter.write(parcel, options);
                        // Code 9 creates the polyline, and the reply carries its binder.
                        Parcel reply = native_.transactForResult(parcel, 9);
                        IBinder binder = reply.readStrongBinder();
                        int stubFlags = PolylineStub.flags;
                        PolylineDelegate polylineDelegate = null;
                        if (binder != null) {
                            // A binder from this process yields its local delegate; otherwise a
                            // proxy wraps it. A null binder leaves the wrapper holding a null
                            // delegate.
                            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
                            polylineDelegate = local instanceof PolylineDelegate ? (PolylineDelegate) local
                                    : new PolylineProxy(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3);
                        }
                        // The reply is recycled only after the binder has been read from it.
                        reply.recycle();
                        tag = new RemoteObjectWrapper(polylineDelegate);
                    } catch (RemoteException e) {
                        SyncHelper.wrapAndThrow(e);
                        return;
                    }
                    polyline.tag = tag;
                } break;
                case 2: {
                    PolygonOverlay polygon = (PolygonOverlay) item;
                    ValueHolder m = googleMap;

                    StyledPolygonOptions options = new StyledPolygonOptions();
                    ArrayList points = IntParser.toLatLngList(polygon.points);
                    for (int i = 0, size = points.size(); i < size; i++) {
                        options.points.add((LatLng) points.get(i));
                    }
                    options.strokeWidth = polygon.width * density;
                    options.zIndex = polygon.alpha;
                    options.fillColor = polygon.fillColor;
                    options.strokeColor = polygon.strokeColor;

                    PolygonWrapper tag;
                    try {
                        IGoogleMapDelegate native_ = (IGoogleMapDelegate) m.first;
                        Parcel parcel = native_.obtainParcel();
                        ParcelWriter.write(parcel, options);
                        // Follows the same flow as the polyline case, but sends code 10 and
                        // carries both fill and stroke colors.
                        Parcel reply = native_.transactForResult(parcel, 10);
                        IBinder binder = reply.readStrongBinder();
                        int stubFlags = PolygonStub.flags;
                        PolygonDelegate polygonDelegate = null;
                        if (binder != null) {
                            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
                            polygonDelegate = local instanceof PolygonDelegate ? (PolygonDelegate) local
                                    : new PolygonProxy(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 3);
                        }
                        reply.recycle();
                        tag = new PolygonWrapper(polygonDelegate);
                    } catch (RemoteException e) {
                        SyncHelper.wrapAndThrow(e);
                        return;
                    }
                    polygon.tag = tag;
                } break;
                case 3: {
                    CircleOverlay circle = (CircleOverlay) item;
                    ValueHolder m = googleMap;
                    CircleOptionsParcel options = new CircleOptionsParcel();
                    // Defaults first, then the circle's own values
                    options.center = null;
                    options.radius = 0.0;
                    options.strokeWidth = 10.0f;
                    options.strokeColor = -16777216;
                    options.fillColor = 0;
                    options.zIndex = 0.0f;
                    // Of these defaults, visible, clickable and strokePattern are not overwritten
                    // below, so every circle is visible, not clickable and has no stroke pattern.
                    options.visible = true;
                    options.clickable = false;
                    options.strokePattern = null;
                    options.center = IntParser.toLatLng(circle.lat, circle.lon);
                    // The map is given a radius, so a diameter of 300 becomes 150.0.
                    options.radius = circle.diameter / 2.0f;
                    options.strokeWidth = circle.width * density;
                    options.zIndex = circle.alpha;
                    options.strokeColor = circle.strokeColor;
                    options.fillColor = circle.fillColor;

                    RemoteHandle handle;
                    try {
                        IGoogleMapDelegate native_ = (IGoogleMapDelegate) m.first;
                        Parcel parcel = native_.obtainParcel();
                        ParcelWriter.write(parcel, options);
                        // Code 35 creates the circle, and the reply is read the same way as for
                        // polylines.
                        Parcel reply = native_.transactForResult(parcel, 35);
                        IBinder binder = reply.readStrongBinder();
                        int stubFlags = CircleStub.flags;
                        CircleDelegate circleDelegate = null;
                        if (binder != null) {
                            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                            circleDelegate = local instanceof CircleDelegate ? (CircleDelegate) local
                                    : new CircleProxy(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 3);
                        }
                        reply.recycle();
                        handle = new RemoteHandle(circleDelegate);
                    } catch (RemoteException e) {
                        SyncHelper.wrapAndThrow(e);
                        return;
                    }
                    circle.tag = handle;
                } break;
                case 5: {
                    Track eta = (Track) item;
                    ValueHolder m = googleMap;
                    MarkerOptionsParcel options = new MarkerOptionsParcel();
                    // Track markers are flat and anchored at their centre, so the icon sits
                    // centred on the position.
                    options.anchorU = 0.5f;
                    options.anchorV = 0.5f;
                    options.flat = true;
                    options.icon = ThemeUtils.toBitmapDescriptor(eta.source.bitmap);
                    options.position = IntParser.toLatLng(eta.lastValue, eta.lastTime);
                    // kind is read as an opacity from 0 to 255; for example, 128 gives about
                    // 0.502.
                    options.alpha = eta.kind / 255.0f;
                    options.value = (float) eta.sum;
                    eta.tag = m.createMarker(options);
                } break;
            }
        }
    }

    /**
     * Starts with no map, no layer and ready set to false, so both layer getters return
     * emptyLayer. Density is read from the map context both for the bubble renderer and for width
     * scaling.
     */
    public GoogleMapPresenter(MapFragment lvView) {
        host = lvView;
        overlayManager = new ClientSession(lvView.getMapContext());
        pendingOverlays = new ArrayList();
        overlayLayer = null;
        googleMap = null;
        emptyLayer = new NullCameraController();
        ready = false;
        mapCamera = new BubbleLabelRenderer(AppContainer.instance.createScreenController(FetchPolicy.None), 200, FeatureRegistry.getDensity(lvView.getMapContext()));
        density = FeatureRegistry.getDensity(lvView.getMapContext());
    }

    @Override
    public void setListener(BaseMapPresenter listener) {
        this.listener = listener;
    }

    /**
     * Disconnects the tile session and deletes every recorded overlay's remote object. It then
     * sends code 5 to an attached map view or, if the view is unattached, drops queued states with
     * 1. pendingOverlays keeps its items while their tags are cleared. If wrapAndThrow returns
     * after a RemoteException from the view call, the method returns before clearing googleMap,
     * overlayLayer, mapView, host and mapCamera.
     */
    @Override
    public void onDestroyView() {
        overlayManager.disconnect();
        ArrayList items = pendingOverlays;
        for (int i = 0, size = items.size(); i < size; i++) {
            deleteRemote((MapOverlayItem) items.get(i));
        }

        GoogleMapV2View mapView = this.mapView;
        if (mapView != null) {
            MapAttributeSet delegate = mapView.mapDelegate;
            AttachedFragmentRef ref = (AttachedFragmentRef) delegate.state;
            if (ref != null) {
                try {
                    BinderProxyBase proxy = (BinderServiceProxy) ref.proxy;
                    proxy.transact(proxy.obtainParcel(), 5);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } else {
                delegate.dropPendingStates(1);
            }
        }

        googleMap = null;
        this.overlayLayer = null;
        this.mapView = null;
        host = null;

        if (mapCamera != null) {
            // Trims the renderer's cache before the renderer is dropped.
            mapCamera.cache.trimToSize(-1);
            mapCamera = null;
        }
    }

    /**
     * Sends code 4 to an attached map view; otherwise it drops queued states with 5. Requires
     * mapView to have been set by onCreateView.
     */
    @Override
    public void onPause() {
        MapAttributeSet delegate = mapView.mapDelegate;
        AttachedFragmentRef ref = (AttachedFragmentRef) delegate.state;
        if (ref != null) {
            try {
                BinderProxyBase proxy = (BinderServiceProxy) ref.proxy;
                proxy.transact(proxy.obtainParcel(), 4);
                return;
            } catch (RemoteException e) {
                SyncHelper.wrapAndThrow(e);
                return;
            }
        }
        delegate.dropPendingStates(5);
    }

    /**
     * Inflates the map view, creates its delegate and asks for the map asynchronously, with this
     * presenter as the callback. Off the main thread it calls fail instead of returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        int id = R.layout.view_googlemapv2;
        GoogleMapV2View mapView = (GoogleMapV2View) inflater.inflate(id, null, false);
        this.mapView = mapView;
        // StrictMode is relaxed while the map view is created
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            MapAttributeSet delegate = mapView.mapDelegate;
            delegate.runWhenCreated(savedInstanceState, new NativeViewAdapter(mapView.mapDelegate, savedInstanceState));
            // If no attached state exists after creation, the view is switched to its unavailable
            // display.
            if ((AttachedFragmentRef) delegate.state == null) {
                MapAttributeSet.showUnavailable(mapView);
            }
        } finally {
            // The policy is restored in finally, so the caller's policy comes back even if
            // creation throws.
            StrictMode.setThreadPolicy(threadPolicy);
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MapAttributeSet delegate = this.mapView.mapDelegate;
            AttachedFragmentRef ref = (AttachedFragmentRef) delegate.state;
            // An attached delegate gets the map request now; otherwise this presenter is added to
            // pendingCallbacks.
            if (ref != null) {
                ref.requestMap(this);
            } else {
                ((ArrayList) delegate.pendingCallbacks).add(this);
            }
            return this.mapView;
        }
        StateChecks.fail("getMapAsync() must be called on the main thread");
        return null;
    }

    /**
     * Only releases the tile session; the map view itself is resumed through onResumeMap.
     */
    @Override
    public void onResume() {
        this.overlayManager.release();
    }

    /**
     * Hands runWhenCreated a LifecycleTask built with 0 and no saved state.
     */
    @Override
    public void onStart() {
        MapAttributeSet delegate = mapView.mapDelegate;
        delegate.runWhenCreated(null, new LifecycleTask(delegate, 0));
    }

    /**
     * Mirrors addTileOverlay without the zoom step: the overlay leaves the list, the view is
     * republished and release is called.
     */
    @Override
    public void removeTileOverlay(TileOverlay overlay) {
        ClientSession m = overlayManager;
        m.pending.remove(overlay);
        m.emptyList = Collections.unmodifiableList(m.pending);
        m.release();
    }

    /**
     * Forgets the item before deleting its remote object, so onDestroyView won't touch the item
     * again.
     */
    @Override
    public void detachOverlay(MapOverlayItem item) {
        pendingOverlays.remove(item);
        deleteRemote(item);
    }

    /**
     * With an attached map, outState is copied into a fresh bundle and sent with code 7. A
     * non-zero leading int in the reply means a bundle follows; it is read into args and copied
     * back. When unattached, the delegate's saved bundle, if there is one, is merged into
     * outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        MapAttributeSet delegate = this.mapView.mapDelegate;
        AttachedFragmentRef ref = (AttachedFragmentRef) delegate.state;
        if (ref != null) {
            try {
                Bundle args = new Bundle();
                FeatureRegistry.copyBundle(outState, args);
                BinderProxyBase proxy = (BinderServiceProxy) ref.proxy;
                Parcel parcel = proxy.obtainParcel();
                ParcelWriter.write(parcel, args);
                Parcel reply = proxy.transactForResult(parcel, 7);
                if (reply.readInt() != 0) {
                    args.readFromParcel(reply);
                }

                reply.recycle();
                FeatureRegistry.copyBundle(args, outState);
            } catch (RemoteException e) {
                SyncHelper.wrapAndThrow(e);
            }
        } else {
            Bundle saved = (Bundle) delegate.current;
            if (saved != null) {
                outState.putAll(saved);
            }
        }
    }

    /**
     * Makes the same choice as getLayer, typed as MapController.
     */
    @Override
    public MapController getOverlayLayer() {
        return overlayLayer != null && ready ? overlayLayer : emptyLayer;
    }

    /**
     * The item is recorded before its remote object is built, so detachOverlay and onDestroyView
     * can still find it.
     */
    @Override
    public void addOverlay(MapOverlayItem item) {
        pendingOverlays.add(item);
        createOverlay(item);
    }

    /**
     * Resumes the map view by handing runWhenCreated a LifecycleTask built with 1.
     */
    @Override
    public void onResumeMap() {
        MapAttributeSet delegate = mapView.mapDelegate;
        delegate.runWhenCreated(null, new LifecycleTask(delegate, 1));
    }

    /**
     * Sends code 13 to an attached map view; otherwise it drops queued states with 4.
     */
    @Override
    public void onStop() {
        MapAttributeSet delegate = mapView.mapDelegate;
        AttachedFragmentRef ref = (AttachedFragmentRef) delegate.state;
        if (ref != null) {
            try {
                BinderProxyBase proxy = (BinderServiceProxy) ref.proxy;
                proxy.transact(proxy.obtainParcel(), 13);
                return;
            } catch (RemoteException e) {
                SyncHelper.wrapAndThrow(e);
                return;
            }
        }
        delegate.dropPendingStates(4);
    }

    /**
     * Pushes the item's current fields to its existing remote object without recreating it, and
     * does nothing without a map or a tag. Each field goes in its own transaction, so if a
     * RemoteException stops the method, the fields already sent stay applied and the rest are
     * skipped.
     */
    @Override
    public void updateOverlay(MapOverlayItem item, boolean forced) {
        if (googleMap == null) {
            return;
        }

        Object tag = item.tag;

        if (tag == null) {
            return;
        }

        switch (PaintFactory.typeIndex(item.type)) {
            case 0: {
                MapTextLabel itemCentral = (MapTextLabel) item;
                LatLngDelegate i = (LatLngDelegate) tag;
                // Position is set through the delegate wrapper, then visibility is sent as an int
                // with code 14: 1 for visible, 0 for hidden. The bubble bitmap is not re-rendered
                // here.
                i.setPosition(IntParser.toLatLng(itemCentral.anchorLat, itemCentral.anchorLon));
                int visible = itemCentral.visible ? 1 : 0;
                try {
                    BinderProxyBase proxy = (RemoteServiceProxy2) i.delegate;
                    Parcel parcel = proxy.obtainParcel();
                    int writerFlags = ParcelWriter.flags;
                    parcel.writeInt(visible);
                    proxy.transact(parcel, 14);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
            case 1: {
                MapPolyline polyline = (MapPolyline) item;
                PolylineDelegate stub = (PolylineDelegate) ((RemoteObjectWrapper) tag).remote;
                ArrayList points = IntParser.toLatLngList(polyline.points);
                try {
                    RemoteProxy proxy = (PolylineProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    // Codes 3, 5, 9 and 7 carry the points, scaled width, z-index and color, in
                    // that order.
                    parcel.writeTypedList(points);
                    proxy.transact(parcel, 3);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                float width = polyline.width * density;
                try {
                    RemoteProxy proxy = (PolylineProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(width);
                    proxy.transact(parcel, 5);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                float zIndex = polyline.alpha;
                try {
                    RemoteProxy proxy = (PolylineProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(zIndex);
                    proxy.transact(parcel, 9);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                int color = polyline.color;
                try {
                    RemoteProxy proxy = (PolylineProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeInt(color);
                    proxy.transact(parcel, 7);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
            case 2: {
                PolygonOverlay polygon = (PolygonOverlay) item;
                PolygonDelegate stub = ((PolygonWrapper) tag).remote;
                ArrayList points = IntParser.toLatLngList(polygon.points);
                try {
                    RemoteProxy proxy = (PolygonProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    // Codes 3, 7, 13, 9 and 11 carry the points, scaled stroke width, z-index,
                    // fill color and stroke color.
                    parcel.writeTypedList(points);
                    proxy.transact(parcel, 3);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                float strokeWidth = polygon.width * density;
                try {
                    RemoteProxy proxy = (PolygonProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(strokeWidth);
                    proxy.transact(parcel, 7);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                float zIndex = polygon.alpha;
                try {
                    RemoteProxy proxy = (PolygonProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(zIndex);
                    proxy.transact(parcel, 13);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                int fillColor = polygon.fillColor;
                try {
                    RemoteProxy proxy = (PolygonProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeInt(fillColor);
                    proxy.transact(parcel, 9);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                int strokeColor = polygon.strokeColor;
                try {
                    RemoteProxy proxy = (PolygonProxy) stub;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeInt(strokeColor);
                    proxy.transact(parcel, 11);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
            case 3: {
                CircleOverlay circle = (CircleOverlay) item;
                CircleDelegate circleDelegate = (CircleDelegate) ((RemoteHandle) tag).delegate;
                LatLng center = IntParser.toLatLng(circle.lat, circle.lon);
                try {
                    RemoteProxy proxy = (CircleProxy) circleDelegate;
                    Parcel parcel = proxy.obtainParcel();
                    // Codes 3, 5, 7, 13, 9 and 11 carry the centre, radius, scaled stroke width,
                    // z-index, stroke color and fill color; the radius is half the diameter, as in
                    // createOverlay.
                    ParcelWriter.write(parcel, center);
                    proxy.transact(parcel, 3);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                double radius = circle.diameter / 2.0f;
                try {
                    RemoteProxy proxy = (CircleProxy) circleDelegate;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeDouble(radius);
                    proxy.transact(parcel, 5);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                float strokeWidth = circle.width * density;
                try {
                    RemoteProxy proxy = (CircleProxy) circleDelegate;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(strokeWidth);
                    proxy.transact(parcel, 7);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                float zIndex = circle.alpha;
                try {
                    RemoteProxy proxy = (CircleProxy) circleDelegate;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(zIndex);
                    proxy.transact(parcel, 13);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                int strokeColor = circle.strokeColor;
                try {
                    RemoteProxy proxy = (CircleProxy) circleDelegate;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeInt(strokeColor);
                    proxy.transact(parcel, 9);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
                int fillColor = circle.fillColor;
                try {
                    RemoteProxy proxy = (CircleProxy) circleDelegate;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeInt(fillColor);
                    proxy.transact(parcel, 11);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
            case 5: {
                Track eta = (Track) item;
                LatLngDelegate i = (LatLngDelegate) tag;
                // For tracks only the position and sum are refreshed; the icon, opacity and anchor
                // keep their values from creation.
                i.setPosition(IntParser.toLatLng(eta.lastValue, eta.lastTime));
                float value = (float) eta.sum;
                try {
                    BinderProxyBase proxy = (RemoteServiceProxy2) i.delegate;
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeFloat(value);
                    proxy.transact(parcel, 22);
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    return;
                }
            } break;
        }
    }

    /**
     * Sends code 6 to an attached map view. Unlike the other lifecycle methods, it has no fallback
     * when the view is unattached. Requires mapView to be set.
     */
    @Override
    public void onLowMemory() {
        AttachedFragmentRef ref = (AttachedFragmentRef) mapView.mapDelegate.state;
        if (ref != null) {
            try {
                BinderProxyBase proxy = (BinderServiceProxy) ref.proxy;
                proxy.transact(proxy.obtainParcel(), 6);
            } catch (RemoteException e) {
                SyncHelper.wrapAndThrow(e);
            }
        }
    }
}

/*
 * Receives binder callbacks from the maps service and forwards them to a shared
 * GoogleMapPresenter, with one instance per callback kind chosen by type. The map-ready instance
 * (type 1) stores the map delegate on the presenter, builds the camera controller and sends UI
 * settings. It then registers three more instances of this class as camera, map-click and
 * marker-click listeners, creates the pending overlays and adds a tile overlay. The other kinds
 * read the presenter's googleMap, pendingOverlays and listener, so they do nothing useful until
 * the map-ready callback has run. Every kind answers only transaction code 1.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Passes an interface descriptor and the value 8 to BaseStub3; onTransact dispatches on the type
 * fixed at construction.
 */
public final class MapCallbackStub extends BaseStub3 {

    /**
     * Presenter shared by every callback created for one map; the map-ready branch fills its
     * googleMap and overlayLayer, and the other branches check these fields.
     */
    public final GoogleMapPresenter controller;
    public final int type; // 0: marker, 1 map ready, 2 camera, 3 click

    /**
     * The descriptor follows type: 2 is the camera listener, 3 is the map click listener, and any
     * other value, including 0, is the marker click listener. The map argument is only checked for
     * null and is not kept.
     */
    public MapCallbackStub(ValueHolder map, GoogleMapPresenter controller, int type) {
        super(
            type == 2
                ? "com.google.android.gms.maps.internal.IOnCameraChangeListener"
                : type == 3
                    ? "com.google.android.gms.maps.internal.IOnMapClickListener"
                    : "com.google.android.gms.maps.internal.IOnMarkerClickListener",
            8
        );
        this.type = type;
        this.controller = controller;
        Objects.requireNonNull(map);
    }

    /**
     * Builds the map-ready callback, with type fixed at 1.
     */
    public MapCallbackStub(RingState mapView, GoogleMapPresenter controller) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 8);
        this.type = 1;
        this.controller = controller;
    }

    /**
     * Branches on type first, then handles only code 1; any other code returns false and leaves
     * reply untouched.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (type == 0) {
            boolean handled = false;
            if (code == 1) {
                IBinder binder = data.readStrongBinder();
                MapTextLabel selected = null;
                IMarkerDelegate marker;
                // A null binder gives a null marker, which checkNotNull below rejects; a binder
                // from this process is used directly, and any other binder is wrapped in a proxy.
                if (binder == null) {
                    marker = null;
                } else {
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                    if (local instanceof IMarkerDelegate) {
                        marker = (IMarkerDelegate) local;
                    } else {
                        marker = new RemoteServiceProxy2(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
                    }
                }
                ParcelWriter.enforceNoData(data);
                Preconditions3.checkNotNull(marker);
                GoogleMapPresenter host = controller;
                boolean consumed = false;
                // Without a stored map delegate, nothing is matched and the reply reports 0.
                if (host.googleMap != null) {
                    ArrayList overlays = host.pendingOverlays;
                    int count = overlays.size();
                    // The last matching marker overlay wins
                    for (int index = 0; index < count; index++) {
                        Object item = overlays.get(index);
                        MapOverlayItem overlay = (MapOverlayItem) item;
                        // Only overlays of type 1 whose tag is a LatLngDelegate can match; all
                        // others are skipped.
                        if (overlay.type == 1) {
                            boolean match = false;
                            if (overlay.tag instanceof LatLngDelegate) {
                                try {
                                    LatLngDelegate delegatePair = (LatLngDelegate) overlay.tag;
                                    IMarkerDelegate markerCore = delegatePair.delegate;

                                    // Sends the overlay's marker delegate to the clicked marker
                                    // over transaction 16; a non-zero int in the reply counts as a
                                    // match.
                                    BinderProxyBase proxyHost = (RemoteServiceProxy2) marker;
                                    Parcel reqData = proxyHost.obtainRequest();
                                    ParcelWriter.writeInterface(reqData, markerCore);
                                    Parcel replyData = proxyHost.transactForReply(reqData, 16);
                                    boolean ok = replyData.readInt() != 0;
                                    replyData.recycle();
                                    match = ok;
                                } catch (RemoteException e) {
                                    // wrapAndThrow receives the RemoteException; the return runs
                                    // only if it comes back without throwing.
                                    SyncHelper.wrapAndThrow(e);
                                    return false;
                                }
                            }


                            if (match) {
                                selected = (MapTextLabel) overlay;
                            }
                        }
                    }

                    // Example: with matches at indexes 1 and 3, only the overlay at index 3
                    // reaches onItemSelected, and consumed becomes true even when no listener is
                    // set.
                    if (selected != null) {
                        BaseMapPresenter listener = host.listener;
                        if (listener != null) {
                            listener.onItemSelected(selected);
                        }

                        consumed = true;
                    }
                }

                // The reply carries consumed as 1 or 0 after the no-exception header.
                reply.writeNoException();
                reply.writeInt(consumed ? 1 : 0);
                handled = true;
            }

            return handled;
        } else if (type == 1) {
            boolean handled = false;
            if (code == 1) {
                IBinder binder = data.readStrongBinder();
                IGoogleMapDelegate mapDelegate;
                if (binder == null) {
                    mapDelegate = null;
                } else {
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    if (local instanceof IGoogleMapDelegate) {
                        mapDelegate = (IGoogleMapDelegate) local;
                    } else {
                        mapDelegate = new IGoogleMapDelegate(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
                    }
                }
                ParcelWriter.enforceNoData(data);
                // The delegate is held in a new ValueHolder that becomes the presenter's
                // googleMap; this assignment is what later lets the marker, camera and click
                // branches act.
                ValueHolder handle = new ValueHolder();
                new HashMap();
                new HashMap();
                Preconditions3.checkNotNull(mapDelegate);
                handle.first = mapDelegate;
                GoogleMapPresenter host = controller;
                host.googleMap = handle;
                // The camera controller is sized from the map view's current width and height
                // before applyBounds runs.
                MapCameraController google = new MapCameraController(host.host.getContext(), host.googleMap);
                host.overlayLayer = google;
                int width = host.mapView.getWidth();
                int height = host.mapView.getHeight();
                google.viewWidth = width;
                google.viewHeight = height;
                google.applyBounds();
                // The presenter becomes the map view's listener once the controller exists.
                host.mapView.setListener(host);

                try {
                    // Each call sends a disabled (0) flag to the UI settings delegate
                    DelegateAdapter uiSettings = host.googleMap.getUiSettings();
                    // getClass here throws NullPointerException if no UI settings object comes
                    // back.
                    uiSettings.getClass();
                    BinderProxyBase settingsProxy = (ServiceBinderClient) uiSettings.delegate;
                    Parcel settingsRequest = settingsProxy.obtainRequest();
                    settingsRequest.writeInt(0);
                    settingsProxy.transactNoReply(settingsRequest, 7);

                    uiSettings = host.googleMap.getUiSettings();
                    uiSettings.getClass();
                    settingsProxy = (ServiceBinderClient) uiSettings.delegate;
                    settingsRequest = settingsProxy.obtainRequest();
                    settingsRequest.writeInt(0);
                    settingsProxy.transactNoReply(settingsRequest, 6);

                    uiSettings = host.googleMap.getUiSettings();
                    uiSettings.getClass();
                    settingsProxy = (ServiceBinderClient) uiSettings.delegate;
                    settingsRequest = settingsProxy.obtainRequest();
                    settingsRequest.writeInt(0);
                    settingsProxy.transactNoReply(settingsRequest, 2);

                    uiSettings = host.googleMap.getUiSettings();
                    uiSettings.getClass();
                    settingsProxy = (ServiceBinderClient) uiSettings.delegate;
                    settingsRequest = settingsProxy.obtainRequest();
                    settingsRequest.writeInt(0);
                    settingsProxy.transactNoReply(settingsRequest, 3);

                    uiSettings = host.googleMap.getUiSettings();
                    uiSettings.getClass();
                    settingsProxy = (ServiceBinderClient) uiSettings.delegate;
                    settingsRequest = settingsProxy.obtainRequest();
                    settingsRequest.writeInt(0);
                    settingsProxy.transactNoReply(settingsRequest, 1);

                    // Registers three new callbacks of this class on the map delegate: camera
                    // (type 2) on transaction 27, map click (type 3) on 28, and marker click (type
                    // 0) on 30.
                    BinderProxyBase delegate = (IGoogleMapDelegate) host.googleMap.first;
                    MapCallbackStub callback = new MapCallbackStub(host.googleMap, host, 2);
                    Parcel listenerRequest = delegate.obtainRequest();
                    ParcelWriter.writeInterface(listenerRequest, callback);
                    delegate.transactNoReply(listenerRequest, 27);

                    delegate = (IGoogleMapDelegate) host.googleMap.first;
                    callback = new MapCallbackStub(host.googleMap, host, 3);
                    listenerRequest = delegate.obtainRequest();
                    ParcelWriter.writeInterface(listenerRequest, callback);
                    delegate.transactNoReply(listenerRequest, 28);

                    delegate = (IGoogleMapDelegate) host.googleMap.first;
                    callback = new MapCallbackStub(host.googleMap, host, 0);
                    listenerRequest = delegate.obtainRequest();
                    ParcelWriter.writeInterface(listenerRequest, callback);
                    delegate.transactNoReply(listenerRequest, 30);

                    // Overlays queued before the map existed are created now, in list order, after
                    // googleMap has been stored.
                    ArrayList overlays = host.pendingOverlays;
                    int count = overlays.size();

                    for (int index = 0; index < count; index++) {
                        host.createOverlay((MapOverlayItem) overlays.get(index));
                    }

                    // State written by emptyLayer is copied into the new overlayLayer only on the
                    // first map-ready call; ready then blocks any later copy.
                    if (!host.ready) {
                        Bundle bundle = new Bundle();
                        host.emptyLayer.writeState(bundle);
                        MapCameraController overlay = host.overlayLayer;
                        overlay.getClass();
                        BufferUtil.restoreState(bundle, overlay);
                        host.ready = true;
                    }

                    ClientSession manager = host.overlayManager;
                    Context context = host.host.getContext();
                    ValueHolder mapHandle = host.googleMap;
                    // The manager is disconnected before it is reconfigured; retryCount becomes
                    // 256 density-independent pixels converted to pixels (unit 1), for example 512
                    // at density 2.0.
                    manager.disconnect();
                    manager.retryCount = (int) TypedValue.applyDimension(1, 256.0F, context.getResources().getDisplayMetrics());
                    // Builds a visible, clickable tile overlay at z-index 0, using the manager's
                    // zoom as transparency, with tiles supplied by a TileProviderStub bound to
                    // these options and the manager.
                    OverlayOptions options = new OverlayOptions();
                    options.visible = true;
                    options.clickable = true;
                    options.zIndex = 0.0F;
                    options.transparency = manager.zoom;
                    options.tileProvider = new TileProviderStub(options, manager);
                    mapHandle.getClass();
                    BinderProxyBase mapProxy = (IGoogleMapDelegate) mapHandle.first;
                    Parcel request = mapProxy.obtainRequest();
                    ParcelWriter.writeTyped(request, options);
                    // Transaction 13 returns the new overlay's binder, which is resolved locally
                    // or wrapped as a proxy in the same way as the delegates above.
                    Parcel responseData = mapProxy.transactForReply(request, 13);
                    IBinder handleBinder = responseData.readStrongBinder();
                    BinderHandle tileHandle = null;
                    ITileOverlayDelegate tileDelegate;
                    if (handleBinder == null) {
                        tileDelegate = null;
                    } else {
                        IInterface kind = handleBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileOverlayDelegate");
                        if (kind instanceof ITileOverlayDelegate) {
                            tileDelegate = (ITileOverlayDelegate) kind;
                        } else {
                            tileDelegate = new ITileOverlayDelegate(handleBinder, "com.google.android.gms.maps.model.internal.ITileOverlayDelegate", 3);
                        }
                    }

                    responseData.recycle();

                    // manager.binder stays null when the service returned no binder.
                    if (tileDelegate != null) {
                        tileHandle = new BinderHandle(tileDelegate);
                    }

                    manager.binder = tileHandle;
                    reply.writeNoException();
                    handled = true;
                } catch (RemoteException e) {
                    SyncHelper.wrapAndThrow(e);
                    // handled = false takes effect only if wrapAndThrow returns.
                    handled = false;
                }
            }

            return handled;
        } else if (type == 2) {
            boolean handled = false;
            if (code == 1) {
                CameraPosition pos = (CameraPosition) ParcelWriter.readTyped(data, CameraPosition.CREATOR);
                ParcelWriter.enforceNoData(data);
                GoogleMapPresenter host = controller;
                // The listener's onInitialize runs only when both googleMap and overlayLayer are
                // set.
                if (host.googleMap != null && host.overlayLayer != null) {
                    BaseMapPresenter listener = host.listener;
                    if (listener != null) {
                        listener.onInitialize();
                    }
                }

                handled = true;
                reply.writeNoException();
            }

            return handled;
        } else {
            boolean handled = false;
            if (code == 1) {
                LatLng latLng = (LatLng) ParcelWriter.readTyped(data, LatLng.CREATOR);
                ParcelWriter.enforceNoData(data);
                GoogleMapPresenter host = controller;
                // onDataLoaded fires only after the map-ready callback has stored googleMap.
                if (host.googleMap != null) {
                    BaseMapPresenter listener = host.listener;
                    if (listener != null) {
                        listener.onDataLoaded();
                    }
                }

                handled = true;
                reply.writeNoException();
            }

            return handled;
        }
    }
}

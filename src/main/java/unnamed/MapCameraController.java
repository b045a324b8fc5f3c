/*
 * Moves and queries the camera of a remote map delegate, sending camera updates built through
 * binder transactions on a factory or settings delegate. The constructor registers two listeners
 * on the map delegate with transaction codes 96 and 99. setCenter and stepAnimation share
 * targetCenter, currentCenter, animStartNanos and frameNanos to glide the center toward a target
 * in steps posted on the handler, while canAnimate and paused decide whether stepping starts.
 * fitBounds stores bounds and padding that applyBounds sends only once the view size is nonzero.
 * invalidate and cancelAnimation send a factory-built update and then call scheduleIdle, which
 * turns canAnimate off and reposts settleRunnable 500 ms out.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class MapCameraController implements MapController, MapCallbacks
{
    /**
     * Its first slot holds the map delegate, which the constructor casts to reach the listener
     * registration transactions.
     */
    public final ValueHolder map;
    public final Context context;

    /**
     * Cleared by scheduleIdle; while false, setCenter records a new target but starts no stepping.
     */
    public boolean canAnimate;
    public boolean paused;

    public final Handler handler;

    /**
     * Not assigned in this class; applyBounds returns early while either is zero.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Pending request that applyBounds clears after sending it or finding it invalid, but keeps
     * while the view size is zero.
     */
    public MapBounds bounds;
    public float padding;

    /**
     * Non-null only while a run is in progress; stepAnimation nulls it once the run's time is up.
     */
    public LatLng targetCenter;
    /**
     * Last center sent to the map by stepAnimation, and the point each step blends from.
     */
    public LatLng currentCenter;

    /**
     * Time base for the fraction of the 100 ms run; frameNanos is the time of the latest step.
     */
    public long animStartNanos;
    public long frameNanos;

    public final MultiTaskRunnable stepRunnable = new MultiTaskRunnable(this, 25);
    public final DispatchRunnable settleRunnable = new DispatchRunnable(this, 3);

    public MapCameraController(Context context, ValueHolder map)
    {
        this.map = map;
        this.context = context;

        this.canAnimate = true;
        this.paused = false;
        this.handler = new Handler();

        // Register both camera listeners with the map's remote delegate
        ResourceHolder2 firstListener = new ResourceHolder2(this);
        BinderProxyBase mapDelegate = (IGoogleMapDelegate) map.first;

        try
        {
            CameraListenerStub stub = new CameraListenerStub(map, firstListener);
            Parcel writeParcel = mapDelegate.obtainParcel();
            ParcelWriter.writeStrongInterface(writeParcel, stub);
            mapDelegate.transact(writeParcel, 96);
        }
        catch(RemoteException wrap)
        {
            SyncHelper.wrapAndThrow(wrap);
        }

        ResourceHolder2 secondListener = new ResourceHolder2(this);
        BinderProxyBase secondDelegate = (IGoogleMapDelegate) map.first;

        try
        {
            CameraListenerStub stub = new CameraListenerStub(map, secondListener, (byte) 0);
            Parcel writeParcel = secondDelegate.obtainParcel();
            ParcelWriter.writeStrongInterface(writeParcel, stub);
            secondDelegate.transact(writeParcel, 99);
        }
        catch(RemoteException wrap)
        {
            SyncHelper.wrapAndThrow(wrap);
        }
    }

    @Override
    public void onCreate(Bundle state)
    {
        BufferUtil.restoreState(state, this);
    }

    @Override
    public void onSaveState(Bundle state)
    {
        BufferUtil.saveState(state, this);
    }

    @Override
    public void setZoomLevel(float level)
    {
        MediaAdapter update = FeatureRegistry.zoomTo(level);
        map.sendOptions(update);
    }

    @Override
    public void setCenter(double lat, double lon)
    {
        // Drops any step already queued so only one chain of steps runs at a time.
        handler.removeCallbacks(stepRunnable);

        // Retargeting mid-run restarts the window from the last step time, not now: a setCenter 4
        // ms after the last step begins the new run with elapsed already at 0.04.
        if(targetCenter != null)
        {
            animStartNanos = frameNanos;
        }
        else
        {
            animStartNanos = System.nanoTime();
        }

        targetCenter = IntParser.toLatLng(lat, lon);

        // On the first call there is no previous center, so the first step sends the target
        // directly.
        if(currentCenter == null)
        {
            currentCenter = targetCenter;
        }

        // When animation is off or paused, the target is still kept for a later stepAnimation
        // call.
        if(canAnimate && !paused)
        {
            stepAnimation();
        }
    }

    @Override
    public void setScrollingEnabled(boolean enabled)
    {
        DelegateAdapter settings = map.getUiSettings();

        try
        {
            BinderProxyBase delegateProxy = (ServiceBinderClient) settings.delegate;
            Parcel writeParcel = delegateProxy.obtainParcel();
            // The flag goes over as int 1 or 0 with code 4 on the UI settings delegate.
            writeParcel.writeInt(enabled ? 1 : 0);
            delegateProxy.transact(writeParcel, 4);
        }
        catch(RemoteException wrap)
        {
            SyncHelper.wrapAndThrow(wrap);
        }
    }

    @Override
    public void setMapType(int type)
    {
        // 0 becomes 2, 1 stays 1, 2 becomes 0; any other value is ignored.
        switch(type)
        {
            case 0:
            {
                map.setMapType(2);
                break;
            }

            case 1:
            {
                map.setMapType(1);
                break;
            }

            case 2:
            {
                map.setMapType(0);
                break;
            }
        }
    }


    @Override
    public void moveCenter(double lat, double lon)
    {
        // Four cases follow: near and zoomed in does nothing; zoomed in but far recenters at the
        // current zoom; near but zoomed out zooms to 17 in place; far and zoomed out recenters and
        // zooms to 17 in one update.
        boolean near = isNear(lat, lon);
        boolean zoomedIn = getZoomLevel() >= 17.f;

        if(near)
        {
            if(zoomedIn)
            {
                return;
            }
        }

        MediaAdapter update;
        if(zoomedIn)
        {
            update = FeatureRegistry.newLatLng(IntParser.toLatLng(lat, lon));
        }
        else
        {
            if(near)
            {
                update = FeatureRegistry.zoomTo(17);
            }
            else
            {
                LatLng ll = IntParser.toLatLng(lat, lon);

                // Camera update for the new center at zoom 17
                try
                {
                    BinderProxyBase factory = FeatureRegistry.getDelegate();
                    Parcel writeParcel = factory.obtainParcel();
                    ParcelWriter.writeParcelable(writeParcel, ll);
                    writeParcel.writeFloat(17.0F);
                    // Code 9 takes a LatLng and a zoom and replies with the update binder, which
                    // is read before the reply is recycled.
                    Parcel reply = factory.transactForReply(writeParcel, 9);
                    RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
                    reply.recycle();
                    update = new MediaAdapter(result);
                }
                catch(RemoteException wrap)
                {
                    SyncHelper.wrapAndThrow(wrap);
                    return;
                }
            }
        }

        map.addListener(update, new SubtitleDecoderFactory(19));
    }


    @Override
    public double getCenterLatitude()
    {
        // The target in degrees is scaled by 6,000,000, so a latitude of 1.5 reads as 9,000,000.
        return map.getCameraPosition().target.latitude * 6000000d;
    }

    @Override
    public double getCenterLongitude()
    {
        return map.getCameraPosition().target.longitude * 6000000d;
    }


    @Override
    public float getZoomLevel()
    {
        return map.getCameraPosition().zoom;
    }


    @Override
    public void invalidate()
    {
        if(map != null)
        {
            MediaAdapter update;
            try
            {
                BinderProxyBase factory = FeatureRegistry.getDelegate();
                // Code 2 takes no arguments and replies with an update binder; cancelAnimation
                // does the same with code 1.
                Parcel reply = factory.transactForReply(factory.obtainParcel(), 2);
                RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
                reply.recycle();
                update = new MediaAdapter(result);
            }
            catch(RemoteException wrap)
            {
                SyncHelper.wrapAndThrow(wrap);
                return;
            }

            map.setTileOverlay(update);
            // Cancels queued steps, disables animation and queues settleRunnable 500 ms out.
            scheduleIdle();
        }
    }


    @Override
    public boolean isAnimating()
    {
        DelegateAdapter settings = map.getUiSettings();

        try
        {
            BinderProxyBase delegateProxy = (ServiceBinderClient) settings.delegate;
            // The reply to code 12 is read as an int where any nonzero value means true.
            Parcel reply = delegateProxy.transactForReply(delegateProxy.obtainParcel(), 12);
            boolean enabled = reply.readInt() != 0;
            reply.recycle();
            return enabled;
        }
        catch(RemoteException wrap)
        {
            SyncHelper.wrapAndThrow(wrap);
            return false;
        }
    }


    @Override
    public void cancelAnimation()
    {
        if(map != null)
        {
            MediaAdapter update;
            try
            {
                BinderProxyBase factory = FeatureRegistry.getDelegate();
                Parcel reply = factory.transactForReply(factory.obtainParcel(), 1);
                RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
                reply.recycle();
                update = new MediaAdapter(result);
            }
            catch(RemoteException wrap)
            {
                SyncHelper.wrapAndThrow(wrap);
                return;
            }

            map.setTileOverlay(update);
            scheduleIdle();
        }
    }

    @Override
    public void fitBounds(MapBounds bounds, float padding)
    {
        this.bounds = bounds;
        this.padding = padding;
        // The request is sent at once, or kept if the view size is still zero.
        applyBounds();
    }

    @Override
    public void animateCenter(double lat, double lon, Runnable onComplete)
    {
        // Within half a metre, onComplete runs at once on the caller's thread with no camera
        // update; otherwise it is wrapped and sent along with the recentering update.
        if(isNear(lat, lon))
        {
            onComplete.run();
        }
        else
        {
            LatLng centerPx = IntParser.toLatLng(lat, lon);
            MediaAdapter update = FeatureRegistry.newLatLng(centerPx);
            InputContentHolder callback = new InputContentHolder(onComplete);
            map.addListener(update, callback);
        }
    }

    /**
     * Both runnables are removed before settleRunnable is reposted, so repeated calls push it back
     * 500 ms rather than queue it twice.
     */
    public void scheduleIdle()
    {
        canAnimate = false;
        handler.removeCallbacks(stepRunnable);
        handler.removeCallbacks(settleRunnable);
        handler.postDelayed(settleRunnable, 500);
    }


    // True when the point lies within half a metre of the camera target
    public boolean isNear(double lat, double lon)
    {
        GeoPoint a = GeoPoints.fromCoordinates(lat, lon);
        LatLng currentCenter = map.getCameraPosition().target;
        GeoPoint b = new GeoPoint(FileUtils.toRadians(currentCenter.latitude), FileUtils.toRadians(currentCenter.longitude));
        // The distance is scaled by 6,371,000, the mean Earth radius in metres, so it is used as
        // an angle in radians; half a metre is about 7.8e-8 radians.
        return (b.distanceTo(a) * 6371000d) < 0.5d;
    }


    public void stepAnimation()
    {
        // Without a target or a start point there is nothing to step, so a step still queued after
        // the run ended returns at once.
        if(targetCenter == null || currentCenter == null)
        {
            return;
        }

        frameNanos = System.nanoTime();

        // Linear interpolation over 100 ms, stepped every 10 ms
        double duration = 1000.0d * 1000d * 100d;
        // 30 ms after animStartNanos this gives 0.3.
        double elapsed = (frameNanos - animStartNanos) / duration;

        // At or past the end the center lands exactly on the target, the target is cleared and no
        // further step is queued.
        if(elapsed >= 1.0d)
        {
            currentCenter = targetCenter;
            targetCenter = null;
        }
        else
        {
            double t = elapsed;
            double inv = 1.0d - t;

            // Each step blends from the center the previous step sent, not from the first start
            // point, so with t = 0.3 the new latitude is 0.7 of the current one plus 0.3 of the
            // target.
            double lat = (currentCenter.latitude * inv) + (targetCenter.latitude * t);
            double lon = (currentCenter.longitude * inv) + (targetCenter.longitude * t);

            currentCenter = new LatLng(lat, lon);
            handler.postDelayed(stepRunnable, 10);
        }

        // Every step, the last included, sends its center to the map.
        MediaAdapter update = FeatureRegistry.newLatLng(currentCenter);
        map.sendOptions(update);
    }


    public void applyBounds()
    {
        if(bounds == null || viewWidth == 0 || viewHeight == 0)
        {
            return;
        }

        // Padding is in dp and converted with the display density, so 16 dp at density 2.0 becomes
        // 32 px.
        int padPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                padding,
                context.getResources().getDisplayMetrics()
        );

        MapBounds pending = bounds;
        LatLngBounds googleBounds;
        // Invalid bounds produce no update but are still cleared below.
        if(pending.isValid())
        {
            LatLng southWest = IntParser.toLatLng(pending.south, pending.west);
            LatLng northEast = IntParser.toLatLng(pending.north, pending.east);
            googleBounds = new LatLngBounds(southWest, northEast);
        }
        else
        {
            googleBounds = null;
        }

        if(googleBounds != null)
        {
            int width = viewWidth;
            int height = viewHeight;

            MediaAdapter update;
            try
            {
                BinderProxyBase factory = FeatureRegistry.getDelegate();
                Parcel writeParcel = factory.obtainParcel();
                ParcelWriter.writeParcelable(writeParcel, googleBounds);
                writeParcel.writeInt(width);
                writeParcel.writeInt(height);
                writeParcel.writeInt(padPx);
                // Code 11 takes the bounds, the view width and height and the padding, all in
                // pixels, and replies with the update binder.
                Parcel reply = factory.transactForReply(writeParcel, 11);
                RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
                reply.recycle();
                update = new MediaAdapter(result);
            }
            catch(RemoteException wrap)
            {
                SyncHelper.wrapAndThrow(wrap);
                return;
            }

            map.sendOptions(update);
        }

        // Cleared whether sent or invalid, so each request is applied at most once.
        bounds = null;
    }
}

/*
 * Applies one captured set of updates to a RaceSession when run, then tells its listeners. Any of
 * the position, options, overlays or markers may be null, and a null value skips that step. A null
 * position also skips the location check, the save and the weak-listener pass. Listeners from the
 * owner's lifecycleHooks receive the overlays and then the markers. Weakly held entries are
 * notified last.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MapUpdateTask implements Runnable
{
    public final DelegateAdapter position;
    public final RaceSessionTable options;
    public final RaceSession view;
    public final List overlays, markers;

    public MapUpdateTask(RaceSession view, List overlays, List markers, DelegateAdapter position, RaceSessionTable options)
    {
        this.view = view;
        this.overlays = overlays;
        this.markers = markers;
        this.position = position;
        this.options = options;
    }

    @Override
    public final void run()
    {
        final RaceSession view = this.view;
        SessionFragment fragment = view.sessionData;
        TransferManager client = view.getOwner();
        // With no owner, nothing is applied, including the clock and the options.
        if (client == null)
            return;

        ArrayList listeners = client.lifecycleHooks;
        DelegateAdapter position = this.position;

        if (position != null)
        {
            view.clock = position;
            fragment.setStartTime(position.readLong());

            // The clock's delegate must be a TaggedHolder, or the cast throws ClassCastException.
            long startTime = ((TaggedHolder) (view.clock.delegate)).getLong(0xd);

            // Only set the origin time if it has not been set yet
            if (fragment.originTime == Long.MAX_VALUE)
                fragment.originTime = startTime;
        }

        RaceSessionTable options = this.options;
        if (options != null)
            view.recorded = options;

        List overlays = this.overlays;
        if (overlays != null)
        {
            for (Object listener : listeners)
                ((SessionListener) listener).onItemsUpdated(overlays);
        }

        List markers = this.markers;
        if (markers != null)
        {
            for (Object listener : listeners)
                ((SessionListener) listener).onResult(view, markers);
        }

        // Updates that carry only overlays, markers or options end here, without touching the
        // location or saving.
        if (position == null)
            return ;

        SessionInfo config = client.config;

        // Fresh values from the client replace non-finite stored coordinates only if they differ
        // and are both finite. A refresh is scheduled either way.
        if (!GeoPoint.areFinite(config.latitude, config.longitude))
        {
            double lat = client.getFlowRate();
            double lng = client.getPeakRate();

            if ((lat != config.latitude || lng != config.longitude) && GeoPoint.areFinite(lat, lng))
            {
                config.dirty = true;
                config.latitude = lat;
                config.longitude = lng;
            }

            client.scheduleRefresh();
        }

        // The save runs on every update that has a position, whether or not dirty was set.
        config.save();

        ArrayList weakListeners = client.listeners.entries;
        if (weakListeners != null)
        {
            for (Iterator it = weakListeners.iterator(); it.hasNext(); )
            {
                WeakReference weakRef = (WeakReference) it.next();
                Object ref = weakRef.get();

                // Cleared references are skipped but stay in the list.
                if (ref != null)
                    ((Notifiable) ref).notifyChanged();
            }
        }

    }
}

/*
 * Tracks the channels a Flinger scan finds around a reference value and reports the smallest value
 * among them. update stores the reference and rescans. currentValue takes the minimum of the
 * tracked values; if any of them is null, it rescans and folds the newly added entries into that
 * minimum. refreshTracked keeps the tracked list in step with the scan result. It drops entries
 * the scan no longer finds and returns only the ones newly added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ProximityTracker implements CueTimeline
{
    public final int id;
    public final double threshold;
    public final ArrayList tracked;
    public final Flinger scanner;
    public double referenceValue;
    
    public ProximityTracker(RaceSession context, int id, Set fontSizes, double threshold)
    {
        this.id = id;
        // Zero, negative and NaN thresholds all fall back to 0.1, since !(x > 0) is also true for
        // NaN; for example 0 or -3 become 0.1.
        this.threshold = !(threshold > 0) ? 0.1 : threshold;
        this.referenceValue = Double.NaN;
        this.tracked = new ArrayList();
        this.scanner = new Flinger(context, null, false);
        this.scanner.configure(20, false); 
        // Each set element is cast to String and added as a scanner filter, so a non-String
        // element throws ClassCastException.
        for(Object removedProduct : fontSizes) {
        	String trackedChannel = (String) removedProduct;
            this.scanner.addFilter(trackedChannel);
        }
    }

    @Override
    public final void update(double value)
    {
        this.referenceValue = value;
        refreshTracked();
    }

    @Override
    public final double currentValue()
    {
        double minValue = Double.NaN;
        boolean hasInvalidatedValues = false;
        for(Object trackedObj : tracked) {
            TrackedValue track = (TrackedValue)trackedObj;
            Double trackValue = track.getValue();
            if(trackValue == null) {
                hasInvalidatedValues = true;
                continue;
            }
            // Starting from NaN lets the first non-null value win; for example values 4, null, 2
            // give 2, with hasInvalidatedValues set.
            if(Double.isNaN(minValue) || minValue > trackValue.doubleValue()) {
                minValue = trackValue.doubleValue();
                continue;
            }
        }
        if(hasInvalidatedValues) {
            // Only entries new to the tracked list are returned here, so entries that stayed are
            // not read again in this pass.
            Iterator updated = refreshTracked().iterator();
            while(updated.hasNext()) {
                TrackedValue track = (TrackedValue)updated.next();
                Double trackValue = track.getValue();
                if(trackValue != null && (Double.isNaN(minValue) || minValue > trackValue.doubleValue())) {
                    minValue = trackValue.doubleValue();
                }
            }
        }
        return minValue;
    }

    public final ArrayList refreshTracked()
    {
        ArrayList changedValues = new ArrayList();
        // If the scan returns false, the tracked list is left as it is and an empty list is
        // returned.
        if(scanner.scan(Double.NaN, Double.NaN, referenceValue, Double.NaN, Double.NaN, Double.NaN, 1000, 2)) {
            ArrayList changed = new ArrayList();
            for(Object jxElement : scanner.channels.values()) {
                changed.add(new TrackedValue(this, (ChannelVector)jxElement));
            }
            Iterator current = tracked.iterator();
            while(current.hasNext()) {
                Object t = current.next();
                // Removal compares existing entries with freshly built wrappers through contains,
                // that is TrackedValue.equals.
                if(!changed.contains(t)) {
                    current.remove();
                }
            }
            Iterator updated = changed.iterator();
            while(updated.hasNext()) {
            	Object changedObj = updated.next();
                TrackedValue t = (TrackedValue)changedObj;
                if(!tracked.contains(t)) {
                    tracked.add(t);
                    changedValues.add(t);
                }
            }
        }
        return changedValues;
    }
}

/*
 * Invalidates the owning DefaultOrder whenever the spatializer's availability or enabled state
 * changes. Both callbacks ignore the new boolean value and the spatializer passed in.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
	public final DefaultOrder owner;

	public SpatializerListener(DefaultOrder defaultOrder) {
		this.owner=defaultOrder;
	}

	@Override
	public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean z) {
		ReversibleComparator2 reversibleComparator2=DefaultOrder.ordering;
		this.owner.invalidate();
	}

	@Override
	public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean z) {
		ReversibleComparator2 reversibleComparator2=DefaultOrder.ordering;
		this.owner.invalidate();
	}
}

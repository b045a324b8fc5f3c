package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Measures a layout manager's children along one axis; owner is the layout manager. */
public abstract class OrientationHelper {
    public final Object owner;
    /** Shared by the inset reads; overwritten by each. */
    public final Object tmpRect = new Rect();

    public OrientationHelper(HostActivity owner) {
        this.owner = owner;
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getTotalSpace();

    public abstract int getAvailableSpace();

    public abstract int getStartPadding();

    public abstract int getDisplayWidth();

    public abstract int getDisplayHeight();

    public abstract int getEndPadding();

    public abstract int getSpaceWithoutPadding();

    public abstract int getDecoratedEndInset(View view);

    public abstract int getDecoratedStartInset(View view);

    public abstract void offsetChildren(int amount);
}

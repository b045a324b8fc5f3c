/*
 * Plain mutable holder with no behaviour: two views, start and end coordinates, five boolean
 * flags, a saved Bundle and references to helper objects.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewState {
    public boolean animating;
    public MenuBuilder animator;
    public boolean dismissed;
    public int endX;
    public int endY;
    public boolean expanded;
    public MenuPresenter interpolator;
    public DialogContentLayout listener;
    public View primaryView;
    public boolean pinned;
    public Bundle savedState;
    public View secondaryView;
    public int startX;
    public int startY;
    public GestureTracker tracker;
    public boolean visible;
}

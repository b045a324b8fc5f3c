/*
 * Plain holder pairing a view with integer top and bottom values; it has no behaviour.
 */
package unnamed;

import android.view.View;

public final class ViewOffset {
    public View view;
    public int top;
    public int bottom;
}

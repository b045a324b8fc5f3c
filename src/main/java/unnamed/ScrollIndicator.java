package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A scroll indicator drawn over hostView: a thumb on a track, which fade together. */
public final class ScrollIndicator {
    public final View hostView;
    public final Drawable thumbDrawable;
    public final Drawable trackDrawable;

    public ScrollIndicator(View hostView, Drawable thumbDrawable, Drawable trackDrawable) {
        this.hostView = hostView;
        this.thumbDrawable = thumbDrawable;
        this.trackDrawable = trackDrawable;
    }
}

// Stand-in for KenBurnsView (an image view that slowly pans and zooms), which Maven Central does not serve: it shows the image still.
package com.flaviofaria.kenburnsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class KenBurnsView extends ImageView {
    public KenBurnsView(Context context) {
        super(context);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.valrinia.app.ui.live.gauges;

import android.content.Context;
import android.view.View;

/** A gauge cell of {@link GaugesGridView}: its height follows the column width it is given. */
public abstract class GaugeView extends View {
    public GaugeView(Context context) {
        super(context);
    }

    public abstract int getHeightForWidth(int width);
}

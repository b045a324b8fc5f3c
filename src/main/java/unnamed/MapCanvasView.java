package unnamed;

import android.content.Context;
import android.view.View;

/** A map drawn on a canvas: viewport holds the map centre and scale; listener hears each move of it. */
public class MapCanvasView extends View {
    public final AxisScale viewport = new AxisScale();
    public ViewportListener listener;

    public MapCanvasView(Context context) {
        super(context);
    }
}

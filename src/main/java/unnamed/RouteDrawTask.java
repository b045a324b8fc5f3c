package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.concurrent.Callable;

/**
 * Draws a route into an offscreen buffer: the x values of one channel against the y values of
 * another, mapped so that start lands on the buffer's top-left corner and end on its
 * bottom-right. Points where either value is missing break the line.
 */
public final class RouteDrawTask extends AsyncOperation implements Callable<Canvas2> {
    public final OverlayRouteTask owner;
    public final Canvas2 target;
    public final RoutePoint start;
    public final RoutePoint end;
    public final ChannelVector xValues;
    public final ChannelVector yValues;

    public RouteDrawTask(OverlayRouteTask owner, Canvas2 target, RoutePoint start, RoutePoint end, ChannelVector xValues, ChannelVector yValues) {
        this.owner = owner;
        this.target = target;
        this.start = start;
        this.end = end;
        this.xValues = xValues;
        this.yValues = yValues;
    }

    @Override
    public void doWork() {
        finishWith(call(), null);
    }

    @Override
    public Canvas2 call() {
        target.clear();
        if (xValues == null || yValues == null) {
            return target;
        }
        double scaleX = target.width / (end.x - start.x);
        double scaleY = target.height / (end.y - start.y);
        Path path = new Path();
        boolean drawing = false;
        int count = Math.min(xValues.values.length, yValues.values.length);
        for (int i = 0; i < count; i++) {
            double x = xValues.values[i];
            double y = yValues.values[i];
            if (Double.isNaN(x) || Double.isNaN(y)) {
                drawing = false;
                continue;
            }
            float px = (float) ((x - start.x) * scaleX);
            float py = (float) ((y - start.y) * scaleY);
            if (drawing) {
                path.lineTo(px, py);
            } else {
                path.moveTo(px, py);
                drawing = true;
            }
        }
        ((Canvas) target.canvas.tertiary).drawPath(path, owner.drawBuilder.paint);
        target.pending = true;
        return target;
    }
}

/*
 * Draws a route as a line on an offscreen canvas and marks the current position on top of it, as a
 * dot or as an arrow turned by a heading. update() polls the two position sources and the heading
 * value. When any of them changes, it builds a ChannelStateManager for the current leg or the
 * whole session, then passes it a window clamped around the fast animated value. The listener
 * callbacks fetch the two named channels and redraw the path into renderer. layout() sizes the
 * paints and the renderer and redraws, and draw() copies the cached route and adds the marker
 * using the same axisScale.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import java.util.Set;

/**
 * A route chart.
 */
public final class RouteChartLayer extends BaseLayer
    implements DataListener, Overlay {
    /**
     * Channel keys, added to the manager and used in onLoadingChanged to fetch traceA and traceB.
     */
    public final String nameA;
    public final String nameB;
    public final AnimatedValue fastSeries;
    public final AnimatedValue slowSeries;
    public final boolean demo;
    /**
     * Paired with demoLons index by index; both arrays hold 24 entries, and the last pair is the
     * marker position in demo mode.
     */
    public final double[] demoLats;
    public final double[] demoLons;
    public final PaintConfig innerPaint;
    public final PaintConfig outerPaint;
    public final Canvas2 renderer;
    public final Measurement seriesX;
    public final Measurement seriesY;

    public final ValueStack introspector;

    /**
     * Stays null until update() runs with a session, and is rebuilt whenever the current leg
     * changes.
     */
    public ChannelStateManager manager;
    public float dotRadius;
    public float arrowSize;
    public float padding;

    /**
     * Stays null until redrawRoute has plotted at least two points; draw() draws nothing while it
     * is null.
     */
    public AxisScale axisScale;
    public ChannelVector traceA;
    public ChannelVector traceB;
    public boolean initialized;
    /**
     * Leg index the manager was built for; Integer.MAX_VALUE means there is no current leg.
     */
    public int visibleState;
    /**
     * Window bounds passed to the manager; they are NaN when the leg lacks start or finish stats.
     */
    public double minValue;
    public double maxValue;

    public final PaintConfig primaryPaint;
    public final PaintConfig secondaryPaint;

    public RouteChartLayer(ThemeResources context,
                           ValueStack introspector,
                           AxisConfig specA,
                           AxisConfig specB,
                           boolean demo) {

        super(context);
        this.introspector = introspector;
        ((ListenerRegistry) introspector.listeners).register(this);

        innerPaint = PaintFactory.create(context.preferences);
        outerPaint = PaintFactory.create(context.preferences);

        renderer = new Canvas2(context);

        // The fill uses spec A's colour and the outline is black; the marker draws fill first so
        // the outline sits on top.
        primaryPaint = new PaintConfig();
        primaryPaint.setStyle(1);
        primaryPaint.enableAntiAlias();
        primaryPaint.setColor(specA.color);

        secondaryPaint = new PaintConfig();
        secondaryPaint.setStyle(2);
        secondaryPaint.enableAntiAlias();
        secondaryPaint.setColor(Color.BLACK);

        seriesX = specA.createSource(introspector);
        seriesY = specB.createSource(introspector);

        nameA = specA.name;
        nameB = specB.name;

        fastSeries = new AnimatedValue(introspector, ResourceIds.of(1, 20), 3, false, false, null);
        slowSeries = new AnimatedValue(introspector, ResourceIds.of(1, 6), 3, false, false, null);

        this.demo = demo;

        demoLats = new double[]{
            60.22261,
            60.22262,
            60.22268,
            60.22280,
            60.22312,
            60.22349,
            60.22366,
            60.22399,
            60.22432,
            60.22469,
            60.22505,
            60.22536,
            60.22549,
            60.22561,
            60.22578,
            60.22582,
            60.22582,
            60.22579,
            60.22570,
            60.22548,
            60.22530,
            60.22507,
            60.22499,
            60.22503,
        };

        demoLons = new double[]{
            24.3679,
            24.36808,
            24.36842,
            24.36868,
            24.36886,
            24.36883,
            24.36872,
            24.36838,
            24.36812,
            24.3681,
            24.36811,
            24.36817,
            24.36836,
            24.36874,
            24.36930,
            24.36956,
            24.36983,
            24.37001,
            24.37028,
            24.37080,
            24.37132,
            24.37212,
            24.37264,
            24.37311,
        };
    }

    @Override
    public final void onChannelsUpdated(boolean changed) {
        // Both channel updates and the end of loading lead to the same refresh of the traces.
        onLoadingChanged(changed);
    }

    @Override
    public final void onLoadingChanged(boolean applying) {
        // Traces are fetched only once applying is false; if either channel is missing, the
        // previous path stays on the renderer.
        if (!applying) {
            traceA = manager.getChannel(nameA);
            traceB = manager.getChannel(nameB);

            if (traceA != null && traceB != null) {
                redrawRoute();
            }
        }
    }

    @Override
    public final void onTraceChanged(String tag, BinaryRecordBuffer builder) {
    }

    @Override
    public final void collectInto(Set set) {
        // Adds the position sources and both animated values to the dependency set, alongside
        // those of the base layer.
        super.collectInto(set);
        seriesX.collectInto(set);
        seriesY.collectInto(set);
        set.add(fastSeries.dependencyKey);
        set.add(slowSeries.dependencyKey);
    }

    public final void release() {
        manager.dispose();
    }

    @Override
    public final void draw(TypedHolder canvas) {
        super.draw(canvas);

        if (axisScale != null) {
            canvas.save();
            CropRect bounds = this.bounds;
            // The cached bitmap sits at 0,0 in layer space, so the canvas is clipped to the layer
            // and moved to its corner first.
            canvas.clipTo(bounds);
            canvas.translate(
                Math.round(bounds.left),
                Math.round(bounds.top)
            );

            renderer.drawTo(canvas, 0f, 0f);

            final double x;
            final double y;

            // The last demo sample is scaled by the same factor redrawRoute uses, so the marker
            // lands on the end of the demo route.
            if (demo) {
                x = demoLats[demoLats.length - 1] * 6e6;
                y = demoLons[demoLons.length - 1] * 6e6;
            } else {
                x = seriesX.getValue();
                y = seriesY.getValue();
            }

            // x goes through toY and y through toX, the same swap redrawRoute uses, so the marker
            // lines up with the path.
            float py = axisScale.toY(x);
            float px = axisScale.toX(y);

            double rotation = slowSeries.value;
            // A NaN heading has no direction, so a plain filled and outlined dot is drawn instead.
            if (Double.isNaN(rotation)) {
                // Should not draw an arrow if rotation is invalid
                canvas.drawCircle(px, py, dotRadius, primaryPaint);
                canvas.drawCircle(px, py, dotRadius, secondaryPaint);
            } else {
                canvas.save();
                canvas.translate(px, py);
                ((Canvas) canvas.tertiary).rotate((float) rotation);
                // Arrow pointing up, turned by the rotation above
                Path path = new Path();
                // The arrow is shifted down by 0.35 times its size so it sits around the position.
                // With size 18 the tip is at -11.7, the wings at ±10.8, 15.3, and the notch at 9.
                float offset = 0.35f * arrowSize;
                path.moveTo(0f, -arrowSize + offset);
                path.lineTo(arrowSize * 0.6f, arrowSize * 0.5f + offset);
                path.lineTo(0f, arrowSize * 0.15f + offset);
                path.lineTo(-arrowSize * 0.6f, arrowSize * 0.5f + offset);
                path.close();
                ((Canvas) canvas.tertiary).drawPath(path, primaryPaint.paint);
                ((Canvas) canvas.tertiary).drawPath(path, secondaryPaint.paint);
                // The first restore undoes the translate and rotate; the outer restore at the end
                // then removes the clip and the layer offset.
                canvas.restore();
            }
            canvas.restore();
        }
    }

    @Override
    public final void layout(CropRect bounds) {
        super.layout(bounds);

        // All sizes follow the theme scale: with scale 2, dotRadius is 10 and both arrowSize and
        // padding are 18.
        float d = (float) theme.scale;
        dotRadius = 5f * d;
        padding = arrowSize = 9f * d;

        PaintConfig paintConfig;
        paintConfig = secondaryPaint;
        paintConfig.setStrokeWidth(d * 1f);

        // The outer stroke of 5 units is drawn under the inner stroke of 3 units, which leaves a
        // 1-unit border on each side of the route.
        paintConfig = innerPaint;
        paintConfig.setStrokeWidth(theme.scale * 3f);
        paintConfig.setStyle(2);
        paintConfig.enableAntiAlias();
        paintConfig.setColor(theme.styleSet.getColor(14));

        paintConfig = outerPaint;
        paintConfig.setStrokeWidth(theme.scale * 5f);
        paintConfig.setStyle(2);
        paintConfig.enableAntiAlias();
        paintConfig.setColor(theme.styleSet.getColor(15));

        // Sizes are cut to whole pixels before resizing, and the route is redrawn at once so the
        // cache matches the new bounds.
        float w = (int) bounds.width();
        float h = (int) bounds.height();
        renderer.resize(w, h);
        redrawRoute();

        updateBounds(bounds);
    }

    @Override
    public final boolean update() {
        // Each update() call runs on its own line, so all three sources advance every frame even
        // after one has reported a change.
        boolean dirty = seriesX.update();
        if (seriesY.update()) {
            dirty = true;
        }
        if (slowSeries.update()) {
            dirty = true;
        }
        if (dirty) {
            // On the first dirty pass the manager is rebuilt even if the leg index has not
            // changed.
            boolean reset = !initialized;
            ValueStack introspector = this.introspector;
            RaceSession route = introspector.getSession();
            if (route != null) {
                Channel leg = introspector.getRecorder() == null ? null : introspector.getRecorder().getCurrent();
                final int index;
                if (leg != null) {
                    index = leg.index;
                } else {
                    index = Integer.MAX_VALUE;
                }
                if (manager == null || visibleState != index || reset) {
                    visibleState = index;
                    double minValue = this.minValue;
                    double maxValue = this.maxValue;
                    // With no current leg the window covers the whole session, from 0 to its
                    // distance; otherwise it runs from the leg's start value to its finish value.
                    if (leg == null) {
                        minValue = 0d;
                        maxValue = route.getDistance();
                    } else {
                        LegStats stats = leg.startLeg;
                        minValue = stats == null ? Double.NaN : stats.getValue(20);
                        maxValue = leg.finishLeg == null ? Double.NaN : leg.finishLeg.getValue(20);
                    }
                    // The bounds are stored so later frames that do not rebuild the manager reuse
                    // the same window.
                    this.minValue = minValue;
                    this.maxValue = maxValue;
                    manager = new ChannelStateManager(
                        route,
                        this,
                        introspector.isAsync()
                    );

                    manager.setMode(20, false);
                    manager.addKey(nameA);
                    manager.addKey(nameB);
                }

                AnimatedValue series = fastSeries;
                series.update();
                double target = series.value;
                // The target is clamped into the window: with 0 and 5000, a target of 6200 becomes
                // 5000. A NaN bound makes the clamped value NaN.
                if (!Double.isNaN(target)) {
                    manager.setRange(0.2d, 3d, 20, 2);
                    manager.update(minValue, maxValue, minValue,
                        Math.max(minValue, Math.min(maxValue, target)), maxValue, 30d,
                        introspector.isAsync() ? 10000 : 72000, 1);
                }
            }
            // The flag is set even when there is no session, so later rebuilds depend only on the
            // leg index or a null manager.
            this.initialized = true;
        }
        // super.update() is evaluated first, so the base layer updates on every frame.
        return super.update() || dirty;
    }

    public final void redrawRoute() {
        Canvas2 renderer = this.renderer;
        TypedHolder canvas = renderer.canvas;
        // Nothing is drawn until the renderer has a canvas to draw on.
        if (canvas != null) {
            double[] x;
            double[] y;
            if (demo) {
                double[] demoLats = this.demoLats;
                int size = demoLats.length;
                x = new double[size];
                y = new double[size];
                for (int i = 0; i < size; i++) {
                    x[i] = demoLats[i] * 6e6;
                    y[i] = demoLons[i] * 6e6;
                }
            } else {
                ChannelVector first = traceA;
                ChannelVector second = traceB;
                // Both traces are needed; if either is missing, x and y stay null and the route is
                // not redrawn.
                x = first != null ? (second != null ? first.values : null) : null;
                y = first != null ? (second != null ? second.values : null) : null;
            }

            // Each series needs at least two points to form a line, and only the length of the
            // shorter series is used.
            if (x != null && x.length > 1 && y != null && y.length > 1) {
                AxisScale flatMapper = new AxisScale();
                int size = Math.min(x.length, y.length);
                if (size > 0) {
                    // The bounding box starts at the first point and grows to include each later
                    // point.
                    flatMapper.minX = flatMapper.maxX = x[0];
                    flatMapper.minY = flatMapper.maxY = y[0];
                    for (int i = 1; i < size; i++) {
                        flatMapper.include(x[i], y[i]);
                    }
                }

                // A new scale is fitted to the data's bounding box with padding, and it replaces
                // the stored one so draw() maps the marker the same way.
                AxisScale axisScale = this.axisScale = new AxisScale(Math.round(
                    Math.min(renderer.height, renderer.width)));
                axisScale.fit(flatMapper, padding, bounds.width(), bounds.height(), 0d, 262144d);

                android.graphics.Path path = new android.graphics.Path();

                double x0 = x[0];
                double y0 = y[0];
                float py = axisScale.toY(x0);
                path.moveTo(axisScale.toX(y0), py);

                size = Math.min(x.length, y.length);
                for (int i = 1; i < size; i++) {
                    double xi = x[i];
                    double yi = y[i];
                    float pi = axisScale.toY(xi);
                    float qi = axisScale.toX(yi);

                    path.lineTo(qi, pi);
                }

                // The cache is cleared before the wide outer stroke, then the narrow inner stroke
                // is drawn on top.
                renderer.clear();
                ((Canvas) canvas.tertiary).drawPath(path, outerPaint.paint);
                ((Canvas) canvas.tertiary).drawPath(path, innerPaint.paint);
                // Asks for a repaint so the new route is shown.
                invalidate();
            }
        }
    }
}

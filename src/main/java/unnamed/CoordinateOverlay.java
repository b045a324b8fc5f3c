/*
 * Draws one marker circle on a chart at a position sampled from a map view's data. onRelease reads
 * the columns named by latKey and lngKey from the MapView's flinger at the model's current time,
 * stores them and refreshes the owner when they change. onEvent stores the axis transform and
 * refreshes on a new one. onInitialize draws only once a transform and two non-NaN values are
 * present, using fillPaint first and strokePaint second at the same center and radius. The MapView
 * is held weakly, so sampling stops once it is collected.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.lang.ref.WeakReference;

public final class CoordinateOverlay extends WeakOwnerBinding {
    /**
     * Null until the first onEvent; while null, onInitialize draws nothing.
     */
    public ChartAxisTransform projection;
    public final float radius;
    public final String latKey;
    public final String lngKey;
    /**
     * NaN until onRelease stores a sample; either coordinate being NaN suppresses drawing.
     */
    public double lat = Double.NaN;
    public double lng = Double.NaN;
    public final Cache2 fillPaint;
    public final Cache2 strokePaint;
    public final TaggedHolder smoother;
    public final WeakReference mapRef;

    public CoordinateOverlay(AnalysisXyGraphController presenter, AnalysisXyGraphController graphController, MapView mapView, String latKey, String lngKey, int paintColor) {
        super(presenter);
        this.mapRef = new WeakReference(mapView);
        this.smoother = new TaggedHolder(11);
        this.latKey = latKey;
        this.lngKey = lngKey;
        ThemeResources resources = graphController.sourceState;
        // Half the scaled dimension, so that dimension is the marker's diameter: a value of 24
        // gives radius 12.
        this.radius = resources.getScaledDimension(703) / 2.0F;
        this.fillPaint = PaintFactory.createPaint(resources.preferences);
        this.fillPaint.setStyle(1);
        this.fillPaint.setStrokeWidth(resources.getScaledDimension(702));
        this.fillPaint.setColor(paintColor);
        this.fillPaint.build();
        this.strokePaint = new Cache2();
        this.strokePaint.setStyle(2);
        this.strokePaint.setStrokeWidth(resources.getScaledDimension(704));
        this.strokePaint.setColor(resources.styleSet.getColor(803));
        this.strokePaint.build();
    }

    @Override
    public final void onInitialize(TypedHolder holder) {
        if (this.projection != null && !Double.isNaN(this.lat) && !Double.isNaN(this.lng)) {
            float x;
            float y;
            Canvas canvas = (Canvas) holder.tertiary;
            Rect bounds = (Rect) holder.secondary;
            // Fills the holder's shared Rect with the clip bounds; its width and height size the
            // grid, e.g. bounds 0,0,400,300 give 400 by 300.
            canvas.getClipBounds(bounds);
            float f1 = bounds.left;
            float f2 = bounds.top;
            float f3 = bounds.right;
            float f4 = bounds.bottom;
            AxisScale[] scales = this.projection.computeGridLines(f3 - f1, f4 - f2, 0.0F);
            AxisScale scale1 = scales[0];
            AxisScale scale2 = scales[1];
            x = scale1.toPixel((float) this.lat);
            y = scale2.toPixel((float) this.lng);
            holder.drawCircle2(x, y, this.radius, this.fillPaint);
            // Drawn after the fill so the stroke lies on top; both use the same mapped center and
            // radius.
            holder.drawCircle2(scale1.toPixel((float) this.lat), scale2.toPixel((float) this.lng), this.radius, this.strokePaint);
        }
    }

    @Override
    public final void onSizeChanged(float widthPixels, float heightPixels, CropRect ignored) {
    }

    @Override
    public final void onEvent(ChartAxisTransform event) {
        // Reference comparison: passing the same transform object again causes no redraw.
        if (event != this.projection) {
            this.projection = event;
            refreshOwner();
        }
    }

    @Override
    public final void onCommand(BroadcastOperation ignored) {
    }

    @Override
    public final void onRelease() {
        MapView mapView = (MapView) this.mapRef.get();
        if (mapView != null) {
            Flinger flinger = mapView.flinger;
            TaggedHolder tagging = this.smoother;
            double index;
            double newLat;
            double newLng;
            // Old values are cleared before they are refilled from the flinger at the model's
            // cursor time.
            tagging.clearValues();

            AnalysisModel model = mapView.model;
            index = model.getTime();
            tagging.updateAll(flinger, index, true);
            newLat = tagging.getDouble(flinger.getIndex(latKey));
            newLng = tagging.getDouble(flinger.getIndex(lngKey));
            // A NaN sample never equals the stored value, so it refreshes the owner on every call.
            if (newLat != this.lat || newLng != this.lng) {
                this.lat = newLat;
                this.lng = newLng;
                this.refreshOwner();
            }
        }
    }
}

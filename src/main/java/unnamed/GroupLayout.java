package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Splits its area into quadrants, one RouteEntry per id, each holding a drawable and an optional
 * value label.
 */
public final class GroupLayout extends BaseAxis {
    public final HashMap entries;
    public final TextLabels dialLayout;
    public final ThemeResources context;

    public GroupLayout(ThemeResources config, ValueStack plot, CacheHolder[] childSpecs, StrokeStyle options) {
        super(config, options);
        this.context = config;
        this.entries = new HashMap();

        FontMetrics fontMetrics = FontMetrics.c;
        // Only two or four child specs add series, and any other count leaves entries empty. Two
        // specs also give the dial label a different FontMetrics.
        if (childSpecs.length == 2) {
            for (CacheHolder spec : childSpecs) {
                this.addSeries(plot, (AxisConfig) spec.k, (ArrayList) spec.l);
            }
            fontMetrics = new FontMetrics(0.75f, 0.5f);
        } else if (childSpecs.length == 4) {
            for (CacheHolder spec : childSpecs) {
                this.addSeries(plot, (AxisConfig) spec.k, (ArrayList) spec.l);
            }
        }

        TextLabels label = new TextLabels(this.context, 0.0f, this.context.b(14), fontMetrics, false);
        label.v = 9;
        label.t();
        label.s(options.h);
        this.dialLayout = label;
        this.dialLayout.q = this;
        this.k.add(this.dialLayout);
    }

    @Override
    public final boolean hasData() {
        Iterator values = this.entries.values().iterator();
        while (values.hasNext()) {
            RouteEntry entry = (RouteEntry) values.next();
            // Returns true as soon as any entry has something to show. With no entries the result
            // is false.
            if (entry.target != null && entry.target.P.d()) return true;
            if (entry.source.hasData()) return true;
        }
        return false;
    }

    @Override
    public final void layout(CropRect h) {
        super.layout(h);
        // Example: size 200 gives a pad of 8 and a gap of 2 × 14 between quadrants around the
        // midpoint.
        float size = Math.round(Math.min(this.j.c(), this.j.h()));
        float pad = size * 0.04f;
        float left = this.j.a + pad;
        float top = this.j.b + pad;
        float right = this.j.c - pad;
        float bottom = this.j.d - pad;

        CropRect shape = new CropRect();
        CropRect label = new CropRect();

        float midX = (left + right) / 2.0f;
        float midY = (top + bottom) / 2.0f;
        float inset = size * 0.07f;

        Iterator entrySet = this.entries.values().iterator();
        while(entrySet.hasNext()) {
            RouteEntry route = (RouteEntry) entrySet.next();

            // shape is reused, so it is reset before each switch moves only some of its edges.
            shape.a = left;
            shape.b = top;
            shape.c = right;
            shape.d = bottom;

            // Ids 1 and 4 take the left-bottom quadrant, 2 and 6 left-top, 3 right-bottom and 5
            // right-top. Any other id keeps the whole padded area.
            switch (route.id) {
                case 1:
                case 4:
                    shape.c = midX - inset;
                    shape.b = midY + inset;
                    break;
                case 2:
                case 6:
                    shape.c = midX - inset;
                    shape.d = midY - inset;
                    break;
                case 3:
                    shape.a = midX + inset;
                    shape.b = midY + inset;
                    break;
                case 5:
                    shape.a = midX + inset;
                    shape.d = midY - inset;
                    break;
            }

            float labelMidY = (shape.b + shape.d) / 2.0f;
            // Ids 1 and 2 put the value in the right-hand quadrant. Ids 3 to 6 start from shape
            // via label.f, then move one edge to the shape's vertical middle.
            switch (route.id) {
                case 1:
                    label.c = right;
                    label.d = bottom;
                    label.a = midX + inset;
                    label.b = midY + inset;
                    break;
                case 2:
                    label.b = top;
                    label.c = right;
                    label.a = midX + inset;
                    label.d = midY - inset;
                    break;
                case 3:
                case 4:
                    label.f(shape);
                    label.b = labelMidY;
                    break;
                case 5:
                case 6:
                    label.f(shape);
                    label.d = labelMidY;
                    break;
            }

            route.source.layout(shape);
            AutoScaleText target = route.target;
            if (target != null) {
                target.layout(label);
            }
        }

        // The dial label is laid out over the whole area, not the padded one.
        this.dialLayout.layout(h);
    }

    public final void addSeries(ValueStack plot, AxisConfig axis, ArrayList channels) {
        RouteEntry entry = new RouteEntry();
        entry.source = new ClippedSegmentDrawable(this.context, plot, (ArrayList) channels);
        if (axis != null) {
            FontMetrics metrics = FontMetrics.c;
            entry.target = new FormattedCellValue(this.context, plot, 1.0f, metrics, axis);

            FormattedCellValue value = entry.target;
            // Placeholders are set before refreshText, so the first refresh uses them.
            value.D = "000";
            value.v = "000";
            value.T = "-";
            value.refreshText();

            entry.id = BufferUtil.l(axis.b);
        } else {
            // Without an axis the id comes from the first channel, so channels must not be empty
            // here.
            entry.id = BufferUtil.l(((AxisConfig) channels.get(0)).b);
        }

        // A later entry with the same id replaces the earlier one in entries.
        this.entries.put(entry.id, entry);
        this.j(entry.source);

        BaseLayer defaultBubble = entry.target;
        // Only value labels are parented to this layout and added to k. The source goes through j
        // instead.
        if (defaultBubble != null) {
            defaultBubble.q = this;
            this.k.add(defaultBubble);
        }
    }
}

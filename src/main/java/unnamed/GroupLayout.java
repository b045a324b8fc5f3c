/*
 * Arranges up to four child drawables, each with an optional numeric value label, plus a caption,
 * inside a square region. The constructor routes each spec through addSeries, which stores a
 * RouteEntry in entries under an id taken from a selector's hash code. layout pads the region,
 * gives each entry's drawable and label a quadrant chosen by that id, and finally lays out the
 * caption.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GroupLayout extends BaseAxis {
    /**
     * Keyed by entry id; a repeated id replaces the earlier map entry.
     */
    public final HashMap entries;
    public final TextLabels dialLayout;
    public final ThemeResources context;

    public GroupLayout(ThemeResources config, ValueStack plot, ExtractorOutputHolder[] childSpecs, StrokeStyle options) {
        super(config, options);
        this.context = config;
        this.entries = new HashMap();

        FontMetrics fontMetrics = FontMetrics.c;
        // Only two or four specs add series; any other count yields just the caption. With two,
        // the caption uses FontMetrics(0.75, 0.5) instead of the default.
        if (childSpecs.length == 2) {
            for (ExtractorOutputHolder spec : childSpecs) {
                this.addSeries(plot, (AxisConfig) spec.primary, (ArrayList) spec.secondary);
            }
            fontMetrics = new FontMetrics(0.75f, 0.5f);
        } else if (childSpecs.length == 4) {
            for (ExtractorOutputHolder spec : childSpecs) {
                this.addSeries(plot, (AxisConfig) spec.primary, (ArrayList) spec.secondary);
            }
        }

        TextLabels label = new TextLabels(this.context, 0.0f, this.context.getDimension(14), fontMetrics, false);
        label.textSize = 9;
        label.refresh();
        label.entries.add(new TextLabelEntry(options.label));
        this.dialLayout = label;
        this.dialLayout.parent = this;
        this.children.add(this.dialLayout);
    }

    @Override
    public final boolean hasData() {
        Iterator values = this.entries.values().iterator();
        while (values.hasNext()) {
            RouteEntry entry = (RouteEntry) values.next();
            // True as soon as any entry has a valid value-label measurement or a source with data;
            // with no entries the result is false.
            if (entry.target != null && entry.target.measurement.isValid()) return true;
            if (entry.source.hasData()) return true;
        }
        return false;
    }

    @Override
    public final void layout(CropRect h) {
        super.layout(h);
        // Padding is 4 percent and the quadrant gap 7 percent of the rounded smaller side, e.g.
        // size 200 gives pad 8 and inset 14.
        float size = Math.round(Math.min(this.bounds.c(), this.bounds.h()));
        float pad = size * 0.04f;
        float left = this.bounds.left + pad;
        float top = this.bounds.top + pad;
        float right = this.bounds.right - pad;
        float bottom = this.bounds.bottom - pad;

        CropRect shape = new CropRect();
        CropRect label = new CropRect();

        float midX = (left + right) / 2.0f;
        float midY = (top + bottom) / 2.0f;
        float inset = size * 0.07f;

        Iterator entrySet = this.entries.values().iterator();
        while(entrySet.hasNext()) {
            RouteEntry route = (RouteEntry) entrySet.next();

            shape.left = left;
            shape.top = top;
            shape.right = right;
            shape.bottom = bottom;

            // Ids 1 and 4 take the lower-left quadrant, 2 and 6 the upper-left, 3 the lower-right
            // and 5 the upper-right; any other id keeps the whole padded area.
            switch (route.id) {
                case 1:
                case 4:
                    shape.right = midX - inset;
                    shape.top = midY + inset;
                    break;
                case 2:
                case 6:
                    shape.right = midX - inset;
                    shape.bottom = midY - inset;
                    break;
                case 3:
                    shape.left = midX + inset;
                    shape.top = midY + inset;
                    break;
                case 5:
                    shape.left = midX + inset;
                    shape.bottom = midY - inset;
                    break;
            }

            float labelMidY = (shape.top + shape.bottom) / 2.0f;
            // Ids 1 and 2 place the value label in the right quadrant beside their drawable, while
            // ids 3 to 6 call label.f(shape) and keep one vertical half split at labelMidY; label
            // is reused across iterations, so other ids get whatever bounds the previous entry
            // left.
            switch (route.id) {
                case 1:
                    label.right = right;
                    label.bottom = bottom;
                    label.left = midX + inset;
                    label.top = midY + inset;
                    break;
                case 2:
                    label.top = top;
                    label.right = right;
                    label.left = midX + inset;
                    label.bottom = midY - inset;
                    break;
                case 3:
                case 4:
                    label.f(shape);
                    label.top = labelMidY;
                    break;
                case 5:
                case 6:
                    label.f(shape);
                    label.bottom = labelMidY;
                    break;
            }

            route.source.layout(shape);
            AutoScaleText target = route.target;
            if (target != null) {
                target.layout(label);
            }
        }

        // The caption is laid out over the unpadded bounds.
        this.dialLayout.layout(h);
    }

    /**
     * Both branches take the id from a selector hash code; with no axis, channels must be
     * non-empty, because get(0) throws otherwise.
     */
    public final void addSeries(ValueStack plot, AxisConfig axis, ArrayList channels) {
        RouteEntry entry = new RouteEntry();
        entry.source = new ClippedSegmentDrawable(this.context, plot, (ArrayList) channels);
        if (axis != null) {
            FontMetrics metrics = FontMetrics.c;
            entry.target = new FormattedCellValue(this.context, plot, 1.0f, metrics, axis);

            FormattedCellValue value = entry.target;
            value.displayText = "000";
            value.sampleText = "000";
            value.fallbackText = "-";
            value.refreshText();

            entry.id = axis.selector.hashCode();
        } else {
            entry.id = ((AxisConfig) channels.get(0)).selector.hashCode();
        }

        // The id must be set before this put; the source is added as a child even when it replaces
        // an existing entry.
        this.entries.put(entry.id, entry);
        this.addChild(entry.source);

        BaseLayer defaultBubble = entry.target;
        // Only value labels are parented to this layout and added to children. The source goes through addChild
        // instead.
        if (defaultBubble != null) {
            defaultBubble.parent = this;
            this.children.add(defaultBubble);
        }
    }
}

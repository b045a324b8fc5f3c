/*
 * Lays the gauges of a dashboard layout over a video frame with a 16:9 aspect and draws them.
 * setOverlayConfig builds one entry per visible gauge, and setBounds stores the available size.
 * relayout asks computePositions for a rectangle per gauge id and applies each one to its
 * drawable. computePositions fits the frame into the area and sizes each gauge from its width and
 * height settings, scaled against a 1920x1080 reference. It then stacks the gauges of each page
 * item in a row or a column, using alignment, margins and spacing. attach re-runs the layout when
 * any gauge's shown state has changed, draws the gauges and dims the canvas by alpha.
 */
package unnamed;

import android.graphics.Canvas;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

public final class VideoOverlayLayer extends ZoomController implements GaugeContainer
{
    public final AppContainer context;
    public final ThemeResources viewport;
    public final ValueStack sourceRef;
    public final FetchPolicy overlayType;
    /**
     * Overlay entries in draw order; a pip gauge is kept at index 0.
     */
    public final ArrayList items;
    public final boolean autoPlay;
    public final boolean interactive;
    /**
     * When set, gauges that are not shown still get a layout rectangle.
     */
    public final boolean showAll;
    /**
     * An opacity below 0.99 makes attach paint black over the canvas with alpha 255*(1-alpha).
     */
    public float alpha;
    public DashboardLayout config;
    /**
     * Width over height of the video frame; computeScale fits this shape inside the given area.
     */
    public float aspectRatio;
    /**
     * Last size passed to setBounds; relayout uses it for every later layout.
     */
    public float layoutWidth;
    public float layoutHeight;
    /**
     * The last pip gauge found by setOverlayConfig, or null.
     */
    public OverlayEntry pipItem;

    public VideoOverlayLayer(final AppContainer context, final ThemeResources viewport, final ValueStack sourceRef, final boolean interactive, final boolean autoPlay, final boolean showAll) {
        super(viewport);
        this.context = context;
        this.viewport = viewport;
        this.sourceRef = sourceRef;
        this.overlayType = FetchPolicy.VideoOverlay;
        this.autoPlay = autoPlay;
        this.interactive = interactive;
        this.showAll = showAll;
        this.items = new ArrayList();
        this.alpha = 1.0f;
        this.aspectRatio = 16.0f / 9.0f;
        this.viewport.zoom = 0.5f;
    }

    @Override
    public final void attach(final TypedHolder updateContext) {
        final ArrayList items = this.items;
        int i = 0;
        final int size = items.size();
        int changed = 0;
        while (i < size) {
            final OverlayEntry next = (OverlayEntry)items.get(i);
            // A change in any entry's shown state triggers one relayout before drawing, because
            // hidden gauges are left out of the layout unless showAll is set.
            final boolean shown = next.drawable.gaugeModel.isShown();
            int n;
            if (next.visible != shown) {
                n = 1;
            }
            else {
                n = 0;
            }
            next.visible = shown;
            if (n != 0) {
                changed = 1;
            }
            ++i;
        }
        if (changed != 0) {
            this.relayout();
        }
        final ArrayList items2 = this.items;
        for (int size2 = items2.size(), k = 0; k < size2; ++k) {
            ((OverlayEntry)items2.get(k)).drawable.attach(updateContext);
        }
        final float alpha = this.alpha;
        // Painted after the gauges, so it dims them as well; alpha 0.5 gives a black fill with
        // alpha 127.
        if (alpha < 0.99f) {
            ((Canvas)updateContext.tertiary).drawColor(Preconditions2.argb((int)(255.0f * (1.0f - alpha)), 0, 0, 0));
        }
    }

    @Override
    public final void setActive(final boolean b) {
        final ArrayList items = this.items;
        for (int size = items.size(), i = 0; i < size; ++i) {
            ((OverlayEntry)items.get(i)).drawable.setActive(b);
        }
        if (b) {
            // Only activation notifies the listener; deactivation just passes on to the drawables.
            super.notifyListener();
        }
    }
    
    @Override
    public final void setBounds(final float width, final float height, final CropRect zoomBounds) {
        // Zoom follows the frame's size relative to 1920x1080, doubled.
        this.host.zoom = this.computeScale(width, height).scale * 2.0f;
        final ArrayList items = this.items;
        for (int size = items.size(), i = 0; i < size; ++i) {
            ((OverlayEntry)items.get(i)).drawable.gaugeModel.resetLayout();
        }
        this.layoutWidth = width;
        this.layoutHeight = height;
        this.relayout();
    }

    public final FloatBox computeScale(final float width, final float height) {
        final FloatBox floatBox = new FloatBox();
        final float aspectRatio = this.aspectRatio;
        float fittedHeight;
        float fittedWidth;
        // A frame wider than the area keeps the full width, and otherwise the full height. Example
        // for 1000x1000: height 562.5, width 1000, offsets 0 and 218.75, scale about 0.52.
        if (aspectRatio >= width / height) {
            fittedHeight = width / aspectRatio;
            fittedWidth = width;
        }
        else {
            fittedWidth = aspectRatio * height;
            fittedHeight = height;
        }
        // The FloatBox fields are reused: left and top hold the fitted width and height, and right
        // and bottom hold the horizontal and vertical offsets that centre the frame.
        floatBox.left = fittedWidth;
        floatBox.top = fittedHeight;
        floatBox.right = (width - fittedWidth) * 0.5f;
        floatBox.bottom = (height - fittedHeight) * 0.5f;
        // 1.0 for a 1920x1080 area
        floatBox.scale = (float)Math.sqrt(fittedWidth * fittedHeight / 2073600.0f);
        return floatBox;
    }

    public final HashMap computePositions(final float width, final float height) {
        // With no config there is nothing to place, and relayout changes no drawable.
        if (this.config == null) {
            return new HashMap();
        }
        final HashMap hashMap = new HashMap();
        final FloatBox computeScale = this.computeScale(width, height);
        final ArrayList items = this.items;
        for (int size = items.size(), i = 0; i < size; ++i) {
            final OverlayEntry entry = (OverlayEntry)items.get(i);
            final Canvas2 gaugeModel = entry.drawable.gaugeModel;
            // Hidden gauges get no rectangle unless showAll is set, so relayout leaves their
            // bounds unchanged.
            if (!entry.visible) {
                if (!this.showAll) {
                    continue;
                }
            }
            final Gauge gauge = this.config.findGauge(entry.gaugeId);
            if (gauge != null) {
                final PropertyMap properties = gauge.properties;
                final float widthSetting = properties.getFloat("width", 0.0f);
                final float heightSetting = properties.getFloat("height", 0.0f);
                float boxWidth;
                float boxHeight;
                // Settings are clamped to 30 to 600 reference pixels and then scaled; for example,
                // width 1000 at scale 0.5 gives 300.
                if (widthSetting > 0.0f && heightSetting > 0.0f) {
                    boxWidth = Math.max(30.0f, Math.min(600.0f, widthSetting)) * computeScale.scale;
                    boxHeight = Math.max(30.0f, Math.min(600.0f, heightSetting)) * computeScale.scale;
                }
                else {
                    if (widthSetting > 0.0f) {
                        boxWidth = Math.max(30.0f, Math.min(600.0f, widthSetting)) * computeScale.scale;
                        // With only a width, the gauge model derives the height; a reply of -1
                        // counts as zero.
                        boxHeight = gaugeModel.heightForWidth(boxWidth, -1.0f);
                        if (boxHeight == -1.0f) {
                            boxHeight = 0.0f;
                        }
                    }
                    else {
                        // This branch also runs when neither setting is positive; the height then
                        // clamps to 30 and the model derives the width.
                        boxHeight = Math.max(30.0f, Math.min(600.0f, heightSetting)) * computeScale.scale;
                        boxWidth = gaugeModel.widthForHeight(-1.0f, boxHeight);
                        if (boxWidth == -1.0f) {
                            boxWidth = 0.0f;
                        }
                    }
                }
                // Rectangles start at the origin; the page pass below shifts them in place.
                hashMap.put(gauge.id, new CropRect(0.0f, 0.0f, boxWidth, boxHeight));
            }
        }
        final HashMap hashMap2 = new HashMap();
        final ArrayList pageList = this.config.getPageList();
        for (int size2 = pageList.size(), j = 0; j < size2; ++j) {
            final LayoutItem layoutItem = (LayoutItem)pageList.get(j);
            final String type = layoutItem.type;
            final TreeMap gauges = layoutItem.gauges;
            final PropertyMap properties = layoutItem.properties;
            if (type.hashCode() == -1102672091) {
                type.equals("linear");
            }
            final String orientation = properties.getString("orientation", "horizontal");
            final String verticalAlign = properties.getString("verticalAlign", "bottom");
            final String horizontalAlign = properties.getString("horizontalAlign", "center");
            // Spacing and margins are in reference units and are scaled like gauge sizes.
            final float spacing = properties.getFloat("spacing", 0.0f) * computeScale.scale;
            float marginLeft = properties.getFloat("marginLeft", 0.0f) * computeScale.scale;
            final float marginRight = properties.getFloat("marginRight", 0.0f) * computeScale.scale;
            float marginTop = properties.getFloat("marginTop", 0.0f) * computeScale.scale;
            final float marginBottom = properties.getFloat("marginBottom", 0.0f) * computeScale.scale;
            float maxWidth = 0.0f;
            float maxHeight = 0.0f;
            float totalWidth = 0.0f;
            float totalHeight = 0.0f;
            for (final Gauge gauge : (Collection<Gauge>)gauges.values()) {
                final CropRect cropRect = (CropRect)hashMap.get(gauge.id);
                if (cropRect != null) {
                    maxWidth = Math.max(maxWidth, cropRect.width());
                    maxHeight = Math.max(maxHeight, cropRect.height());
                    // Spacing is added only after something has been counted, so none comes before
                    // the first non-empty width or height.
                    if (totalWidth > 0.0f) {
                        totalWidth += spacing;
                    }
                    totalWidth = cropRect.width() + totalWidth;
                    if (totalHeight > 0.0f) {
                        totalHeight += spacing;
                    }
                    totalHeight = cropRect.height() + totalHeight;
                }
            }
            final boolean alignTop = verticalAlign.equals("top");
            final boolean alignBottom = verticalAlign.equals("bottom");
            final boolean alignLeft = horizontalAlign.equals("left");
            final boolean alignRight = horizontalAlign.equals("right");
            // Any orientation other than "vertical" is laid out as a row.
            if (!StringUtil.areEqual(orientation, "vertical")) {
                if (!alignLeft) {
                    if (alignRight) {
                        marginLeft = computeScale.left - totalWidth - marginRight;
                    }
                    else {
                        // Centred example: a frame width of 1000 and two gauges 200 wide with
                        // spacing 10 give a total of 410. The start is then 295, so the gauges
                        // begin at 295 and 505 plus the frame offset.
                        marginLeft = (computeScale.left - totalWidth) * 0.5f;
                    }
                }
                if (!alignTop) {
                    // Vertical placement of a row uses the tallest gauge; bottom alignment also
                    // subtracts marginBottom.
                    marginTop = alignBottom ? computeScale.top - maxHeight - marginBottom : (computeScale.top - maxHeight) * 0.5f;
                }
                // gauges laid out left to right
                for (final Gauge gauge : (Collection<Gauge>)gauges.values()) {
                    final int id = gauge.id;
                    final CropRect cropRect = (CropRect)hashMap.get(id);
                    if (cropRect != null) {
                        final float alignRatio = gauge.properties.getFloat("alignRatio", 0.5f);
                        // alignRatio places a shorter gauge within the row height: 0 at the top,
                        // 0.5 centred, 1 at the bottom.
                        final float offset = (maxHeight - cropRect.height()) * alignRatio;
                        // The frame offset moves rectangles from frame coordinates to area
                        // coordinates.
                        final float dx = computeScale.right + marginLeft;
                        final float dy = computeScale.bottom + marginTop + offset;
                        cropRect.left += dx;
                        cropRect.top += dy;
                        cropRect.right += dx;
                        cropRect.bottom += dy;
                        hashMap2.put(id, cropRect);
                        // marginLeft becomes the running x position for the next gauge.
                        marginLeft = cropRect.width() + spacing + marginLeft;
                    }
                }
            }
            else {
                if (!alignTop) {
                    if (alignBottom) {
                        // Column placement mirrors the row: vertical alignment uses the total
                        // height, and horizontal alignment uses the widest gauge.
                        marginTop = computeScale.top - totalHeight - marginBottom;
                    }
                    else {
                        marginTop = (computeScale.top - totalHeight) * 0.5f;
                    }
                }
                if (!alignLeft) {
                    marginLeft = alignRight ? computeScale.left - maxWidth - marginRight : (computeScale.left - maxWidth) * 0.5f;
                }
                // gauges laid out top to bottom
                for (final Gauge gauge : (Collection<Gauge>)gauges.values()) {
                    final CropRect cropRect = (CropRect)hashMap.get(gauge.id);
                    if (cropRect != null) {
                        final float alignRatio = gauge.properties.getFloat("alignRatio", 0.5f);
                        // alignRatio here shifts a narrower gauge across the column width.
                        final float offset = (maxWidth - cropRect.width()) * alignRatio;
                        final float dx = computeScale.right + marginLeft + offset;
                        final float dy = computeScale.bottom + marginTop;
                        cropRect.left += dx;
                        cropRect.top += dy;
                        cropRect.right += dx;
                        cropRect.bottom += dy;
                        hashMap2.put(gauge.id, cropRect);
                        // marginTop becomes the running y position for the next gauge.
                        marginTop = cropRect.height() + spacing + marginTop;
                    }
                }
            }
        }
        // Only gauges that were both sized and listed in some page item are returned.
        return hashMap2;
    }
    
    public final HashSet collectTargets() {
        final HashSet set = new HashSet();
        final ArrayList items = this.items;
        for (int size = items.size(), i = 0; i < size; ++i) {
            ((OverlayEntry)items.get(i)).drawable.gaugeModel.collect(set);
        }
        return set;
    }
    
    public final void relayout() {
        final HashMap computePositions = this.computePositions(this.layoutWidth, this.layoutHeight);
        final ArrayList items = this.items;
        for (int size = items.size(), i = 0; i < size; ++i) {
            final OverlayEntry entry = (OverlayEntry)items.get(i);
            final int gaugeId = entry.gaugeId;
            final GaugeDrawable drawable = entry.drawable;
            final CropRect cropRect = (CropRect)computePositions.get(gaugeId);
            if (cropRect != null) {
                // Gives each drawable its rectangle's size and moves its pivot to the rectangle's
                // top-left corner; entries without a rectangle keep their previous placement.
                drawable.setBoundsRect(cropRect.width(), cropRect.height(), cropRect.width(), cropRect.height());
                drawable.pivotX = cropRect.left;
                drawable.pivotY = cropRect.top;
                drawable.onChanged();
            }
        }
    }
    
    public final void setOverlayConfig(final DashboardLayout config) {
        this.config = config;
        this.pipItem = null;
        // Replaces all entries; a null config leaves the layer empty.
        this.items.clear();
        if (this.config != null) {
            final ArrayList pageList = this.config.getPageList();
            for (int size = pageList.size(), i = 0; i < size; ++i) {
                for (final Gauge gauge : (Collection<Gauge>)((LayoutItem)pageList.get(i)).gauges.values()) {
                    // Gauges with isVisible set to false are skipped, and so are gauges whose
                    // widget or drawable cannot be built.
                    if (!gauge.properties.getBoolean("isVisible", true)) {
                        continue;
                    }
                    final WidgetRegistry widget = DashGaugeBuilder.create(this.context, this.sourceRef, this.viewport, new TypedHolder(this.context, config.name), gauge, this.overlayType, this.interactive);
                    if (widget == null) {
                        continue;
                    }
                    widget.autoPlay = this.autoPlay;
                    final GaugeDrawable drawable = GaugeDrawable.create(this.viewport, widget);
                    if (drawable == null) {
                        continue;
                    }
                    drawable.gaugeModel.scale = widget.scale;
                    // A weak reference, so a drawable does not by itself keep this layer
                    // reachable.
                    drawable.listenerRef = new WeakReference<GaugeContainer>(this);
                    final OverlayEntry entry = new OverlayEntry(gauge.id, drawable);
                    if (StringUtil.areEqual(gauge.type, "pip")) {
                        this.pipItem = entry;
                        // The pip entry goes to the front, so it is drawn and laid out first; with
                        // several pip gauges, the last one found becomes pipItem.
                        this.items.add(0, entry);
                    }
                    else {
                        this.items.add(entry);
                    }
                }
            }
        }
        // Positions come from the last size given to setBounds.
        this.relayout();
    }

    public final void setViewport(float x, float y, float width, float height) {
        // Sets bounds only through the inherited setBoundsRect; no relayout happens here.
        setBoundsRect(x, y, width, height);
    }
}

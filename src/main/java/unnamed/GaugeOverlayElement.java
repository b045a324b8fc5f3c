/*
 * Item model for an overlay list entry, built in one of two forms recorded in variant. Variant 0,
 * item type 29, keeps a fragment's app and navigator with a string-pool entry and an element list.
 * Variant 1, item type 22, lays out a gauge of a given type and builds a live drawable for it.
 * Title and description return id and type in both forms. Drawer, launch action, color and result
 * handling branch on variant, and only variant 0 reacts to a color result.
 */
package unnamed;

import java.util.ArrayList;

public final class GaugeOverlayElement extends ItemModel {
    public final String id;
    public final String type;
    public final ActivityNavigator style;
    /**
     * Holds the fragment's app in variant 0 and the GaugeTypePresenter in variant 1.
     */
    public final Object data;
    /**
     * Holds a StringPoolEntry in variant 0 and the gauge type string in variant 1; updateGauge and
     * onResult cast it to match.
     */
    public final Object state;
    /**
     * Holds the element list in variant 0, and in variant 1 the GaugeDrawable, which is null if
     * layout or registry creation failed.
     */
    public final Object element;
    /**
     * Either 0 or 1, set only by the constructors; every override switches on it.
     */
    public final int variant;

    public GaugeOverlayElement(BaseFragment3 fragment, StringPoolEntry stringPoolEntry, ArrayList elements, String id, String type, int subType, int position) {
        super(29, subType, position);
        this.variant = 0;
        this.data = fragment.app;
        this.style = fragment.navigator;
        this.element = elements;
        this.id = id;
        this.type = type;
        this.state = stringPoolEntry;
    }

    public GaugeOverlayElement(AppContainer app, ActivityNavigator activityNavigator, GaugeTypePresenter boundTask, ValueStack valueStack, ChartContext themeResources, String gaugeType, String id, String type, int position) {
        super(22, 0, position);
        this.variant = 1;
        this.id = id;
        this.type = type;
        this.style = activityNavigator;
        // Must be assigned before updateGauge runs below, because that method switches on this
        // field.
        this.state = gaugeType;
        this.data = boundTask;
        LayerConfig layerConfig = new LayerConfig(app, FetchPolicy.VideoOverlay, true);
        GaugeDrawable gaugeDrawable = null;
        // applyLayout may return null; then no drawable is built and element stays null.
        Gauge gauge = new Gauge(0, gaugeType, null, null).applyLayout(layerConfig);
        if (gauge != null) {
            // For example, "image" yields 0.0f, so the background becomes fully transparent, while
            // other types yield 0.5f.
            float value = updateGauge(gauge);
            Display2 background = gauge.findElement("background");
            if (background != null) {
                background.properties.putFloat("bgAlpha", value);
            }
            WidgetRegistry widgetRegistry = DashGaugeBuilder.create(app, valueStack, themeResources, new TypedHolder(app, "selectGaugeTypeCluster"), gauge, FetchPolicy.VideoOverlay, true);
            if (widgetRegistry != null) {
                widgetRegistry.visible = true;
                widgetRegistry.enabled = true;
                // Image gauges also get the theme icon loaded with 102 as their current track.
                if (gauge.type.equals("image")) {
                    widgetRegistry.currentTrack = themeResources.loadIcon(102);
                }
            }
            if (widgetRegistry != null) {
                gaugeDrawable = GaugeDrawable.create(themeResources, widgetRegistry);
                if (gaugeDrawable != null) {
                    // Copies the registry's scale onto the drawable's model before activating it,
                    // so the drawable renders at the registry's size.
                    gaugeDrawable.gaugeModel.scale = widgetRegistry.scale;
                    gaugeDrawable.setActive(true);
                }
            }
        }
        this.element = gaugeDrawable;
    }

    // Applies per-type defaults to the gauge and returns the background alpha.
    private float updateGauge(Gauge gauge) {
        float alpha;
        // A type with no case, or an element that cannot be found, changes nothing and leaves
        // alpha at 0.5f.
        switch ((String) this.state) {
            case "freeText": {
                Display2 text = gauge.findElement("text");
                if (text != null) {
                    text.properties.putString("text", "Text");
                    text.properties.putFloat("fontSize", 45.0f);
                }
                alpha = 0.5f;
                break;
            }
            case "arc": {
                Display2 arc = gauge.findElement("arc");
                if (arc != null) {
                    arc.properties.putBoolean("isScaledToMinMax", false);
                }
                Display2 digital = gauge.findElement("digital");
                if (digital != null) {
                    digital.properties.putBoolean("isScaledToMinMax", false);
                }
                alpha = 0.5f;
                break;
            }
            case "pip": {
                Display2 pip = gauge.findElement("pip");
                if (pip != null) {
                    pip.properties.putBoolean("isFlipHorizontally", false);
                }
                alpha = 0.5f;
                break;
            }
            case "image":
                alpha = 0.0f;
                break;
            case "level": {
                Display2 digital = gauge.findElement("digital");
                if (digital != null) {
                    digital.properties.putBoolean("isAbsolute", false);
                }
                alpha = 0.5f;
                break;
            }
            default:
                alpha = 0.5f;
                break;
        }
        return alpha;
    }

    @Override // unnamed.ItemModel
    public ZoomController getDrawer() {
        switch (this.variant) {
            case 1:
                // Returns the drawable built in the constructor, which may be null.
                return (GaugeDrawable) this.element;
            default:
                return super.getDrawer();
        }
    }

    @Override // unnamed.ItemModel
    public final ActionBase getLaunchAction() {
        switch (this.variant) {
            case 0:
                return new ActionItem2(this, 10);
            default:
                return new ActionHandler2(this, 4);
        }
    }

    @Override // unnamed.ItemModel
    public TrackBase getColor(int hdc) {
        switch (this.variant) {
            case 0:
                // Only variant 0 supplies its own swatch; variant 1 uses the parent's color.
                return new OverlayColorSwatch(this);
            default:
                return super.getColor(hdc);
        }
    }

    @Override // unnamed.ItemModel
    public final String getTitle() {
        switch (this.variant) {
            case 0:
                return this.id;
            default:
                return this.id;
        }
    }

    @Override // unnamed.ItemModel
    public final String getDescription() {
        switch (this.variant) {
            case 0:
                return this.type;
            default:
                return this.type;
        }
    }

    @Override // unnamed.ItemModel
    public boolean onResult(CoStateBundle preference, int request) {
        switch (this.variant) {
            case 0:
                StringPoolEntry stringPoolEntry = (StringPoolEntry) this.state;
                // Handles only request 23 whose bundle id matches this entry's identifier. It then
                // applies the bundled color, refreshes and reports the result as handled.
                // Otherwise it returns false so the result is not consumed.
                if (request == 23) {
                    String updatedId = preference.bundle.getString("id");
                    if (((String) stringPoolEntry.identifier).equals(updatedId)) {
                        stringPoolEntry.setColor(preference.bundle.getInt("color"));
                        refresh();
                        return true;
                    }
                }
                return false;
            default:
                return super.onResult(preference, request);
        }
    }
}

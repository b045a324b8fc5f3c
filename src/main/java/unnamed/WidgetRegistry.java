/*
 * Keeps named AxisConfig elements in a map, along with display state such as scale, page index and
 * overlay mode. Elements are stored and fetched by exact name. getElementsByPrefix instead looks
 * up names from prefix_1 to prefix_63 and returns the ones present, in numeric order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class WidgetRegistry {
    public final ValueStack host;
    public final ThemeResources renderer;

    public boolean active;
    public int pageIndex;
    public final HashMap elements;
    public float scale;
    public StrokeStyle settings;
    public boolean visible;
    public int selection;
    public boolean enabled;
    public AspectSize currentTrack;
    public FetchPolicy overlayMode;
    public boolean autoPlay;

    public WidgetRegistry(ValueStack valueStack, ThemeResources themeResources, TypedHolder typedHolder2) {
        this.host = valueStack;
        this.renderer = themeResources;
        this.settings = new StrokeStyle();
        this.pageIndex = 0;
        this.elements = new HashMap();
        this.active = false;
        this.overlayMode = FetchPolicy.VideoOverlay;
        this.scale = 1.0f;
    }

    public final void putElement(String str, AxisConfig instrumentView) {
        this.elements.put(str, instrumentView);
    }

    public final AxisConfig getElement(String str) {
        return (AxisConfig) this.elements.get(str);
    }

    public final ArrayList getElementsByPrefix(String str) {
        ArrayList arrayList = new ArrayList();
        // Only suffixes 1 to 63 are tried, so prefix_0 or prefix_64 is never returned. A missing
        // number is skipped and does not end the scan.
        for (int i = 1; i <= 63; i++) {
            AxisConfig instrumentView = getElement(str + "_" + i);
            if (instrumentView != null) {
                arrayList.add(instrumentView);
            }
        }
        return arrayList;
    }
}

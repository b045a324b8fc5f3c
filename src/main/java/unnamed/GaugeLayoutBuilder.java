/*
 * Turns the LegacyGauge items in gauges into a DashboardLayout built on the default layout, once
 * the caller has filled gauges and set layoutId. buildLayout works in two passes. The first copies
 * the gauges with new indices and splits a type 2 gauge into one copy per mode it holds, each
 * bound to its own DeviceSelector. The second converts each copy to a Gauge and files it on the
 * page whose orientation and alignment strings match its position. findElement does that page
 * lookup, and buildLayout adds a "linear" page whenever the lookup finds nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Converts a list of legacy gauges into a dashboard layout.
 */
public final class GaugeLayoutBuilder {
    /**
     * Raw list read by buildLayout, which casts every element to LegacyGauge, so an element of any
     * other type fails there with a ClassCastException.
     */
    public final ArrayList gauges = new ArrayList();
    /**
     * Written into the built layout's settings as "liveGaugeLayoutId"; it stays 0 unless set
     * before buildLayout.
     */
    public int layoutId = 0;

    /**
     * Scans a layout structure to identify sections for positioning gauges.
     * @param layout The current layout profile.
     * @param orientation Section orientation.
     * @param h Horizontal alignment parameter.
     * @param v Vertical alignment parameter.
     * @return The matched component, or null if none matches.
     */
    public static LayoutItem findElement(DashboardLayout layout, String orientation, String h, String v) {
        // Pages are scanned in list order, and the first page whose three display strings all
        // equal the arguments wins. A missing key comes back as the "" fallback, which never
        // equals the words buildLayout passes.
        ArrayList pages = layout.getPageList();
        int size = pages.size();
        int index = 0;
        while (index < size) {
            LayoutItem element = (LayoutItem) pages.get(index);
            index++;
            PropertyMap config = element.displayParams;
            String sOrientation = config.getString("orientation", "");
            if (sOrientation.equals(orientation)) {
                String sH = config.getString("horizontalAlign", "");
                if (sH.equals(h)) {
                    String sV = config.getString("verticalAlign", "");
                    if (sV.equals(v)) return element;
                }
            }
        }
        return null;
    }

    /**
     * Assembles the final input structure.
     * @param preserveIndices Whether gauges keep their own index instead of being numbered in order.
     * @return The output configuration profile.
     */
    public DashboardLayout buildLayout(boolean preserveIndices) {
        DashboardLayout finalDashboard = DashboardLayout.createDefault();
        finalDashboard.settings.putInt("liveGaugeLayoutId", layoutId);
        ArrayList converted = new ArrayList();
        // Next index for gauges numbered in output order; it advances once per copy, so a type 2
        // gauge holding three modes uses three numbers.
        int placementIndex = 0;
        for (Object item : gauges) {
            LegacyGauge gauge = (LegacyGauge) item;
            int type = gauge.gaugeType;
            TreeSet channels = gauge.channels;
            if (type == 2) {
                // split a combined gauge into one gauge per selected mode
                List<Integer> combineOrder = Arrays.asList(5, 3, 4, 1, 2);
                for (Integer mode : combineOrder) {
                    int modeId = mode;
                    if (channels.contains(mode)) {
                        // With preserveIndices, every copy of one gauge gets that gauge's own
                        // layoutIndex, so the copies share it.
                        int copyIndex = preserveIndices ? gauge.layoutIndex : placementIndex++;
                        LegacyGauge modeVersion = gauge;
                        if (gauge.gaugeType == 2) {
                            if (modeId == 0) {
                                // take the first mode of the default order that the gauge has
                                Iterator iterator = DefaultTimerModes.defaultOrder.iterator();
                                while (iterator.hasNext()) {
                                    Integer candidate = (Integer) iterator.next();
                                    if (channels.contains(candidate)) {
                                        modeId = candidate;
                                        break;
                                    }
                                }
                            }
                            if (modeId != 0) {
                                DeviceSelector chForMode = null;
                                // Modes 1 to 4 share DeviceFilter(15) and differ only in the code,
                                // while mode 5 uses DeviceFilter(1). A mode outside 1 to 5 leaves
                                // chForMode null, and then no copy is added.
                                switch (modeId) {
                                    case 1:
                                        chForMode = new DeviceSelector(new DeviceFilter(15), 32012);
                                        break;
                                    case 2:
                                        chForMode = new DeviceSelector(new DeviceFilter(15), -2147451636);
                                        break;
                                    case 3:
                                        chForMode = new DeviceSelector(new DeviceFilter(15), 32001);
                                        break;
                                    case 4:
                                        chForMode = new DeviceSelector(new DeviceFilter(15), 32003);
                                        break;
                                    case 5:
                                        chForMode = new DeviceSelector(new DeviceFilter(1), -2147483644);
                                        break;
                                }
                                if (chForMode != null) {
                                    // The copy keeps type 2 but has its channel set emptied and
                                    // carries the single selector for this mode, so each copy
                                    // stands for one mode.
                                    modeVersion = LegacyGauge.copyWithIndex(gauge, copyIndex);
                                    if (modeVersion.gaugeType != 2) {
                                        modeVersion.gaugeType = 2;
                                    }
                                    TreeSet modeChannels = modeVersion.channels;
                                    if (!modeChannels.isEmpty()) {
                                        modeChannels.clear();
                                    }
                                    DeviceSelector current = modeVersion.channel;
                                    if (current == null || !current.equals(chForMode)) {
                                        modeVersion.channel = chForMode;
                                    }
                                } else {
                                    modeVersion = null;
                                }
                            }
                        }
                        if (modeVersion != null) converted.add(modeVersion);
                    }
                }
            } else {
                // Any other type is copied as it is, with only its index changed.
                converted.add(LegacyGauge.copyWithIndex(gauge, preserveIndices ? gauge.layoutIndex : placementIndex++));
            }
        }
        // New pages take consecutive ids counting up from this value.
        int currentSpot = finalDashboard.getLastPageNumber();
        for (Object item : converted) {
            LegacyGauge gauge = (LegacyGauge) item;
            Gauge currentGauge;
            try {
                // Conversion happens after indexing, so a gauge dropped here has already used its
                // number and leaves a gap in the indices.
                currentGauge = gauge.toGauge();
            } catch (IOException e) {
                // gauges that cannot be converted are left out
                continue;
            }
            Position legacyPos = gauge.source;
            String posV, posH;
            // Legacy codes map to words as follows. Horizontal 0 is center, 2 is right and
            // anything else is left. Vertical 0 is center, 2 is bottom and anything else is top.
            // So horizontalAlign 1 with verticalAlign 2 gives left and bottom.
            String posOrientation = legacyPos.vertical ? "vertical" : "horizontal";
            switch (legacyPos.horizontalAlign) {
                case 0:
                    posH = "center";
                    break;
                case 2:
                    posH = "right";
                    break;
                default:
                    posH = "left";
                    break;
            }
            switch (legacyPos.verticalAlign) {
                case 0:
                    posV = "center";
                    break;
                case 2:
                    posV = "bottom";
                    break;
                default:
                    posV = "top";
                    break;
            }

            // The lookup runs after each addPage, so two gauges both at vertical, right, top land
            // on the one page the first of them created.
            LayoutItem element = findElement(finalDashboard, posOrientation, posH, posV);
            if (element == null) {
                element = new LayoutItem(currentSpot++, "linear", null, null);
                PropertyMap config = element.displayParams;
                config.putString("orientation", posOrientation);
                config.putString("verticalAlign", posV);
                config.putString("horizontalAlign", posH);
                finalDashboard.addPage(element);
            }
            finalDashboard.updateGauge(element.id, currentGauge);
        }
        return finalDashboard;
    }
}

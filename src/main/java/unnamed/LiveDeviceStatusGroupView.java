/*
 * Android view showing one device group's live status: title, description, a status line, a
 * battery icon and text, and one LiveDeviceGaugeView per gauge manager of the attached controller.
 * setController must come first, because refresh reads the controller on every call. It links the
 * controller back to this view, wires the three buttons, matches the gauge child views to the
 * controller's gauge managers and calls refresh(true). refresh re-syncs the buttons, can rebuild
 * each gauge grid, and rewrites every text and icon from the controller's current session state
 * and battery readings.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.live.LiveDeviceGaugeGridLayout;
import com.valrinia.app.ui.utils.DrawerView;

import java.util.ArrayList;
import java.util.Locale;

public final class LiveDeviceStatusGroupView extends FrameLayout {
    /**
     * Null until setController runs; refresh dereferences it without a check.
     */
    public LiveDeviceController controller;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView statusText;
    public final ViewGroup deviceLayouts;
    public final View fastEditButton;
    public final View slowEditButton;
    public final View calibrateButton;
    public final TextView batteryLevelText;
    public final ImageView batteryLevelIcon;

    public LiveDeviceStatusGroupView(Context activityContext) {
        super(activityContext);
        // Inflated with attachToRoot false, then attached by addView at the end of the
        // constructor, after every child view has been looked up.
        View inflate = LayoutInflater.from(activityContext).inflate(R.layout.view_live_large_status_device_group, (ViewGroup) this, false);

        this.titleText = (TextView) inflate.findViewById(R.id.title_text);
        this.descriptionText = (TextView) inflate.findViewById(R.id.description_text);
        this.statusText = (TextView) inflate.findViewById(R.id.status_text);
        this.deviceLayouts = (ViewGroup) inflate.findViewById(R.id.device_layouts);
        this.fastEditButton = inflate.findViewById(R.id.fast_edit_button);
        this.slowEditButton = inflate.findViewById(R.id.slow_edit_button);
        this.calibrateButton = inflate.findViewById(R.id.calibrate_button);

        this.batteryLevelText = (TextView) inflate.findViewById(R.id.battery_level_text);
        this.batteryLevelIcon = (ImageView) inflate.findViewById(R.id.battery_level_icon);
        addView(inflate);
    }

    /**
     * With z true, each gauge grid is also resized to its gauge list and its drawers rebound. With
     * z false, only texts and visibility are updated.
     */
    public final void refresh(boolean z) {
        ViewGroup viewGroup = this.deviceLayouts;
        // Builds new listener objects with the same arguments that setController binds: edit codes
        // 2 and 1, and calibrate action 26.
        ViewBinder.updateViewState(this.fastEditButton, new ClickListener2(2, 3, this.controller));
        ViewBinder.updateViewState(this.slowEditButton, new ClickListener2(1, 3, this.controller));
        ViewBinder.updateViewState(this.calibrateButton, new ActionItem2(this.controller, 26));
        for (int i6 = 0; i6 < viewGroup.getChildCount(); i6++) {
            // Each child is cast to LiveDeviceGaugeView, the only type setController adds to
            // deviceLayouts.
            LiveDeviceGaugeView liveDeviceGaugeView = (LiveDeviceGaugeView) viewGroup.getChildAt(i6);
            LiveDeviceGaugeGridLayout liveDeviceGaugeGridLayout = liveDeviceGaugeView.gaugeGrid;
            if (z) {
                ArrayList arrayList = liveDeviceGaugeView.gaugeManager.gauges;
                // Grid children are appended or removed from the end until their count equals the
                // gauge count. For example, 5 gauges over 3 children appends two DrawerViews, and
                // 3 gauges over 5 children removes the last two.
                while (arrayList.size() > liveDeviceGaugeGridLayout.getChildCount()) {
                    DrawerView drawerView = new DrawerView(liveDeviceGaugeView.getContext());
                    int dimensionPixelSize = liveDeviceGaugeView.getResources().getDimensionPixelSize(R.dimen.live_device_gauge_margin);
                    // -2 is WRAP_CONTENT for width and height, with the same dimension margin on
                    // all four sides.
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
                    marginLayoutParams.setMargins(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                    drawerView.setLayoutParams(marginLayoutParams);
                    liveDeviceGaugeGridLayout.addView(drawerView);
                }
                while (arrayList.size() < liveDeviceGaugeGridLayout.getChildCount()) {
                    liveDeviceGaugeGridLayout.removeViewAt(liveDeviceGaugeGridLayout.getChildCount() - 1);
                }
                int i7 = 0;
                for (Object item : arrayList) {
                    GaugeDrawable gaugeDrawable = (GaugeDrawable) item;
                    DrawerView drawerView2 = (DrawerView) liveDeviceGaugeGridLayout.getChildAt(i7);
                    // Compares by identity, so a slot is only re-bound when a different
                    // GaugeDrawable instance now sits at that index.
                    if (drawerView2.getDrawer() != gaugeDrawable) {
                        drawerView2.setDrawer(gaugeDrawable);
                    }
                    i7++;
                }
            }
            TextView textView = liveDeviceGaugeView.titleText;
            GaugeManager gaugeManager = liveDeviceGaugeView.gaugeManager;
            textView.setText(gaugeManager.session.container.cacheStore.resources.formatValue(5, gaugeManager.mode, 0));
            TextView textView2 = liveDeviceGaugeView.descriptionText;
            GaugeManager gaugeManager2 = liveDeviceGaugeView.gaugeManager;
            String str = "";
            LiveDeviceController liveDeviceController3 = gaugeManager2.session;
            // The description shows the primary gauge's formatted value only when the session
            // state is 3, the primary gauge exists and its value is not NaN. Otherwise the text is
            // cleared to an empty string.
            if (liveDeviceController3.dataSession.computeState() == 3) {
                ResourceMonitor resourceMonitor = gaugeManager2.primaryGauge;
                if (resourceMonitor != null) {
                    double currentValue = resourceMonitor.getCurrentValue();
                    if (!Double.isNaN(currentValue)) {
                        str = liveDeviceController3.container.cacheStore.formatValue(currentValue, 15, true);
                    }
                }
            }
            textView2.setText(str);
            // 8 is View.GONE and 0 is View.VISIBLE. An empty gauge list hides the grid and shows
            // the placeholder, and a non-empty list does the reverse.
            liveDeviceGaugeView.gaugeGrid.setVisibility(liveDeviceGaugeView.gaugeManager.gauges.isEmpty() ? 8 : 0);
            liveDeviceGaugeView.placeholderView.setVisibility(liveDeviceGaugeView.gaugeManager.gauges.isEmpty() ? 0 : 8);
        }
        this.titleText.setText(this.controller.title);
        this.descriptionText.setText(this.controller.description);
        // A null controller description hides the description view instead of leaving an empty
        // line.
        this.descriptionText.setVisibility(this.controller.description != null ? 0 : 8);
        TextView textView3 = this.statusText;
        LiveDeviceController liveDeviceController9 = this.controller;
        String str2;
        ArrayList arrayList2 = liveDeviceController9.gaugeManagers;
        AppContainer container = liveDeviceController9.container;
        DataSession dataSession = liveDeviceController9.dataSession;
        // When the state is not 3, the status comes from its ordinal. Ordinals 1, 3 and 5 to 10
        // each pick a fixed text, with ordinal 3 joining two texts by a comma, and any other
        // ordinal uses a fallback text.
        if (dataSession.computeState() != 3) {
            int state5 = PaintFactory.ordinalOf(dataSession.computeState());
            if (state5 == 1) {
                str2 = container.fileStorage.formatInt(1804);
            } else if (state5 != 3) {
                switch (state5) {
                    case 5:
                        str2 = container.fileStorage.formatInt(1807);
                        break;
                    case 6:
                        str2 = container.fileStorage.formatInt(1905);
                        break;
                    case 7:
                        str2 = container.fileStorage.formatInt(1908);
                        break;
                    case 8:
                        str2 = container.fileStorage.formatInt(1906);
                        break;
                    case 9:
                        str2 = container.fileStorage.formatInt(1907);
                        break;
                    case 10:
                        str2 = container.fileStorage.formatInt(1909);
                        break;
                    default:
                        str2 = container.fileStorage.formatInt(1808);
                        break;
                }
            } else {
                ValueStack formatter = container.fileStorage;
                str2 = formatter.formatInt(1805) + ", " + formatter.formatInt(1806);
            }
        } else {
            boolean hasMissingValue = false;
            // While the session has an orientation device, any gauge manager whose orientation
            // value reads NaN switches the status to the calculating-orientation text. Throughput
            // and extra values are then left out. A null orientation gauge does not count.
            if (liveDeviceController9.raceSession.sessionData.isComplete()) {
                for (Object item : arrayList2) {
                    ResourceMonitor statusValue = ((GaugeManager) item).secondaryGauge;
                    if (statusValue != null && Double.isNaN(statusValue.getCurrentValue())) {
                        hasMissingValue = true;
                    }
                }
            }
            if (!hasMissingValue) {
                ValueStack formatter = container.fileStorage;
                str2 = formatter.formatInt(1805);
                int connectionType = dataSession.config.sourceType;
                // For source types 2, 4 and 5, throughput is divided by 1024 and shown with one
                // decimal and the unit name. For example, 2560 gives "2.5" followed by the unit.
                // Locale.US keeps the decimal separator a dot.
                if (connectionType == 2 || connectionType == 4 || connectionType == 5) {
                    String unit = container.cacheStore.getUnitName(41);
                    String prefix = str2 + ", ";
                    int throughput;
                    // Reads throughputBps while holding dataSession's monitor.
                    synchronized (dataSession) {
                        throughput = dataSession.throughputBps;
                    }
                    str2 = prefix.concat(String.format(Locale.US, "%.1f %s", Float.valueOf(throughput / 1024.0F), unit));
                }
                // Only the first gauge manager with a non-null extraGauge is used, since every
                // path through the body after the null check ends in break.
                for (Object item : arrayList2) {
                    GaugeManager next = (GaugeManager) item;
                    ValueHolder extraValue = next.extraGauge;
                    if (extraValue == null) {
                        continue;
                    }
                    double currentValue4 = ((ResourceMonitor) extraValue.first).getCurrentValue();
                    // Values are rounded to int, for example 2.6 becomes 3, and NaN becomes
                    // Integer.MAX_VALUE as a no-value marker.
                    int first = !Double.isNaN(currentValue4) ? (int) Math.round(currentValue4) : Integer.MAX_VALUE;
                    double currentValue5 = ((ResourceMonitor) extraValue.second).getCurrentValue();
                    int second;
                    if (!Double.isNaN(currentValue5)) {
                        second = (int) Math.round(currentValue5);
                    } else {
                        second = Integer.MAX_VALUE;
                    }
                    if (first <= 0) {
                        second = 0;
                    }
                    // The first value is read again. If it is missing or not positive, text 1809
                    // is appended and the loop stops.
                    double currentValue6 = ((ResourceMonitor) next.extraGauge.first).getCurrentValue();
                    int round2 = !Double.isNaN(currentValue6) ? (int) Math.round(currentValue6) : Integer.MAX_VALUE;
                    if (!(round2 != Integer.MAX_VALUE && round2 > 0)) {
                        str2 = PaintFactory.builderOf(str2 + ", ").append(formatter.formatInt(1809)).toString();
                        break;
                    }
                    // Otherwise text 1810 is used as a format string for the second value, and is
                    // added only when that value was present.
                    if (second != Integer.MAX_VALUE) {
                        str2 = (str2 + ", ").concat(String.format(formatter.formatInt(1810), Integer.valueOf(second)));
                    }
                    break;
                }
            } else {
                ValueStack formatter2 = container.fileStorage;
                str2 = formatter2.formatInt(1805) + ", " + formatter2.formatInt(1811);
            }
        }
        textView3.setText(str2);
        ImageView imageView = this.batteryLevelIcon;
        LiveDeviceController controller = this.controller;
        ResourceMonitor resourceMonitor2 = controller.batteryLevel;


        // A battery percent is scaled to a 0 to 1 fraction, so 55 becomes 0.55.
        double p1 = resourceMonitor2.getCurrentValue();
        if (!Double.isNaN(p1)) {
            // battery percent found
            p1 = p1 / 100;
        } else {
            // battery percent not found, use remaining time instead
            double batteryRemaining = controller.batteryTime.getCurrentValue();
            // Remaining time maps to fixed fractions: under 1800 gives 0.1, under 2700 gives 0.25,
            // under 3600 gives 0.5, under 7200 gives 0.75, else 1.0. For example, 2400 gives 0.25.
            if (!Double.isNaN(batteryRemaining)) {
                // battery remaining found
                p1 = batteryRemaining < 30 * 60 ? 0.1
                        : batteryRemaining < 45 * 60 ? 0.25
                            : batteryRemaining < 60 * 60 ? 0.50
                                : batteryRemaining < 120 * 60 ? 0.75
                                    : 1.0;
            } else {
                // battery remaining not found either, unknown
                p1 = Double.NaN;
            }
        }
        // Picks one of five icons in steps of 0.2 with inclusive upper bounds, so 0.55 gives
        // battery_2 and 0.1 gives battery_0. A NaN fraction passes 0 instead of an icon id.
        int resourceId = !Double.isNaN(p1) ? p1 <= 0.2 ? R.drawable.battery_0_black_24dp : p1 <= 0.4 ? R.drawable.battery_1_black_24dp : p1 <= 0.6 ? R.drawable.battery_2_black_24dp : p1 <= 0.8 ? R.drawable.battery_3_black_24dp : R.drawable.battery_4_black_24dp : 0;
        imageView.setImageResource(resourceId);

        TextView textView4 = this.batteryLevelText;
        LiveDeviceController liveDeviceController3 = this.controller;
        ResourceMonitor resourceMonitor3 = liveDeviceController3.batteryLevel;

        String str3 = null;
        double p2 = resourceMonitor3.getCurrentValue();
        // The percent is printed with no decimals, so 55.4 shows "55%". Without a percent, the
        // compact remaining time is shown, and with neither value the text is set to null.
        if (!Double.isNaN(p2)) {
            // battery percent found
            str3 = String.format(Locale.US, "%.0f%%", p2);
        } else {
            // battery percent not found, use remaining time instead
            double batteryRemaining = liveDeviceController3.batteryTime.getCurrentValue();
            if (!Double.isNaN(batteryRemaining)) {
                // battery remaining found
                str3 = liveDeviceController3.container.cacheStore.formatDurationCompact(batteryRemaining);
            }
        }
        textView4.setText(str3);
    }

    /**
     * Sets the two-way link between view and controller before anything else, because refresh and
     * the button listeners both read this.controller.
     */
    public void setController(LiveDeviceController liveDeviceController) {
        this.controller = liveDeviceController;
        liveDeviceController.view = this;
        ViewBinder.bindClick(this.fastEditButton, new ClickListener2(2, 3, this.controller));
        ViewBinder.bindClick(this.slowEditButton, new ClickListener2(1, 3, this.controller));
        ViewBinder.bindClick(this.calibrateButton, new ActionItem2(this.controller, 26));
        // Child views are appended or removed from the end until there is one per gauge manager,
        // then each is bound to the manager at the same index.
        while (this.controller.gaugeManagers.size() > this.deviceLayouts.getChildCount()) {
            this.deviceLayouts.addView(new LiveDeviceGaugeView(getContext()));
        }
        while (this.controller.gaugeManagers.size() < this.deviceLayouts.getChildCount()) {
            ViewGroup viewGroup = this.deviceLayouts;
            viewGroup.removeViewAt(viewGroup.getChildCount() - 1);
        }
        int i = 0;
        for (Object item : this.controller.gaugeManagers) {
            GaugeManager gaugeManager = (GaugeManager) item;
            ((LiveDeviceGaugeView) this.deviceLayouts.getChildAt(i)).setSensorDevice(gaugeManager);
            i++;
        }
        // Calls refresh with true so every gauge grid is built for the newly bound managers.
        refresh(true);
    }
}

package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrinia.app.ui.live.LiveDeviceGaugeGridLayout;

/**
 * One device in the live status list: its title and description, the grid of its gauges, and a
 * placeholder shown while it has no gauges.
 */
public final class LiveDeviceGaugeView extends LinearLayout {
    public final TextView titleText;
    public final TextView descriptionText;
    public final LiveDeviceGaugeGridLayout gaugeGrid;
    public final TextView placeholderView;
    public GaugeManager gaugeManager;

    public LiveDeviceGaugeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        descriptionText = new TextView(context);
        gaugeGrid = new LiveDeviceGaugeGridLayout(context);
        placeholderView = new TextView(context);
        addView(titleText);
        addView(descriptionText);
        addView(gaugeGrid);
        addView(placeholderView);
    }

    public void setSensorDevice(GaugeManager gaugeManager) {
        this.gaugeManager = gaugeManager;
    }
}

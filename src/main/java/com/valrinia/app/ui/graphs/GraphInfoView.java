/*
 * Shows one text row per series and one per channel of the GraphModel, with their values at the
 * cursor, acting as a model listener. onSeriesListChanged rebuilds the rows and records each one
 * in valueViews, keyed by its series or channel object. onCursorMoved and onValuesChanged then
 * rewrite only the text through updateValues. setGraphModel moves the listener registration
 * between models, and the remaining callbacks do nothing.
 */
package com.valrinia.app.ui.graphs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.jni.ChannelValueVector;

import java.util.HashMap;
import java.util.List;

import unnamed.GraphChannel;
import unnamed.GraphListener;
import unnamed.GraphModel;
import unnamed.GraphSeries;
import unnamed.GraphSeriesGroup;

public class GraphInfoView extends FrameLayout implements GraphListener {
    private GraphModel graphModel;
    private LayoutInflater inflater;
    private ViewGroup valueContainer;
    /**
     * Keys are GraphSeries and GraphChannel objects and values are their TextView rows;
     * updateValues skips objects that have no row.
     */
    private HashMap valueViews;

    public GraphInfoView(Context context) {
        super(context);
        init();
    }

    public GraphInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraphInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void updateValues(long offsetMs) {
        for (GraphSeries groupSeries : (List<GraphSeries>) graphModel.getSeries()) {
            // Each series maps the cursor offset to its own time, and that time then selects the
            // channel samples below.
            long time = groupSeries.getTimeAt(offsetMs);
            TextView textView = (TextView) valueViews.get(groupSeries);
            if (textView != null) {
                long elapsed = time - groupSeries.getStartTime();
                // An elapsed value of Long.MAX_VALUE shows a dash plus the x-axis unit instead of
                // a formatted value.
                if (elapsed != Long.MAX_VALUE) {
                    textView.setText(Engine.getInstance().getFormatter().formatXValue(elapsed, graphModel.getXAxisMode()));
                } else {
                    textView.setText("- " + Engine.getInstance().getFormatter().getXUnit(graphModel.getXAxisMode()));
                }
            }
            for (GraphSeriesGroup group : (Iterable<GraphSeriesGroup>) groupSeries.getGroups()) {
                for (GraphChannel channel : (List<GraphChannel>) group.getChannels()) {
                    textView = (TextView) valueViews.get(channel);
                    if (textView != null) {
                        int index1 = Integer.MAX_VALUE, index2 = Integer.MAX_VALUE;
                        final ChannelValueVector vectorTime = channel.getTimeValues(), vectorY = channel.getValues();
                        // Only channels with long time stamps and non-long values are shown; any
                        // other pairing leaves the row's previous text.
                        if (vectorTime != null && vectorTime.isLong() && vectorY != null && !vectorY.isLong()) {
                            int value = Integer.MAX_VALUE;
                            index1 = vectorTime.findEndIndex(time);
                            // An exact time stamp match reads that sample directly; otherwise
                            // index1 - 1 and index1 are taken as the samples around time.
                            if (vectorTime.getLongValue(index1) == time) {
                                index2 = index1;
                            } else {
                                // With index1 at 0 and no exact match there is no earlier sample,
                                // so value stays Integer.MAX_VALUE.
                                if (index1 > 0) {
                                    index2 = index1 - 1;
                                }
                            }
                            // Example: stamps 1000 and 2000 at index2 and index1 with a time of
                            // 1250 give a fraction of 250 / 1000 = 0.25, which is passed with
                            // index1 to getInterpolatedIntValue.
                            if (index2 != Integer.MAX_VALUE && index1 != Integer.MAX_VALUE) {
                                if (index2 == index1) {
                                    value = vectorY.getIntValue(index2);
                                } else {
                                    // Interpolate between the samples around the series time
                                    value = vectorY.getInterpolatedIntValue(index1,
                                            (((double) (time - vectorTime.getLongValue(index2))) /
                                                    (vectorTime.getLongValue(index1) - vectorTime.getLongValue(index2))));
                                }
                            }
                            // Integer.MAX_VALUE means no value was found, and the row shows a dash
                            // with the channel unit.
                            if (value != Integer.MAX_VALUE) {
                                textView.setText(Engine.getInstance().getFormatter().formatValue(value, channel.getDescriptor().type));
                            } else {
                                textView.setText("- " + Engine.getInstance().getFormatter().getUnit(channel.getDescriptor().type));
                            }
                        }
                    }
                }
            }
        }
    }

    private void init() {
        valueViews = new HashMap();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and then added, and the row container is looked
        // up inside it.
        View view = inflater.inflate(R.layout.graph_info_view, null);
        addView(view);
        valueContainer = (ViewGroup) view.findViewById(R.id.graph_info_view_layout);
    }

    @Override
    public final void onModelReset() {

    }

    @Override
    public final void onTrackChanged(LibraryTrack newTrack) {

    }

    @Override
    public final void onCursorMoved(Object graphView, long offsetMs) {
        updateValues(offsetMs);
    }

    public final void setGraphModel(GraphModel graphModel) {
        // Unregistering first stops callbacks from the old model, and passing null simply detaches
        // the view.
        if (this.graphModel != null) {
            this.graphModel.removeListener(this);
        }

        this.graphModel = graphModel;

        if (this.graphModel != null) {
            this.graphModel.addListener(this);
        }
    }

    @Override
    public final void onSeriesChanged(GraphSeries value) {

    }

    @Override
    public final void onRangeChanged() {

    }

    @Override
    public final void onSeriesListChanged() {
        TextView textView;
        // Series rows come first in series order, then all channel rows of every series, so the
        // display order follows these two loops.
        valueContainer.removeAllViews();
        for (GraphSeries groupSeries : (List<GraphSeries>) graphModel.getSeries()) {
            textView = (TextView) inflater.inflate(R.layout.graph_info_view_item, null);
            final boolean secondary = groupSeries.isSecondary();
            int color = getContext().getResources().getColor(R.color.graph_plot_x);
            if (secondary) {
                final int alpha = Color.alpha(color);
                final float ratio = 0.66F;
                // Secondary series keep the alpha but scale red, green and blue by 0.66, so a red
                // of 255 becomes 168.
                color = Color.argb(alpha, (int) (Color.red(color) * ratio),
                         (int) (Color.green(color) * ratio), (int) (Color.blue(color) * ratio));
            }
            textView.setTextColor(color);
            valueContainer.addView(textView);
            // put replaces any earlier row for the same series or channel object.
            valueViews.put(groupSeries, textView);
        }
        for (GraphSeries seriesList : (List<GraphSeries>) graphModel.getSeries()) {
            for (GraphSeriesGroup group : (Iterable<GraphSeriesGroup>) seriesList.getGroups()) {
                for (GraphChannel channel : (List<GraphChannel>) group.getChannels()) {
                    textView = (TextView) inflater.inflate(R.layout.graph_info_view_item, null);
                    textView.setTextColor(ChannelColors.getColor(getContext(), channel.getColorKey(), seriesList.isSecondary()));
                    valueContainer.addView(textView);
                    valueViews.put(channel, textView);
                }
            }
        }
        // Fills the new rows right away at the model's current cursor position.
        updateValues(graphModel.getCursorPosition());
    }

    @Override
    public final void onValuesChanged() {
        updateValues(graphModel.getCursorPosition());
    }

    @Override
    public final void onRedrawRequested() {

    }
}

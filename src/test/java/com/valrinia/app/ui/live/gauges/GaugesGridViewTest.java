package com.valrinia.app.ui.live.gauges;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GaugesGridViewTest {
    private GaugesGridView grid;

    private void addGauges(int... heights) {
        grid = new GaugesGridView(RuntimeEnvironment.getApplication());
        grid.setColumnWidth(250f);
        for (int height : heights) {
            View gauge = new View(grid.getContext());
            gauge.setMinimumHeight(height);
            grid.addView(gauge);
        }
    }

    private void layout(int width) {
        grid.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, width, grid.getMeasuredHeight());
    }

    @Test
    public void placesGaugesInColumnsWithRowsAsTallAsTheirTallestGauge() {
        addGauges(40, 70, 50, 30, 20);
        layout(600);
        assertEquals(100, grid.getMeasuredHeight());
        View last = grid.getChildAt(4);
        assertEquals(200, last.getLeft());
        assertEquals(70, last.getTop());
        assertEquals(30, last.getHeight());
        assertEquals(70, grid.getChildAt(0).getHeight());
    }

    @Test
    public void oneRowHidesTheRestAndNarrowScreensKeepTwoColumns() {
        addGauges(40, 70, 50);
        grid.limitToOneRow();
        layout(300);
        assertEquals(70, grid.getMeasuredHeight());
        assertEquals(150, grid.getChildAt(1).getLeft());
        assertEquals(View.GONE, grid.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).getVisibility());
    }
}

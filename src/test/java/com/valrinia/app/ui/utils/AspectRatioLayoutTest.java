/*
 * Checks that AspectRatioLayout places its child in the largest box of the set width-to-height
 * ratio that fits, centred in its bounds.
 */
package com.valrinia.app.ui.utils;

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
public class AspectRatioLayoutTest {
    @Test
    public void placesChildInCentredBoxOfTheRatio() {
        AspectRatioLayout layout = new AspectRatioLayout(RuntimeEnvironment.getApplication());
        View child = new View(layout.getContext());
        layout.addView(child);
        layout.setAspectRatio(2f);

        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        // Ratio 2 in 400 × 100: the height limits the box to 200 × 100, centred at left (400 −
        // 200) / 2 = 100.
        layout.layout(0, 0, 400, 100);
        assertEquals(100, child.getLeft());
        assertEquals(200, child.getWidth());
        assertEquals(100, child.getHeight());

        // Laid out again without a new measure, in 100 × 400 the width limits it to 100 × 50, at
        // top (400 − 50) / 2 = 175.
        layout.layout(0, 0, 100, 400);
        assertEquals(175, child.getTop());
        assertEquals(50, child.getHeight());
    }
}

/*
 * Checks how MainLayout places its children, by inflating the main screen's layout and measuring
 * and laying it out at a fixed width of 600 pixels. Each test sets the campaign view's visibility,
 * picks a height and compares child positions with values built from the layout's dimension
 * resources.
 */
package com.valrinia.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;

import com.valrinia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric builds a plain Application here, not the manifest's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainLayoutTest {
    private View root;
    private MainLayout main;

    private void inflateAndLayout(int height, int campaignVisibility) {
        Application app = RuntimeEnvironment.getApplication();
        root = LayoutInflater.from(app).inflate(R.layout.activity_main, null);
        main = root.findViewById(R.id.main_layout);
        // Visibility is set before measuring so that the measure pass already sees a gone
        // campaign.
        root.findViewById(R.id.campaign_layout).setVisibility(campaignVisibility);
        main.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Layout uses the measured size, which can exceed the requested height when the content
        // does not fit.
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
    }

    private int px(int dimen) {
        return main.getResources().getDimensionPixelSize(dimen);
    }

    @Test
    public void centresButtonsBelowTheCampaignAndPinsStatusToTheBottom() {
        inflateAndLayout(2000, View.VISIBLE);
        View buttons = root.findViewById(R.id.button_layout);
        View status = root.findViewById(R.id.status_layout);
        View campaign = root.findViewById(R.id.campaign_layout);

        // The buttons sit halfway down the space that the buttons and status leave, but never
        // above the reserved campaign height.
        int centre = Math.max(px(R.dimen.campaign_reserved_height),
                (2000 - buttons.getMeasuredHeight() - status.getMeasuredHeight()) / 2);
        assertEquals(2000, main.getMeasuredHeight());
        assertEquals(centre, buttons.getTop());
        assertEquals((600 - buttons.getMeasuredWidth()) / 2, buttons.getLeft());
        // The campaign reaches down to the buttons' top plus the overlap.
        assertEquals(centre + px(R.dimen.campaign_overlap_height), campaign.getHeight());
        assertEquals(2000, status.getBottom());
    }

    @Test
    public void growsPastTheGivenHeightAndKeepsTheReservedTop() {
        // At 10 pixels nothing fits, so the measured height is expected to grow to the reserved
        // top plus both children.
        inflateAndLayout(10, View.VISIBLE);
        View buttons = root.findViewById(R.id.button_layout);
        View status = root.findViewById(R.id.status_layout);

        int reserved = px(R.dimen.campaign_reserved_height);
        assertEquals(reserved + buttons.getMeasuredHeight() + status.getMeasuredHeight(),
                main.getMeasuredHeight());
        assertEquals(reserved, buttons.getTop());
    }

    @Test
    public void reservesNoTopWhenTheCampaignIsGone() {
        inflateAndLayout(10, View.GONE);
        View buttons = root.findViewById(R.id.button_layout);
        View status = root.findViewById(R.id.status_layout);

        // With the campaign gone, no top is reserved, so the buttons start at 0.
        assertEquals(0, buttons.getTop());
        assertEquals(buttons.getMeasuredHeight() + status.getMeasuredHeight(), main.getMeasuredHeight());
    }
}

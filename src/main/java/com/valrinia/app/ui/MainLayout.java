/*
 * Custom ViewGroup for the main screen with three children found by id; all three must exist, or
 * measuring throws NullPointerException. onMeasure measures the button and status layouts first,
 * works out where the buttons sit vertically and from that sets the campaign layout's height
 * exactly. onLayout works out the same vertical position from the final height and places all
 * three children.
 */
package com.valrinia.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;

/**
 * Places the campaign layout at the top, the status layout at the bottom and the button layout
 * centered horizontally, vertically centered but not above the reserved campaign height.
 */
public class MainLayout extends ViewGroup {

    public MainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainLayout(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final View buttonLayout = findViewById(R.id.button_layout);
        final View campaignLayout = findViewById(R.id.campaign_layout);
        final View statusLayout = findViewById(R.id.status_layout);

        measureChild(buttonLayout, widthMeasureSpec, heightMeasureSpec);
        measureChild(statusLayout, widthMeasureSpec, heightMeasureSpec);

        // The reserved top height applies only while the campaign layout is not GONE.
        int topInsetY =
                campaignLayout.getVisibility() == View.GONE
                    ? 0
                    : getContext().getResources().getDimensionPixelSize(R.dimen.campaign_reserved_height);
        int minHeight = topInsetY + buttonLayout.getMeasuredHeight() + statusLayout.getMeasuredHeight();
        // The view is never shorter than what its parts need; for an UNSPECIFIED height spec of
        // size 0 this is exactly minHeight. Example: inset 100, buttons 300, status 50 and a spec
        // size of 800 give min 450 and content 800.
        int contentHeight = Math.max(minHeight, MeasureSpec.getSize(heightMeasureSpec));
        // Continuing the example: (800 − 300 − 50) / 2 = 225, which is above the 100 inset, so the
        // buttons start at y = 225.
        int steadyCenterY =
                Math.max(
                        topInsetY,
                        (contentHeight - buttonLayout.getMeasuredHeight() - statusLayout.getMeasuredHeight()) / 2);

        // The campaign layout is made exactly tall enough to reach the overlap height past the top
        // of the buttons; in the example that is 225 + overlap.
        measureChild(
                campaignLayout, widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        steadyCenterY + getContext().getResources().getDimensionPixelSize(R.dimen.campaign_overlap_height),
                        MeasureSpec.EXACTLY));

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final View buttonLayout = findViewById(R.id.button_layout);
        final View campaignLayout = findViewById(R.id.campaign_layout);
        final View statusLayout = findViewById(R.id.status_layout);

        int topInsetY =
                campaignLayout.getVisibility() == View.GONE
                    ? 0
                    : getContext().getResources().getDimensionPixelSize(R.dimen.campaign_reserved_height);
        int width = right - left;
        int buttonLayoutX = (width - buttonLayout.getMeasuredWidth()) / 2;
        int height = bottom - top;
        // The same formula as in onMeasure, now using the real height, so the buttons land where
        // the campaign height expected them when height equals the measured contentHeight.
        int steadyCenterY =
                Math.max(
                        topInsetY,
                        (height - buttonLayout.getMeasuredHeight() - statusLayout.getMeasuredHeight()) / 2);

        campaignLayout.layout(0, 0, width, campaignLayout.getMeasuredHeight());
        buttonLayout.layout(
                buttonLayoutX, steadyCenterY,
                buttonLayoutX + buttonLayout.getMeasuredWidth(), steadyCenterY + buttonLayout.getMeasuredHeight());
        // Coordinates are relative to this view, so bottom − top is its own height and the status
        // layout sits against the lower edge.
        statusLayout.layout(
                0, bottom - top - statusLayout.getMeasuredHeight(),
                width, bottom - top);
    }
}

/*
 * Builds a circular badge that holds three optional text lines. initViews inflates the layout,
 * reads an optional color and stroke width from the XML attributes, and sets a circle background
 * from them. Each setter shows or hides its line depending on whether the value is null.
 */
package com.valrinia.app.ui.session;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrinia.app.R;

import unnamed.ColorUtil;

public class InfoCircleView extends FrameLayout {

    public TextView bigText;
    public TextView descriptionText;
    public TextView smallText;

    public InfoCircleView(Context context) {
        super(context);
        initViews(context, null);
    }

    public InfoCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {

        // get layout inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // inflate info circle view
        View view = inflater.inflate(R.layout.view_info_circle, this, false);

        // get big text
        bigText = (TextView) view.findViewById(R.id.big_text);

        // get small text
        smallText = (TextView) view.findViewById(R.id.small_text);

        // get description text
        descriptionText = (TextView) view.findViewById(R.id.description_text);

        // initialize color and stroke width
        int color = Color.GRAY;
        // Without attributes, or when an attribute is missing, the background uses gray and a
        // stroke width of 0. The indices 0 and 1 passed to getColor and getDimensionPixelSize
        // follow the order of the attribute array. The last argument to createCircleBackground is
        // true only when the stroke width is 0.
        int strokeWidth = 0;

        // check if attributes were passed
        if (attrs != null) {
            // get typed array
            TypedArray array = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.color,
                    R.attr.strokeWidth
            });

            // get color
            color = array.getColor(0, Color.GRAY);

            // get stroke width
            strokeWidth = array.getDimensionPixelSize(1, 0);

            // recycle array
            array.recycle();
        }

        // set background
        setBackground(ColorUtil.createCircleBackground(color, strokeWidth, strokeWidth == 0));

        // add view
        addView(view);
    }

    public void setBigText(String value) {
        // A null value removes the line with GONE so the other lines close the gap, while an empty
        // string keeps the line visible but blank.
        bigText.setVisibility(value != null ? VISIBLE : GONE);
        bigText.setText(value);
    }

    public void setDescriptionText(String value) {
        descriptionText.setVisibility(value != null ? VISIBLE : GONE);
        descriptionText.setText(value);
    }

    public void setSmallText(String value) {
        smallText.setVisibility(value != null ? VISIBLE : GONE);
        smallText.setText(value);
    }
}

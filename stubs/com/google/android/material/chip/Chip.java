// Stand-in for Material Components' Chip: a compact checkable button with an optional close icon.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    /** The accessibility helper for the chip and its close icon. */
    public unnamed.ChipAccessibilityHelper A;
    /** Whether the chip has a close icon, so that A reports it. */
    public boolean B;
    /** The drawable that draws the chip. */
    public unnamed.ChipDrawable n;
    /** The close icon's click listener. */
    public View.OnClickListener q;

    public Chip(Context context) {
        super(context);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        q = listener;
    }
}

package com.valrinia.app;

/** The attribute sets of the app's custom views, as the resources declare them. */
public final class Styleable {
    public static final int[] LiveTimerItemView = R.styleable.LiveTimerItemView;
}

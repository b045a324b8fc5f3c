package com.valrinia.app;

/**
 * Attribute sets of the custom views, as the resources declare them. MAP_VIEW holds autoHideZoom
 * (index 0) and noTiles (index 1).
 */
public final class AttrIds {
    public static final int[] timerItemView = R.styleable.TimerItemView;
    public static final int[] MAP_VIEW = R.styleable.MapView;
    public static final int[] LAP_LIST_VIEW = R.styleable.LapListView;
}

package com.valrinia.app.ui.maps;

/**
 * The activity that can show a MapView.
 * 
 */

public abstract class MapActivity extends com.google.android.maps.MapActivity {

}

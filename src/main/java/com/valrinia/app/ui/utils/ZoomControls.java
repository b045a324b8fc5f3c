/*
 * A vertical LinearLayout that builds two image buttons with transparent backgrounds and no
 * padding, zoom in above zoom out; callers attach click handling to each button through its own
 * setter.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valrinia.app.R;

public class ZoomControls extends LinearLayout {

	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	
	public ZoomControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		addButtons(context);
	}

	public ZoomControls(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addButtons(context);
	}
	
	/**
	 * Both constructors call this, so the two button fields are set before either setter can run.
	 */
	private void addButtons(Context context){
		
		setOrientation(VERTICAL);
		
		zoomInButton = new ImageButton(context);
		zoomInButton.setImageResource(R.drawable.maps_btn_zoom_up);
		zoomInButton.setBackgroundColor(Color.TRANSPARENT);
		zoomInButton.setPadding(0, 0, 0, 0);
		
		zoomOutButton = new ImageButton(context);
		zoomOutButton.setImageResource(R.drawable.maps_btn_zoom_down);
		zoomOutButton.setBackgroundColor(Color.TRANSPARENT);
		zoomOutButton.setPadding(0, 0, 0, 0);
		
		// The order of these calls sets the vertical stacking, putting zoom in on top.
		addView(zoomInButton);
		addView(zoomOutButton);

	}
	/**
	 * Replaces any listener set earlier on the zoom-in button.
	 */
	public final void setZoomInClickListener(OnClickListener listener) {
		zoomInButton.setOnClickListener(listener);
	}

	public final void setZoomOutClickListener(OnClickListener listener) {
		zoomOutButton.setOnClickListener(listener);
	}

}

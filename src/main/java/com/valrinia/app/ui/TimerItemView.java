package com.valrinia.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.valrinia.app.AttrIds;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.model.ComparisonType;
import com.valrinia.model.DataListener;
import com.valrinia.model.LapSummary;
import com.valrinia.model.Session;
import com.valrinia.model.TimerItemMode;

/**
 * Main screen multiple rows.
 * 
 */
public class TimerItemView extends View implements DataListener {
	
	/**
	 * Apply a horizontal gradient that fades the paint's color to transparent
	 * between 20% and 35% of the given width.
	 * 
	 * @param paint the paint to apply the gradient to
	 * @param width the page width to apply the gradient to
	 */
	private static void applyGradient(Paint paint, int width) {
		// With width 400 the fade runs from x = 80 to x = 140. CLAMP keeps full color to the left
		// and full transparency to the right.
		float pos1 = (float)width * 0.19999999f;
		float pos2 = (float)width * 0.35f;
		
 		// Masking with 0x00FFFFFF keeps the RGB of the color and sets alpha to zero.
 		Shader gradient = new LinearGradient(pos1, 0.0f, pos2, 0.0f,
				paint.getColor(), paint.getColor() & 0x00FFFFFF, Shader.TileMode.CLAMP);
 		
 		paint.setShader(gradient);
	}
	
	/**
	 * Pencil for the text.
	 */
	private Paint timePaint;
	
	/**
	 * Normal background pencil.
	 */
	private Paint normalBackgroundPaint;
	/**
	 * Filled with the same color as the plain paint, but given the fading gradient in
	 * onSizeChanged.
	 */
	private Paint normalBackgroundAntiAliasPaint;
	
	/**
	 * Positive background pencil.
	 */
	private Paint positiveBackgroundPaint;
	private Paint positiveBackgroundAntiAliasPaint;
	
	/**
	 * Negative background pencil.
	 */
	private Paint negativeBackgroundPaint;
	private Paint negativeBackgroundAntiAliasPaint;
	
	/**
	 * Pencil for the lap type.
	 */
	private Paint typePaint;
	
	/**
	 * Pencil for the lap number.
	 */
	private Paint lapPaint;
	
	/**
	 * The vertical position of the baseline for text drawing.
	 */
	private float timeBaseline;
	
	/**
	 * The vertical position of the baseline for lap type drawing.
	 */
	private float typeBaseline;
	
	/**
	 * The vertical position of the baseline for lap number drawing.
	 */
	private float lapBaseline;
	
	/**
	 * The horizontal position of lap type drawing.
	 */
	private float typeX;
	
	/**
	 * The right margin for time text drawing.
	 */
	private float timeRightMargin;
	
	/**
	 * The lap summary associated with this entry.
	 */
	private LapSummary lapSummary;
	
	/**
	 * Current lap summary timer mode.
	 */
	private TimerItemMode mode;
	
	/**
	 * The comparison type associated with the lap data.
	 */
	private ComparisonType comparisonType;
	
	/**
	 * The cached lap or comparison label.
	 */
	private String label;
	
	/**
	 * The display metrics of the resources.
	 */
	private DisplayMetrics displayMetrics;
	
	/**
	 * Construct a TimerItem based on XML settings.
	 * 
	 * @param context the context where the item is displayed
	 * @param attrs the attributes from the XML layout
	 */
	public TimerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	/**
	 * Construct a TimerItem based on XML settings.
	 * 
	 * @param context the context where the item is displayed
	 * @param attrs the attributes from the XML layout
	 * @param defStyle the default style to apply to this view
	 */
	public TimerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	/**
	 * Apply XML attributes to the view.
	 * 
	 * @param context the context where the item is displayed
	 * @param attrs the attributes from the XML layout
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.timerItemView);
		
		// Index 0 of AttrIds.timerItemView holds the mode string.
		String modeValue = a.getString(0);

		// Defaults to Current. An absent or unknown mode string leaves the default in place.
		comparisonType = ComparisonType.None;
		mode = TimerItemMode.Current;
		
		if (modeValue != null) {
			if (modeValue.equals("current")) {
				mode = TimerItemMode.Current;
			} else if (modeValue.equals("previous")) {
				mode = TimerItemMode.Previous;
			} else if (modeValue.equals("comparison")) {
				mode = TimerItemMode.Comparison;
			} else if (modeValue.equals("difference")) {
				mode = TimerItemMode.Difference;
			}
		}
		
		displayMetrics = getContext().getResources().getDisplayMetrics();
		
		timePaint = new Paint();
		timePaint.setColor(getResources().getColor(R.color.timer_time_text));
		timePaint.setAntiAlias(true);
		timePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		
		typePaint = new Paint();
		typePaint.setColor(getResources().getColor(R.color.timer_type_text));
		typePaint.setAntiAlias(true);
		typePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics);
		typePaint.setTextSize(fontSize);
		
		lapPaint = new Paint();
		lapPaint.setColor(getResources().getColor(R.color.timer_lap_text));
		lapPaint.setAntiAlias(true);
		lapPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		
		normalBackgroundPaint = new Paint();
		normalBackgroundPaint.setStyle(Paint.Style.FILL);
		normalBackgroundPaint.setColor(getResources().getColor(R.color.timer_normal_background));
		
		normalBackgroundAntiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		normalBackgroundAntiAliasPaint.setColor(getResources().getColor(R.color.timer_normal_background));
		normalBackgroundAntiAliasPaint.setStyle(Paint.Style.FILL);
		
		positiveBackgroundPaint = new Paint();
		positiveBackgroundPaint.setStyle(Paint.Style.FILL);
		positiveBackgroundPaint.setColor(getResources().getColor(R.color.timer_positive_background));
		
		positiveBackgroundAntiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		positiveBackgroundAntiAliasPaint.setColor(getResources().getColor(R.color.timer_positive_background));
		positiveBackgroundAntiAliasPaint.setStyle(Paint.Style.FILL);
		
		negativeBackgroundPaint = new Paint();
		negativeBackgroundPaint.setStyle(Paint.Style.FILL);
		negativeBackgroundPaint.setColor(getResources().getColor(R.color.timer_negative_background));
		
		negativeBackgroundAntiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		negativeBackgroundAntiAliasPaint.setColor(getResources().getColor(R.color.timer_negative_background));
		negativeBackgroundAntiAliasPaint.setStyle(Paint.Style.FILL);
		
		// No lap summary exists yet at construction, so the label stays null until the first draw
		// attaches one.
		updateLabel();
	}
	
	/**
	 * Update the cached label from the lap summary object.
	 */
	private void updateLabel() {
		if (lapSummary != null) {
			switch (mode) {	
			case Current:
				label = getContext().getResources().getString(R.string.timer_item_current);
				break;
			case Previous:
				label = getContext().getResources().getString(R.string.timer_item_previous);
				break;
			case Comparison:
				// Comparison types other than these three leave the previous label in place.
				switch (lapSummary.getComparisonType()) {
				case Best:
					label = getContext().getResources().getString(R.string.timer_item_best);
					break;
				case Optimal:
					label = getContext().getResources().getString(R.string.timer_item_optimal);
					break;
				case Selected:
					label = getContext().getResources().getString(R.string.timer_item_selected);
					break;
				}
				break;
			case Difference:
				label = "";
				break;
			}
		}
	}
	
	/**
	 * Refresh the view when the lap summary changes.
	 */
	@Override
	public final void onDataChanged() {
		invalidate();
	}
	
	/**
	 * Draw the lap box.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Attach to the lap summary of the current session on first draw.
		if (lapSummary == null) {
			
			// The view attaches lazily, on the first draw that finds a current session.
			Session session = Engine.getInstance().getSessionManager().getCurrentSession();
			if (session != null) {
				// Update the label from the session.
				lapSummary = session.getLapSummary();
				lapSummary.addListener(this);
				updateLabel();
			}
			else {
				// No session, nothing to draw.
				return;
			}
		}
	
		// Cache the comparison type from the lap summary. If it has changed, we need to recompute the label.
		if (mode == TimerItemMode.Comparison) {
			ComparisonType newComparisonType = lapSummary.getComparisonType();
			// comparisonType starts as None, so the first Comparison draw with any other type
			// refreshes the label.
			if (comparisonType != newComparisonType) {
				updateLabel();
				comparisonType = newComparisonType;
			}
		}

		float width = getWidth();
		float height = getHeight();
		
		
		// Format lap time.
		
		long time = lapSummary.getTime(mode);
		// Long.MAX_VALUE means no time: other modes show 0, and Difference shows nothing.
		if (time == Long.MAX_VALUE && mode != TimerItemMode.Difference) time = 0;
		String timeText = null;
		if (time != Long.MAX_VALUE) {
			// Both flags are true only in Difference mode.
			timeText = Engine.getInstance().getFormatter().formatTime(time, 1, mode == TimerItemMode.Difference, mode == TimerItemMode.Difference, false);
		}
		
		
		// Format lap index.
		
		int index = lapSummary.getLapNumber(mode);
		// A lap number of -1, or a missing one in Difference mode, is not drawn.
		if (index == Integer.MAX_VALUE && mode != TimerItemMode.Difference) index = 0;
		String indexText = null;
		if (index != Integer.MAX_VALUE && index != -1) {
			indexText = Integer.toString(index);
		}

		
		// Compute box color (depending on lap item).
		
		Paint boxPaint, boxAntiAliasPaint;
		
		if (mode == TimerItemMode.Difference) {
			// A zero or missing difference uses the normal background; the sign picks negative or
			// positive.
			if (time == 0 || time == Long.MAX_VALUE) {
				boxPaint = normalBackgroundPaint;
				boxAntiAliasPaint = normalBackgroundAntiAliasPaint;
			} else if (time < 0) {
				boxPaint = negativeBackgroundPaint;
				boxAntiAliasPaint = negativeBackgroundAntiAliasPaint;
			} else if (time > 0) {
				boxPaint = positiveBackgroundPaint;
				boxAntiAliasPaint = positiveBackgroundAntiAliasPaint;
			} else {
				boxPaint = null;
				boxAntiAliasPaint = null;
			}
		} else {
			boxPaint = normalBackgroundPaint;
			boxAntiAliasPaint = normalBackgroundAntiAliasPaint;
		}
		
		
		// Compose text.
		
		// The box covers the complete frame and is plain color.
		canvas.drawRect(0, 0, width, height, boxPaint);
		
		// The text is aligned on the right side.
		if (timeText != null) {
			canvas.drawText(timeText, width - timePaint.measureText(timeText) - timeRightMargin, timeBaseline, timePaint);
		}
		
		// Cover the left part with the gradient paint.
		canvas.drawRect(0, 0, width * 0.35f, getHeight(), boxAntiAliasPaint);

		// Finish with the lap type and lap number.
		if (label != null) {
			canvas.drawText(label, typeX, typeBaseline, typePaint);
		}
		if (indexText != null) {
			canvas.drawText(indexText, typeX, lapBaseline, lapPaint);
		}
	}
	
	/**
	 * Re-compute the gradients when the size changes.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// The gradients depend on the width, so they must be rebuilt on every size change.
		applyGradient(normalBackgroundAntiAliasPaint, width);
		applyGradient(positiveBackgroundAntiAliasPaint, width);
		applyGradient(negativeBackgroundAntiAliasPaint, width);
		
		// Compute the best text height to fit inside the rectangle.
		
		timePaint.setTextSize(height * 0.9f);
		timePaint.setTextScaleX(1.0f);
		
		float timeTextHeight = 0.9f;
		float timeTextScale = 1.0f;
		
		// Shrinks until "0:00.0" fits in 80% of the width. Each step takes 0.02 off the height
		// fraction and 0.05 off the scale, so 10 steps give 0.7 of the height at 0.5 scale.
		while (timeTextHeight > 0.5f && timePaint.measureText("0:00.0") > (float)width * 0.8f) {
			timeTextHeight -= 0.02f;
			timeTextScale -= 0.05f;
			timePaint.setTextSize(height * timeTextHeight);
			timePaint.setTextScaleX(timeTextScale);
		}
		
		Paint.FontMetrics metrics = timePaint.getFontMetrics();
		// Splits the spare vertical space 3:1 above and below the text. With height 100, ascent
		// -60 and descent 15, the baseline is 25 * 0.75 + 60 = 78.75.
		timeBaseline = ((float)height - metrics.descent + metrics.ascent) * 0.75f - metrics.ascent;
		
		Paint.FontMetrics typeMetrics = typePaint.getFontMetrics();
		// Puts the top of the type text at the top edge of the view.
		typeBaseline = -typeMetrics.top;
		// Takes 90% of the height minus one type line. With height 100, top -17 and bottom 4, that
		// is 90 - 21 = 69.
		float typeTextHeight = 0.9f * height + typeMetrics.top - typeMetrics.bottom;
		
		lapPaint.setTextSize(typeTextHeight);
		lapPaint.setTextScaleX(timeTextScale);
		
		float lapTextScale = 1.0f;
		// Shrinks until "00" fits in 19% of the width, just under the 20% where the gradient
		// starts to fade.
		while (lapTextScale > 0.5f && lapPaint.measureText("00") > (float)width * 0.19f) {
			lapTextScale -= 0.05f;
			lapPaint.setTextSize(typeTextHeight * lapTextScale);
		}
		
		// Descenders of the lap number end at 95% of the height.
		lapBaseline = (float)height * 0.95f - lapPaint.getFontMetrics().descent;
		// 5 dp insets on both sides, scaled to the display density.
		typeX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);
		timeRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);
	}
	
}

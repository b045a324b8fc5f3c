/*
 * Draws one timer cell for the current session's TimerSource. The mode read from the first styled
 * attribute chooses which value is shown, with a label and lap number at the left. The source is
 * attached lazily on the first draw that finds a session. The view then registers as its listener,
 * so onDataChanged redraws it. onSizeChanged sets the gradients, text sizes and baselines that
 * onDraw relies on. In difference mode the cell colour follows the sign of the time.
 */
package com.valrinia.app.ui.live;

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

import com.valrinia.app.R;
import com.valrinia.app.Styleable;

import unnamed.AppContext;
import unnamed.Session;
import unnamed.TimerComparisonState;
import unnamed.TimerListener;
import unnamed.TimerMode;
import unnamed.TimerSource;

public class LiveTimerItemView extends View implements TimerListener {
  private TimerMode mode;
  private String label;

  private DisplayMetrics displayMetrics;

  private Paint normalBackgroundPaint;
  private Paint normalFillPaint;
  private Paint positiveBackgroundPaint;
  private Paint positiveFillPaint;
  private Paint negativeBackgroundPaint;
  private Paint negativeFillPaint;

  private Paint timePaint;
  private Paint typePaint;
  private Paint lapPaint;

  private float timeBaseline;
  private float typeBaseline;
  private float lapBaseline;
  private float typeX;
  private float timeMarginX;

  private TimerSource timerSource;
  private TimerComparisonState comparisonState;

  @SuppressWarnings({"UnusedDeclaration"})
  public LiveTimerItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  @SuppressWarnings({"UnusedDeclaration"})
  public LiveTimerItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.LiveTimerItemView);

    // A missing or unrecognised value leaves the mode at Current.
    String timerAttr = a.getString(0);

    comparisonState = TimerComparisonState.None;
    mode = TimerMode.Current;
    if (timerAttr != null) {
      if (timerAttr.equals("current")) {
        mode = TimerMode.Current;
      } else if (timerAttr.equals("previous")) {
        mode = TimerMode.Previous;
      } else if (timerAttr.equals("comparison")) {
        mode = TimerMode.Comparison;
      } else if (timerAttr.equals("difference")) {
        mode = TimerMode.Difference;
      }
    }

    a.recycle();

    displayMetrics = getContext().getResources().getDisplayMetrics();

    timePaint = new Paint();
    timePaint.setColor(getResources().getColor(R.color.live_timer_time_text));
    timePaint.setAntiAlias(true);
    timePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

    typePaint = new Paint();
    typePaint.setColor(getResources().getColor(R.color.live_timer_type_text));
    typePaint.setAntiAlias(true);
    typePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    typePaint.setTextSize(TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics));

    lapPaint = new Paint();
    lapPaint.setColor(getResources().getColor(R.color.live_timer_lap_text));
    lapPaint.setAntiAlias(true);
    lapPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

    // Fill paints are solid and cover the whole cell. The matching background paints get a fading
    // shader in onSizeChanged and cover only the area behind the label.
    normalFillPaint = new Paint();
    normalFillPaint.setStyle(Paint.Style.FILL);
    normalFillPaint.setColor(getResources().getColor(R.color.live_timer_normal_background));
    normalBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    normalBackgroundPaint.setColor(getResources().getColor(R.color.live_timer_normal_background));
    normalBackgroundPaint.setStyle(Paint.Style.FILL);

    positiveFillPaint = new Paint();
    positiveFillPaint.setStyle(Paint.Style.FILL);
    positiveFillPaint.setColor(getResources().getColor(R.color.live_timer_positive_background));
    positiveBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    positiveBackgroundPaint.setColor(getResources().getColor(R.color.live_timer_positive_background));
    positiveBackgroundPaint.setStyle(Paint.Style.FILL);

    negativeFillPaint = new Paint();
    negativeFillPaint.setStyle(Paint.Style.FILL);
    negativeFillPaint.setColor(getResources().getColor(R.color.live_timer_negative_background));
    negativeBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    negativeBackgroundPaint.setColor(getResources().getColor(R.color.live_timer_negative_background));
    negativeBackgroundPaint.setStyle(Paint.Style.FILL);

    // At construction timerSource is still null, so this returns without setting a label. The
    // label is filled once onDraw attaches the source.
    updateLabel();
  }

  // Fades the label background out to transparent between 20% and 35% of the width
  private static void applyGradient(Paint paint, int width) {
    // The end colour is the paint colour with its alpha bits cleared, so the fade ends fully
    // transparent. CLAMP keeps the colour solid left of the start and transparent right of the
    // end.
    paint.setShader(new LinearGradient(
        width * 0.19999999f, 0, width * 0.35f, 0,
        paint.getColor(), paint.getColor() & 0x00ffffff, Shader.TileMode.CLAMP));
  }

  private void updateLabel() {
    if (timerSource == null) {
      return;
    }

    switch (mode) {
      case Current:
        label = getContext().getResources().getString(R.string.live_timer_item_current);
        break;

      case Previous:
        label = getContext().getResources().getString(R.string.live_timer_item_previous);
        break;

      case Comparison:
        // An unlisted comparison state gives an empty label rather than null, so nothing visible
        // is drawn for it.
        switch (timerSource.getComparisonState()) {
          case Best:
            label = getContext().getResources().getString(R.string.live_timer_item_best);
            break;

          case Optimal:
            label = getContext().getResources().getString(R.string.live_timer_item_optimal);
            break;

          case Selected:
            label = getContext().getResources().getString(R.string.live_timer_item_selected);
            break;

          default:
            label = "";
            break;
        }
        break;

      case Difference:
        label = "";
        break;
    }
  }

  @Override
  public final void onDataChanged() {
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    boolean ready;

    // Draws nothing until a session exists. Once attached, the source is kept and is not read
    // again from later sessions.
    if (timerSource == null) {
      Session session = AppContext.getInstance().getSessionManager().getCurrentSession();
      if (session == null) {
        ready = false;
      } else {
        timerSource = session.getTimerSource();
        timerSource.addListener(this);

        updateLabel();
        ready = true;
      }
    } else {
      ready = true;
    }

    if (!ready) {
      return;
    }

    // comparisonState starts at None and caches the last state seen, so the label is rebuilt only
    // when the source's comparison state changes.
    if (mode == TimerMode.Comparison) {
      TimerComparisonState newState = timerSource.getComparisonState();
      if (comparisonState != newState) {
        updateLabel();
        comparisonState = newState;
      }
    }

    float width = getWidth();
    float height = getHeight();
    Paint backgroundPaint = null;
    Paint fillPaint;

    // Long.MAX_VALUE marks a missing time. Outside difference mode it is shown as zero; in
    // difference mode no time text is drawn.
    long time = timerSource.getTime(mode);
    if (time == Long.MAX_VALUE && mode != TimerMode.Difference) {
      time = 0;
    }
    String timeStr =
        (time == Long.MAX_VALUE) ? null
                                 : AppContext.getInstance()
            .getFormatter()
            .formatTime(time, 1,
                mode == TimerMode.Difference,
                mode == TimerMode.Difference, false);

    // Lap follows the same rule, and -1 also suppresses the lap text in every mode.
    int lap = timerSource.getLap(mode);
    if (lap == Integer.MAX_VALUE && mode != TimerMode.Difference) {
      lap = 0;
    }
    String lapStr =
        (lap == Integer.MAX_VALUE || lap == -1)
        ? null
        : Integer.toString(lap);

    // Example: a difference of -1500 selects the negative paints, while 0 or a missing value
    // selects the normal ones.
    if (mode == TimerMode.Difference) {
      if (time == 0 || time == Long.MAX_VALUE) {
        fillPaint = normalFillPaint;
        backgroundPaint = normalBackgroundPaint;
      } else if (time < 0) {
        fillPaint = negativeFillPaint;
        backgroundPaint = negativeBackgroundPaint;
      } else if (time > 0) {
        fillPaint = positiveFillPaint;
        backgroundPaint = positiveBackgroundPaint;
      } else {
        fillPaint = null;
      }
    } else {
      fillPaint = normalFillPaint;
      backgroundPaint = normalBackgroundPaint;
    }

    // Draw order matters: the time is painted first, right-aligned timeMarginX from the right
    // edge. The gradient rectangle over the left 35% is drawn next, covering any part of the time
    // that reaches under the label and lap number.
    canvas.drawRect(0, 0, width, height, fillPaint);

    if (timeStr != null) {
      canvas.drawText(timeStr,
          width - timePaint.measureText(timeStr) - timeMarginX, timeBaseline, timePaint);
    }

    canvas.drawRect(0, 0, width * 0.35f, getHeight(), backgroundPaint);

    if (label != null) {
      canvas.drawText(label, typeX, typeBaseline, typePaint);
    }

    if (lapStr != null) {
      canvas.drawText(lapStr, typeX, lapBaseline, lapPaint);
    }
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    applyGradient(normalBackgroundPaint, width);
    applyGradient(positiveBackgroundPaint, width);
    applyGradient(negativeBackgroundPaint, width);

    // Shrink the time text until it fits into 80% of the width
    timePaint.setTextSize(height * 0.9f);
    timePaint.setTextScaleX(1.0f);
    float textSizeFactor = 0.9f;
    float textScaleFactor = 1.0f;
    // Each step lowers the size by 2% of the height and the horizontal scale by 0.05, stopping at
    // a size factor of 0.5. One step from the start gives size 0.88 × height and scale 0.95. The
    // fixed string "0:00.0" is measured, not the actual time.
    while (textSizeFactor > 0.5f && timePaint.measureText("0:00.0") > width * 0.80f) {
      textSizeFactor -= 0.02f;
      textScaleFactor -= 0.05f;
      timePaint.setTextSize(height * textSizeFactor);
      timePaint.setTextScaleX(textScaleFactor);
    }

    Paint.FontMetrics fm;
    fm = timePaint.getFontMetrics();
    // Ascent is negative, so this places the glyph box three quarters of the way down the spare
    // height. Height 120, ascent -80 and descent 20 give (120-20-80)*0.75+80 = 95.
    timeBaseline = (height - fm.descent + fm.ascent) * 0.75f - fm.ascent;

    fm = typePaint.getFontMetrics();
    // Puts the top of the label text at the top edge of the view.
    typeBaseline = -fm.top;

    // Lap text gets 90% of the height minus the label's line height, since top is negative and
    // bottom positive. It then shrinks in 5% steps until "00" fits in 19% of the width, keeping
    // the horizontal scale left by the time text loop.
    float textSize = height * 0.90f + fm.top - fm.bottom;
    textSizeFactor = 1.0f;
    lapPaint.setTextSize(textSize * textSizeFactor);
    lapPaint.setTextScaleX(textScaleFactor);
    while (textSizeFactor > 0.5f && lapPaint.measureText("00") > width * 0.19f) {
      textSizeFactor -= 0.05f;
      lapPaint.setTextSize(textSize * textSizeFactor);
    }
    // The lap text's descent ends 5% of the height above the bottom edge.
    lapBaseline = height * 0.95f - lapPaint.getFontMetrics().descent;

    typeX = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
    timeMarginX = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
  }
}

/*
 * Draws one vertical line through the horizontal middle of the view, across its full height, with
 * paints built once in the constructors from dp sizes and color resources.
 */
package com.valrinia.app.ui.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.valrinia.app.R;

public class GraphCursorView extends View {
    private Paint textPaint, linePaint;

    public GraphCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public GraphCursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * Sizes are given in dp and converted to pixels through the display metrics, so at a density
     * of 2.0 the 2 dp stroke becomes 4 px and the 16 dp text 32 px.
     */
    private void initPaints(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        textPaint = new Paint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics));
        textPaint.setColor(context.getResources().getColor(R.color.graph_cursor_text));
        textPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
        linePaint.setColor(context.getResources().getColor(R.color.graph_cursor_line));
        linePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The center x uses integer division, so a width of 301 puts the line at x 150.
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), linePaint);
    }
}

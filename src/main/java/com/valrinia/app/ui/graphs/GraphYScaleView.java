/*
 * Draws horizontal grid lines with formatted value labels for each scale axis of the model whose
 * side is not Disabled and that is visible, using paints built once in init. Labels of left-side
 * axes are right-aligned to the model's y-scale width, and all others start at x 0. setGraphModel
 * must be called before the first draw.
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
import com.valrinia.app.engine.Engine;

import java.util.List;

import unnamed.GraphModel;
import unnamed.GraphScaleAxis;
import unnamed.ScaleSide;

public class GraphYScaleView extends View {
    private GraphModel graphModel;
    private Paint gridPaint, textPaint;
    private Paint.FontMetrics fontMetrics;

	public GraphYScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}

	public GraphYScaleView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
        init(context);
	}

    private void init(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.75F, displayMetrics));
        gridPaint.setColor(context.getResources().getColor(R.color.graph_scale_y_line));
        gridPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, displayMetrics));
        textPaint.setColor(context.getResources().getColor(R.color.graph_scale_y_text));
        textPaint.setAntiAlias(true);
        // Font metrics are cached once, and their descent is used to lift each label above its
        // line.
        fontMetrics = textPaint.getFontMetrics();
    }

	public final void setGraphModel(final GraphModel graphModel) {
		this.graphModel = graphModel;
	}

	@Override
    protected void onDraw(final Canvas canvas) {
		for (final GraphScaleAxis scaleAxis : (List<GraphScaleAxis>) graphModel.getScaleAxes()) {
			if (scaleAxis.getSide() != ScaleSide.Disabled && scaleAxis.isVisible()) {
                // The start is truncated to int, so 12.7 becomes 12, and the loop stops before
                // end: start 0, end 100 and step 25 draw 0, 25, 50 and 75.
                int scaleValue = (int) scaleAxis.getStart();
                final int plotHeight = graphModel.getPlotHeight();
                for (; scaleValue < scaleAxis.end; scaleValue += scaleAxis.getStep()) {
                    final int lineY = scaleAxis.valueToY(scaleValue, plotHeight);
                    canvas.drawLine(0.0F, lineY, getWidth(), lineY, gridPaint);
                    final String formatted = Engine.getInstance().getFormatter().formatValue(scaleValue, scaleAxis.type);
                    if (scaleAxis.getSide() != ScaleSide.Left) {
                        // Setting the baseline at lineY minus the descent puts the text's
                        // descenders on the line, so the label sits just above it.
                        canvas.drawText(formatted, 0.0F, lineY - (int) fontMetrics.descent, textPaint);
                    } else {
                        // Right-aligns the label: with a y-scale width of 160 and text 42 px wide,
                        // drawing starts at x 118.
                        canvas.drawText(formatted, graphModel.getYScaleWidth() - textPaint.measureText(formatted),
                                lineY - (int) fontMetrics.descent, textPaint);
                    }
                }
            }
        }
    }
}

/*
 * Draws a chart's tick lines, value labels, origin lines and, when both axes share a unit,
 * concentric rings onto an off-screen canvas. The constructor builds three paints and the label
 * font metrics from the theme. onEvent stores a new ChartAxisTransform and reposts drawCallback.
 * draw asks that transform for two AxisScale objects and hands each to drawAxis. Every draw ends
 * with commitFrame, even when the canvas is not ready or no transform is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

public final class AxisGridRenderer extends BaseEdgeEffect
{

	public AxisGridRenderer(AppContainer container, AnalysisXyGraphController panel, AnalysisXyGraphController themedPanel)
	{
		super(container, panel, themedPanel.theme);
		theme = themedPanel.theme;
		float axisWidth = theme.getScaledDimension(501);
		float gridWidth = theme.getScaledDimension(502);
		tickOffset = theme.getScaledDimension(405);
		labelOffset = theme.getScaledDimension(406);
		SubtitleDecoderFactory styleContext = theme.preferences;
		axisPaint = PaintFactory.createPaint(styleContext);
		axisPaint.setStyle(2);
		axisPaint.setStrokeWidth(axisWidth);
		axisPaint.setColor(theme.styleSet.getColor(801));
		axisPaint.apply();
		gridPaint = new Cache2();
		gridPaint.setStyle(2);
		gridPaint.setStrokeWidth(gridWidth);
		gridPaint.setColor(theme.styleSet.getColor(801));
		gridPaint.apply();
		styleContext.getClass();
		labelPaint = new Cache2();
		labelPaint.setTypeface(ThemeResources.getTypeface(101));
		labelPaint.setTextSize(theme.getScaledDimension(503));
		labelPaint.setColor(theme.styleSet.getColor(103));
		labelPaint.apply();
		// Read after the text size is set, so ascent and descent match labelPaint; they are
		// captured once and never refreshed.
		textMetrics = labelPaint.getFontMetrics();
		// Starts as a new CropRect so drawAxis can read bounds.left before the first
		// onSizeChanged.
		bounds = new CropRect();
	}

	@Override
	public final void onSizeChanged(float resource, float resource1, CropRect boundsrect)
	{
		bounds = boundsrect;
		super.onSizeChanged(resource, resource1, boundsrect);
	}

	@Override
	public final void onEvent(ChartAxisTransform selection)
	{
		// Compares references, so passing the same transform again does nothing; the callback is
		// removed before it is posted again.
		if(selection != this.selection)
		{
			this.selection = selection;
			ValueHolder handler = this.handler;
			DeferredTask drawCallback = this.drawCallback;
			handler.removeCallback(drawCallback);
			handler.post(drawCallback);
		}
	}

	@Override
	public final void onCommand(BroadcastOperation broadcastoperation)
	{
	}

	@Override
	public final void onRelease()
	{
	}

	@Override
	public final void draw()
	{
		Canvas2 canvas;
		TypedHolder typedholder;
		if(edgeEffect.isReady())
			canvas = edgeEffect;
		else
			canvas = null;
		if(canvas != null)
		{
			typedholder = canvas.canvas;
			float f = canvas.width;
			float f1 = canvas.height;
			((Canvas)typedholder.tertiary).drawColor(0, PorterDuff.Mode.CLEAR);
			int i = 0;
			if(selection != null)
			{
				AxisScale[] scales = selection.computeGridLines(f, f1, theme.getScaledDimension(701));
				AxisScale axisscale = scales[0];
				AxisScale axisscale1 = scales[1];
				drawAxis(typedholder, f, f1, axisscale, 1);
				drawAxis(typedholder, f, f1, axisscale1, 2);
				// Rings are drawn only when both scales share a unit, and their count covers the
				// farthest axis bound in steps: one axis from -25 to 40 and the other from -10 to
				// 10, with step 10, gives ceil(max(2.5, 4, 1, 1)) = 4 rings.
				if(axisscale.unit == axisscale1.unit)
				{
					double step = axisscale.step;
					int count = (int)Math.ceil(Math.max(Math.max(Math.abs(axisscale.start / step), Math.abs(axisscale.end / step)), Math.max(Math.abs(axisscale1.start / step), Math.abs(axisscale1.end / step))));
					float f2 = axisscale.toPixel(0.0D);
					float f4 = axisscale1.toPixel(0.0D);
					// Ring spacing is the first scale's pixel length of one step, and every ring
					// is centred on both scales' pixel origin.
					float f6 = Math.abs(axisscale.toPixel(step) - axisscale.toPixel(0.0D));
					for(; i < count; i++)
						typedholder.drawCircle(f2, f4, (i + 1.0F) * f6, axisPaint);

				}
			}
		}
		commitFrame();
	}

	/**
	 * Steps d from start while d < end, so end itself gets no tick: start 0, end 30 and step 10
	 * draw 0, 10 and 20. Tick lines use axisPaint; the origin line, drawn last, uses gridPaint.
	 */
	public final void drawAxis(TypedHolder canvaswrapper, float f, float f1, AxisScale axisscale, int mode)
	{
		float origin = axisscale.toPixel(0.0D);
		for(double d = axisscale.start; d < axisscale.end; d += axisscale.step)
		{
			float f2 = axisscale.toPixel(d);
			String value = theme.colorScheme.formatMeasure(d, axisscale.unit, -1, true);
			switch(PaintFactory.ordinal(mode))
			{
			case 0:
				canvaswrapper.drawLine(f2, 0.0F, f2, f1, axisPaint);
				canvaswrapper.drawTextString(value, f2 + tickOffset, labelOffset - textMetrics.ascent, labelPaint);
				break;

			case 1:
				canvaswrapper.drawLine(0.0F, f2, f, f2, axisPaint);
				// These labels start at the larger of tickOffset and bounds.left, with the
				// baseline raised above the line by the font descent.
				canvaswrapper.drawTextString(value, Math.max(tickOffset, bounds.left), f2 - textMetrics.descent, labelPaint);
				break;
			}
		}

		switch(PaintFactory.ordinal(mode))
		{
		case 0:
			canvaswrapper.drawLine(origin, 0.0F, origin, f1, gridPaint);
			break;

		case 1:
			canvaswrapper.drawLine(0.0F, origin, f, origin, gridPaint);
			break;
		}
	}

	public final ThemeResources theme;
	public ChartAxisTransform selection;
	public CropRect bounds;
	public final Cache2 axisPaint;
	public final Cache2 gridPaint;
	public final Cache2 labelPaint;
	public final float tickOffset;
	public final float labelOffset;
	public final FontMetrics textMetrics;
}

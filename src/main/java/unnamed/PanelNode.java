/*
 * Builds a round instrument panel in one of two layouts chosen by type. Type 1 gives a gauge with
 * a description label, a bezel and a needle view; any other type gives a compass rose with a
 * bearing arrow. Both layouts nest their children inside a CircleShape added to this node, and
 * they pick the border style by whether the stroke style is active. Both add a formatted value
 * text only when a second axis config is given. isAnimating then reports whether the value text or
 * either child is still moving.
 */
package unnamed;

public final class PanelNode extends ShapeDrawer {
	public final BaseLayer firstChild;
	public final BaseLayer secondChild;
	public final FormattedCellValue optionalChild;
	public final int kind;

	public PanelNode(ThemeResources themeResources, ValueStack valueStack, AxisConfig axisConfig, AxisConfig axisConfig2,
			  StrokeStyle strokeStyle, int type) {
		super(themeResources, strokeStyle);
		kind = type;
		Canvas2 linearLayout;
		switch (kind) {
			case 1:
				MotionPair validator = ShapePoint.createZero();
				// An active stroke style gives the inner circle an inset.
				if (strokeStyle.isActive())
					validator.ninth = StringUtil.activeInset(themeResources);

				linearLayout = new CircleShape(themeResources, strokeStyle);
				addChild(linearLayout, validator);
				// In the gauge layout the border is drawn only when the style is active, and it
				// goes on this node.
				if (strokeStyle.isActive())
					drawShape(this, strokeStyle, StringUtil.activeBorder(themeResources), themeResources.getDimension(15),
							themeResources.getDimension(14), strokeStyle.offset);

				validator = ShapePoint.createBottom(ScaleFunction.ofMinimum(0.5f), ScaleFunction.ofMinimum(0.1f));
				validator.eighth = ScaleFunction.ofMinimum(0.25f);
				float f1 = themeResources.getDimension(16);
				float f3 = themeResources.getDimension(14);
				float f4 = strokeStyle.offset;
				// The description label uses the stroke offset and the label font. It takes its
				// text-scale and width limits from the theme and uses a text size of 9.
				AutoScaleText textComponent = new AutoScaleText(renderer, f4, FontMetrics.LABEL, false, false);
				textComponent.setText(strokeStyle.description);
				textComponent.minTextScale = f1;
				textComponent.maxTextWidth = f3;
				textComponent.textSize = 9;
				linearLayout.addChild(textComponent, validator);
				// The bezel and the needle view both read from the same value stack and axis
				// config and fill the whole circle.
				firstChild = new GaugeBezel(themeResources, valueStack, axisConfig);
				linearLayout.addChild(firstChild, ShapePoint.createZero());
				secondChild = new GaugeView(themeResources, valueStack, axisConfig);
				linearLayout.addChild(secondChild, ShapePoint.createZero());
				// The value text is optional: with no second axis config, optionalChild stays
				// null, and isAnimating checks for that before using it.
				if (axisConfig2 != null) {
					validator = ShapePoint.create(ScaleFunction.ofMinimum(0.42f), ScaleFunction.ofMinimum(0.25f));
					validator.eighth = ScaleFunction.ofMinimum(-0.125f);
					optionalChild = new FormattedCellValue(themeResources, valueStack, strokeStyle.offset,
							FontMetrics.VALUE, axisConfig2);
					linearLayout.addChild(optionalChild, validator);
				} else
					optionalChild = null;

				return;

			default:
				MotionPair validator1 = ShapePoint.createZero();
				if (strokeStyle.isActive())
					validator1.ninth = StringUtil.activeInset(themeResources);

				linearLayout = new CircleShape(themeResources, strokeStyle);
				addChild(linearLayout, validator1);
				// The compass always draws a border. When the style is active the border goes on
				// this node with the active style; otherwise it goes on the inner circle with the
				// default style and a different theme dimension.
				drawShape(strokeStyle.isActive() ? this : linearLayout, strokeStyle, strokeStyle.isActive() ? StringUtil.activeBorder(themeResources) : StringUtil.defaultBorder(),
						strokeStyle.isActive() ? themeResources.getDimension(15) : themeResources.getDimension(16),
						themeResources.getDimension(14), strokeStyle.offset);
				firstChild = new CompassRoseView(themeResources);
				Canvas2 manager1 = linearLayout;
				manager1.addChild(firstChild, ShapePoint.createZero());
				secondChild = new BearingArrowDrawable(themeResources, valueStack, axisConfig);
				manager1 = linearLayout;
				manager1.addChild(secondChild, ShapePoint.createZero());
				if (axisConfig2 != null) {
					Canvas2 manager3 = linearLayout;
					ApiResult deacceleration = StringUtil.valuePlacement();
					// The value text's placement is the MotionPair held in the result of
					// valuePlacement().
					MotionPair s9VariantLocation = (MotionPair) deacceleration.value;
					FormattedCellValue simpleTextComponent = new FormattedCellValue(themeResources, valueStack,
							strokeStyle.offset, FontMetrics.VALUE, axisConfig2);
					manager3.addChild(simpleTextComponent, s9VariantLocation);
					optionalChild = simpleTextComponent;
				} else {
					optionalChild = null;
				}

				return;
		}
	}

	@Override
	public final boolean isAnimating() {
		switch (kind) {
			case 0:
				FormattedCellValue textView1 = optionalChild;
				// Kind 0 counts as animating when the value text's measurement is active, or else
				// checks the bearing arrow's source.
				if (textView1 != null && textView1.measurement.isActive()) {
					return true;
				} else {
					return ((BearingArrowDrawable) secondChild).bearingSource.isActive() ||
							((CompassRoseView) firstChild).getClass() != null;

				}

			default:
				// Other kinds count as animating while the value text is active or while the
				// bezel's or the gauge's indicator is animating.
				FormattedCellValue textView2 = optionalChild;
				return (textView2 != null && ((FormattedCellValue) textView2).measurement.isActive()) ||
						((GaugeBezel) firstChild).indicator.animating ||
						((GaugeView) secondChild).indicator.animating;

		}
	}
}

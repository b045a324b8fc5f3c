/*
 * Circular level gauge with a described border, a text label, a value indicator and, in active
 * mode, an optional update-rate marker. The constructor builds the whole child tree at once.
 * Active settings switch several children from the inner circle to the gauge itself and move them
 * to full-width rows sized from dimension 14. update only asks the indicator whether it changed.
 */
package unnamed;

public final class LevelGauge extends ShapeDrawer {
    public final FormattedCellValue indicator;

    public LevelGauge(ThemeResources context, ValueStack host, AxisConfig value, AxisConfig update, StrokeStyle settings) {
        super(context, settings);
        MotionPair pos = ShapePoint.createZero();
        // Active mode reserves a top inset and sets the tenth slot to dimension 14 plus 2 pixels,
        // the same row height used below for the label and marker.
        if (settings.isActive()) {
            pos.ninth = StringUtil.activeInset(context);
            float height = context.getDimension(14) + 2.0F;
            pos.tenth = new ScaleFunction(1, height);
        }
        Canvas2 circleDrawer = new CircleShape(context, settings);
        this.add(circleDrawer, pos);
        // The border goes around the whole gauge in active mode and around the inner circle
        // otherwise, so the label's parent must follow the same choice.
        this.drawShape(settings.isActive() ? this : circleDrawer, settings, settings.isActive() ? StringUtil.activeBorder(context) : StringUtil.defaultBorder(),
                context.getDimension(15), context.getDimension(14), settings.offset);
        Canvas2 content = settings.isActive() ? this : circleDrawer;
        boolean active = settings.isActive();
        ScaleFactor standard = ScaleFactor.STANDARD;
        ClassAnnotations labelInfo;
        // Active mode puts the label in a full-width row using the wide factor; otherwise it sits
        // at the circle's bottom with a 0.18 offset and the standard factor.
        if (active) {
            ScaleFunction width = ScaleFunction.ofSecond(1.0F);
            float height = context.getDimension(14) + 2.0F;
            MotionPair labelPos = ShapePoint.create(width, new ScaleFunction(1, height));
            labelInfo = new ClassAnnotations(labelPos, ScaleFactor.WIDE);
        } else {
            MotionPair labelPos = ShapePoint.createBottom(ScaleFunction.ofMinimum(0.5F), ScaleFunction.ofMinimum(0.13F));
            labelPos.eighth = ScaleFunction.ofMinimum(0.18F);
            labelInfo = new ClassAnnotations(labelPos, standard);
        }
        float minTextScale = context.getDimension(15);
        float maxTextWidth = context.getDimension(14);
        AutoScaleText label = new AutoScaleText(renderer, settings.offset, (ScaleFactor) labelInfo.factor, false, false);
        label.setText(settings.description);
        label.minTextScale = minTextScale;
        label.maxTextWidth = maxTextWidth;
        label.textSize = 9;
        content.add(label, (MotionPair) labelInfo.point);
        // The marker is added only in active mode and only when the page supplies an update
        // element; it attaches to the gauge, not to the circle.
        if (settings.isActive() && update != null) {
            ScaleFunction width = ScaleFunction.ofSecond(1.0F);
            float height = context.getDimension(14) + 2.0F;
            MotionPair markerPos = ShapePoint.create(width, new ScaleFunction(1, height));
            FormattedCellValue marker = new FormattedCellValue(renderer, host, settings.offset, standard, update);
            // The marker takes its color from the update element's colour.
            marker.textColor = update.color;
            marker.maxTextWidth = 12.0F;
            marker.textSize = 7;
            marker.measureMode = 4;
            this.add(marker, markerPos);
        }

        ClassAnnotations indicatorInfo;
        // Active mode centres the indicator in a full half-size box with the compact factor;
        // otherwise position and factor come from the empty palette.
        if (settings.isActive()) {
            indicatorInfo = new ClassAnnotations(ShapePoint.createHalf(ScaleFunction.ofSecond(1.0F), ScaleFunction.ofSecond(1.0F)), ScaleFactor.COMPACT);
        } else {
            indicatorInfo = GaugePalettes.emptyPalette();
        }

        this.indicator = new FormattedCellValue(context, host, settings.offset, (ScaleFactor) indicatorInfo.factor, value);
        circleDrawer.add(this.indicator, (MotionPair) indicatorInfo.point);
    }

    @Override
    public final boolean update() {
        // Redraw need is decided only by the indicator's value; the label and marker never trigger
        // it.
        return this.indicator.update();
    }
}

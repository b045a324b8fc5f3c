/*
 * Wraps a gauge model tree in a drawable that ZoomController can place, measure and draw. The
 * static factory reads a page's pageIndex, builds the matching model from the page's named
 * elements and settings, and hands it to the constructor. The constructor links the model back to
 * this drawable. After that, drawing, sizing, layout and activation are all delegated to the
 * model, and drawing is shifted by the pivot fields.
 */
package unnamed;

public final class GaugeDrawable extends ZoomController {
    public final BaseShape gaugeModel;

    /**
     * Horizontal offset applied to the canvas before the model draws; attach reads it and
     * something outside this class sets it.
     */
    public float pivotX;

    /**
     * Vertical offset paired with pivotX in attach.
     */
    public float pivotY;

    public GaugeDrawable(ThemeResources chartContext, BaseShape gaugeModel) {
        super(chartContext);
        this.gaugeModel = gaugeModel;
        // Back-link so the model can reach the drawable that owns it; each model should be wrapped
        // only once or the link is overwritten.
        gaugeModel.drawable = this;
    }

    /**
     * Builds the model from page.renderer, not from context, which only goes to the drawable;
     * returns null for an unknown page kind.
     */
    public static GaugeDrawable create(ThemeResources context, WidgetRegistry page) {
        BaseShape gaugeModel = null;
        ThemeResources renderer = page.renderer;
        // pageIndex picks one of fifteen layouts, 1 to 15; any other value leaves gaugeModel null,
        // so the method returns null.
        switch (page.pageIndex) {
            case 1:
                gaugeModel = new GaugeShape(renderer, page.host, page.getElement("xAxis"), page.getElement("yAxis"), page.getElement("digital"), page.settings, 2);
                break;
            case 2:
                gaugeModel = new PanelNode(renderer, page.host, page.getElement("needle"), page.getElement("digital"), page.settings, 1);
                break;
            case 3:
                gaugeModel = new GaugeShape(renderer, page.host, page.getElement("arc"), page.getElement("digital"), page.settings);
                break;
            case 4:
                gaugeModel = new PanelNode(renderer, page.host, page.getElement("level"), page.getElement("digital"), page.settings, 0);
                break;
            case 5:
                // A visible page gets an axis with two mirrored-by-active auto-scaled labels
                // placed from fixed fractions; a hidden page gets an empty axis built with default
                // ChartOptions instead of the page settings.
                if (page.visible) {
                    StrokeStyle options = page.settings;
                    boolean active = page.active;
                    ChartAxis root = new ChartAxis(renderer, options);
                    MotionPair pos1 = ShapePoint.createHalf(ScaleFunction.ofSecond(0.3f), ScaleFunction.ofSecond(0.5f));
                    pos1.eighth = ScaleFunction.ofSecond(-0.2f);
                    AutoScaleText child1 = new AutoScaleText(renderer, 1.0f, ScaleFactor.DEFAULT, true, true);
                    child1.textSize = 4;
                    child1.setText(renderer.unitFormat.formatInt(5000));
                    child1.mirrored = active;
                    root.add(child1, pos1);
                    MotionPair pos2 = ShapePoint.createHalf(ScaleFunction.ofSecond(0.9f), ScaleFunction.ofSecond(0.2f));
                    pos2.eighth = ScaleFunction.ofSecond(0.2f);
                    AutoScaleText child2 = new AutoScaleText(renderer, 1.0f, ScaleFactor.DEFAULT, true, true);
                    child2.textSize = 4;
                    child2.setText(renderer.unitFormat.formatInt(5001));
                    child2.mirrored = active;
                    root.add(child2, pos2);
                    gaugeModel = root;
                } else {
                    gaugeModel = new ChartAxis(renderer, new ChartOptions());
                }
                break;
            case 6:
                gaugeModel = new LevelGauge(renderer, page.host, page.getElement("digital"), page.getElement("updateRate"), page.settings);
                break;
            case 7:
                gaugeModel = new GaugeShape(renderer, page.host, page.getElement("digital"), page.getElement("secondaryDigital"), page.getElement("updateRate"), page.settings, 1);
                break;
            case 8:
                gaugeModel = new DigitalLapShape(renderer, page.host, page.getElement("digital"), page.getElement("lapNumber"), page.settings);
                break;
            case 9:
                gaugeModel = new SensorGauge(renderer, page.host, page.getElement("digital"), page.getElement("secondaryDigital"), page.getElement("deltaBar"), page.settings);
                break;
            case 10:
                gaugeModel = new SensorGauge(renderer, page.host, page.settings, page.getElement("digital"), page.getElement("background"),
                        page.getElement("lapNumber"), page.getElement("deltaBar"), page.getElement("secondaryDigital"));
                break;
            case 11: {
                AxisConfig digital = page.getElement("digital");
                StrokeStyle options = page.settings;
                SourceWrapper drawer = new SourceWrapper(renderer, options);
                MotionPair framePos = ShapePoint.createZero();
                // In active mode the circle is inset inside the wrapper, and the border is drawn
                // around the whole wrapper with dimension 15 instead of around the circle with
                // dimension 16.
                if (options.isActive()) {
                    framePos.ninth = StringUtil.activeInset(renderer);
                }
                Canvas2 circle = new CircleShape(renderer, options);
                drawer.add(circle, framePos);
                drawer.drawShape(options.isActive() ? drawer : circle, options, options.isActive() ? StringUtil.activeBorder(renderer) : StringUtil.defaultBorder(),
                        options.isActive() ? renderer.getDimension(15) : renderer.getDimension(16), renderer.getDimension(14), options.offset);
                // The target dial fills the circle; the digital readout is layered over it only
                // when the page has a "digital" element.
                circle.add(new TargetDial(renderer, page.host), ShapePoint.createZero());
                if (digital != null) {
                    MotionPair digitalPos = new MotionPair(ScaleFunction.ofMinimum(0.5f), ScaleFunction.ofMinimum(0.2874f), ScaleFunction.ofSecond(1.0f),
                            ScaleFunction.ofSecond(1.0f), ScaleFunction.ofSecond(1.0f), ScaleFunction.ofSecond(1.0f));
                    digitalPos.eighth = ScaleFunction.ofMinimum(-0.02f);
                    digitalPos.seventh = ScaleFunction.ofMinimum(-0.02f);
                    circle.add(new FormattedCellValue(renderer, page.host, options.offset, ScaleFactor.COMPACT, digital), digitalPos);
                }
                gaugeModel = drawer;
                break;
            }
            case 12: {
                ChartAxis track = new ChartAxis(renderer, page.settings);
                track.add(new RouteChartLayer(renderer, page.host, page.getElement("latitude"), page.getElement("longitude"), page.enabled), ShapePoint.createZero());
                gaugeModel = track;
                break;
            }
            case 13:
                ExtractorOutputHolder[] wheels;
                // Selection 2 means an axle layout with two holders, Front and Rear; anything else
                // gives four corner holders, FL, FR, RL and RR, each with its own element and all
                // elements sharing its prefix.
                if (page.selection == 2) {
                    wheels = new ExtractorOutputHolder[]{new ExtractorOutputHolder(page.getElement("Front"), 12, page.getElementsByPrefix("Front")),
                            new ExtractorOutputHolder(page.getElement("Rear"), 12, page.getElementsByPrefix("Rear"))};
                } else {
                    wheels = new ExtractorOutputHolder[]{new ExtractorOutputHolder(page.getElement("FL"), 12, page.getElementsByPrefix("FL")), new ExtractorOutputHolder(page.getElement("FR"), 12, page.getElementsByPrefix("FR")),
                            new ExtractorOutputHolder(page.getElement("RL"), 12, page.getElementsByPrefix("RL")), new ExtractorOutputHolder(page.getElement("RR"), 12, page.getElementsByPrefix("RR"))};
                }
                gaugeModel = new GroupLayout(renderer, page.host, wheels, page.settings);
                break;
            case 14:
                gaugeModel = new TextAxis(renderer, page.getElement("text"), page.settings);
                break;
            case 15:
                gaugeModel = new AspectRatioLayer(renderer, page.currentTrack, page.settings);
                break;
        }
        // Null is returned rather than a drawable with no model, since every other method
        // dereferences gaugeModel.
        if (gaugeModel != null) {
            return new GaugeDrawable(context, gaugeModel);
        }
        return null;
    }

    /**
     * A hidden model draws nothing and leaves the canvas untouched; otherwise the save/restore
     * pair keeps the pivot translation from leaking into later drawing on the same canvas.
     */
    public final void attach(TypedHolder canvas) {
        BaseShape model = gaugeModel;
        if (model.visible) {
            canvas.saveCanvas();
            canvas.translateCanvas(pivotX, pivotY);
            model.draw(canvas);
            canvas.restoreCanvas();
        }
    }

    /**
     * Delegates to the model's widthForHeight with both constraints unchanged.
     */
    public final float computeFlingX(float minWidth, float minHeight) {
        return gaugeModel.widthForHeight(minWidth, minHeight);
    }

    /**
     * Delegates to the model's heightForWidth with both constraints unchanged.
     */
    public final float computeFlingY(float minWidth, float minHeight) {
        return gaugeModel.heightForWidth(minWidth, minHeight);
    }

    public final void setActive(boolean active) {
        BaseShape model = gaugeModel;
        // The listener is notified only when both hold: the model reports a pending update and the
        // drawable is being made active; deactivation never notifies.
        if (model.needsUpdate()) {
            if (active) {
                notifyListener();
            }
        }
    }

    public final void setBounds(float left, float top, CropRect bounds) {
        // The model is laid out in its own space from origin 0,0, sized by left and top; attach
        // then moves it to the pivot, so the bounds argument plays no part here.
        CropRect rect = new CropRect(0.0f, 0.0f, left, top);
        BaseShape model = gaugeModel;
        model.layout(rect);
    }
}

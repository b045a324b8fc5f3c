/*
 * Abstract gauge axis that divides its bounds into a top band, a narrow left column split in two,
 * and a wide right region, and tints itself by value. layoutRegions assigns the optional panels to
 * those regions and uses inverted to pick which are visible. setColorForValue blends the axis
 * colour from defaultColor toward positiveColor or negativeColor. The label layer baseLayer covers
 * the whole bounds.
 */
package unnamed;

public abstract class SplitGaugeLayout extends BaseAxis {
    public final int defaultColor;
    public final float unitSize;
    public final int positiveColor;
    public final int negativeColor;

    public BaseLayer leftPanel;
    public BaseLayer topPanel;
    public BaseLayer bottomPanel;
    public BaseLayer centerPanel;
    public BaseLayer overlayPanel;
    public BaseLayer shadowPanel;
    public final AutoScaleText baseLayer;

    public int currentColor;
    public double valueRange = 0.0;

    public boolean inverted;

    public SplitGaugeLayout(ThemeResources resources, StrokeStyle strokeStyle) {
        super(resources, strokeStyle);

        customLayout = true;
        offset = strokeStyle.offset;
        unitSize = resources.getDimension(14);

        AutoScaleText baselineLayer = new AutoScaleText(resources, strokeStyle.offset, FontMetrics.LABEL, false, true);
        baselineLayer.maxTextWidth = unitSize;
        baselineLayer.gravity = 5;
        baseLayer = baselineLayer;

        // defaultColor is the colour the superclass constructor left in color. currentColor starts
        // equal to it, so a first call that resolves to the default causes no redraw.
        defaultColor = color;
        positiveColor = strokeStyle.colorTertiary;
        negativeColor = strokeStyle.colorSecondary;
        currentColor = defaultColor;
    }

    @Override
    public final void layoutRegions(CropRect outerRect) {
        CropRect mutableRect = new CropRect(outerRect);

        float density = theme.scale;

        float minimumAxisHeight = unitSize * density;
        float leftPanelHeight = leftPanel != null ? (mutableRect.bottom - mutableRect.top) * 0.25F : 0.0F;
        // The top band is a quarter of the height when leftPanel exists, otherwise 0, and never
        // less than unitSize times the theme scale, so it is reserved even without leftPanel.
        float resolvedLeftPanelHeight = leftPanelHeight >= minimumAxisHeight ? leftPanelHeight : minimumAxisHeight;

        // Example: height 400, unitSize 14 and scale 2 give a minimum of 28 and a band of 100.
        // Since 0.6 * 100 = 60 is not below 28, the label stays visible; it hides once the band
        // drops below about 46.7.
        boolean shouldHideLeftAxes = leftPanel != null && (0.6 * resolvedLeftPanelHeight) < minimumAxisHeight;

        float topPanelHeight = mutableRect.top + resolvedLeftPanelHeight;
        float bottomPanelHeight = topPanelHeight
                + ((mutableRect.bottom - topPanelHeight) * 0.6F);
        float rightGaugeWidth = mutableRect.width() * 0.2F;

        float rightSplitX = mutableRect.left + rightGaugeWidth;


        // With bounds 0,0,500,400 and that band, the right region spans x 100 to 500 below y 100.
        // The left column spans x 0 to 100 and splits at y 280 into topPanel's and bottomPanel's
        // areas.
        CropRect rightRegion = new CropRect(rightSplitX, topPanelHeight, mutableRect.right, mutableRect.bottom);
        CropRect editorBottomPanel = new CropRect(mutableRect.left, topPanelHeight, rightSplitX, bottomPanelHeight);
        CropRect topPanelRegion = new CropRect(mutableRect.left, bottomPanelHeight, rightSplitX, mutableRect.bottom);
        CropRect midPanelRegion = new CropRect(mutableRect.left, mutableRect.top, mutableRect.right, topPanelHeight);

        baseLayer.setBounds(mutableRect);

        // centerPanel has no null check, so a subclass must set it before layout.
        centerPanel.setBounds(rightRegion);

        if (topPanel != null) {
            topPanel.setBounds(editorBottomPanel);
        }
        if (bottomPanel != null) {
            bottomPanel.setBounds(topPanelRegion);
        }
        if (leftPanel != null) {
            leftPanel.setBounds(midPanelRegion);
        }
        if (shadowPanel != null) {
            shadowPanel.setBounds(rightRegion);
        }
        if (overlayPanel != null) {
            overlayPanel.setBounds(rightRegion);
        }

        baseLayer.setVisible(!shouldHideLeftAxes);

        // Inverted swaps the right region from centerPanel to overlayPanel and hides bottomPanel;
        // shadowPanel is hidden either way.
        if (inverted) {
            centerPanel.setVisible(false);
            if (shadowPanel != null) {
                shadowPanel.setVisible(false);
            }
            if (overlayPanel != null) {
                overlayPanel.setVisible(true);
            }
            if (topPanel != null) {
                topPanel.setVisible(true);
            }
            if (bottomPanel != null) {
                bottomPanel.setVisible(false);
            }
        } else {
            centerPanel.setVisible(true);
            if (shadowPanel != null) {
                shadowPanel.setVisible(false);
            }
            if (overlayPanel != null) {
                overlayPanel.setVisible(false);
            }
            if (topPanel != null) {
                topPanel.setVisible(true);
            }
            if (bottomPanel != null) {
                bottomPanel.setVisible(true);
            }
        }
    }

    public final void setColorForValue(double value, boolean forceActive) {
        setVisible(true);
        // Recolouring applies only when leftPanel is null; setVisible runs in every case.
        if (leftPanel == null) {
            int targetColor = defaultColor;

            // Without forceActive the colour returns to defaultColor.
            if (forceActive) {
                int signalColor = value < 0.0
                        ? negativeColor
                        : positiveColor;
                double absValue = Math.abs(value);

                if (absValue <= valueRange) {
                    // Blend each channel from the default colour towards the signal colour
                    double ratio = absValue / valueRange;
                    double inverseRatio = 1.0 - ratio;

                    int redBlend = (int) ((targetColor >> 16 & 0xFF) * inverseRatio + (signalColor >> 16 & 0xFF) * ratio);
                    int greenBlend = (int) ((targetColor >> 8 & 0xFF) * inverseRatio + (signalColor >> 8 & 0xFF) * ratio);
                    int blueBlend = (int) ((targetColor & 0xFF) * inverseRatio + (signalColor & 0xFF) * ratio);

                    // Subtracting 0x1000000 from red << 16, which is below 0x1000000, sets the
                    // alpha byte to 0xFF. Example: default 0xFF808080, positive 0xFF00FF00, value
                    // 5 and valueRange 10 give ratio 0.5 and channels 64, 191 and 64, so the
                    // result is 0xFF40BF40.
                    targetColor = ((redBlend << 16) - 0x1000000)
                            + (greenBlend << 8) + blueBlend;
                } else {
                    // Beyond valueRange the signal colour is used unblended.
                    targetColor = signalColor;
                }
            }

            // Only a real change sets colorChanged and invalidates, so repeated equal values cause
            // no redraw.
            if (currentColor != targetColor) {
                colorChanged = true;
                color = targetColor;
                invalidate();
                currentColor = targetColor;
            }
        }
    }
}

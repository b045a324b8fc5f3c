/*
 * Draws a label with a primary text line, an optional secondary line, an optional border and an
 * optional icon, inside the size that setBounds stores. attach configures the paints once on its
 * first call, refits the texts to the inner width whenever layoutDirty is set, and then positions
 * everything from the insets, the padding and the chosen alignment. computeFlingX and
 * computeFlingY return the content's height and width, measured from the text sizes and the
 * measured text.
 */
package unnamed;

import android.graphics.Canvas;

public final class TextLabelElement extends ZoomController {

    public float primaryTextSize;

    public String primaryText;
    public FittedText primaryLayout;
    public ColorSpec primaryColor;

    public String secondaryText;
    public FittedText secondaryLayout;
    public ColorSpec secondaryColor;

    /**
     * While true, the next attach copies the sizes, colours and scales into the paints; it is true
     * at construction and cleared after one use.
     */
    public boolean needsLayoutInit;

    public float cornerRadius;
    public boolean rounded;
    public boolean leftRounded;
    public boolean rightRounded;
    public CropRect borderRect;
    public final Cache2 primaryPaint;

    public final Cache2 secondaryPaint;

    public float secondaryTextSize;

    public float width;

    public float height;
    public int textColor;
    public final Cache2 borderPaint;
    public int borderColor;
    public TextAlignment horizontalAlign;
    public BitmapAlignment alignment;
    public Bitmap2 icon;
    public TextMetrics primaryTextBounds;
    public TextMetrics secondaryTextBounds;
    public float secondaryScaleX;
    public float primaryTextSpacing;
    public float leftInset;
    public float topInset;
    public float rightInset;
    public float bottomInset;
    public int minHeight;
    public int minWidth;
    public int columnsBefore;
    public float primaryTextPadding;
    public int paddingLeft;
    public int paddingRight;
    public float borderWidth;
    /**
     * attach refits primaryLayout and secondaryLayout only while this is set, so changing a text
     * or the width needs this flag raised before the next draw.
     */
    public boolean layoutDirty;
    public boolean centered;
    public float primaryScaleX;
    public int gravity;

    public TextLabelElement(ThemeResources resources) {
        super(resources);
        this.needsLayoutInit = true;
        // The two text paints use mode 1 and the border paint mode 2; each is initialised right
        // after its mode is set.
        this.primaryPaint = PaintFactory.create(resources.preferences);
        this.primaryPaint.setMode(1);
        this.primaryPaint.init();
        this.secondaryPaint = PaintFactory.create(resources.preferences);
        this.secondaryPaint.setMode(1);
        this.secondaryPaint.init();
        this.borderPaint = new Cache2();
        this.borderPaint.setMode(2);
        this.borderPaint.init();
        this.horizontalAlign = TextAlignment.Left;
        this.primaryScaleX = 1.0f;
        this.secondaryScaleX = 1.0f;
    }

    @Override
    public final void attach(final TypedHolder cnv) {
        final boolean needsLayoutInit = this.needsLayoutInit;
        final Cache2 borderPaint = this.borderPaint;
        final Cache2 secondaryPaint = this.secondaryPaint;
        final Cache2 primaryPaint = this.primaryPaint;
        if (needsLayoutInit) {
            this.needsLayoutInit = false;
            primaryPaint.setTextSize(this.primaryTextSize);
            // A textColor of 0 leaves the paint's existing colour. A ColorSpec applied next takes
            // priority because it is set afterwards.
            if (this.textColor != 0) {
                primaryPaint.setColor(this.textColor);
            }
            primaryPaint.paint.setTextScaleX(this.primaryScaleX);
            if (this.primaryColor != null) {
                primaryPaint.setColorSpec(this.primaryColor);
            }
            // The metrics are read after the size and scale are applied, so the later vertical
            // layout uses the configured size.
            this.primaryTextBounds = primaryPaint.getTextMetrics();
            secondaryPaint.setTextSize(this.secondaryTextSize);
            if (this.textColor != 0) {
                secondaryPaint.setColor(this.textColor);
            }
            if (this.secondaryColor != null) {
                secondaryPaint.setColorSpec(this.secondaryColor);
            }
            secondaryPaint.paint.setTextScaleX(this.secondaryScaleX);
            this.secondaryTextBounds = secondaryPaint.getTextMetrics();
            borderPaint.setColor(this.borderColor);
            borderPaint.setStrokeWidth(this.borderWidth);
        }
        // x positions are computed in the padded width and then shifted left by paddingLeft.
        // Example: width 100, paddings 10 and 10, right inset 5, layout width 40: right-aligned
        // gives 120 - 40 - 5 - 10 = 65, and centred gives (120 - 40) / 2 - 10 = 30.
        final float totalWidth = this.paddingLeft + this.width + this.paddingRight;
        final float textWidth = this.width - this.leftInset - this.rightInset;
        final float textHeight = this.height - this.topInset - this.bottomInset;
        if (this.layoutDirty) {
            this.layoutDirty = false;
            if (this.primaryText != null) {
                this.primaryLayout = primaryPaint.fitText(this.primaryText, textWidth);
            }
            if (this.secondaryText != null) {
                this.secondaryLayout = secondaryPaint.fitText(this.secondaryText, textWidth);
            }
        }

        float primaryX = this.leftInset - this.paddingLeft;
        float secondaryX = primaryX;
        // right edge available to a right-aligned icon
        float maxX = this.width - this.rightInset;
        // Ordinal 1 right-aligns and ordinal 2 centres; any other alignment keeps both lines at
        // leftInset - paddingLeft.
        final int ordinal = this.horizontalAlign.ordinal();
        if (ordinal == 1) {
            // right-aligned
            if (this.primaryText != null) {
                primaryX = totalWidth - this.primaryLayout.width - this.rightInset - this.paddingLeft;
                // Narrowing maxX to the leftmost text start keeps a right-aligned icon clear of
                // the text.
                maxX = Math.min(maxX, primaryX);
            }
            if (this.secondaryText != null) {
                secondaryX = totalWidth - this.secondaryLayout.width - this.rightInset - this.paddingLeft;
                maxX = Math.min(maxX, secondaryX);
            }
        } else if (ordinal == 2) {
            // centered
            if (this.primaryText != null) {
                primaryX = (totalWidth - this.primaryLayout.width) / 2.0f - this.paddingLeft;
                maxX = Math.min(maxX, primaryX);
            }
            if (this.secondaryText != null) {
                secondaryX = (totalWidth - this.secondaryLayout.width) / 2.0f - this.paddingLeft;
                maxX = Math.min(maxX, secondaryX);
            }
        }
        if (this.rounded) {
            final boolean leftRounded = this.leftRounded;
            // With neither side rounded, the border is two horizontal lines above and below the
            // text area, offset outward by primaryTextSpacing.
            if (!leftRounded && !this.rightRounded) {
                final float top = this.topInset - this.primaryTextSpacing;
                cnv.drawLine2(0.0f, top, totalWidth, top, this.borderPaint);
                final float bottom = this.height - this.bottomInset + this.primaryTextSpacing;
                cnv.drawLine2(0.0f, bottom, totalWidth, bottom, this.borderPaint);
            }
            else {
                // Created on first need and reused on every later draw.
                if (this.borderRect == null) {
                    this.borderRect = new CropRect();
                }
                final CropRect rect = this.borderRect;
                final float padding = this.primaryTextSpacing;
                final float left = rect.left = this.leftInset - padding;
                final float top = rect.top = this.topInset - padding;
                final float right = rect.right = totalWidth - this.rightInset + padding;
                final float bottom = rect.bottom = this.height - this.bottomInset + padding;
                // a square side is pushed outside so only the rounded side shows its corners
                if (!leftRounded) {
                    // Example: cornerRadius 4 and padding 2 push the square side out by 12, past
                    // the visible area.
                    rect.left = left - (this.cornerRadius * 2.0f + padding * 2.0f);
                }
                if (!this.rightRounded) {
                    rect.right = this.cornerRadius * 2.0f + padding * 2.0f + right;
                }
                final float radius = this.cornerRadius;
                ((Canvas) cnv.tertiary).drawRoundRect(rect.left, top, rect.right, bottom, radius, radius, borderPaint.paint);
            }
        }
        final Bitmap2 icon = this.icon;
        if (icon != null) {
            final float top = this.topInset;
            // Centres the icon vertically within the area between topInset and bottomInset.
            final float iconY = (this.height - top - this.bottomInset - ((AspectSize) icon).getHeight()) / 2.0f + top;
            final int alignmentOrdinal = this.alignment.ordinal();
            final float left = this.leftInset;
            // Alignment 0 pins the icon at leftInset. Otherwise it sits against maxX, but never
            // further left than leftInset.
            final float iconX = alignmentOrdinal != 0 ? Math.max(left, maxX - ((AspectSize) this.icon).getWidth()) : left;
            cnv.drawBitmap2(this.icon, iconX, iconY, null);
        }
        if (this.primaryText != null) {
            float secondaryHeight;
            if (this.secondaryText == null) {
                secondaryHeight = 0.0f;
            }
            else {
                secondaryHeight = -this.secondaryTextBounds.ascent + this.secondaryTextBounds.descent;
            }
            // Centres the combined height of both lines. Ascent is negative, so subtracting it
            // adds height. Example: textHeight 40, ascent -10, descent 2 and secondary height 8
            // give (40 + 10 - 2 - 8) / 2 = 20 below topInset.
            final float primaryY = (textHeight - this.primaryTextBounds.ascent - this.primaryTextBounds.descent - secondaryHeight) / 2.0f + this.topInset;
            cnv.drawTextRun(this.primaryLayout, primaryX, primaryY, primaryPaint);
        }
        if (this.secondaryText != null) {
            final float primaryHeight = -this.primaryTextBounds.ascent + this.primaryTextBounds.descent;
            // The secondary line starts one primary line height below topInset and is centred in
            // the rest of the height.
            final float top = this.topInset + primaryHeight;
            final float secondaryY = (textHeight - this.secondaryTextBounds.ascent - this.secondaryTextBounds.descent - primaryHeight) / 2.0f + top;
            cnv.drawTextRun(this.secondaryLayout, secondaryX, secondaryY, secondaryPaint);
        }
    }

    @Override
    public final float computeFlingX(final float x, final float y) {
        // Returns the stacked height: both text sizes plus the vertical insets. The point passed
        // in is unused.
        return this.primaryTextSize + this.secondaryTextSize + this.topInset + this.bottomInset;
    }

    @Override
    public final float computeFlingY(final float x, final float y) {
        final String primaryText = this.primaryText;
        // Measures with the paints' current size, which attach sets on its first call. Returns the
        // wider line plus both horizontal insets.
        final float primaryWidth = ((primaryText != null) ? this.primaryPaint.paint.measureText(primaryText) : 0.0f) + this.leftInset + this.rightInset;
        final String secondaryText = this.secondaryText;
        return Math.max(primaryWidth, ((secondaryText != null) ? this.secondaryPaint.paint.measureText(secondaryText) : 0.0f) + this.leftInset + this.rightInset);
    }

    @Override
    public final void setActive(final boolean b) {
        // Only activation notifies the listener; deactivation does nothing.
        if (b) {
            this.notifyListener();
        }
    }

    @Override
    public final void setBounds(float width, float height, CropRect measured) {
        this.width = width;
        this.height = height;
    }
}

/*
 * A label view that passes every content and styling setter on to the single TextLabelElement
 * installed as its drawer. Most sizing and typeface setters compare against the stored value
 * first. Only on a change do they set needsLayoutInit and/or layoutDirty, so repeating an
 * identical call triggers nothing. The text setters always set layoutDirty. Click handling goes
 * through one ActivityClickAction made in the constructor, and payload is an opaque object kept
 * for callers.
 */
package unnamed;

import android.content.Context;

import com.valrinia.app.ui.utils.DrawerView;

/** An overlay view that draws a text label. */
public final class MapMarkerView extends DrawerView implements OverlayView {
  
  /**
   * Set together with the view's click handler in setClickListener; null when no listener is
   * registered.
   */
  public ResultCallback3 clickListener;
  public Object payload;
  /**
   * The last color passed to setCellBackground, used to skip rebuilding an identical background;
   * it starts at 0, so a first call with 0 does nothing.
   */
  public int backgroundColor;
  public final ActivityClickAction clickHandler;
  public final TextLabelElement drawer2;
  
  public MapMarkerView(Context context, ThemeResources resources) {
    super(context);
    clickHandler = new ActivityClickAction(this, 3);
    drawer2 = new TextLabelElement(resources);
    setDrawer(drawer2);
  }
  
  @Override
  public final void setBounds(float left, float top, float right, float bottom) {
    // Insets are stored without setting needsLayoutInit or layoutDirty.
    TextLabelElement drawer = drawer2;
    drawer.leftInset = left;
    drawer.topInset = top;
    drawer.rightInset = right;
    drawer.bottomInset = bottom;
  }
  
  @Override
  public final void setPosition(float x, float y) {
    TextLabelElement drawer = drawer2;
    // An unchanged pair returns early; a change sets both needsLayoutInit and layoutDirty.
    if (drawer.secondaryTextSize == x && drawer.secondaryScaleX == y) return;
    drawer.secondaryTextSize = x;
    drawer.secondaryScaleX = y;
    drawer.needsLayoutInit = true;
    drawer.layoutDirty = true;
  }
  
  @Override
  public final void setStyle(boolean rounded, boolean leftRounded, boolean rightRounded,
      int align, float cornerRadius, float margin, float borderWidth) {
    TextLabelElement drawer = drawer2;
    // The rounding flags and corner radius are stored on every call, but borderWidth is stored,
    // and needsLayoutInit set, only when align or margin differs from the stored gravity or
    // primaryTextSpacing.
    drawer.rounded = rounded;
    drawer.leftRounded = leftRounded;
    drawer.rightRounded = rightRounded;
    drawer.cornerRadius = cornerRadius;
    if (drawer.gravity == align && drawer.primaryTextSpacing == margin) return;
    drawer.gravity = align;
    drawer.primaryTextSpacing = margin;
    drawer.borderWidth = borderWidth;
    drawer.needsLayoutInit = true;
  }
  
  @Override
  public final void setCellBackground(int color) {
    if (backgroundColor == color) return;
    backgroundColor = color;
    setBackgroundDrawable(ColorUtil.createBackground(color, false));
  }
  
  @Override
  public final void setScale(float x, float y) {
    TextLabelElement drawer = drawer2;
    if (drawer.primaryTextPadding == x && drawer.primaryScaleX == y) return;
    drawer.primaryTextPadding = x;
    drawer.primaryScaleX = y;
    drawer.needsLayoutInit = true;
    drawer.layoutDirty = true;
  }
  
  @Override
  public final void setDimensions(int w, int h) {
    TextLabelElement drawer = drawer2;
    drawer.minWidth = w;
    drawer.minHeight = h;
    drawer.paddingLeft = 0;
    drawer.paddingRight = 0;
    // Both paddings are reset to 0 on every call; centered is true only for a 0 by 0 size.
    drawer.centered = w == 0 && h == 0;
  }
  
  @Override
  public Object getPayload() {
    return payload;
  }
  
  @Override
  public void setAlign(unnamed.TextAlignment align) {
    drawer2.horizontalAlign = align;
  }
  
  @Override
  public void setBitmap(Bitmap2 icon) {
    drawer2.icon = icon;
  }
  
  @Override
  public void setBitmapAlign(BitmapAlignment alignment) {
    drawer2.alignment = alignment;
  }
  
  @Override
  public void setClickListener(ResultCallback3 listener) {
    // The shared clickHandler is attached only while a listener exists, so passing null also
    // removes the view's click handling.
    if (listener != null) {
      clickListener = listener;
      setOnClickListener(clickHandler);
    } else {
      clickListener = null;
      setOnClickListener(null);
    }
  }
  
  @Override
  public void setFgColor(int color) {
    TextLabelElement drawer = drawer2;
    // The color is stored in primaryTextSize and sets only needsLayoutInit, not layoutDirty.
    if (drawer.primaryTextSize == color) return;
    drawer.primaryTextSize = color;
    drawer.needsLayoutInit = true;
  }
  
  @Override
  public void setPayload(Object payload) {
    this.payload = payload;
  }
  
  @Override
  public void setSubtext(String s) {
    TextLabelElement drawer = drawer2;
    // Text is stored without an equality check, and only layoutDirty is set.
    drawer.secondaryText = s;
    drawer.layoutDirty = true;
  }
  
  @Override
  public void setSubtextTypeface(Typeface2 font) {
    TextLabelElement drawer = drawer2;
    // Typefaces are compared by reference, and a change sets both flags.
    if (drawer.secondaryColor == font) return;
    drawer.secondaryColor = font;
    drawer.needsLayoutInit = true;
    drawer.layoutDirty = true;
  }
  
  @Override
  public void setText(String text) {
    TextLabelElement drawer = drawer2;
    drawer.primaryText = text;
    drawer.layoutDirty = true;
  }
  
  @Override
  public void setTextTypeface(Typeface2 font) {
    TextLabelElement drawer = drawer2;
    if (drawer.primaryColor == font) return;
    drawer.primaryColor = font;
    drawer.needsLayoutInit = true;
    drawer.layoutDirty = true;
  }
}

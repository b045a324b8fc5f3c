/*
 * Holds text style attributes, each starting at an unset marker: -1 for ints, null for objects,
 * Float.MAX_VALUE for line height, a false flag for the colors, and -Float.MAX_VALUE or
 * Integer.MIN_VALUE for placement. mergeFrom copies a child's value only into fields that are
 * still unset here, so values already set win.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {
  /** The style of gauge labels: nothing set, so every value comes from the defaults. */
  public static final TextStyle LABEL = new TextStyle();

  public boolean hasColor;
  public int color;
  public String fontFamily;
  public String fontName;
  public float fontSize;
  public int fontSizeUnit = -1;
  public int fontStyle = -1;
  public int bold = -1;
  public int italic = -1;
  public int underline = -1;
  public int strikethrough = -1;
  public int fontWeight = -1;
  public Layout.Alignment textAlignment;
  public Layout.Alignment paragraphAlignment;
  public RubyAnnotation rubyAnnotation;
  public int verticalAlign = -1;
  public float lineHeight = Float.MAX_VALUE;
  public boolean hasBackgroundColor;
  public int backgroundColor;
  public String tag;
  public String language;
  /** Region placement: line (top), line type (padding), line anchor (gravity), position (left), width (size), text size (spacing) and its type (align). */
  public float top = -3.4028235E38f;
  public int padding = Integer.MIN_VALUE;
  public int gravity = Integer.MIN_VALUE;
  public float left = -3.4028235E38f;
  public float size = -3.4028235E38f;
  public float spacing = -3.4028235E38f;
  public int align = Integer.MIN_VALUE;

  /**
   * A null child changes nothing; fontFamily and the placement fields are never merged.
   */
  public void mergeFrom(TextStyle child) {
    if (child == null) {
      return;
    }
    if (!hasColor && child.hasColor) {
      color = child.color;
      hasColor = true;
    }
    // With bold -1 here and 1 in the child, bold becomes 1; with bold 0 here, it stays 0.
    if (bold == -1) {
      bold = child.bold;
    }
    if (italic == -1) {
      italic = child.italic;
    }
    if (fontName == null) {
      fontName = child.fontName;
    }
    if (fontStyle == -1) {
      fontStyle = child.fontStyle;
    }
    if (underline == -1) {
      underline = child.underline;
    }
    if (strikethrough == -1) {
      strikethrough = child.strikethrough;
    }
    if (textAlignment == null) {
      textAlignment = child.textAlignment;
    }
    if (paragraphAlignment == null) {
      paragraphAlignment = child.paragraphAlignment;
    }
    if (verticalAlign == -1) {
      verticalAlign = child.verticalAlign;
    }
    // Size and unit are copied together, so a size always keeps the unit it came with.
    if (fontSizeUnit == -1) {
      fontSizeUnit = child.fontSizeUnit;
      fontSize = child.fontSize;
    }
    if (rubyAnnotation == null) {
      rubyAnnotation = child.rubyAnnotation;
    }
    if (lineHeight == Float.MAX_VALUE) {
      lineHeight = child.lineHeight;
    }
    if (tag == null) {
      tag = child.tag;
    }
    if (language == null) {
      language = child.language;
    }
    if (!hasBackgroundColor && child.hasBackgroundColor) {
      backgroundColor = child.backgroundColor;
      hasBackgroundColor = true;
    }
    if (fontWeight == -1) {
      fontWeight = child.fontWeight;
    }
  }
}

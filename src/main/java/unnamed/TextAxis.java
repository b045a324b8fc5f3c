/*
 * Sizes an axis that shows a vertical list of text labels. The constructor builds a TextLabels
 * child, attaches it and caches a padding scale from theme dimension 2; onLayout refreshes that
 * scale. Both measurement methods add twice the scale to either a given size or the labels' own
 * extent.
 */
package unnamed;

import java.util.Iterator;

public final class TextAxis extends BaseAxis {
  public final TextLabels labels;
  public float scale;

  public TextAxis(ThemeResources gl, AxisConfig config, StrokeStyle style) {
    super(gl, style);
    this.autoSize = true;
    MotionPair mf = MotionPair.createHalf(ScaleFunction.ofSecond(1.0f), ScaleFunction.ofSecond(1.0f));
    this.labels = new TextLabels(gl, style.offset, config.items, FontMetrics.DEFAULT, true);
    this.labels.applyAppearance(config.appearance);
    this.labels.alignment = 8;
    this.labels.refresh();
    addChild(this.labels, mf);
    this.scale = gl.getDimension(2) * gl.scale;
  }

  @Override
  public final void onLayout() {
    super.onLayout();
    this.scale = this.theme.getDimension(2) * this.theme.scale;
  }

  @Override
  public final float heightForWidth(float height, float probe) {
    if (probe == -1.0f) {
      // One line per label
      probe = this.labels.entries.size() * this.labels.lineHeight;
    }
    if (probe != -1.0f) {
      return probe + (this.scale * 2.0f);
    }
    return -1.0f;
  }

  @Override
  public final float widthForHeight(float height, float probe) {
    // Takes the widest label text as measured by the painter's paint. A height other than -1
    // overrides that width, and twice the scale is added as padding.
    float output = 0.0f;
    Iterator it = this.labels.entries.iterator();
    while (it.hasNext()) {
      TextLabelEntry label = (TextLabelEntry) it.next();
      Cache2 j = this.labels.painter;
      String str = label.text;
      output = Math.max(output, j.paint.measureText(str));
    }
    float result = height != -1.0f ? height : output;
    if (result != -1.0f) {
      return (this.scale * 2.0f) + result;
    }
    return -1.0f;
  }
}

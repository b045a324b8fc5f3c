/*
 * Draws a rounded tile split into equal cells, one per section up to the last one with a value,
 * each filled with the color of the gradient range holding that section's value. The constructor
 * builds the ranges from the first axis config's bounds, with one paint per range, and one
 * AnimatedValue per config. update recomputes how many cells show and layout rebuilds the rounded
 * clip path; draw reads both.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Set;

public final class ClippedSegmentDrawable extends BaseLayer {
  public final ArrayList sections;
  public final ValueBuffer segmentLayout;
  public final ArrayList segmentPaints;
  public final Cache2 paint;
  public final ValueHolder clipPath;
  public final CropRect tempRect = new CropRect();
  /**
   * Number of cells drawn; update keeps it at least 1.
   */
  public int visibleCount;

  /** Constructs the drawable with one section per axis config. */
  public ClippedSegmentDrawable(ThemeResources host, ValueStack source, ArrayList configs) {
    super(host);
    SubtitleDecoderFactory factory = host.preferences;
    factory.getClass();
    clipPath = new ValueHolder(4, false);
    // configs must be non-empty, because the gradient uses only the first config's upper and lower
    // bounds.
    segmentLayout = ValueBuffer.createGradient(((AxisConfig) configs.get(0)).upper, ((AxisConfig) configs.get(0)).lower, 255, 10, 3);
    segmentPaints = new ArrayList<>();
    int i = 0;
    ArrayList segments = (ArrayList) segmentLayout.store;
    int size = segments.size();
    while (i < size) {
      Object obj = segments.get(i);
      i++;
      ColorStop range = (ColorStop) obj;
      // One paint per ColorStop in list order; draw picks among these paints by range.index.
      Cache2 paint1 = PaintFactory.createPaint(factory);
      paint1.setColor(range.color);
      paint1.setStyle(1);
      segmentPaints.add(paint1);
    }
    paint = PaintFactory.createPaint(factory);
    // Background paint, drawn under the cells so any cell without a range shows it.
    paint.setColor(host.styleSet.getColor(22));
    paint.setStyle(1);
    visibleCount = 1;
    sections = new ArrayList<>();
    int i2 = 0;
    int size2 = configs.size();
    while (i2 < size2) {
      Object obj = configs.get(i2);
      i2++;
      AxisConfig config = (AxisConfig) obj;
      sections.add(new AnimatedValue(source, config.label, 3, false, false, null));
    }
  }

  @Override
  public boolean hasData() {
    int i = 0;
    ArrayList sections = this.sections;
    int size = sections.size();
    while (i < size) {
      Object obj = sections.get(i);
      i++;
      // Returns true as soon as one section is valid; with no sections the result is false.
      if (((Measurement) obj).isValid()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void collectInto(Set collection) {
    super.collectInto(collection);
    int i = 0;
    ArrayList sections = this.sections;
    int size = sections.size();
    while (i < size) {
      Object obj = sections.get(i);
      i++;
      ((Measurement) obj).collectInto(collection);
    }
  }

  @Override
  public void draw(TypedHolder holder) {
    holder.saveCanvas();
    ((Canvas) holder.tertiary).clipPath((Path) clipPath.first);
    Cache2 paint1 = paint;
    CropRect area = bounds;
    holder.drawRect2(area, paint1);
    int i = 0;
    // Cells have equal widths: an area 300 wide with visibleCount 3 gives cells of 100, with left
    // edges at 0, 100 and 200 from the area's left.
    float f = area.width() / visibleCount;
    CropRect cell = tempRect;
    cell.set(area);
    while (i < visibleCount) {
      Measurement section = (Measurement) sections.get(i);
      ColorStop range = segmentLayout.findRange(section.getValue());
      cell.right = cell.left + f;
      // When findRange returns null, the cell keeps the background color.
      if (range != null) {
        holder.drawRect2(cell, (Cache2) segmentPaints.get(range.index));
      }
      cell.left = cell.right;
      i++;
    }
    // The canvas is restored before super.draw, so the base layer draws without this clip.
    holder.restoreCanvas();
    super.draw(holder);
  }

  @Override
  public void layout(CropRect rect) {
    super.layout(rect);
    CropRect area = bounds;
    ValueHolder r = this.clipPath;
    // The corner radius is 5% of the rounded shorter side: a 200 by 100 area gives 100 * 0.05 = 5.
    float f = (float) Math.round(Math.min((float) area.height(), (float) area.width())) * 0.05f;
    r.reset3();
    r.addRoundRect2(rect, f);
  }

  @Override
  public boolean update() {
    // Reset so the count falls back to one cell when no section has a value.
    visibleCount = 1;
    boolean hasActive = false;
    ArrayList sections = this.sections;
    int size = sections.size();
    int i = 0;
    int count = 0;
    while (i < size) {
      Object obj = sections.get(i);
      i++;
      Measurement section = (Measurement) obj;
      boolean active = section.isActive();
      // Non-short-circuit OR, so isActive is called on every section.
      hasActive = hasActive | active;
      // count up to and including the last section that has a value
      if (!Double.isNaN(section.getValue())) {
        // Values NaN, 4, NaN give visibleCount 2: trailing sections without a value are dropped,
        // and earlier ones still get a cell.
        visibleCount = count + 1;
      }
      ++count;
    }
    // super.update is evaluated first, so the base layer updates even when a section is active.
    return super.update() || hasActive;
  }
}

/*
 * Builds and draws value labels for a chart. rebuild creates one overlay label for each enabled
 * model, plus one label for each chart item whose channel is available for that model, and groups
 * them by channel in byKey. layoutLabels then sets their text from the value at the chart cursor,
 * and attach draws them in order, moving the canvas between them. setBounds stores the origin and
 * rebuilds, while setActive only lays the labels out again, so labels and byKey are replaced only
 * on rebuild.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class ChartSeriesRenderer extends ZoomController {

  public final AnalysisGraphPresenter chart;
  public final ComparisonTask series;
  public final ChannelController dataSet;
  public final TreeMap byKey;
  public final ArrayList labels;
  public final TaggedHolder formatter;
  public float originX;
  public float originY;
  /**
   * Area passed to setBounds; attach offsets the first label from its left and top.
   */
  public CropRect bounds;

  public ChartSeriesRenderer(AnalysisGraphPresenter chart) {
    super(chart.dataSource);
    this.chart = chart;
    this.series = chart.layers;
    this.dataSet = chart.cursor;
    this.byKey = new TreeMap<>();
    this.labels = new ArrayList<>();
    this.formatter = new TaggedHolder(11);
    this.bounds = new CropRect();
  }

  @Override
  public void attach(TypedHolder context) {
    context.saveCanvas();
    int i = 0;
    // The vertical offset is applied once, before the first label is drawn; later labels are only
    // shifted sideways.
    boolean laidOut = false;
    ArrayList labels = this.labels;
    int size = labels.size();
    while (i < size) {
      Object obj = labels.get(i);
      i++;
      SpeedLabel label = (SpeedLabel) obj;
      if (!laidOut) {
        float flingX = label.computeFlingX(originX, originY);
        // -1 means no offset, so the canvas stays where it is.
        if (flingX != -1.0f) {
          context.translateCanvas(bounds.left, bounds.top - flingX);
        }
        laidOut = true;
      }
      label.attach(context);
      float flingY = label.computeFlingY(originX, originY);
      if (flingY != -1.0f) {
        context.translateCanvas(flingY, 0.0f);
      }
    }
    // Restores the saveCanvas state, undoing every translation made in the loop.
    context.restoreCanvas();
  }

  @Override
  public void setActive(boolean active) {
    layoutLabels();
    if (active) {
      notifyListener();
    }
  }

  @Override
  public void setBounds(float left, float top, CropRect bounds) {
    this.originX = left;
    this.originY = top;
    this.bounds = bounds;
    rebuild();
  }

  /**
   * Returns the live list for a channel, creating and storing an empty one on first use; overlay
   * lists use key + 6, so channel 2 is stored under 8 with includeAlpha and under 2 without it.
   */
  public List getOrCreateList(int key, boolean includeAlpha) {
    Integer lookup = includeAlpha ? key + 6 : Integer.valueOf(key);
    List value = (List) byKey.get(lookup);
    if (value == null) {
      value = new ArrayList();
      byKey.put(lookup, value);
    }
    return value;
  }

  public void rebuild() {
    ArrayList labels = this.labels;
    // Both collections are cleared so labels from earlier models or items don't survive the
    // rebuild.
    labels.clear();
    byKey.clear();
    for (Object obj: dataSet.activeHandles) {
      AnalysisModel model = (AnalysisModel) obj;
      if (model.enabled) {
        int key = model.channel;
        SpeedLabel label = new SpeedLabel(host);
        label.labelPaint.setColor(ColorUtil.seriesColor(key, 0, true));
        labels.add(label);
        List target = getOrCreateList(key, true);
        target.add(label);
      }
    }
    ControlState state = dataSet.controlState;
    // True only when the control state and its primary both exist and are both enabled; it feeds
    // the availability check for every item.
    boolean hasActiveOverlay = state != null && state.enabled &&
        state.primary != null && state.primary.enabled;
    for (Object seriesObj: chart.itemList.entries) {
      IndexedRef series = (IndexedRef) seriesObj;
      for (Object modelObj: dataSet.activeHandles) {
        AnalysisModel model = (AnalysisModel) modelObj;
        if (model.enabled) {
          int key = model.channel;
          if (BufferUtil.isAvailable(
                  series.element.channelId,
                  FeatureRegistry.isComparison(key),
                  hasActiveOverlay)) {
            SpeedLabel label = new SpeedLabel(host);
            // The style marks an item label; layoutLabels formats only labels that have a style
            // from the non-overlay lists.
            label.style = series;
            label.labelPaint.setColor(ColorUtil.seriesColor(key, series.index, false));
            labels.add(label);
            List target = getOrCreateList(key, false);
            target.add(label);
          }
        }
      }
    }
    // Positions every label from the current origin and bounds before any text is set.
    for (Object obj: labels) {
      SpeedLabel label = (SpeedLabel) obj;
      label.setBounds(
          label.computeFlingY(originX, originY),
          label.computeFlingX(originX, originY),
          bounds);
    }
    // Fills the label text, then notifies the listener of the new set.
    layoutLabels();
    notifyListener();
  }

  /**
   * For each enabled model in series.holders, reads its value at the cursor, refills the shared
   * formatter and formats that channel's labels; labels of channels without a layer keep their old
   * text.
   */
  public void layoutLabels() {
    int unit = chart.sampleCount;
    double cursor = chart.computeCursorValue();
    for (Object obj : series.holders) {
      Layer layer = (Layer) obj;
      AnalysisModel model = layer.model;
      if (model.enabled) {
        double value = model.valueAt(cursor, unit);
        int key = model.channel;
        // The formatter is shared by all layers, so it is cleared and refilled per layer before
        // any label reads from it.
        formatter.clearValues();
        formatter.updateAll(layer.flinger, value, true);
        List overlay = getOrCreateList(key, true);
        // Only the first overlay label of the channel is formatted.
        SpeedLabel primary = overlay.size() > 0 ? (SpeedLabel) overlay.get(0) : null;
        if (primary != null) {
          // Named layers pass their title, so formatLabel replaces the value with the formatter
          // entry for that title; unnamed layers show the raw model value.
          if (layer.named) {
            double displayed = formatter.getDouble(unit);
            formatLabel(primary, ((SeriesLayer) layer).title, UnitConversions.lookupCode(unit), displayed, model.labelValue(unit), formatter, layer.flinger);
          } else {
            formatLabel(primary, null, UnitConversions.lookupCode(unit), value, model.labelValue(unit), formatter, layer.flinger);
          }
        }
        for (Object labelObj : getOrCreateList(key, false)) {
          SpeedLabel label = (SpeedLabel) labelObj;
          IndexedRef style = label.style;
          if (style != null) {
            String title = TimeUtil.keyOf(style.element);
            int format = UnitConversions.lookupCode(style.element.channelId);
            // Value and reference are 0, but the title is non-null, so formatLabel reads the value
            // from the formatter and subtracts nothing.
            formatLabel(label, title, format, 0.0, 0.0, formatter, layer.flinger);
          }
        }
      }
    }
  }

  /**
   * Sets a label's text and width; when key is given, the value comes from holder at key's index
   * in source, which is looked up once and cached in label.maxWidth, where Integer.MAX_VALUE means
   * not yet looked up.
   */
  public void formatLabel(
      SpeedLabel label,
      String key,
      int unit,
      double value,
      double reference,
      TaggedHolder holder,
      Flinger source) {
    Cache2 paint = label.labelPaint;
    if (key != null) {
      int id = label.maxWidth;
      if (id == Integer.MAX_VALUE) {
        id = source.indexOf(key);
        label.maxWidth = id;
      }
      value = holder.getDouble(id);
    }
    String text;
    // A NaN value or reference shows a dash with the unit name; otherwise the difference is
    // formatted, so 12.5 and 2.5 give 10.0 in that unit, and a null result becomes empty.
    if (!Double.isNaN(value) && !Double.isNaN(reference)) {
      text = host.colorScheme.formatMeasure(value - reference, unit, -1, true);
      if (text == null) {
        text = "";
      }
    } else {
      text = "- " + host.colorScheme.getUnitNameFor(unit);
    }
    label.text = text;
    // endInset holds the text's width as measured with the label's paint.
    label.endInset = paint.paint.measureText(text);
  }
}

/*
 * Builds a split gauge from axis configurations: a centre value, optional top, side, bottom or
 * overlay values, an optional value bar and the label layer. The Measurement in source drives the
 * colour through setColorForValue on each update and is reported as a dependency. Children are
 * added with the centre first and the label layer last.
 */
package unnamed;

import java.util.Set;

/**
 * A gauge with two layouts, fixed by which constructor runs; layout then chooses the branch in
 * collectInto and update.
 */
public final class SensorGauge extends SplitGaugeLayout {
   public final int layout;
   /**
    * Resolved from mainAxis in layout 0 but from sourceAxis in layout 1, so in layout 1 the colour
    * can follow a different axis than the centre text.
    */
   public final Measurement source;

   public SensorGauge(ThemeResources resources, ValueStack values, AxisConfig mainAxis, AxisConfig secondaryAxis, AxisConfig barAxis, StrokeStyle style) {
      super(resources, style);
      this.layout = 0;
      String label = style.label;
      this.baseLayer.setText(label);
      this.source = mainAxis.resolve(values);
      this.valueRange = 0.28;
      FontMetrics primaryFont = FontMetrics.PRIMARY;
      FormattedCellValue mainValue = new FormattedCellValue(resources, values, style.offset, primaryFont, mainAxis);
      mainValue.unitSuffix = "";
      mainValue.refreshText();
      mainValue.displayText = "+00";
      mainValue.sampleText = "+00";
      this.centerPanel = mainValue;
      // The secondary axis adds three panels at once: a caption with the style description at text
      // size 9, a fixed-width top value in the secondary font and an overlay value in the primary
      // font, both on that axis.
      if (secondaryAxis != null) {
         AutoScaleText caption = new AutoScaleText(resources, style.offset, FontMetrics.CAPTION, false, false);
         caption.setText(style.description);
         caption.minTextScale = resources.getDimension(16);
         caption.maxTextWidth = resources.getDimension(14);
         caption.textSize = 9;
         this.bottomPanel = caption;
         FormattedCellValue topValue = new FormattedCellValue(resources, values, style.offset, FontMetrics.SECONDARY, secondaryAxis);
         topValue.displayText = "000";
         topValue.sampleText = "000";
         topValue.fixedWidth = true;
         this.topPanel = topValue;
         FormattedCellValue rightValue = new FormattedCellValue(resources, values, style.offset, primaryFont, secondaryAxis);
         rightValue.displayText = "000";
         rightValue.sampleText = "000";
         rightValue.fixedWidth = true;
         this.overlayPanel = rightValue;
      }

      if (barAxis != null) {
         this.shadowPanel = new ValueBarLayer(resources, values, barAxis);
      }

      // Order in layout 0 is centre, top, bottom, overlay, bar, label; absent optional panels are
      // skipped.
      this.addChild(this.centerPanel);
      BaseLayer layer = this.topPanel;
      if (layer != null) {
         layer.parent = this;
         this.children.add(layer);
      }

      layer = this.bottomPanel;
      if (layer != null) {
         layer.parent = this;
         this.children.add(layer);
      }

      layer = this.overlayPanel;
      if (layer != null) {
         layer.parent = this;
         this.children.add(layer);
      }

      if (barAxis != null) {
         this.addChild(this.shadowPanel);
      }

      this.addChild(this.baseLayer);
   }

   public SensorGauge(ThemeResources resources, ValueStack values, StrokeStyle style, AxisConfig mainAxis, AxisConfig sourceAxis, AxisConfig topAxis, AxisConfig barAxis, AxisConfig sideAxis) {
      super(resources, style);
      this.layout = 1;
      String label = style.label;
      this.baseLayer.setText(label);
      this.source = sourceAxis.resolve(values);
      this.valueRange = 0.1;
      FontMetrics primaryFont = FontMetrics.PRIMARY;
      FormattedCellValue mainValue = new FormattedCellValue(resources, values, style.offset, primaryFont, mainAxis);
      // Two decimals are set before refreshText runs, and the +0.00 placeholder is then used as
      // display and sample text.
      mainValue.defaultDecimalPlaces = 2;
      mainValue.unitSuffix = "";
      mainValue.refreshText();
      mainValue.displayText = "+0.00";
      mainValue.sampleText = "+0.00";
      mainValue.fixedWidth = true;
      this.centerPanel = mainValue;
      FontMetrics secondaryFont = FontMetrics.SECONDARY;
      if (topAxis != null) {
         FormattedCellValue topValue = new FormattedCellValue(resources, values, style.offset, secondaryFont, topAxis);
         topValue.displayText = "000";
         topValue.sampleText = "000";
         topValue.fixedWidth = true;
         this.topPanel = topValue;
      }

      if (barAxis != null) {
         this.shadowPanel = new ValueBarLayer(resources, values, barAxis);
      }

      // One side axis feeds two fixed-width values without decimals that show the absolute value:
      // the bottom one in the secondary font and the left one in the primary font.
      if (sideAxis != null) {
         FormattedCellValue sideValue = new FormattedCellValue(resources, values, style.offset, secondaryFont, sideAxis);
         sideValue.absoluteValue = true;
         sideValue.refreshText();
         sideValue.defaultDecimalPlaces = 0;
         sideValue.fixedWidth = true;
         this.bottomPanel = sideValue;
         sideValue = new FormattedCellValue(resources, values, style.offset, primaryFont, sideAxis);
         sideValue.absoluteValue = true;
         sideValue.refreshText();
         sideValue.defaultDecimalPlaces = 0;
         sideValue.fixedWidth = true;
         this.leftPanel = sideValue;
      }

      // Order in layout 1 is centre, left, top, bar, bottom, label.
      this.addChild(this.centerPanel);
      BaseLayer layer = this.leftPanel;
      if (layer != null) {
         layer.parent = this;
         this.children.add(layer);
      }

      layer = this.topPanel;
      if (layer != null) {
         layer.parent = this;
         this.children.add(layer);
      }

      layer = this.shadowPanel;
      if (layer != null) {
         layer.parent = this;
         this.children.add(layer);
      }

      layer = this.bottomPanel;
      if (layer != null) {
         layer.parent = this;
         this.children.add(layer);
      }

      this.addChild(this.baseLayer);
   }

   /**
    * Both layouts add the base dependencies and then those of source, so the colour source is
    * tracked even when no panel shows its axis.
    */
   @Override
   public final void collectInto(Set dependencies) {
      switch(this.layout) {
      case 0:
         super.collectInto(dependencies);
         this.source.collectInto(dependencies);
         break;
      default:
         super.collectInto(dependencies);
         this.source.collectInto(dependencies);
      }

   }

   /**
    * Colours by the current value while the source is active; a NaN value is passed with its valid
    * flag set to false.
    */
   @Override
   public final boolean update() {
      switch(this.layout) {
      case 0: {
         Measurement measurement = this.source;
         boolean active = measurement.isActive();
         if (active) {
            double value = measurement.getValue();
            this.setColorForValue(value, !Double.isNaN(value));
         }

         // super.update() is called on every update before active is checked, so the child layers
         // update even when the colour source is active.
         return super.update() || active;
      }
      default: {
         Measurement measurement = this.source;
         boolean active = measurement.isActive();
         if (active) {
            double value = measurement.getValue();
            boolean missing = Double.isNaN(value);
            this.setColorForValue(value, !missing);
            // Layout 1 also mirrors NaN in inverted and invalidates only on a change: the values
            // 3.2 and then NaN invalidate once, and a second NaN does nothing.
            if (this.inverted != missing) {
               this.inverted = missing;
               this.invalidate();
            }
         }

         return super.update() || active;
      }
      }
   }
}

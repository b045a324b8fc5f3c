/*
 * Maps two value ranges onto a pixel area and picks grid-line steps for a chart. computeGridLines
 * gives each axis a factor and an offset, so a value v lands at pixel offset + v * factor.
 * computeEnds inverts that mapping at the corners. Each range is a GeoPoint2 whose latitude is the
 * start and whose longitude is the end.
 */
package unnamed;

public final class ChartAxisTransform {
   public final GeoPoint2 xRange;
   public final GeoPoint2 yRange;
   public final int xAxisIndex;
   public final int yAxisIndex;
   public final int xPrecision;
   public final int yPrecision;
   public final boolean xFlipped;
   public final boolean yFlipped;
   public final boolean xSymmetric;
   public final boolean ySymmetric;

   public ChartAxisTransform(int xAxisIndex, int yAxisIndex, GeoPoint2 xRange, GeoPoint2 yRange, int xPrecision, int yPrecision, boolean xSymmetric, boolean xFlipped, boolean ySymmetric, boolean yFlipped) {
      this.xAxisIndex = xAxisIndex;
      this.yAxisIndex = yAxisIndex;
      this.xRange = xRange;
      this.yRange = yRange;
      this.xPrecision = xPrecision;
      this.yPrecision = yPrecision;
      this.xSymmetric = xSymmetric;
      this.ySymmetric = ySymmetric;
      this.xFlipped = xFlipped;
      this.yFlipped = yFlipped;
   }

   /**
    * Example: x from 0 to 10 and y from 0 to 20 on different axes, in a 200 by 100 area. That
    * gives xScale 20 and a padded factor of 19. With xMid 5, xOffset is 100 - 95 = 5, so the
    * visible x runs from -5/19 ≈ -0.26 to 195/19 ≈ 10.26.
    */
   public final AxisScale[] computeGridLines(float width, float height, float minSpacing) {
      GeoPoint2 yBounds = this.yRange;
      double yStart = yBounds.latitude;
      GeoPoint2 xBounds = this.xRange;
      double xStart = xBounds.latitude;
      double xEnd = xBounds.longitude;
      double xSpan;
      double xMid;
      if (this.xSymmetric) {
         // symmetric axes are centred on zero
         xSpan = Math.max(Math.abs(xEnd), Math.abs(xStart)) * 2.0;
         xMid = 0.0;
      } else {
         xMid = (xEnd + xStart) / 2.0;
         xSpan = xEnd - xStart;
      }

      double yEnd = yBounds.longitude;
      double ySpan;
      double yMid;
      if (this.ySymmetric) {
         ySpan = Math.max(Math.abs(yEnd), Math.abs(yStart)) * 2.0;
         yMid = 0.0;
      } else {
         yMid = (yEnd + yStart) / 2.0;
         ySpan = yEnd - yStart;
      }

      float xScale;
      float yScale;
      if (this.xAxisIndex == this.yAxisIndex) {
         // same unit on both axes: keep the aspect ratio
         xScale = (float)(xSpan / ySpan > width / height ? width / xSpan : height / ySpan);
         yScale = xScale;
      } else {
         xScale = (float)(width / xSpan);
         yScale = (float)(height / ySpan);
      }

      // The 0.95 factor leaves a 2.5% margin on each side of the data.
      float xPadded = xScale * 0.95F;
      float yFactor = yScale * 0.95F;
      // A flipped axis gets a negated factor, which makes values run the other way across the
      // pixels.
      float xFactor = this.xFlipped ? xPadded * -1.0F : xPadded;
      if (this.yFlipped) {
         yFactor *= -1.0F;
      }

      float xOffset = width / 2.0F - (float)xMid * xFactor;
      float yOffset = height / 2.0F - (float)yMid * yFactor;
      // With a negative factor the pixel edges swap roles, so xMin and yMin stay the smaller
      // values.
      double xMin = (xFactor >= 0.0F ? 0.0F - xOffset : width - xOffset) / xFactor;
      double xMax = (xFactor >= 0.0F ? width - xOffset : 0.0F - xOffset) / xFactor;
      double yMin = (yFactor >= 0.0F ? 0.0F - yOffset : height - yOffset) / yFactor;
      double yMax = yFactor >= 0.0F ? (double)((height - yOffset) / yFactor) : (0.0F - yOffset) / yFactor;
      // The minimum pixel spacing is converted into value units, then rounded up with the axis
      // precision. For example, 40 px at a factor of 19 gives a raw step of about 2.1.
      double xStep = UnitConversions.roundUpNice(minSpacing / Math.abs(xFactor), this.xPrecision);
      double yStep = UnitConversions.roundUpNice(minSpacing / Math.abs(yFactor), this.yPrecision);
      // Java's % keeps the dividend's sign, so the first line is min truncated toward zero to a
      // step multiple. With step 2.5, min 3.7 gives 2.5 and min -0.26 gives 0.
      return new AxisScale[]{
         new AxisScale(this.xAxisIndex, xFactor, xOffset, xMin - xMin % xStep, xStep, xMax),
         new AxisScale(this.yAxisIndex, yFactor, yOffset, yMin - yMin % yStep, yStep, yMax)
      };
   }

   /**
    * The values at the top-left and bottom-right corners of a width by height area, in the same
    * mapping computeGridLines gives.
    */
   public final RoutePoint[] computeEnds(int width, int height, float minSpacing) {
      // Pixel 0 maps back to -offset / factor. On a flipped axis the first point therefore holds
      // the larger value.
      AxisScale[] axes = computeGridLines(width, height, minSpacing);
      return new RoutePoint[]{
         new RoutePoint(-axes[0].offset / axes[0].factor, -axes[1].offset / axes[1].factor),
         new RoutePoint((width - axes[0].offset) / axes[0].factor, (height - axes[1].offset) / axes[1].factor)
      };
   }
}

package unnamed;

import java.util.ArrayList;

/**
 * {@link GraphRenderable} that draws the ticks and labels of the horizontal axis.
 */
public final class AxisRenderer implements GraphRenderable {

  public final float labelOffset;
  public final float labelPadding;
  public final FontMetrics subtickMetrics;
  public final String unitPrefix;
  public final FontMetrics tickMetrics;
  public final AnalysisGraphPresenter chart;
  public final AxisScale2 scaler;
  public final Cache2 subtextPaint;
  public final Cache2 subtickPaint;
  public final Cache2 textPaint;
  public final Cache2 tickPaint;
  public final ThemeResources config;
  public final CropRect bounds;

  /**
   * Constructs a new {@code AxisRenderer} using the given chart.
   *
   * @param chart the {@code AnalysisGraphPresenter} holding the chart
   */
  public AxisRenderer(AnalysisGraphPresenter chart) {
    config = chart.dataSource;
    this.chart = chart;
    this.scaler = new AxisScale2();
    this.bounds = new CropRect();

    // The trailing space separates the prefix from the lap name in drawLabels.
    unitPrefix = config.unitFormat.formatInt(45) + " ";

    // Cache the measurements used to place the labels
    labelOffset = config.getScaledDimension(405);
    labelPadding = config.getScaledDimension(406);

    // Cache the tick lines paint objects
    float tickLineThickness = config.getScaledDimension(401);
    SubtitleDecoderFactory CONTEXT = config.preferences;
    tickPaint = PaintFactory.create(CONTEXT);
    tickPaint.setStyle(2);
    // Clamped to at least 1 so a small scaled thickness still gives a visible line.
    tickPaint.setStrokeWidth(Math.max(tickLineThickness, 1));
    tickPaint.setColor(config.styleSet.getColor(301));
    tickPaint.commit();

    // Cache the label text paint and its metrics
    textPaint = new Cache2();
    textPaint.setTypeface(ThemeResources.getTypeface(102));
    textPaint.setTextSize(config.getScaledDimension(402));
    textPaint.setColor(config.styleSet.getColor(302));
    textPaint.commit();
    // Cached once; drawLabel uses these metrics for vertical placement.
    tickMetrics = textPaint.getFontMetrics();

    // Cache the sub-tick lines paint objects
    float subtickLineThickness = config.getScaledDimension(403);
    subtickPaint = PaintFactory.create(CONTEXT);
    subtickPaint.setStyle(2);
    subtickPaint.setStrokeWidth(Math.max(subtickLineThickness, 1));
    subtickPaint.setColor(config.styleSet.getColor(303));
    subtickPaint.commit();

    // Cache the sub-tick text paint and its metrics
    subtextPaint = new Cache2();
    subtextPaint.setTypeface(ThemeResources.getTypeface(101));
    subtextPaint.setTextSize(config.getScaledDimension(404));
    subtextPaint.setColor(config.styleSet.getColor(304));
    subtextPaint.commit();
    subtickMetrics = subtextPaint.getFontMetrics();
  }

  @Override
  public final void draw(TypedHolder canvas, float graphWidth, float graphHeight,
                         CropRect clipBounds, double cursorY, double snappedCursorY) {
    // Only draw when the current node has a non-empty range on the axis channel.
    AnalysisModel currentNode = chart.cursor.currentNode;
    // Also rejects empty or reversed ranges, so the clamping below always gets a valid interval.
    if (currentNode == null || Double.isNaN(currentNode.getStart(chart.axisChannel)) ||
        Double.isNaN(currentNode.getEnd(chart.axisChannel)) ||
        currentNode.getEnd(chart.axisChannel) - currentNode.getStart(chart.axisChannel) <= 0) {
      return;
    }

    // Update the scale so it always reflects the current data set.
    scaler.update(chart, currentNode, chart.axisChannel);

    // Compute the start and end node position of the bounds.
    canvas.getClipBoundsInto(bounds);
    // Clip edges are shifted by cursorY into axis values, then clamped to the node's range.
    double startNode = scaler.toValue(bounds.left + cursorY);
    startNode = (startNode < currentNode.getStart(chart.axisChannel))
        ? currentNode.getStart(chart.axisChannel) : startNode;
    double endNode = scaler.toValue(bounds.right + cursorY);
    endNode = (endNode > currentNode.getEnd(chart.axisChannel))
        ? currentNode.getEnd(chart.axisChannel) : endNode;

    // Case 1 draws lap labels with sub-ticks inside each lap and case 2 draws leg labels. The
    // default draws ticks once across the whole range, so its labels pass false to avoid drawing
    // them again per lap.
    switch (PaintFactory.ordinal(chart.graphType)) {
      case 1:
        drawLabels(canvas, currentNode, graphWidth, graphHeight, startNode, endNode, cursorY,
            snappedCursorY, true);

        break;
      case 2:
        // Fetch the channels in context. If they can not be retrieved, there is nothing to do.
        ArrayList<Channel> channels =
            currentNode.session == null ? null : currentNode.session.getSummary().cache.items;
        if (channels == null) {
          return;
        }

        // Find the first channel visible in the clip region.
        int firstLegIndex = ChannelSearch.findIndex(channels, currentNode.getId(), chart.axisChannel,
            startNode, Double.NaN);
        // Integer.MAX_VALUE means nothing to draw. A negative result encodes an insertion point as
        // -(point)-1, so -3 becomes index 2.
        if (firstLegIndex == Integer.MAX_VALUE) {
          return;
        }
        firstLegIndex = (firstLegIndex < 0) ? (-firstLegIndex - 1) : firstLegIndex;

        Channel currentChannel;
        for (int i = firstLegIndex; i < channels.size(); i++) {
          currentChannel = channels.get(i);

          // If the current channel is not in the viewing range, all other channels are also not
          // in range.
          if (endNode < currentChannel.startLeg.getValue(chart.axisChannel)) {
            return;
          }

          // Draw the leg that contains the start node.
          for (LegStats currentLeg : currentChannel.legs) {
            LegStats previousLeg = currentLeg.previous;
            // Only the leg whose [previous, current) interval holds startNode is drawn. Every leg
            // must have a non-null previous.
            if (startNode < previousLeg.getValue(chart.axisChannel)
                || startNode >= currentLeg.getValue(chart.axisChannel)) {
              continue;
            }

            // If the end node is before the leg, skip to the next channel
            if (endNode < previousLeg.getValue(chart.axisChannel)) {
              // This leaves only the leg loop; the finish leg below is still checked for this
              // channel.
              break;
            }

            drawLabelPair(canvas, graphWidth, graphHeight, cursorY, snappedCursorY, startNode,
                endNode, previousLeg, currentLeg, previousLeg.position.label, currentLeg.position.label,
                true);
          }

          // Draw the final leg of the channel, if there is one.
          LegStats finishLeg = currentChannel.finishLeg;
          if (finishLeg != null) {
            // A finish leg starting past endNode ends the whole draw, not just this channel.
            if (endNode < finishLeg.previous.getValue(chart.axisChannel)) {
              return;
            }
            LegStats finishStart = finishLeg.previous;
            drawLabelPair(canvas, graphWidth, graphHeight, cursorY, snappedCursorY, startNode,
                endNode, finishStart, finishLeg, finishStart.position.label, finishLeg.position.label,
                true);
          }
        }
        break;
      default: {
        drawTicks(canvas, graphWidth, graphHeight, cursorY, snappedCursorY, startNode, endNode,
            currentNode.getStart(chart.axisChannel));

        drawLabels(canvas, currentNode, graphWidth, graphHeight, startNode, endNode, cursorY,
            snappedCursorY, false);
      }
    }
  }

  /*
   * Draws the channel labels on the axis.
   */
  public final void drawLabels(
      TypedHolder canvas,
      AnalysisModel currentNode,
      float graphWidth,
      float graphHeight,
      double startNode,
      double endNode,
      double visualOffset,
      double snap,
      boolean showEndpoints) {
    // Fetch the channels in context.  If they can not be retrieved, there is nothing to do.
    ArrayList<Channel> channelList =
        currentNode.session == null ? null : currentNode.session.getSummary().cache.items;
    if (channelList == null) return;

    // Find the first channel visible in the clip region.
    int firstTimeIndex =
        ChannelSearch.findIndex(
            channelList, currentNode.getId(),
            chart.axisChannel,
            startNode,
            Double.NaN);
    if (firstTimeIndex == Integer.MAX_VALUE) return;
    firstTimeIndex = (firstTimeIndex < 0) ? (-firstTimeIndex - 1) : firstTimeIndex;

    // For each subsequent channel drawn, create the text for the label.
    Channel currentChannel;
    for (int i = firstTimeIndex; i < channelList.size(); i++) {
      currentChannel = channelList.get(i);

      // If the current channel is not in the viewing range, all other channels are also not in
      // range.  Otherwise, determine the label text and position.
      if (endNode < currentChannel.startLeg.getValue(chart.axisChannel)) return;

      // Create the actual label text.
      String text =
          config.colorScheme.formatIndex(currentChannel.number, false);

      // The current channel is in the viewing range, draw it
      drawLabelPair(
          canvas, graphWidth, graphHeight, visualOffset, snap, startNode, endNode,
          currentChannel.startLeg, currentChannel.finishLeg,
          unitPrefix + text,
          unitPrefix + text, showEndpoints);
    }
  }

  /*
   * Draws the sub-divisions on the axis.
   */
  public final void drawTicks(
      TypedHolder canvas,
      float graphWidth,
      float graphHeight,
      double cursorY,
      double snappedCursorY,
      double startNode,
      double endNode,
      double computedLeft) {
    // An empty or reversed interval draws nothing.
    if (startNode >= endNode) {
      return;
    }

    // Ensure the scale is up to date.
    AnalysisModel currentNode = chart.cursor.currentNode;
    scaler.update(chart, currentNode, chart.axisChannel);

    // Cache values that are used for the various tick sub-divisions.
    final int minorUnit =
        UnitConversions.lookupCode(chart.axisChannel);
    final int minorUnitVal =
        ((Decimals) config.unitFormat.values).resolve(minorUnit);
    final double minorPerMajor =
        UnitConversions.getUnitFactor(minorUnitVal);
    final double pixelsPerNode = scaler.pixelsPerUnit;

    // Grow the tick distance in 1-2-5 steps until it is at least the minimum tick width.
    final double labelSize =
        ((ThemeResources) chart.labelFormatter.delegate).getScaledDimension(302);
    // Caps the label size at a third of snappedCursorY.
    final double maxLabelSize = snappedCursorY / 3.0;
    // Value span per label slot. For example, a span of 1000, graphWidth 500 and labelSize 50 give
    // 10 slots, so ticks must be at least 100 apart. With minorPerMajor 1 the loop steps 0.001,
    // 0.002, 0.005, 0.01 … and stops at 100.
    final double minTickWidth =
        pixelsPerNode / (graphWidth / (labelSize > maxLabelSize ? maxLabelSize : labelSize));
    double magnitude = 0.001;
    int divisor = 1;
    int remainingDigits = 3;
    double distance = divisor * 0.001 / minorPerMajor;
    while (distance < minTickWidth) {
      if (divisor == 1) {
        divisor = 2;
      } else if (divisor == 2) {
        divisor = 5;
      } else {
        // Stops growing once magnitude reaches 1E9, so the distance may stay below minTickWidth.
        if (magnitude >= 1E9) {
          break;
        }

        magnitude *= 10;
        if (remainingDigits > 0) {
          remainingDigits--;
        }
        divisor = 1;
      }

      distance = divisor * magnitude / minorPerMajor;
    }

    // Guard check if the distance could not be calculated
    if (distance == 0) {
      return;
    }

    // Snaps the first tick down to a multiple of distance measured from computedLeft, so 237 with
    // a distance of 100 gives 200. Java's % keeps the sign, so negative offsets round toward zero.
    double startNodeVal = (startNode - computedLeft)
        - (startNode - computedLeft) % distance;
    // The extra half step keeps a tick that lands on endNode despite floating-point rounding.
    final double endNodeVal = (endNode - computedLeft) + distance * 0.5;

    // Determine the number of digits to use for the label text, so that values in the current
    // scale do not appear simply as zero.
    final double minorFactor = UnitConversions.fromUnit(1.0,
        ((Decimals) config.unitFormat.values).resolve(
            UnitConversions.lookupCode(chart.axisChannel)));
    int numDigits = 0;
    // Adds one decimal for each factor of 10 the step lies below one unit, at most 3. A unit
    // factor of 1 and a step of 0.02 give 2 digits.
    for (double i = distance; i < minorFactor && numDigits < 3; i *= 10) {
      numDigits++;
    }

    // For all of the ticks between the start and end nodes display the tick and the label
    // value.
    while (startNodeVal < endNodeVal) {
      // Tick values are offsets from computedLeft, so labels count from the range or leg start.
      double pixel = scaler.toPixel(startNodeVal + computedLeft);

      drawTick(canvas, pixel, graphHeight, cursorY, subtickPaint);

      // Draw string of the tick.
      double scaledValue = UnitConversions.toScaledUnit(startNodeVal, minorUnitVal);
      boolean isArrowModeEnabled = StringUtil.isTimeUnit(minorUnit);
      String text =
          config.colorScheme.formatNumber(scaledValue, minorUnit, numDigits,
              minorUnitVal, true, isArrowModeEnabled);
      drawLabel(canvas, pixel, graphHeight, cursorY, text, 2, 1
          , subtextPaint, subtickMetrics);

      // Increment to the next tick.
      startNodeVal += distance;
    }
  }

  /*
   * Draws a label pair on the axis.
   */
  public final void drawLabelPair(TypedHolder canvas, float graphWidth, float graphHeight,
                                  double cursorY, double snappedCursorY, double startNode,
                                  double endNode, LegStats pointStart, LegStats pointEnd,
                                  String textStart, String textEnd, boolean drawSubticks) {
    AnalysisModel currentNode = chart.cursor.currentNode;
    scaler.update(chart, currentNode, chart.axisChannel);

    // If there is only a starting point, draw the start tick and start text
    if (pointEnd == null && pointStart != null) {
      double posStart = pointStart.getValue(chart.axisChannel);
      if (drawSubticks) {
        // Sub-ticks begin no earlier than the leg start and are measured from it.
        drawTicks(
            canvas,
            graphWidth,
            graphHeight,
            cursorY,
            snappedCursorY,
            Math.max(startNode, posStart),
            endNode,
            posStart);
      }

      double startX = scaler.toPixel(posStart);
      drawTick(canvas, startX, graphHeight, cursorY, tickPaint);
      drawLabel(canvas, startX, graphHeight, cursorY, textStart, 2, 3, textPaint
          , tickMetrics);
    }

    // If there is a starting and end point, draw both start and end ticks and text based
    // off of the position of the ticks.
    else if (pointEnd != null && pointStart != null) {
      double posStart = pointStart.getValue(chart.axisChannel);
      double posEnd = pointEnd.getValue(chart.axisChannel);

      double startX = scaler.toPixel(posStart);
      double endX = scaler.toPixel(posEnd);
      double endXDist = endX - startX;

      float widthStartText = (textStart != null) ?
          textPaint.paint.measureText(textStart) :
          0;
      float widthEndText = (textEnd != null) ?
          textPaint.paint.measureText(textEnd) :
          0;

      if (drawSubticks) {
        drawTicks(
            canvas,
            graphWidth,
            graphHeight,
            cursorY,
            snappedCursorY,
            Math.max(startNode, posStart),
            Math.min(endNode, posEnd),
            posStart);
      }

      drawTick(canvas, startX, graphHeight, cursorY, tickPaint);
      drawTick(canvas, endX, graphHeight, cursorY, tickPaint);

      // With identical end texts and a span under three text widths plus six paddings, one
      // centered label is drawn. It appears only if it fits with padding on both sides; otherwise
      // no label is drawn.
      if (textStart != null &&
          textStart.equals(textEnd) &&
          endXDist < widthStartText * 3 + labelPadding * 6) {
        if (endXDist >= widthStartText + labelPadding * 2) {

          drawLabel(
              canvas,
              (startX + endX) / 2.0,
              graphHeight,
              cursorY,
              textStart,
              3
              , 3
              , textPaint
              , tickMetrics);
        }
      }
      // Otherwise draw separate start and end labels when both fit.
      else {
        // Both labels need their widths plus six paddings; if they do not fit, neither is drawn.
        if (endXDist >= widthStartText + widthEndText + labelPadding * 6) {
          drawLabel(
              canvas, startX, graphHeight, cursorY, textStart, 2, 3,
              textPaint, tickMetrics);
          drawLabel(
              canvas, endX, graphHeight, cursorY, textEnd,
              1, 3, textPaint, tickMetrics);
        }
      }
    }
  }

  /*
   * Draws a single tick at the specified x coordinate.
   */
  public static void drawTick(TypedHolder canvas, double x, float graphHeight,
                              double cursorY, Cache2 paint) {
    if (Double.isNaN(x)) return;

    // Subtracting cursorY converts the axis pixel to screen space.
    float pixel = (float) (x - cursorY);
    canvas.drawLine2(pixel, 0, pixel, graphHeight, paint);
  }

  /*
   * Draw the label at the specified position x. Horizontal alignment 2 places the text after x,
   * 1 before x and any other value centers it; vertical alignment 1 is top, 2 is bottom and any
   * other value centers it.
   */
  public final void drawLabel(
      TypedHolder canvas,
      double x,
      float graphHeight,
      double cursorY,
      String text,
      int alignment,
      int alignmentVertical,
      Cache2 textPaint,
      FontMetrics tickMetrics) {
    if (Double.isNaN(x) || text == null) {
      return;
    }

    // Compute the start x of the text to display.  The width is always measured with the
    // label text paint.
    double tempX;
    // Alignment 2 starts the text labelOffset after x, and alignment 1 ends it labelOffset before
    // x. Centered text gets no offset.
    if (alignment == 2) {
      tempX = x + labelOffset;
    } else {
      tempX = x - ((alignment == 1) ?
          this.textPaint.paint.measureText(text) + labelOffset :
          this.textPaint.paint.measureText(text) / 2);
    }

    final float x1 = (float) (tempX - cursorY);
    final float y1;
    switch (alignmentVertical) {
      case 1:
        y1 = labelPadding - tickMetrics.ascent;
        break;
      case 2:
        y1 = graphHeight - labelPadding - tickMetrics.descent;
        break;
      default:
        // With ascent and descent as offsets from the baseline, this centers the span between them
        // at half the height.
        y1 = (graphHeight - tickMetrics.descent - tickMetrics.ascent) / 2;
    }
    canvas.drawTextString(text, x1, y1, textPaint);
  }
}

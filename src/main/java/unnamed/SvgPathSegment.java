package unnamed;

import android.graphics.Path;

/** An SVG path segment. */
public final class SvgPathSegment {
  public char command;
  public final float[] params;
  
  public SvgPathSegment(char command, float[] params) {
    this.command = command;
    // The array is kept as given, not copied, so later changes by the caller show up here.
    this.params = params;
  }
  
  public SvgPathSegment(SvgPathSegment s) {
    command = s.command;
    float[] sParams = s.params;
    this.params = TimeUtil.copyOf(sParams, sParams.length);
  }
  
  /**
   * Adds an elliptical arc to the path as cubic Bezier segments. If the radii are too small to
   * reach the end point, they are scaled up and the arc is built again.
   *
   * @param path the path
   * @param x1 the x-coordinate of the starting point of the arc
   * @param y1 the y-coordinate of the starting point of the arc
   * @param x2 the x-coordinate of the ending point of the arc
   * @param y2 the y-coordinate of the ending point of the arc
   * @param r1X the x radius of the ellipse
   * @param r2Y the y radius of the ellipse
   * @param rAngle x-axis rotation in degrees
   * @param largeArcFlag determines which arc to draw
   * @param sweepFlag determines which arc to draw
   */
  public static void arcToCubics(Path path,
      float x1, float y1,
      float x2, float y2,
      float r1X, float r2Y,
      float rAngle,
      boolean largeArcFlag, boolean sweepFlag) {
    double xAngle = Math.toRadians(rAngle);
    double cosXAngle = Math.cos(xAngle);
    double sinXAngle = Math.sin(xAngle);
    double curX = x1;
    double curY = y1;
    double rx = r1X;
    // Start and end points rotated back and scaled to the unit circle
    double startX = (curY * sinXAngle + curX * cosXAngle) / rx;
    double ry = r2Y;
    double startY = (curY * cosXAngle + -x1 * sinXAngle) / ry;
    double endYValue = y2;
    double endX = (endYValue * sinXAngle + x2 * cosXAngle) / rx;
    double endY = (endYValue * cosXAngle + -x2 * sinXAngle) / ry;
    double dx = startX - endX;
    double dy = startY - endY;
    double midX = (startX + endX) / 2.0;
    double midY = (startY + endY) / 2.0;
    double distSq = dy * dy + dx * dx;
    // When the two end points coincide, nothing is drawn.
    if (distSq == 0.0) {
      return;
    }
    // In unit-circle space this is the squared offset from the chord midpoint to the centre,
    // divided by the squared chord. It is negative when the points lie more than a diameter (2)
    // apart.
    double disc = 1.0 / distSq - 0.25;
    if (disc < 0.0) {
      // try again with radii large enough to reach the end point
      float scale = (float) (Math.sqrt(distSq) / 1.99999);
      arcToCubics(path, x1, y1, x2, y2, r1X * scale, scale * r2Y, rAngle, largeArcFlag, sweepFlag);
      return;
    }
    double root = Math.sqrt(disc);
    double offsetY = dx * root;
    double offsetX = root * dy;
    double centerX;
    double centerY;
    // The flags choose which of the two possible centres is used.
    if (largeArcFlag == sweepFlag) {
      centerX = midX - offsetX;
      centerY = midY + offsetY;
    } else {
      centerX = midX + offsetX;
      centerY = midY - offsetY;
    }
    double startAngle = Math.atan2(startY - centerY, startX - centerX);
    double sweep = Math.atan2(endY - centerY, endX - centerX) - startAngle;
    // Adds or removes a full turn so the sweep direction matches sweepFlag.
    if (sweepFlag != (sweep >= 0.0)) {
      if (sweep > 0.0) {
        sweep -= 6.283185307179586;
      } else {
        sweep += 6.283185307179586;
      }
    }
    // Takes the centre back to path coordinates by scaling with the radii and then rotating.
    double scaledCenterX = centerX * rx;
    double scaledCenterY = centerY * ry;
    double originX = scaledCenterX * cosXAngle - scaledCenterY * sinXAngle;
    double originY = scaledCenterY * cosXAngle + scaledCenterX * sinXAngle;
    // at most a quarter of pi per segment
    int segments = (int) Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793));
    double ccos = Math.cos(xAngle);
    double ssin = Math.sin(xAngle);
    double ccosStart = Math.cos(startAngle);
    double ssinStart = Math.sin(startAngle);
    double negRx = -rx;
    double negRxCos = negRx * ccos;
    double rySin = ry * ssin;
    // derivative at the start angle
    double bx1 = negRxCos * ssinStart - rySin * ccosStart;
    double negRxSin = negRx * ssin;
    double ryCos = ry * ccos;
    double step = sweep / segments;
    double by1 = ccosStart * ryCos + ssinStart * negRxSin;
    int i = 0;
    while (i < segments) {
      double endAngle = startAngle + step;
      double sinEnd = Math.sin(endAngle);
      double cosEnd = Math.cos(endAngle);
      double ex = rx * ccos * cosEnd + originX - rySin * sinEnd;
      double ey = ryCos * sinEnd + (rx * ssin * cosEnd + originY);
      // derivative at the end angle
      double bx2 = negRxCos * sinEnd - rySin * cosEnd;
      double by2 = cosEnd * ryCos + sinEnd * negRxSin;
      double delta = endAngle - startAngle;
      double tan = Math.tan(delta / 2.0);
      double sinDelta = Math.sin(delta);
      // Sets the length of the control-point arms along the tangents. For a quarter turn, (sqrt(7)
      // - 1) / 3 gives about 0.549.
      double t = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
      path.rLineTo(0.0F, 0.0F);
      path.cubicTo((float) (bx1 * t + curX), (float) (by1 * t + curY),
          (float) (ex - t * bx2),
          (float) (ey - t * by2),
          (float) ex, (float) ey);
      i++;
      // The end point, angle and derivative carry over as the start of the next segment.
      curY = ey;
      startAngle = endAngle;
      by1 = by2;
      bx1 = bx2;
      curX = ex;
    }
  }
}

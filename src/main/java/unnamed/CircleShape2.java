/*
 * Builds a quarter-circle path whose radius is x times y. The arc sits in a square of twice that
 * radius, starts at 180 degrees and sweeps 90. The method adds a matching shadow and stores the
 * end point at 270 degrees.
 */
package unnamed;

public final class CircleShape2 extends StringUtil {

   @Override
   public final void buildPath(PathBuilder to, float x, float y) {
      x *= y;
      to.reset(x, 180, 90);
      float size = x * 2;
      ArcShape arc = new ArcShape(0, 0, size, size);
      arc.startAngle = 180;
      arc.sweepAngle = 90;
      to.operations.add(arc);
      ArcShadow shadow = new ArcShadow(arc);
      to.addConnectingShadow(180);
      to.shadowOperations.add(shadow);
      to.endShadowAngle = 270;
      final float xOffset = 0;
      final float yOffset = 0;
      final double angle = 270;
      final float radius = 0.5f;
      final float width = size - xOffset;
      final float height = size - yOffset;
      final float cx = (xOffset + width) * radius;
      final float cy = (yOffset + height) * radius;
      final float radiusX = (width - xOffset) * radius;
      final float radiusY = (height - yOffset) * radius;
      // With zero offsets, the centre and both radii equal size / 2, which is the radius x. For x
      // = 3 and y = 2, x becomes 6 and size 12. Since cos 270 is about 0 and sin 270 is -1, the
      // end is (6, 0).
      to.endX = (float) Math.cos(Math.toRadians(angle)) * radiusX + cx;
      to.endY = radiusY * (float) Math.sin(Math.toRadians(angle)) + cy;
   }
}

/*
 * Keeps one rotating arrow marker on a map in step with a position and heading. Callers set
 * latitude, longitude and heading, then call updateMarker. It hides the overlay while the position
 * is not finite, creates it with a freshly drawn arrow bitmap on the first finite position, and
 * otherwise moves, rotates and shows it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;

public final class ArrowMarker
{
  public final MapController2 map;
  public final int color;
  public final ThemeResources style;
  public final int layer;
  public final float scale;

  public Track marker;
  public double heading;
  public double latitude;
  public double longitude;

  public ArrowMarker(MapController2 map, ThemeResources style, float scale, int color, int layer)
  {
    this.map = map;
    this.style = style;
    this.marker = null;
    this.scale = scale;
    // Because these start as NaN, the constructor's updateMarker call creates no overlay until a
    // real position is set.
    this.heading = Double.NaN;
    this.latitude = Double.NaN;
    this.longitude = Double.NaN;
    this.color = color;
    this.layer = layer;
    this.updateMarker();
  }

  public void updateMarker()
  {
    if (!GeoPoint.areFinite(this.latitude, this.longitude))
    {
      // Hide the marker.

      if (this.marker != null && this.marker.visible)
      {
        this.marker.visible = false;
        this.map.updateOverlay(this.marker, false);
      }

      return;
    }

    // Use a zero heading when it is unknown.

    double heading = !Double.isNaN(this.heading) ? this.heading : 0.;

    if (this.marker == null)
    {
      // Make a new marker.

      final AspectSize bitmap = this.createBitmap();
      // The bitmap is drawn only here, once per marker. Later updates reuse it and change only
      // position, rotation and visibility, so the color and scale fixed at construction stay in
      // effect.
      this.marker = new Track(bitmap, this.layer);
      this.marker.scale = this.scale;
      this.marker.latitude = this.latitude;
      this.marker.longitude = this.longitude;
      this.marker.rotation = heading;
      this.map.addOverlay(this.marker);
    }
    else
    {
      // Move, turn and show the existing marker.

      this.marker.latitude = this.latitude;
      this.marker.longitude = this.longitude;
      this.marker.rotation = heading;
      this.marker.visible = true;
      this.map.updateOverlay(this.marker, false);
    }
  }

  private AspectSize createBitmap()
  {
    // Create the bitmap.

    final float size = 24f * this.style.scale;
    // The square side is 24 times the theme scale, so a scale of 2 gives 48.
    final AspectSize bitmap = SubtitleDecoderFactory.createBlankBitmap(size, size);
    // Coordinates use size minus one so the arrow stays inside the bitmap's bounds. With size 48,
    // c is 47, the tip sits at (23.5, 2.35), and the base runs at y 40.89 from x 10.34 to 36.66.
    final float c = size - 1;

    // Create the path for the arrow.

    final Path path = new Path();
    final RectF rectangle = new RectF();
    path.moveTo(c * 0.5f, c * 0.05f);
    path.lineTo(c * 0.78f, c * 0.87f);
    path.lineTo(c * 0.22f, c * 0.87f);
    path.close();

    // Set the paint for the outline.

    final Paint outlinePaint = new TextPaint();
    new Paint.FontMetrics();
    outlinePaint.setColor(0xFF000000);
    // The outline width is 7% of c but never under 1, so small scales still get a visible edge.
    outlinePaint.setStrokeWidth(Math.max(c * 0.07f, 1f));
    outlinePaint.setAntiAlias(true);
    outlinePaint.setStyle(Paint.Style.STROKE);

    // Set the paint for the fill.

    final Paint fillPaint = new TextPaint();
    new Paint.FontMetrics();
    fillPaint.setColor(0xFF000000);
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);

    final int mostlyOpaque = 0xDD000000;
    final int translucent = 0x99000000;
    // Only the RGB part of the given color is kept, and its alpha is replaced by 0xDD and 0x99 for
    // the two gradient ends; for example, 0xFF2080C0 becomes 0xDD2080C0 and 0x992080C0.
    final int colorRgb = this.color & 0x00FFFFFF;
    final int color1 = mostlyOpaque | colorRgb;
    final int color2 = translucent | colorRgb;

    // The gradient runs left to right across the arrow's width and clamps beyond it, and the
    // shader takes the place of the fill paint's plain black.
    final Shader shader = new LinearGradient(
      c * 0.2f, c * 0.5f, c * 0.8f, c * 0.5f, color1, color2, Shader.TileMode.CLAMP

    );

    fillPaint.setShader(shader);

    // Draw the arrow.

    final TypedHolder canvas = SubtitleDecoderFactory.createCanvasFor(bitmap);
    ((Canvas) canvas.tertiary).drawPath(path, fillPaint);
    ((Canvas) canvas.tertiary).drawPath(path, outlinePaint);
    // The fill was drawn before the outline, so the black stroke lies over the gradient's edge.
    return bitmap;
  }
}

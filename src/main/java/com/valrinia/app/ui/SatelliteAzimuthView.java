package com.valrinia.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.View;

import com.valrinia.app.R;
import com.valrinia.model.LapData;
import com.valrinia.model.SatelliteInfo;
import com.valrinia.model.SatelliteModel;

/**
 * A visual representation of GPS information.
 *
 */
public class SatelliteAzimuthView extends View
{
   /** The view size ratio of the satellite radius. This is computed against the size of the smallest size of the canvas. */
   private static float sizeRatio = 0.13f;

   /** Convenience method that converts an angle in degrees in to radians. */
   private static float toRadians(float degrees)
   {
      // Degrees times pi over 180, so 90 gives pi/2 and 180 gives pi.
      return (float) (degrees / 180.0f * Math.PI);
   }

   /** Convenience method that converts a radius and angle into an x coordinate. */
   private static float polarX(float angle, float centerX, float radius)
   {
      // The angle is measured clockwise from straight up: 0 rad gives no x offset, and 90 degrees
      // gives centerX + radius.
      return centerX + FloatMath.sin(angle) * (radius);
   }

   /** Convenience method that converts a radius and angle into an y coordinate. */
   private static float polarY(float angle, float centerY, float radius)
   {
      // Screen y grows downward, so the cosine is subtracted. Angle 0 gives centerY - radius, the
      // top of the ring.
      return (centerY - FloatMath.cos(angle) * (radius));
   }

   /** The satellite model, that holds a list of satellites. */
   private SatelliteModel satelliteModel;

   /** The display metrics. */
   private DisplayMetrics displayMetrics;

   /** The view size. This is equal to the smallest size of the canvas. */
   private float viewSize;

   /** The center x coordinate of the canvas. */
   private float centerX;

   /** The center y coordinate of the canvas. */
   private float centerY;

   /** The radius of the satellite circle. */
   private float ringRadius;

   /** The radius of the satellite marker circle. */
   private float satelliteRadius;

   /** The paint used for the background. */
   private Paint backgroundPaint;

   /** The paint used for the wide track stroke. */
   private Paint trackPaint;

   /** The paint used for the dashed lines. */
   private Paint dashPaint;

   /** The paint used for the rings. */
   private Paint ringPaint;

   /** The paint used for the satellite border. */
   private Paint borderPaint;

   /** The paint used for the satellite marker. */
   private Paint satellitePaint;

   /** The paint used for the satellite label. */
   private Paint labelPaint;

   /** The font metrics for the label text. */
   Paint.FontMetrics fontMetrics;

   /**
    * Creates a new instance of SatelliteAzimuthView with the specified context.
    * 
    * @param context
    *           The context.
    */
   public SatelliteAzimuthView(Context context, AttributeSet attr)
   {
      super(context, attr);
      init();
   }

   /**
    * Creates a new instance of SatelliteAzimuthView with the specified context.
    * 
    * @param context
    *           The context.
    */
   public SatelliteAzimuthView(Context context, AttributeSet attr, int defStyle)
   {
      super(context, attr, defStyle);
      init();
   }

   /** Initializes the model and the paints. */
   private void init()
   {
      satelliteModel = new SatelliteModel();
 
      displayMetrics = getContext().getResources().getDisplayMetrics();
   
      trackPaint = new Paint();
      trackPaint.setAntiAlias(true);
      trackPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics));
      trackPaint.setStyle(Paint.Style.STROKE);
      trackPaint.setColor(getResources().getColor(R.color.timer_normal_background));
   
      dashPaint = new Paint();
      dashPaint.setAntiAlias(true);
      dashPaint.setStyle(Paint.Style.STROKE);
      dashPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, displayMetrics));
      dashPaint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
      dashPaint.setColor(getResources().getColor(R.color.gauge_background_stroke));
   
      ringPaint = new Paint();
      ringPaint.setAntiAlias(true);
      ringPaint.setStyle(Paint.Style.STROKE);
      ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, displayMetrics));
      ringPaint.setColor(getResources().getColor(R.color.gauge_background_stroke));
   
      backgroundPaint = new Paint();
      backgroundPaint.setAntiAlias(true);
      backgroundPaint.setStyle(Paint.Style.FILL);
      backgroundPaint.setColor(getResources().getColor(R.color.gauge_background_fill));
   
      labelPaint = new Paint();
      labelPaint.setAntiAlias(true);
      labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      labelPaint.setColor(getResources().getColor(R.color.gauge_satellite_border));
      labelPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, displayMetrics));
   
      borderPaint = new Paint();
      borderPaint.setAntiAlias(true);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setColor(getResources().getColor(R.color.gauge_satellite_border));
      borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
   
      satellitePaint = new Paint();
      satellitePaint.setAntiAlias(true);
      satellitePaint.setStyle(Paint.Style.FILL);
   }

   /** Sets the fix and invalidates drawing. */
   public final void setFix(LapData value)
   {
      // The model is only updated while the view is visible. A hidden view keeps its old
      // satellites, but the redraw is still requested.
      if (getVisibility() == View.VISIBLE) {
         satelliteModel.update(value);
      }
      invalidate();
   }

   /** Draws the satellite azimuth. */
   @Override
   protected void onDraw(Canvas canvas)
   {
      float edge;
      float size;

      // Check cached size
      size = this.ringRadius;

      // Draw meter marks
      canvas.drawCircle(centerX, centerY, size, ringPaint);
      // The outer ring is elevation 0 and the centre is elevation 90. Following the mapping below,
      // the 75%, 50% and 25% rings mark 22.5, 45 and 67.5 degrees.
      canvas.drawCircle(centerX, centerY, size * 0.75f, ringPaint);
      canvas.drawCircle(centerX, centerY, ((size * 0.5f)), ringPaint);
      canvas.drawCircle(centerX, centerY, ((size * 0.25f)), ringPaint);
      canvas.drawLine(centerX - size, centerY, centerX + size, centerY, dashPaint);
      canvas.drawLine(centerX, centerY - size, centerX, centerY + size, dashPaint);
      // The two diagonals (315 to 135 and 45 to 225 degrees) and the two axes above give a spoke
      // every 45 degrees.
      canvas.drawLine(polarX(toRadians(315), centerX, size), polarY(toRadians(315), centerY, size), polarX(toRadians(135), centerX, size), polarY(toRadians(135),
         centerY, size), dashPaint);
      canvas.drawLine(polarX(toRadians(45), centerX, size), polarY(toRadians(45), centerY, size), polarX(toRadians(225), centerX, size), polarY(toRadians(225),
         centerY, size), dashPaint);
      // Draw satellite information
      for (int i = 0; i < satelliteModel.getCount(); i += 1)
      {
         SatelliteInfo info;
         float angle;
         float local;

         info = satelliteModel.getSatellite(i);
         if (info != null)
         {
            int prn;
            int azimuth;
            int elevation;
            int snr;
            boolean used;

            prn = info.getPrn();
            azimuth = info.getAzimuth();
            elevation = info.getElevation();
            snr = info.getSnr();
            used = info.isUsed();
            // Integer.MAX_VALUE marks a missing value. A satellite with any of these four fields
            // missing is not drawn.
            if ((prn != Integer.MAX_VALUE) && (snr != Integer.MAX_VALUE) && (azimuth != Integer.MAX_VALUE) && (elevation != Integer.MAX_VALUE))
            {
               angle = toRadians(azimuth);
               // This is the radial distance: elevation 90 maps to the centre and 0 to the outer
               // ring. For example, elevation 30 with a radius of 90 gives 60.
               local = (size * (90 - elevation) / 90.0f);
               // edge holds x. local is read as the radius here and only then overwritten with y,
               // so these two lines must stay in this order.
               edge = polarX(angle, centerX, local);
               local = polarY(angle, centerY, local);

               // Computes the color band from the signal strength
               if (snr < 0)
               {
                  satellitePaint.setColor(Color.argb(192, 128, 128, 128));
               }
               else if (snr < 20)
               {
                  satellitePaint.setColor(Color.argb(192, 0, 192, 0));
               }
               else if ((snr <= 65) && (snr >= 42))
               {
                  // Green stays at 192 while red falls with rising snr: 42 gives (23 * 192 / 22) =
                  // 200, 53 gives 104 and 65 gives 0.
                  satellitePaint.setColor(Color.argb(192, (65 - snr) * 192 / 22, 192, 0));
               }
               else if (snr > 65)
               {
                  satellitePaint.setColor(Color.argb(192, 0, 192, 0));
               }
               else
               {
                  // This covers snr 20 to 41. Red stays at 192 while green rises: 20 gives 0, 31
                  // gives 96 and 41 gives 183.
                  satellitePaint.setColor(Color.argb(192, 192, (snr - 20) * 192 / 22, 0));
               }

               // Draw marker and if satellite is part of the fix, border
               canvas.drawCircle(edge, local, satelliteRadius, satellitePaint);
               if (used)
               {
                  canvas.drawCircle(edge, local, satelliteRadius, borderPaint);
               }

               // Draw text label
               String text;
               text = Integer.toString(prn);
               // The label is centred horizontally by half its measured width. Since ascent is
               // negative, subtracting half of ascent and descent moves the baseline down so the
               // glyphs straddle the marker centre.
               canvas.drawText(text, edge - labelPaint.measureText(text) / 2.0f, (local - fontMetrics.ascent / 2 - fontMetrics.descent / 2), labelPaint);
            }
         }
      }
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh)
   {
      float textSize;
      int width;
      int height;

      // Compute view size (smallest size of canvas)
      width = getWidth();
      height = getHeight();
      // viewSize is the smaller of width and height, so the whole plot fits a non-square view.
      viewSize = width;
      if (viewSize > (height))
      {
         viewSize = height;
      }

      // Computes center and radius
      centerX = getWidth() / 2;
      centerY = getHeight() / 2;
      // With sizeRatio 0.13, a 400 px view gives a marker radius of 26 and a ring radius of 174. A
      // marker on the outer ring therefore still fits inside the view.
      satelliteRadius = (viewSize * sizeRatio / 2.0f);
      ringRadius = (viewSize / 2.0f - satelliteRadius);

      // Set text size based on view size and enforces the result to be at least
      // 60% of the size of the satellite marker
      textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);
      // The text is at least 12 dp and grows with the view: a 400 px view gives 400 * 0.13 * 0.6 =
      // 31.2 px.
      if (textSize < (viewSize * sizeRatio * 0.6f))
      {
         textSize = (viewSize * sizeRatio * 0.6f);
      }
      labelPaint.setTextSize(textSize);
      // Font metrics depend on the text size, so they are read only after it is set.
      fontMetrics = labelPaint.getFontMetrics();
   }
}

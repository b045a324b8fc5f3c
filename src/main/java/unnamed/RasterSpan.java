/*
 * Replacement span that draws one emoji glyph from an EmojiMetadata entry in place of the covered
 * text, scaled to the current font height. getSize reads the source height and width through the
 * metadata reader, derives a scale from the paint's ascent-to-descent height and stores the scaled
 * width. draw later uses that width to size the background rectangle. draw builds a paint that
 * includes any other character spans over the range, fills bgColor behind the glyph, then draws
 * two chars from the metadata's shared char array in its typeface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class RasterSpan extends ReplacementSpan {
   public final EmojiMetadata rasterizer;
   public TextPaint textPaint;
   public final Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
   /**
    * Scaled glyph width that getSize sets; it holds -1 until the first measure.
    */
   public short width = -1;
   public float scale = 1.0F;

   public RasterSpan(EmojiMetadata rasterizer) {
      FeatureRegistry.checkNotNull(rasterizer, "rasterizer cannot be null");
      this.rasterizer = rasterizer;
   }

   @Override
   public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      int index = 0;
      TextPaint spanPaint = null;
      boolean hasOtherSpans;
      if (text instanceof Spanned) {
         CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
         // A span list that holds only this span counts as having no other spans, so the incoming
         // paint is used as is.
         if (spans.length == 0 || spans.length == 1 && spans[0] == this) {
            hasOtherSpans = false;
         } else {
            hasOtherSpans = true;
         }

         if (hasOtherSpans) {
            spanPaint = this.textPaint;
            if (spanPaint == null) {
               spanPaint = new TextPaint();
               this.textPaint = spanPaint;
            }

            // The cached TextPaint is reset from the incoming paint, then each span's draw state
            // is applied. Colors or backgrounds from other spans therefore reach the emoji without
            // changing the caller's paint.
            spanPaint.set(paint);

            while (true) {
               TextPaint statePaint = spanPaint;
               if (index >= spans.length) {
                  break;
               }

               spans[index].updateDrawState(statePaint);
               ++index;
            }
         } else if (paint instanceof TextPaint) {
            spanPaint = (TextPaint) paint;
         }
      } else if (paint instanceof TextPaint) {
         spanPaint = (TextPaint) paint;
      } else {
         spanPaint = null;
      }

      if (spanPaint != null && spanPaint.bgColor != 0) {
         float right = (float) this.width + x;
         int color = spanPaint.getColor();
         Paint.Style style = spanPaint.getStyle();
         // Color and style are saved and restored around the fill, so the glyph below is drawn in
         // the paint's own color.
         spanPaint.setColor(spanPaint.bgColor);
         spanPaint.setStyle(Paint.Style.FILL);
         canvas.drawRect(x, (float) top, right, (float) bottom, spanPaint);
         spanPaint.setStyle(style);
         spanPaint.setColor(color);
      }

      EmojiCompat.get();
      float baseline = (float) y;
      Paint drawPaint = paint;
      if (spanPaint != null) {
         drawPaint = spanPaint;
      }

      EmojiMetadata metadata = this.rasterizer;
      Document document = metadata.buffer;
      Typeface emojiTypeface = (Typeface) document.typeface;
      Typeface oldTypeface = drawPaint.getTypeface();
      drawPaint.setTypeface(emojiTypeface);
      int glyphIndex = metadata.index;
      // Each glyph takes two chars in the array, so index 3 draws chars 6 and 7.
      canvas.drawText((char[]) document.chars, glyphIndex * 2, 2, x, baseline, drawPaint);
      drawPaint.setTypeface(oldTypeface);
   }

   @Override
   public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      Paint.FontMetricsInt metrics = this.metrics;
      paint.getFontMetricsInt(metrics);
      int height = Math.abs(metrics.descent - metrics.ascent);
      EmojiMetadata metadata = this.rasterizer;
      PlaceholderView reader = metadata.getReader();
      int offset = reader.getOffset(14);
      int sourceHeight;
      if (offset != 0) {
         sourceHeight = ((ByteBuffer) reader.byteBuffer).getShort(offset + reader.index);
      } else {
         sourceHeight = 0;
      }

      // Example: ascent -30 and descent 8 give height 38; a source height of 76 then gives scale
      // 0.5.
      this.scale = (float) height * 1.0F / (float) sourceHeight;
      reader = metadata.getReader();
      offset = reader.getOffset(14);
      if (offset != 0) {
         ((ByteBuffer) reader.byteBuffer).getShort(offset + reader.index);
      }

      reader = metadata.getReader();
      offset = reader.getOffset(12);
      int sourceWidth = 0;
      if (offset != 0) {
         sourceWidth = ((ByteBuffer) reader.byteBuffer).getShort(offset + reader.index);
      }

      // A source width of 72 at scale 0.5 gives 36; the product is truncated to a short.
      short size = (short) ((int) ((float) sourceWidth * this.scale));
      this.width = size;
      // Copying the paint's own metrics into fm keeps the emoji from changing the line height.
      if (fm != null) {
         fm.ascent = metrics.ascent;
         fm.descent = metrics.descent;
         fm.top = metrics.top;
         fm.bottom = metrics.bottom;
      }

      return size;
   }
}

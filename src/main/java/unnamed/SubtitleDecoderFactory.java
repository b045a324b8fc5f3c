/*
 * Collects many small callbacks behind one class: choosing and building subtitle decoders by MIME
 * type, matching and adapting SSL sockets, caching CipherSuite objects by name, decoding bitmaps
 * with EXIF rotation, and deleting RasterSpan ranges around a collapsed cursor. Five static
 * instances are built with types 1 to 5, and only toString reads the type. Several interface
 * methods are no-ops, return constants or throw UnsupportedOperationException. The static helpers
 * use no instance state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.Editable;
import android.text.Selection;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;

public class SubtitleDecoderFactory
    implements Stateful,
        MenuPresenterCallback,
        SocketAdapter,
        LongTransform,
        CacheConfig,
        FlushCallback,
        Context3,
        CancelableCallback,
        SeekableSource {
  public static final SubtitleDecoderFactory TYPE_ONE;
  public static final SubtitleDecoderFactory TYPE_TWO;
  public static final SubtitleDecoderFactory TYPE_THREE;
  public static final SubtitleDecoderFactory TYPE_FOUR;
  public static final SubtitleDecoderFactory TYPE_FIVE;

  /**
   * Set once at construction and read only by toString, where the value 3 selects a fixed name.
   */
  public final int type;
  /** Every instance whose register() has run. */
  public static final List registered = new ArrayList();
  public SubtitleDecoderFactory(int type) {
    this.type = type;
  }

  /**
   * The add runs under the list's own lock, so concurrent calls don't interleave inside the
   * ArrayList. Calling this twice adds the same instance twice.
   */
  public void register() {
    synchronized (registered) {
      registered.add(this);
    }
  }

  static {
    TYPE_ONE = new SubtitleDecoderFactory(1);
    TYPE_TWO = new SubtitleDecoderFactory(2);
    TYPE_THREE = new SubtitleDecoderFactory(3);
    TYPE_FOUR = new SubtitleDecoderFactory(4);
    TYPE_FIVE = new SubtitleDecoderFactory(5);
  }

  @Override
  public boolean supportsMimeType(MediaFormat2 format) {
    String mimeType = format.mimeType;
    return Objects.equals(mimeType, "text/x-ssa")
        || Objects.equals(mimeType, "text/vtt")
        || Objects.equals(mimeType, "application/x-mp4-vtt")
        || Objects.equals(mimeType, "application/x-subrip")
        || Objects.equals(mimeType, "application/x-quicktime-tx3g")
        || Objects.equals(mimeType, "application/pgs")
        || Objects.equals(mimeType, "application/vobsub")
        || Objects.equals(mimeType, "application/dvbsubs")
        || Objects.equals(mimeType, "application/ttml+xml");
  }

  @Override
  public OggTrackOutput createInput(int code, int low) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void release(TimeSource source) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int getCueReplacementBehavior(MediaFormat2 format) {
    String mimeType = format.mimeType;
    if(mimeType != null) {
      switch(mimeType) {
        case "text/x-ssa":
        case "text/vtt":
        case "application/x-subrip":
        case "application/ttml+xml":
          return 1;
        case "application/dvbsubs":
        case "application/x-mp4-vtt":
        case "application/x-quicktime-tx3g":
        case "application/vobsub":
        case "application/pgs":
          return 2;
      }
    }
    Preconditions.fail(PaintFactory.format("Unsupported MIME type: ", mimeType));
    return 0;
  }

  @Override
  public void onMenuClosed(MenuBuilder root, boolean preDrawListener) {}

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return sslSocket.getClass().getName().startsWith("com.google.android.gms.org.conscrypt.");
  }

  @Override
  public void onFlush() {}

  @Override
  public PlatformSocket buildSocket(SSLSocket sslSocket) throws NoSuchMethodException {
    // Starts at the socket's own class and climbs the hierarchy until a class with the simple name
    // OpenSSLSocketImpl is found. That class, not the concrete one, is handed to the adapter.
    // Running past the top of the hierarchy raises AssertionError naming the original type.
    Class<?> socketClass = sslSocket.getClass();
    Class<?> superclass = socketClass;

    while(!superclass.getSimpleName().equals("OpenSSLSocketImpl")) {
      superclass = superclass.getSuperclass();
      if(superclass == null) {
        throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
      }
    }

    return new OpenSslSocketAdapter(superclass);
  }

  @Override
  public TimeSource getFormat() {
    return new LongRangeBase(-9223372036854775807L);
  }

  @Override
  public long read(DataReader dataReader) {
    return -1;
  }

  @Override
  public long apply(long time) {
    return time;
  }

  @Override
  public Object get() {
    return new ExecutorHolder(Executors.newSingleThreadExecutor());
  }

  @Override
  public void seek(long time) {}

  @Override
  public boolean onMenuOpened(MenuBuilder root) {
    return false;
  }

  public AppSettingsInit newDecoderHelper() {
    return new AppSettingsInit(this);
  }

  @Override
  public void reset() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void onCancel() {}

  @Override
  public SampleReader createDecoder(MediaFormat2 format) {
    String mimeType = format.mimeType;
    List initData = format.initData;

    if(mimeType != null) {
      switch(mimeType) {
        case "text/x-ssa":
          return new SsaDecoder(initData);
        case "text/vtt":
          return new WebVttParser();
        case "application/x-mp4-vtt":
          return new NoCueSubtitleDecoder(initData);
        case "application/x-subrip":
          return new SubripDecoder();
        case "application/x-quicktime-tx3g":
          return new Tx3gDecoder(initData);
        case "application/pgs":
          return new NoCueSubtitleDecoder(initData);
        case "application/dvbsubs":
          // For DVB subtitles, the first initData entry is read with two readUnsignedShort calls,
          // in order the page id and then the ancillary page id. An empty initData list fails at
          // get(0).
          CacheContext decoder = new CacheContext();
          AtomReader underlying = new AtomReader((byte[]) initData.get(0));
          int pageId = underlying.readUnsignedShort();
          int ancillaryPageId = underlying.readUnsignedShort();

          // The first paint fills and strokes with SRC, so drawn pixels replace what lies
          // underneath. The second fills with DST_OVER, so it only paints behind existing content.
          decoder.paint = new Paint();
          decoder.paint.setStyle(Paint.Style.FILL_AND_STROKE);
          decoder.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
          decoder.paint.setPathEffect(null);

          decoder.secondPaint = new Paint();
          decoder.secondPaint.setStyle(Paint.Style.FILL);
          decoder.secondPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
          decoder.secondPaint.setPathEffect(null);

          decoder.canvas = new Canvas();
          // The default display, colour lookup and page composition are set before any data is
          // decoded. The whole state is then wrapped in a NoCueSubtitleDecoder.
          decoder.displayDefinition =
              new DisplayDefinition(719, 575, 0, 719, 0, 575);
          decoder.clutDefinition =
              new ClutDefinition(0, new int[] {0, -1, -16777216, -8421505}, CacheContext.defaultColors(), CacheContext.defaultAlphas());
          decoder.pageComposition = new PageComposition(pageId, ancillaryPageId);
          return new NoCueSubtitleDecoder(decoder);
        case "application/ttml+xml":
          return new TtmlDecoder();
        case "application/vobsub":
          return new NoCueSubtitleDecoder(initData);
      }
    }

    Preconditions.fail(PaintFactory.format("Unsupported MIME type: ", mimeType));
    return null;
  }

  public synchronized CipherSuite getOrCreateCipherSuite(String name) {
    // A null name throws at once. A miss in the shared CipherSuite.suites map tries the same
    // suffix under the other prefix, so "TLS_X" finds an entry stored as "SSL_X" and the reverse.
    // The result is then stored under the requested name, so the next call hits directly. Names
    // with neither prefix fall back to themselves, and a suite that is still missing is created.
    Objects.requireNonNull(name);
    CipherSuite result = (CipherSuite) CipherSuite.suites.get(name);
    if (result == null) {
      String fallbackName =
          name.startsWith("TLS_")
              ? "SSL_".concat(name.substring(4))
              : (name.startsWith("SSL_") ? "TLS_".concat(name.substring(4)) : name);
      result = (CipherSuite) CipherSuite.suites.get(fallbackName);
      if (result == null) {
        result = new CipherSuite(name);
      }
      CipherSuite.suites.put(name, result);
    }
    return result;
  }

  @Override
  public String toString() {
    switch(type) {
      case 3:
        return "NoDeclaredBrand";
      default:
        return super.toString();
    }
  }

  public int getSubtitleFlag(MediaFormat2 center) {
    // Returns 1 when the format carries DRM init data, otherwise 0.
    int result;
    if(center.drmInitData != null) {
      result = 1;
    }else{
      result = 0;
    }
    return result;
  }

  public static CipherSuite registerCipherSuite(SubtitleDecoderFactory order, String type) {
    // Always creates a new suite and overwrites any map entry under that name, unlike
    // getOrCreateCipherSuite, which reuses existing entries.
    CipherSuite result = new CipherSuite(type);
    CipherSuite.suites.put(type, result);
    return result;
  }

  public static AspectSize createBlankBitmap(float width, float height) {
    // Rounds each dimension up, so 10.2 by 3.0 gives an 11 by 3 ARGB_8888 bitmap.
    return new AspectSize(Bitmap.createBitmap((int) Math.ceil(width),
                                             (int) Math.ceil(height),
                                             Bitmap.Config.ARGB_8888));
  }

  public static AspectSize decode(byte[] data) {
    // Decodes the bytes, then reads EXIF Orientation from a second stream over the same array and
    // rotates the bitmap to match. Undecodable data returns null. A missing, non-numeric or
    // unreadable orientation leaves the bitmap as decoded.
    Bitmap bitmap;
    try(InputStream stream = new ByteArrayInputStream(data)) {
      bitmap = BitmapFactory.decodeStream(stream);

      if(bitmap == null) {
        return null;
      }else {
        try {
          ExifReader reader
              = new ExifReader(new ByteArrayInputStream(data));
          int orientation;
          ExifAttribute attrib = reader.getAttribute("Orientation");
          if (attrib != null) {
            try {
              orientation = attrib.getIntValue(reader.byteOrder);
            } catch (NumberFormatException e) {
              orientation = 1;
            }
          }else{
            orientation = 1;
          }

          int rotationAngle;
          // Orientations 3 and 4 rotate by 180, 6 and 7 by 90, and 5 and 8 by 270; any other value
          // gives 0. Only this rotation is applied to the bitmap.
          switch (orientation) {
            case 3:
            case 4:
              rotationAngle = 180;
              break;
            case 6:
            case 7:
              rotationAngle = 90;
              break;
            case 8:
            case 5:
              rotationAngle = 270;
              break;
            default:
              rotationAngle = 0;
              break;
          }

          if (rotationAngle != 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);

            // The rotated copy is made from the full width and height before the source is
            // recycled, because createBitmap reads the source pixels.
            Bitmap tmp = bitmap;
            bitmap = Bitmap.createBitmap(tmp, 0, 0, w, h, matrix, true);

            tmp.recycle();
          }
        } catch (IOException e) {
          // Unreadable EXIF data: keep the bitmap as decoded.
        }
        return new AspectSize(bitmap);
      }
    }catch (IOException e) {
      return null;
    }
  }

  public static AspectSize decodeBitmapFile(File src) {
    // Decodes with ARGB_8888 preferred and returns null when BitmapFactory cannot decode the file.
    Bitmap bitmap;
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), decodeOptions);
    if(bitmap != null){
      return new AspectSize(bitmap);
    }else{
      return null;
    }
  }

  public static TypedHolder createCanvasFor(AspectSize size) {
    // The Canvas draws straight into the given bitmap and is stored in the holder's tertiary
    // field.
    TypedHolder result = new TypedHolder(2);
    result.tertiary = new Canvas(size.bitmap);
    return result;
  }

  public static Path createLinePath(float left, float top, float right, float bottom) {
    Path result = new Path();
    result.moveTo(left, top);
    result.lineTo(right, bottom);
    return result;
  }

  /**
   * Deletes around a collapsed cursor only when RasterSpans lie in the requested range, widening
   * that range to whole spans so none is cut in half. Returns false with no change for a null
   * editable, negative lengths, no selection, a non-empty selection, an unpaired surrogate in
   * code-point mode, or no span in range.
   */
  public static boolean deleteSpanAtSelection(
      EmojiInputConnection base, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {

    int selEndIndex;
    int i;
    int codePointCount;
    boolean foundHigh;
    int start;

    boolean handled = false;
    if (editable == null || beforeLength < 0 || afterLength < 0) {
      return false;
    } else {
      int selectionStart = Selection.getSelectionStart(editable);
      selEndIndex = Selection.getSelectionEnd(editable);
      if (selectionStart != -1 && selEndIndex != -1) {
        if (selectionStart != selEndIndex) {
          return false;
        } else {
          int end;
          if (inCodePoints) {
            // In code-point mode, beforeLength and afterLength count code points, so a surrogate
            // pair moves two chars but uses up one unit.
            start = Math.max(beforeLength, 0);
            codePointCount = editable.length();

            // Step back over beforeLength code points; an unpaired surrogate gives -1.
            label73:
            {
              if (selectionStart >= 0 && codePointCount >= selectionStart && start >= 0) {
                i = selectionStart;

                // highSurrogate is set after passing a low surrogate, so its high half must come
                // next. A high surrogate met without that flag, or a missing high half, fails the
                // walk. Example: for "a", a pair, then "b" (length 4), with the cursor at 3 and
                // beforeLength 1, the walk passes the low surrogate at 2 and the high at 1 and
                // stops at i = 1, covering the whole pair.
                boolean highSurrogate = false;
                while (true) {
                  if (start == 0) {
                    break label73;
                  }
                  --i;
                  if (i < 0) {
                    if (highSurrogate) {
                      break;
                    }

                    // Running off the start with units left clamps to 0, matching the char-offset
                    // branch.
                    i = 0;
                    break label73;
                  }

                  char c = editable.charAt(i);
                  if (highSurrogate) {
                    if (!Character.isHighSurrogate(c)) {
                      break;
                    }

                    highSurrogate = false;
                    --start;
                  } else if (Character.isSurrogate(c)) {
                    if (Character.isHighSurrogate(c)) {
                      break;
                    }

                    highSurrogate = true;
                  } else {
                    --start;
                  }
                }
              }

              // Reached on out-of-range bounds or a broken pair, and marks the backward walk as
              // failed.
              i = -1;
            }

            codePointCount = Math.max(afterLength, 0);
            start = editable.length();

            // Step forward over afterLength code points; an unpaired surrogate gives -1.
            label105:
            {
              if (selEndIndex >= 0 && start >= selEndIndex && codePointCount >= 0) {
                // Mirrors the backward walk: foundHigh marks a high surrogate whose low half must
                // follow. Reaching the end of the text with units left clamps to the length,
                // unless that would split a pair.
                foundHigh = false;
                while (true) {
                  if (codePointCount == 0) {
                    end = selEndIndex;
                    break label105;
                  }
                  if (selEndIndex >= start) {
                    if (foundHigh) {
                      break;
                    }

                    end = start;
                    break label105;
                  }

                  char c = editable.charAt(selEndIndex);
                  if (foundHigh) {
                    if (!Character.isLowSurrogate(c)) {
                      break;
                    }

                    --codePointCount;
                    ++selEndIndex;
                    foundHigh = false;
                  } else if (Character.isSurrogate(c)) {
                    if (Character.isLowSurrogate(c)) {
                      break;
                    }

                    ++selEndIndex;
                    foundHigh = true;
                  } else {
                    --codePointCount;
                    ++selEndIndex;
                  }
                }
              }

              end = -1;
            }

            // If either walk failed, the whole call returns false and nothing is deleted.
            if (i == -1 || end == -1) {
              return false;
            }

            start = i;
          } else {
            // Char-offset mode only clamps: a cursor at 5 with beforeLength 10 starts at 0.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selEndIndex + afterLength, editable.length());
          }

          // Each RasterSpan overlapping the range stretches it to that span's full bounds. For
          // example, range 3..4 with a span at 2..6 becomes 2..6.
          RasterSpan[] spansToDelete = (RasterSpan[])editable.getSpans(start, end, RasterSpan.class);
          if (spansToDelete != null && spansToDelete.length > 0) {
            for (RasterSpan span : spansToDelete) {
              int spanStart = editable.getSpanStart(span);
              int spanEnd = editable.getSpanEnd(span);
              start = Math.min(spanStart, start);
              end = Math.max(spanEnd, end);
            }

            // The bounds are clamped again, and the delete is bracketed by the connection's
            // beginBatchEdit and endBatchEdit calls.
            start = Math.max(start, 0);
            end = Math.min(end, editable.length());
            base.beginBatchEdit();
            editable.delete(start, end);
            base.endBatchEdit();
            handled = true;
          }

          return handled;
        }
      } else {
        return false;
      }
    }
  }
}

/*
 * Decodes one buffer of encoded image bytes into the bitmap of a DecodedImage, with room for one
 * input and one output buffer in the base decoder. decode picks a size limit and hands the
 * buffer's backing array to TimeUtil.decodeByteArray. On success it copies the input timestamp and
 * returns null. Decode failures are returned as ImageDecodeException values rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Decodes image data.
 */
public final class ImageDataDecoder extends BaseDecoder {
    public final Context context;
    public final int maxSize;

    /**
     * Constructs an instance.
     *
     * @param context Any {@link Context}.
     */
    public ImageDataDecoder(Context context) {
        // The single-element arrays give room for one input and one output buffer.
        super(new DecoderBuffer[1], new DecodedImage[1]);
        this.context = context;
        // maxSize is always -1 here, so decode takes the limit from the display whenever a context
        // is given.
        this.maxSize = -1;
    }

    @Override
    public DecoderBuffer createInputBuffer() {
        return new DecoderBuffer(1);
    }

    @Override
    public TimedTask createOutputBuffer() {
        return new DecodedImage(this);
    }

    @Override
    public Splitter createUnexpectedDecodeException(Throwable error) {
        return new ImageDecodeException("Unexpected decode error", error);
    }

    @Override
    public Splitter decode(DecoderBuffer inputBuffer, TimedTask outputBuffer, boolean reset) {
        DecodedImage image = (DecodedImage) outputBuffer;
        ByteBuffer inputData = inputBuffer.data;
        Objects.requireNonNull(inputData);
        // The bytes are read from the backing array starting at index 0, so the buffer must be
        // array-backed with a zero offset; remaining() supplies the length.
        Preconditions2.checkState(inputData.hasArray());
        Preconditions2.checkArgument(inputData.arrayOffset() == 0);
        try {
            int width;
            if (maxSize != -1) {
                width = maxSize;
            } else if (context != null) {
                // Limit the decoded size to twice the larger (scaled) display dimension.
                Point size = Tags.getDisplaySize(context);
                width = size.x;
                int height = size.y;
                MediaFormat2 format = inputBuffer.format;
                if (format != null) {
                    int widthScale = format.widthScale;
                    if (widthScale != -1) {
                        width *= widthScale;
                    }
                    int heightScale = format.heightScale;
                    if (heightScale != -1) {
                        height *= heightScale;
                    }
                }
                // E.g. a 1080x2400 display with no scale gives 2 * 2400 - 1 = 4799. A widthScale
                // of 3 makes width 3240, but height still sets the limit.
                width = 2 * Math.max(width, height) - 1;
            } else {
                // With neither maxSize nor a context, the limit is 4096.
                width = 4096;
            }
            image.bitmap =
                    TimeUtil.decodeByteArray(
                            inputData.remaining(), width, inputData.array());
        } catch (ParsingException e) {
            return new ImageDecodeException(
                    "Could not decode image data with BitmapFactory.", e);
        } catch (IOException e) {
            return new ImageDecodeException(e);
        }

        // The timestamp is set only on success, since both failure paths return before this line.
        image.timeUs = inputBuffer.timeUs;

        return null;
    }
}

package unnamed;

/** Image data that could not be decoded. */
public final class ImageDecodeException extends Splitter {
    public ImageDecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageDecodeException(Throwable cause) {
        super(null, cause);
    }
}

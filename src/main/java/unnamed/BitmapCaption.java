package unnamed;

public final class BitmapCaption {
}

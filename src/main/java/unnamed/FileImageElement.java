package unnamed;

public final class FileImageElement {
}

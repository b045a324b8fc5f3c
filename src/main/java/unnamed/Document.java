package unnamed;

public final class Document {
}

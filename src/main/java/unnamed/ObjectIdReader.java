package unnamed;

public final class ObjectIdReader {
}

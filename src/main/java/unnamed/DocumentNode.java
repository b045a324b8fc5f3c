package unnamed;

public final class DocumentNode {
}

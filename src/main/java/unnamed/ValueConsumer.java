package unnamed;

// SKELETON
public interface ValueConsumer {
}

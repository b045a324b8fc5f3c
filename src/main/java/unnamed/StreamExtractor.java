package unnamed;

// SKELETON
public class StreamExtractor {
}

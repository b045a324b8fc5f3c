package unnamed;

// SKELETON
public class ThumbnailFetcher {
}

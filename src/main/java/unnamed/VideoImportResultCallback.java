package unnamed;

// SKELETON
public class VideoImportResultCallback {
}

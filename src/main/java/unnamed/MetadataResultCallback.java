package unnamed;

// SKELETON
public class MetadataResultCallback {
}

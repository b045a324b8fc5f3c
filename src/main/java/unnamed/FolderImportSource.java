package unnamed;

// SKELETON
public class FolderImportSource {
}

package unnamed;

// SKELETON
public class FilterImportSource {
}

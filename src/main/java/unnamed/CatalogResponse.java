package unnamed;

// SKELETON
public class CatalogResponse {
}

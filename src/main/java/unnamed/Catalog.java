package unnamed;

// SKELETON
public class Catalog {
}

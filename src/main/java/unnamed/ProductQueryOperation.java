package unnamed;

/** Queries the store's products; it finishes with a list of ProductEntry or with the error. */
public abstract class ProductQueryOperation extends AsyncOperation {
}

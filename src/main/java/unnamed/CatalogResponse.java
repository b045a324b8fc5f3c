package unnamed;

import java.util.List;

/**
 * The server's list of the products on sale.
 */
public final class CatalogResponse {
    public List items;
}

/*
 * Carries a mutable products list, which stays null until it is set.
 */
package unnamed;

import java.util.ArrayList;

public final class ProductsResponse {
    public ArrayList products;
}

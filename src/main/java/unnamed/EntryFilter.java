/*
 * Predicate that decides whether one MenuItemImpl is accepted.
 */
package unnamed;

public interface EntryFilter {

    boolean accepts(MenuItemImpl item);
}

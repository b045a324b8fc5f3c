package unnamed;

/**
 * Says whether an element is kept.
 */
public interface ElementFilter {
    boolean apply(Object element);
}

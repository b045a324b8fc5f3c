package unnamed;

/** The grid a header view belongs to. */
public interface GridHost {
}

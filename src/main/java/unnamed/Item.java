package unnamed;

/** One entry of an ItemArray. */
public interface Item {
}

package unnamed;

public interface SortHost {
}

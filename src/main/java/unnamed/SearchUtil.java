package unnamed;

public final class SearchUtil {
}

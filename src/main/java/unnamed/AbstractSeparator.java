package unnamed;

public class AbstractSeparator {
}

package unnamed;

public interface Selector {
}

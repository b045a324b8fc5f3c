package unnamed;

public interface Rankable {
}

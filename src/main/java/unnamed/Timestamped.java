package unnamed;

public interface Timestamped {
}

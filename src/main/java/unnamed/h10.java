package unnamed;

public interface h10 {
}

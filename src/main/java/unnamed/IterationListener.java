package unnamed;

public interface IterationListener {
}

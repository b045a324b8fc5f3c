package unnamed;

public interface ContextualSerializer {
}

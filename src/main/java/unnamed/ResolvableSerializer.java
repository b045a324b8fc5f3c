package unnamed;

public interface ResolvableSerializer {
}

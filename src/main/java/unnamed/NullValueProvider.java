package unnamed;

public interface NullValueProvider {
}

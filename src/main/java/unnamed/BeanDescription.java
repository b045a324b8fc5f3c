package unnamed;

public final class BeanDescription {
}

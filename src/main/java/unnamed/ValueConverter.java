package unnamed;

public abstract class ValueConverter {
}

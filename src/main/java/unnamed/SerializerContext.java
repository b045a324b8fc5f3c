package unnamed;

/**
 * Changes the names of properties written inside an unwrapped value, such as by a prefix.
 */
public abstract class SerializerContext {
    public abstract String transform(String name);
}

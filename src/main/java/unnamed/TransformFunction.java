package unnamed;

/** Maps one value to another. */
public interface TransformFunction {
    Value transform(Value value);
}

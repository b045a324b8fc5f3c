package unnamed;

/** A fault in the output being generated, such as a duplicate field name; generator may be null. */
public final class GenerationException extends RuntimeException {
    public final transient BaseJsonGenerator generator;

    public GenerationException(String message, BaseJsonGenerator generator) {
        super(message);
        this.generator = generator;
    }
}

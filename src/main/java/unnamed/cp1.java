package unnamed;

/**
 * Base of the serializers of numbers.
 */
public abstract class cp1 extends aq2 {
    public cp1(Class handledType) {
        super(handledType);
    }
}

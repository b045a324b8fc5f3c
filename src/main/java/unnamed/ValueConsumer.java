package unnamed;

public interface ValueConsumer {
    void dispatchValue(Object value);
}

package unnamed;

/**
 * Encoder for the clientMetrics field.
 */
public final class ClientMetricsSink implements GaugeEditorContract {
    /**
     * It is stateless, so one shared instance serves every caller.
     */
    public static final ClientMetricsSink INSTANCE = new ClientMetricsSink();

    static {
        FieldDescriptor2.of("clientMetrics");
    }

    @Override
    public void encode(Object obj, Object encoders) {
        // No value passed here can be encoded.
        throw new ClassCastException();
    }
}

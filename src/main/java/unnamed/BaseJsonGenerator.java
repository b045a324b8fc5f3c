package unnamed;

/**
 * A JSON writer that keeps its nesting in a WriterState and its switches in features.
 */
public abstract class BaseJsonGenerator extends JsonGenerator {
    public final int features;
    public WriterState writeContext;
    public boolean closed;

    public BaseJsonGenerator(int features) {
        this.features = features;
        this.writeContext = new WriterState(0, null, null);
    }

    @Override
    public JsonState getOutputContext() {
        return writeContext;
    }

    public final void writeDouble(double value) {
        writeNumber(value);
    }

    public final boolean isEnabled(GeneratorFeature feature) {
        return feature.enabledIn(features);
    }
}

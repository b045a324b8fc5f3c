package unnamed;

/** Takes the object encoder for a type. */
public interface AdapterRegistry {
    AdapterRegistry registerAdapter(Class type, GaugeEditorContract adapter);
}

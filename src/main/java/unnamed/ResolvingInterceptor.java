/*
 * Writes type markers around a serialized value, resolving the type id once per ImportTask and
 * caching it in task.files. writeTypePrefix returns null when no id resolves, and writeTypeSuffix
 * does nothing for null, so passing the prefix's result to the suffix keeps start and end paired.
 */
package unnamed;

public abstract class ResolvingInterceptor extends TypeSerializerBase {
    public final ConfigProvider options;
    public final TypeResolver resolver;

    public ResolvingInterceptor(TypeResolver typeResolver, ConfigProvider configProvider) {
        this.resolver = typeResolver;
        this.options = configProvider;
    }

    @Override
    public ImportTask writeTypePrefix(JsonGenerator generator, ImportTask task) {
        if (task.files == null) {
            Object value = task.target;
            Class type = (Class) task.root;
            TypeResolver typeResolver = this.resolver;
            // With a root class the value is encoded as that type; otherwise the resolver works
            // from the value alone.
            task.files = type == null ? typeResolver.encode(value) : typeResolver.encodeAs(value, type);
        }
        if (task.files == null) {
            return null;
        }
        generator.writeTypeStart(task);
        return task;
    }

    @Override
    public ImportTask writeTypeSuffix(JsonGenerator generator, ImportTask task) {
        if (task == null) {
            return null;
        }
        generator.writeTypeEnd(task);
        return task;
    }

    @Override
    public String getPropertyName() {
        return null;
    }
}

package unnamed;

/**
 * A serializer that finds the serializers it needs once it is registered.
 */
public interface ResolvableSerializer {
    void resolve(BindingSpec provider);
}

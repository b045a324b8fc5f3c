/*
 * TypeSerializerBase wrapper that forwards the property name, inclusion and suffix writing to a
 * delegate, but sets a fixed value as the ImportTask's target before it writes the type prefix.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public final class DelegatingTypeIdResolver extends TypeSerializerBase
{

    public DelegatingTypeIdResolver(TypeSerializerBase typeserializerbase, Object obj)
    {
        delegate = typeserializerbase;
        value = obj;
    }

    public final TypeSerializerBase withIdResolver(ConfigProvider configprovider)
    {
        // This wrapper can't be rebuilt with another resolver; every call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    public final String getPropertyName()
    {
        return delegate.getPropertyName();
    }

    public final JsonTypeInfo.As getInclusion()
    {
        return delegate.getInclusion();
    }

    public final ImportTask writeTypePrefix(JsonGenerator generator, ImportTask importtask)
    {
        // The caller's target is replaced by value before the delegate sees the task.
        importtask.target = value;
        return delegate.writeTypePrefix(generator, importtask);
    }

    public final ImportTask writeTypeSuffix(JsonGenerator generator, ImportTask importtask)
    {
        return delegate.writeTypeSuffix(generator, importtask);
    }

    public final TypeSerializerBase delegate;
    public final Object value;
}

/*
 * Type serializer whose mode sets how the type id is included in JSON: 0 for an existing property,
 * 1 for a wrapper array, any other value for a wrapper object. withIdResolver returns this when
 * nothing would change, and otherwise a copy with the new ConfigProvider; mode 0 always returns
 * this. In mode 0, writeTypePrefix returns null when it writes nothing, and writeTypeSuffix writes
 * an end only for a non-null task, so the prefix's result must be passed to the suffix.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class TypeWrapperMode extends ResolvingInterceptor {
    /**
     * Shared instance with no resolver, no provider and mode 0.
     */
    public static final TypeWrapperMode EMPTY = new TypeWrapperMode(null, null, 0);
    
    public final int mode;

    public TypeWrapperMode(TypeResolver typeResolver, ConfigProvider configProvider, int mode) {
        super(typeResolver, configProvider);
        this.mode = mode;
    }

    @Override
    public TypeSerializerBase withIdResolver(ConfigProvider configProvider) {
        switch (this.mode) {
            case (0):
                return this;
            case (1):
                return withWrapperArray(configProvider);
            default:
                if (this.options == configProvider) {
                    return this;
                }
                // The copy always gets mode 2, so any mode above 2 becomes 2 here.
                return new TypeWrapperMode(this.resolver, configProvider, 2);
        }
    }

    @Override
    public JsonTypeInfo.As getInclusion() {
        switch (this.mode) {
            case (0):
                return JsonTypeInfo.As.EXISTING_PROPERTY;
            case (1):
                return JsonTypeInfo.As.WRAPPER_ARRAY;
            default:
                return JsonTypeInfo.As.WRAPPER_OBJECT;
        }
    }

    @Override
    public ImportTask writeTypePrefix(JsonGenerator gen, ImportTask inputParams) {
        switch (this.mode) {
            case (0):
                // A type start is written only when the input carries a type id and the generator
                // cannot write type ids itself.
                if (((JsonToken) inputParams.input).hasTypeId && !gen.canWriteTypeId()) {
                    gen.writeTypeStart(inputParams);
                } else {
                    inputParams = null;
                }
                return inputParams;
            default:
                return super.writeTypePrefix(gen, inputParams);
        }
    }

    @Override
    public ImportTask writeTypeSuffix(JsonGenerator gen, ImportTask importTask) {
        switch (this.mode) {
            case (0):
                if (importTask == null) {
                    importTask = null;
                    return importTask;
                } else {
                    gen.writeTypeEnd(importTask);
                    return importTask;
                }
            default:
                return super.writeTypeSuffix(gen, importTask);
        }
    }

    public TypeWrapperMode withWrapperArray(ConfigProvider configProvider) {
        return this.options == configProvider ? this : new TypeWrapperMode(this.resolver, configProvider, 1);
    }
}

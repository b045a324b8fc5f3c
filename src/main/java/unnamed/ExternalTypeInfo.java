/*
 * Type-info deserializer variant that reports Jackson's external-property inclusion, where the
 * type id sits in a property beside the value rather than inside it. Everything else is left to
 * the base class.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public final class ExternalTypeInfo extends TypeInfoBase {
    /**
     * Returns this instance when the provider is unchanged, so no copy is made; otherwise it
     * copies itself bound to the new provider.
     */
    @Override
    public final ScalarDeserializer withTypeId(ConfigProvider configProvider) {
        if (configProvider == this.ownerProvider) {
            return this;
        }
        return new ExternalTypeInfo(this, configProvider, 0);
    }

    @Override
    public final JsonTypeInfo.As getInclusion() {
        return JsonTypeInfo.As.EXTERNAL_PROPERTY;
    }

    public ExternalTypeInfo(TypeInfoBase typeInfoBase, ConfigProvider configProvider, int i) {
        super(typeInfoBase, configProvider, i);
    }

    public ExternalTypeInfo(ResolvedType resolvedType, TypeResolver typeResolver, String str, boolean z, ResolvedType resolvedType2, int i) {
        super(resolvedType, typeResolver, str, z, resolvedType2, i);
    }
}

/*
 * Base for type-aware JSON deserializers. Subclasses read object-, array-, scalar- or any-shaped
 * values, rebind to a property through withTypeId, and report their inclusion style. The static
 * helper returns a plain Java value for a string, integer, floating-point or boolean token when
 * the target class can hold it.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public abstract class ScalarDeserializer
{
    public ScalarDeserializer() {}

    public static Object readNaturalValue(JsonParser p, ResolvedType src)
    {
        Class<?> targ = src.rawClass;

        JsonToken t = p.currentToken();
        if (t != null) {
            // token ordinals: 7 string, 8 integer, 9 floating point, 10 true, 11 false
            switch (t.ordinal()) {

                case 7:
                    // isAssignableFrom tests whether the target can hold a String, so targets of
                    // String, CharSequence or Object all match. For example, a string token with
                    // target Integer falls through to null.
                    if (targ.isAssignableFrom(String.class)) {
                        return p.getText();
                    }
                    break;

                case 8:
                    if (targ.isAssignableFrom(Integer.class)) {
                        return p.getIntValue();
                    }
                    break;

                case 9:
                    if (targ.isAssignableFrom(Double.class)) {
                        return p.getDoubleValue();
                    }
                    break;

                case 10:
                    if (targ.isAssignableFrom(Boolean.class)) {
                        return Boolean.TRUE;
                    }
                    break;

                case 11:
                    if (targ.isAssignableFrom(Boolean.class)) {
                        return Boolean.FALSE;
                    }
                    break;

                default:
                    break;
            }
        }
        // null means there is no natural value: there is no current token, the token is not one of
        // the five scalar kinds, or the target cannot hold the value.
        return null;
    }

    public abstract Object readTypedObject(JsonParser p, DeserializationContext ctxt);

    public abstract Object readTypedArray(JsonParser p, DeserializationContext ctxt);

    public abstract Object readTypedScalar(JsonParser p, DeserializationContext ctxt);

    public abstract Object readTypedAny(JsonParser p, DeserializationContext ctxt);

    public abstract ScalarDeserializer withTypeId(ConfigProvider property);

    public abstract JsonTypeInfo.As getInclusion();

    public ScalarDeserializer(int unused) {}
}

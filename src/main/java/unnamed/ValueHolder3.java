/*
 * Supplies the value used when a deserialized property is null, with kind choosing the behaviour.
 * Kind 0 returns the stored value, kind 3 asks the stored deserializer for its empty value, and
 * any other kind throws a NullValueException naming the property. The same class can instead hold
 * a JavaTypeFactory for parseType, which reads a generic type from a tokenizer recursively, or a
 * compiled Pattern (kind 5) that toString reports. MISSING and EMPTY are both kind 0 with a null
 * value and are told apart only by identity in isMissing.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ValueHolder3
    implements NullValueProvider,
        Serializable
{
    public final static ValueHolder3 MISSING = new ValueHolder3(null, 0);

    public final static ValueHolder3 EMPTY = new ValueHolder3(null, 0);

    /**
     * Kind 1 reaches the throwing branch with a null value, so its message names the property as
     * <UNKNOWN>.
     */
    public final static ValueHolder3 FALLBACK = new ValueHolder3(null, 1);

    // Selects how this instance behaves and what value holds.
    public final int kind;

    public Object value;

    public ValueHolder3(Object v, int k) {
        kind = k;
        value = v;
    }

    /**
     * Kind 4 keeps only the property for the error message; the type argument is not stored.
     */
    public ValueHolder3(TypeDescriptor prop, ResolvedType type) {
        kind = 4;
        value = prop;
    }

    /**
     * Kind 2 leaves the value null, so b throws with <UNKNOWN> as well.
     */
    public ValueHolder3() {
        kind = 2;
    }

    public ValueHolder3(String name) {
        kind = 5;
        // The name is compiled as a regular expression, so invalid syntax throws
        // PatternSyntaxException here.
        Pattern p = Pattern.compile(name);
        value = p;
    }

    @Override
    public Object b(DeserializationContext ctxt) {
        try {
            switch (kind) {
            case 0:
                return value;

            case 3:
                // For kind 3 the value must be a ContextualDeserializer2, or the cast throws.
                return ((ContextualDeserializer2) value).getEmptyValue(ctxt);

            default:
                TypeDescriptor prop = (TypeDescriptor) value;

                Annotation[] unused = AnnotationSupport.EMPTY_ANNOTATIONS;
                String desc = "Invalid `null` value encountered for property "
                    + ((prop == null) ? "<UNKNOWN>" : ("\"" + prop + "\""));
                throw new NullValueException(ctxt.t, desc, null);
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves unwrapped; the throw statement only
            // satisfies the compiler, since sneakyThrow itself always throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a class name, then optionally "<" followed by comma-separated types and ">". Nested
     * arguments are parsed recursively. The stored value must be a JavaTypeFactory.
     */
    public ResolvedType parseType(GenericTypeTokenizer tokens)
    {
        JavaTypeFactory typeFactory = (JavaTypeFactory) this.value;
        // Ok, need to chop up token again
        if (!tokens.hasMoreTokens()) {
            throw parseError(tokens, "Unexpected end-of-string");
        }

        Class<?> base;
        // For List<Map<String,Integer>> this first token is List; after '<', the recursive call
        // consumes Map<String,Integer> up to its own '>' before this level reads the outer '>'.
        String token = tokens.nextToken();
        try {
            base = JavaTypeFactory.k(token);
        } catch (Exception e) {
            AnnotationSupport.handleThrowable(e);
            throw parseError(tokens, "Cannot locate class '" + token + "', problem: " + e.getMessage());
        }

        // How about type parameters?
        if (tokens.hasMoreTokens()) {
            token = tokens.nextToken();
            if ("<".equals(token)) {

                ArrayList<ResolvedType> types = new ArrayList<>();
                while (tokens.hasMoreTokens()) {
                    types.add(this.parseType(tokens));
                    if (!tokens.hasMoreTokens()) {
                        break;
                    }
                    token = tokens.nextToken();
                    if (">".equals(token)) {
                        ResolvedType[] typeParams = TypeBindings.o;
                        if (!types.isEmpty()) {
                            typeParams = types.toArray(typeParams);
                        }
                        TypeBindings context = TypeBindings.c(base, typeParams);
                        return typeFactory.c(null, base, context);
                    }

                    // A ',' loops on to parse the next argument; any other token between arguments
                    // is rejected.
                    if (!",".equals(token)) {
                        throw parseError(tokens, "Unexpected token '" + token + "', expected ',' or '>')");
                    }
                }
                // Reached when the tokens run out before a closing '>'.
                throw parseError(tokens, "Unexpected end-of-string");
            }

            // Push the token back for the next read.
            tokens.pendingToken = token;
        }
        TypeBindings context = TypeBindings.p;
        return typeFactory.c(null, base, context);
    }

    public static IllegalArgumentException parseError(GenericTypeTokenizer tokens, String msg) {
        // The message shows the whole source and the unread remainder from the current position.
        return new IllegalArgumentException("Failed to parse type '" + tokens.source
            + "' (remaining: '" + tokens.source.substring(tokens.position) + "'): " + msg);
    }

    @Override
    public String toString() {
        switch (kind) {
        case 5:
            String out = ((Pattern) value).toString();
            return out;
        default:
        }
        return super.toString();
    }

    public static boolean isMissing(NullValueProvider p) {
        // An identity test: EMPTY has the same kind and value but is not MISSING.
        return (p == MISSING);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as it is.
        throw (T) thrown;
    }

}

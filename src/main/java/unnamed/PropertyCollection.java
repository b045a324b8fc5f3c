/*
 * Builds the name-to-member map once, in the constructor, using reflection. Public instance
 * methods are read first, as getters or setters named by their decapitalized suffix. Public
 * instance fields are added next, but only under names no method has taken, so an accessor wins
 * over a same-named field. The map keeps insertion order.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

/**
 * The properties of a bean type by name: for serialization its public getters and fields, for
 * deserialization its public setters and fields. Each entry is the Method or Field.
 */
public final class PropertyCollection {
    public final ResolvedType type;
    public final boolean forSerialization;
    public final LinkedHashMap members = new LinkedHashMap();

    public PropertyCollection(ResolvedType type, boolean forSerialization) {
        this.type = type;
        this.forSerialization = forSerialization;
        Class cls = type.rawClass;
        for (Method m : ClassLookup.declaredMethods(cls)) {
            if (!Modifier.isPublic(m.getModifiers()) || Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            String name = m.getName();
            // When two accessors give the same name, such as getFoo and isFoo, the one met later
            // replaces the earlier.
            if (forSerialization && m.getParameterTypes().length == 0 && m.getReturnType() != Void.TYPE) {
                if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")) {
                    members.put(decapitalize(name.substring(3)), m);
                } else if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == Boolean.TYPE) {
                    members.put(decapitalize(name.substring(2)), m);
                }
            } else if (!forSerialization && m.getParameterTypes().length == 1 && name.startsWith("set") && name.length() > 3) {
                members.put(decapitalize(name.substring(3)), m);
            }
        }
        // getFields also returns inherited public fields.
        for (Field f : cls.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !members.containsKey(f.getName())) {
                members.put(f.getName(), f);
            }
        }
    }

    /**
     * Lowercases only the first character, so "URL" becomes "uRL". The length checks above ensure
     * name is never empty.
     */
    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}

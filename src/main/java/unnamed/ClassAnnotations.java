package unnamed;

import android.content.Context;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;

/**
 * A small holder whose constructor picks what it holds: a type factory with the bindings that
 * member types resolve with; the raw sources of analysis sections and the sections resolved from
 * them (kind 0); the place and text scale of a gauge's value; or an application context.
 */
public final class ClassAnnotations implements AdapterFactory {
    public final BeanDescription typeFactory;
    public final TypeBindings bindings;
    /** The RawSource entries the sections are built from. */
    public final Object rawSources;
    /** The ThreeSourceIndex groups resolved from the raw sources. */
    public final Object resolvedSections;
    /** The MotionPair that places a gauge's value. */
    public final Object point;
    /** The ScaleFactor of that value's text. */
    public final Object factor;
    public Context context;

    public ClassAnnotations(BeanDescription typeFactory, TypeBindings bindings) {
        this(typeFactory, bindings, null, null, null, null);
    }

    /** Kind 0: empty lists of raw sources and resolved sections. */
    public ClassAnnotations(int kind) {
        this(null, null, new ArrayList(), new ArrayList(), null, null);
    }

    public ClassAnnotations(MotionPair point, ScaleFactor factor) {
        this(null, null, null, null, point, factor);
    }

    /** Holds only the context, set by the caller. */
    public ClassAnnotations() {
        this(null, null, null, null, null, null);
    }

    private ClassAnnotations(BeanDescription typeFactory, TypeBindings bindings, Object rawSources, Object resolvedSections,
            Object point, Object factor) {
        this.typeFactory = typeFactory;
        this.bindings = bindings;
        this.rawSources = rawSources;
        this.resolvedSections = resolvedSections;
        this.point = point;
        this.factor = factor;
    }

    /**
     * The resolved type of a reflective type: a type variable takes the type bound to its name,
     * Object when unbound; a parameterized type its raw class; a wildcard its upper bound.
     */
    @Override
    public ResolvedType resolveAdapter(Type type) {
        if (type instanceof ResolvedType) {
            return (ResolvedType) type;
        }
        if (type instanceof Class) {
            return typeFactory.c(null, (Class) type, bindings);
        }
        if (type instanceof ParameterizedType) {
            return typeFactory.c(null, (Class) ((ParameterizedType) type).getRawType(), bindings);
        }
        if (type instanceof GenericArrayType) {
            Class component = resolveAdapter(((GenericArrayType) type).getGenericComponentType()).rawClass;
            return typeFactory.j(java.lang.reflect.Array.newInstance(component, 0).getClass());
        }
        if (type instanceof WildcardType) {
            return resolveAdapter(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable && bindings != null) {
            String name = ((TypeVariable) type).getName();
            for (int i = 0; i < bindings.names.length; i++) {
                if (bindings.names[i].equals(name)) {
                    return bindings.getBoundType(i);
                }
            }
        }
        return typeFactory.j(Object.class);
    }
}

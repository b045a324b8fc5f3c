package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A class described for the mapper: its type, supertypes, mix-in and class annotations, and on
 * demand its constructors. Types of its members resolve with its type bindings.
 */
public final class AnnotationHolder implements AdapterFactory {
    public final ResolvedType type;
    public final Class rawClass;
    public final List superTypes;
    public final Class primaryMixIn;
    public final AnnotationMap classAnnotations;
    public final TypeBindings bindings;
    public final AnnotationFilter introspector;
    public final MixInResolver mixIns;
    public final BeanDescription typeFactory;
    public final boolean collectAnnotations;
    /** The constructors taking arguments, as ConstructorInfo; set by creators(). */
    public Object constructors;
    /** The no-argument constructor, or null; set by creators(). */
    public Object defaultConstructor;
    private boolean creatorsResolved;

    /** A class described by itself alone: no supertypes, mix-in or annotations. */
    public AnnotationHolder(Class rawClass) {
        this(null, rawClass, Collections.emptyList(), null, new AnnotationMap(0), TypeBindings.EMPTY, null, null,
                JavaTypeFactory.m, false);
    }

    public AnnotationHolder(ResolvedType type, Class rawClass, List superTypes, Class primaryMixIn, AnnotationMap classAnnotations,
            TypeBindings bindings, AnnotationFilter introspector, MixInResolver mixIns, BeanDescription typeFactory,
            boolean collectAnnotations) {
        this.type = type;
        this.rawClass = rawClass;
        this.superTypes = superTypes;
        this.primaryMixIn = primaryMixIn;
        this.classAnnotations = classAnnotations;
        this.bindings = bindings;
        this.introspector = introspector;
        this.mixIns = mixIns;
        this.typeFactory = typeFactory;
        this.collectAnnotations = collectAnnotations;
    }

    @Override
    public ResolvedType resolveAdapter(Type t) {
        return new ClassAnnotations(typeFactory, bindings).resolveAdapter(t);
    }

    /**
     * Reads the class's constructors once: the no-argument one into defaultConstructor, the
     * others, in declaration order, into constructors. Synthetic ones are left out.
     */
    public AnnotationHolder creators() {
        if (!creatorsResolved) {
            ArrayList list = new ArrayList();
            ConstructorInfo noArgs = null;
            if (!rawClass.isInterface() && !rawClass.isArray() && !rawClass.isPrimitive()) {
                for (Constructor constructor : rawClass.getDeclaredConstructors()) {
                    if (constructor.isSynthetic()) {
                        continue;
                    }
                    if (constructor.getParameterCount() == 0) {
                        noArgs = new ConstructorInfo(constructor);
                    } else {
                        list.add(new ConstructorInfo(constructor));
                    }
                }
            }
            constructors = list;
            defaultConstructor = noArgs;
            creatorsResolved = true;
        }
        return this;
    }

    @Override
    public String toString() {
        return "[AnnotatedClass " + rawClass.getName() + "]";
    }
}

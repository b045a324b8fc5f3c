package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Gathers what describing a class needs: its raw class, its mix-in, its type bindings and the
 * annotations of the class and its supertypes. Without an annotation introspector no annotations
 * are collected.
 */
public final class BeanBuilder {
    public final ResolvedType type;
    public final Class rawClass;
    public final Class primaryMixIn;
    public final TypeBindings bindings;
    public final AnnotationFilter introspector;
    public final MixInResolver mixIns;
    public final boolean collectAnnotations;

    public BeanBuilder(com.fasterxml.jackson.databind.cfg.a configuration, ResolvedType type, MixInResolver mixIns) {
        this.type = type;
        this.rawClass = type.rawClass;
        this.bindings = type.getBindings();
        this.introspector = configuration == null ? null : configuration.d();
        this.mixIns = mixIns;
        this.collectAnnotations = introspector != null;
        this.primaryMixIn = mixIns == null || !collectAnnotations ? null : mixIns.findMixInClass(rawClass);
    }

    /** Adds the interfaces of type and of theirs, each once; type itself only when addItself is set. */
    public static void collectInterfaceMethods(ResolvedType type, List result, boolean addItself) {
        if (type == null || type.isJavaLangObject() || result.contains(type)) {
            return;
        }
        if (addItself) {
            result.add(type);
        }
        if (type.interfaces != null) {
            for (ResolvedType iface : type.interfaces) {
                collectInterfaceMethods(iface, result, true);
            }
        }
    }

    /** Adds the superclasses of type, nearest first, each followed by its interfaces; Object is left out. */
    public static void collectClassMethods(ResolvedType type, List result, boolean addItself) {
        if (type == null || type.isJavaLangObject()) {
            return;
        }
        if (addItself) {
            if (result.contains(type)) {
                return;
            }
            result.add(type);
        }
        collectInterfaceMethods(type, result, false);
        collectClassMethods(type.getParentClass(), result, true);
    }

    /**
     * The class annotations: the mix-in's first, then the class's own, then those of each
     * supertype and its mix-in that the nearer ones do not already hold.
     */
    public AnnotationMap resolveClassAnnotations(List superTypes) {
        if (!collectAnnotations) {
            return new AnnotationMap(0);
        }
        AnnotationMapBuilder builder = AnnotationRoot.EMPTY;
        if (primaryMixIn != null) {
            builder = addMissing(builder, AnnotationSupport.findClassAnnotations(primaryMixIn));
        }
        builder = addMissing(builder, AnnotationSupport.findClassAnnotations(rawClass));
        for (Object o : superTypes) {
            Class cls = ((ResolvedType) o).rawClass;
            Class mixIn = mixIns == null ? null : mixIns.findMixInClass(cls);
            if (mixIn != null) {
                builder = addMissing(builder, AnnotationSupport.findClassAnnotations(mixIn));
            }
            builder = addMissing(builder, AnnotationSupport.findClassAnnotations(cls));
        }
        return builder.getConfig();
    }

    private static AnnotationMapBuilder addMissing(AnnotationMapBuilder builder, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (!builder.hasAnnotation(annotation)) {
                builder = builder.withAnnotation(annotation);
            }
        }
        return builder;
    }
}

/*
 * Gathers reflected annotations for fields, methods and constructors into AnnotationMap objects,
 * layering a second source over a member's own annotations: mix-in class fields for fields, and an
 * optional second member for methods and constructors. Builders come from the inherited
 * buildAnnotations and applyAnnotations, and getConfig turns a finished builder into the resulting
 * map. ConstructorHolder objects keep their declared annotations, parameter annotations and
 * parameter count, so repeated calls on the same holder reflect once. The annotationsEnabled flag
 * and the inherited values field decide whether annotations are read at all or empty maps are
 * produced instead.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AnnotationIntrospectorImpl extends ValueStack {
    /**
     * Holds the BeanDescription from the first constructor or the AnnotationHolder from the
     * second; collectFieldProperties casts it to BeanDescription and buildConstructorProperty to
     * AnnotationHolder, so each method needs an instance built by the matching constructor or the
     * cast throws ClassCastException.
     */
    public final Object owner;
    /**
     * When false, resolveMethodAnnotations and resolveParameterAnnotations return empty results
     * and collectFieldProperties leaves each binding's converter unset.
     */
    public final boolean annotationsEnabled;
    /**
     * Typed as Object and cast to MixInResolver where used; the second constructor never sets it,
     * so it stays null and no mix-in annotations are merged.
     */
    public Object mixInResolver;

    public AnnotationIntrospectorImpl(AnnotationFilter filter1, BeanDescription beanDesc, MixInResolver mixIns, boolean aaEnabled) {
        super(filter1);
        owner = beanDesc;
        // A null filter also discards the mix-in resolver, which turns off mix-in merging in
        // collectFieldProperties.
        if (filter1 == null) {
            mixIns = null;
        }
        mixInResolver = mixIns;
        annotationsEnabled = aaEnabled;
    }

    public AnnotationIntrospectorImpl(AnnotationFilter filter1, AnnotationHolder holder, boolean aaEnabled) {
        super(filter1);
        owner = holder;
        annotationsEnabled = aaEnabled;
    }

    // Collects the non-static fields of the type and its supertypes, merging mix-in annotations.
    public Map collectFieldProperties(AdapterFactory config, ResolvedType type) {
        // A type without a parent returns null and none of its own fields are read; each level
        // below receives its parent's map, possibly null, and adds to it.
        ResolvedType parent = type.getParentClass();
        if (parent == null) {
            return null;
        }
        Class rawClass = type.rawClass;
        BeanDescription beanDesc = (BeanDescription) owner;
        // Each supertype is processed with a context built from its own type bindings rather than
        // the caller's config.
        AdapterFactory parentContext = new ClassAnnotations(beanDesc, parent.getBindings());
        Map superProps = collectFieldProperties(parentContext, parent);
        // The map returned for the parent is reused and mutated, so entries come supertype first,
        // and a subclass field with an inherited name replaces that binding through put while
        // keeping its original position in the LinkedHashMap.
        Map fields = superProps;
        for (Field field : rawClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            boolean isSynthetic = field.isSynthetic();
            if (!isSynthetic) {
                boolean isStatic = Modifier.isStatic(modifiers);
                if (!isStatic) {
                    // Created lazily, so the result stays null when no level declares a
                    // non-static, non-synthetic field.
                    if (fields == null) {
                        fields = new LinkedHashMap();
                    }
                    FieldBinding binding = new FieldBinding(config, field);
                    boolean isEnabled = annotationsEnabled;
                    if (isEnabled) {
                        Annotation[] annots = field.getDeclaredAnnotations();
                        // Class-declared annotations start from an empty root; mix-in annotations
                        // are layered over them further down.
                        AnnotationMapBuilder builder = applyAnnotations(AnnotationRoot.EMPTY, annots);
                        binding.converter = builder;
                    }
                    String name = field.getName();
                    fields.put(name, binding);
                }
            }
        }
        if (fields != null) {
            MixInResolver resolver = (MixInResolver) mixInResolver;
            if (resolver != null) {
                Class mixInClass = resolver.findMixInClass(rawClass);
                if (mixInClass != null) {
                    boolean includeObject = true;
                    // Fields of every class AnnotationSupport returns for the mix-in are scanned,
                    // each applied only to names already present in the map.
                    ArrayList superclasses = AnnotationSupport.collectSuperclasses(mixInClass, rawClass, includeObject);
                    for (Object superObj : superclasses) {
                        Class superClass = (Class) superObj;
                        Field[] mixInFields = superClass.getDeclaredFields();
                        for (Field field : mixInFields) {
                            int modifiers = field.getModifiers();
                            boolean isStatic = Modifier.isStatic(modifiers);
                            if (isStatic) {
                                continue;
                            }
                            boolean isSynthetic = field.isSynthetic();
                            if (isSynthetic) {
                                continue;
                            }
                            String name = field.getName();
                            // A mix-in field whose name has no entry is ignored, so mix-ins never
                            // add a new property.
                            Object entry = fields.get(name);
                            FieldBinding binding = (FieldBinding) entry;
                            if (binding != null) {
                                Annotation[] annots = field.getDeclaredAnnotations();
                                AnnotationMapBuilder currentBuilder = binding.converter;
                                // applyAnnotations layers the mix-in annotations over the builder
                                // already on the binding, so when several mix-in classes declare
                                // the same name, the later ones in the list are applied last.
                                AnnotationMapBuilder builder = applyAnnotations(currentBuilder, annots);
                                binding.converter = builder;
                            }
                        }
                    }
                }
            }
        }
        return fields;
    }

    /**
     * Returns the constructor's own annotations with methodOverride's applied second; declared
     * annotations are read only when the holder's annotations field is still null and then stored
     * there.
     */
    public AnnotationMap resolveMethodAnnotations(ConstructorHolder method, ConstructorHolder methodOverride) {
        boolean isEnabled = annotationsEnabled;
        if (!isEnabled) {
            // A new empty map is returned on each call while annotations are off.
            return new AnnotationMap(0);
        }
        Annotation[] annots = method.annotations;
        if (annots == null) {
            Constructor constructor = method.constructor;
            annots = constructor.getDeclaredAnnotations();
            method.annotations = annots;
        }
        AnnotationMapBuilder builder = buildAnnotations(annots);
        if (methodOverride != null) {
            annots = methodOverride.annotations;
            if (annots == null) {
                Constructor constructor = methodOverride.constructor;
                annots = constructor.getDeclaredAnnotations();
                methodOverride.annotations = annots;
            }
            builder = applyAnnotations(builder, annots);
        }
        return builder.getConfig();
    }

    /**
     * Builds one map per index of param, layering param2[i] over param[i] when param2 is given;
     * param2 is read at the same indexes, so it must be at least as long as param. Example: param
     * of length 3 with a non-null param2 gives three maps, each with param2's annotations applied
     * after param's.
     */
    public AnnotationMap[] resolveParameterAnnotations(Annotation[][] param, Annotation[][] param2) {
        boolean isEnabled = annotationsEnabled;
        if (!isEnabled) {
            // The shared EMPTY_OPERATIONS array is returned whatever param's length is.
            AnnotationMap[] result = EMPTY_OPERATIONS;
            return result;
        }
        int count = param.length;
        AnnotationMap[] result = new AnnotationMap[count];
        for (int i = 0; i < count; i++) {
            Annotation[] annots1 = param[i];
            AnnotationMapBuilder builder = applyAnnotations(AnnotationRoot.EMPTY, annots1);
            if (param2 != null) {
                AnnotationMapBuilder currentBuilder = builder;
                Annotation[] annots2 = param2[i];
                AnnotationMapBuilder updatedBuilder = applyAnnotations(currentBuilder, annots2);
                builder = updatedBuilder;
            }
            AnnotationMap config = builder.getConfig();
            result[i] = config;
        }
        return result;
    }

    /**
     * config is the method whose annotations are read, onConstructor an optional second method
     * layered over it, and onMethod is passed unchanged into the MapObject.
     */
    public MapObject buildMethodProperty(Method config, AdapterFactory onMethod, Method onConstructor) {
        int paramCount = config.getParameterCount();
        // With values null, no annotations are read: the result gets an empty method map and one
        // fresh empty map per parameter, so a two-parameter method gets an array of two.
        if (values == null) {
            AnnotationMap emptyAnnotations = new AnnotationMap(0);
            AnnotationMap[] emptyParams = EMPTY_OPERATIONS;
            if (paramCount != 0) {
                emptyParams = new AnnotationMap[paramCount];
                for (int i = 0; i < paramCount; i++) {
                    AnnotationMap config1 = new AnnotationMap(0);
                    emptyParams[i] = config1;
                }
            }
            MapObject result = new MapObject(onMethod, config, emptyAnnotations, emptyParams);
            return result;
        }
        // Zero parameters skip parameter annotations and use the shared empty array.
        if (paramCount == 0) {
            Annotation[] annotations = config.getDeclaredAnnotations();
            AnnotationMapBuilder builder = buildAnnotations(annotations);
            AnnotationMapBuilder currentBuilder = builder;
            if (onConstructor != null) {
                Annotation[] annotations2 = onConstructor.getDeclaredAnnotations();
                currentBuilder = applyAnnotations(builder, annotations2);
            }
            AnnotationMap annotationMap = currentBuilder.getConfig();
            AnnotationMap[] emptyParams = EMPTY_OPERATIONS;
            MapObject result = new MapObject(onMethod, config, annotationMap, emptyParams);
            return result;
        }
        Annotation[] annotations = config.getDeclaredAnnotations();
        AnnotationMapBuilder builder = buildAnnotations(annotations);
        AnnotationMapBuilder currentBuilder = builder;
        if (onConstructor != null) {
            Annotation[] annotations2 = onConstructor.getDeclaredAnnotations();
            currentBuilder = applyAnnotations(builder, annotations2);
        }
        AnnotationMap annotationMap = currentBuilder.getConfig();
        // onConstructor's parameter annotations, when present, are merged by position in
        // resolveParameterAnnotations.
        Annotation[][] params = config.getParameterAnnotations();
        Annotation[][] onMethodParams = null;
        if (onConstructor != null) {
            onMethodParams = onConstructor.getParameterAnnotations();
        }
        AnnotationMap[] paramAnnotations = resolveParameterAnnotations(params, onMethodParams);
        MapObject result = new MapObject(onMethod, config, annotationMap, paramAnnotations);
        return result;
    }

    /**
     * Builds a ConstructorProperty for config's constructor, layering onMethod's annotations when
     * onMethod is non-null.
     */
    public ConstructorProperty buildConstructorProperty(ConstructorHolder config, ConstructorHolder onMethod) {
        AnnotationHolder owner1 = (AnnotationHolder) owner;
        // A negative cachedIndex means the count has not been read yet; once read it is stored
        // back so later calls skip reflection.
        int paramCount = config.cachedIndex;
        Constructor constructor = config.constructor;
        if (paramCount < 0) {
            paramCount = constructor.getParameterCount();
            config.cachedIndex = paramCount;
        }
        // Same shortcut as for methods: with values null, empty maps are built without reading
        // annotations.
        if (values == null) {
            AnnotationMap emptyAnnotations = new AnnotationMap(0);
            AnnotationMap[] emptyParams = EMPTY_OPERATIONS;
            if (paramCount != 0) {
                emptyParams = new AnnotationMap[paramCount];
                for (int i = 0; i < paramCount; i++) {
                    AnnotationMap config1 = new AnnotationMap(0);
                    emptyParams[i] = config1;
                }
            }
            ConstructorProperty result = new ConstructorProperty(owner1, constructor, emptyAnnotations, emptyParams);
            return result;
        }
        // A constructor with no parameters only needs its own and onMethod's constructor-level
        // annotations.
        if (paramCount == 0) {
            AnnotationMap annotationMap = resolveMethodAnnotations(config, onMethod);
            AnnotationMap[] emptyParams = EMPTY_OPERATIONS;
            ConstructorProperty result = new ConstructorProperty(owner1, constructor, annotationMap, emptyParams);
            return result;
        }
        Annotation[][] params = config.parameterAnnotations;
        if (params == null) {
            params = constructor.getParameterAnnotations();
            config.parameterAnnotations = params;
        }
        int paramLen = params.length;
        AnnotationMap[] paramAnnotations;
        Annotation[][] actualParams1;
        // When there are fewer annotation rows than parameters, the rows are shifted right into a
        // longer array; onMethod's parameter annotations are not merged on this path.
        if (paramCount != paramLen) {
            // enum and inner-class constructors carry implicit leading parameters without annotations
            Class declaringClass = constructor.getDeclaringClass();
            paramAnnotations = null;
            // Example: paramCount 3 with one annotation row copies that row to index 2, leaving
            // indexes 0 and 1 null in the new array.
            if (Enum.class.isAssignableFrom(declaringClass) && paramCount == params.length + 2) {
                actualParams1 = new Annotation[params.length + 2][];
                int offset = 2;
                System.arraycopy(params, 0, actualParams1, offset, params.length);
                paramAnnotations = resolveParameterAnnotations(actualParams1, null);
                params = actualParams1;
            } else if (declaringClass.isMemberClass() && paramCount == params.length + 1) {
                actualParams1 = new Annotation[params.length + 1][];
                int offset = 1;
                System.arraycopy(params, 0, actualParams1, offset, params.length);
                actualParams1[0] = EMPTY_ANNOTATIONS;
                paramAnnotations = resolveParameterAnnotations(actualParams1, null);
                params = actualParams1;
            }
            // Any other mismatch, such as a difference of 3 or a class that is neither an enum nor
            // a member class, ends in an IllegalStateException naming the class and both counts.
            if (paramAnnotations == null) {
                Class cls = constructor.getDeclaringClass();
                String className = cls.getName();
                int expected = paramCount;
                int actual = params.length;
                Object[] args = {(Object) className, Integer.valueOf(expected), Integer.valueOf(actual)};
                String msg = String.format("Internal error: constructor for %s has mismatch: %d parameters; %d sets of annotations", args);
                throw new IllegalStateException(msg);
            }
        } else {
            Annotation[][] onMethodParams;
            // onMethod's parameter annotations are read once and cached on it, the same way as
            // config's.
            if (onMethod != null) {
                onMethodParams = onMethod.parameterAnnotations;
                if (onMethodParams == null) {
                    Constructor methodConstructor = onMethod.constructor;
                    onMethodParams = methodConstructor.getParameterAnnotations();
                    onMethod.parameterAnnotations = onMethodParams;
                }
            } else {
                onMethodParams = null;
            }
            paramAnnotations = resolveParameterAnnotations(params, onMethodParams);
        }
        // On each path with parameters, constructor-level annotations are resolved after the
        // parameter maps.
        AnnotationMap ctorAnnotations = resolveMethodAnnotations(config, onMethod);
        ConstructorProperty result = new ConstructorProperty(owner1, constructor, ctorAnnotations, paramAnnotations);
        return result;
    }
}

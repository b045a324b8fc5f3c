package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Collects annotations of two or more types, one per type; a later one of a type replaces the
 * earlier one.
 */
public final class DoubleAnnotationSet extends AnnotationMapBuilder {
    public final HashMap annotations = new HashMap();

    public DoubleAnnotationSet(Class type1, Annotation value1, Class type2, Annotation value2) {
        super(0);
        this.annotations.put(type1, value1);
        this.annotations.put(type2, value2);
    }

    @Override
    public final AnnotationMapBuilder withAnnotation(Annotation added) {
        this.annotations.put(added.annotationType(), added);
        return this;
    }

    @Override
    public final AnnotationMap getConfig() {
        return new AnnotationMap(new HashMap(this.annotations));
    }

    @Override
    public final Annotations getState() {
        return getConfig();
    }

    @Override
    public final boolean hasAnnotation(Annotation other) {
        return this.annotations.containsKey(other.annotationType());
    }
}

/*
 * Answers annotation lookups for a single type, matched by identity, so any other type or subclass
 * gets null; size reports 1 even before the fields are set.
 */
package unnamed;

import java.lang.annotation.Annotation;

/**
 * Annotations holding one annotation of one type.
 */
public final class SingleAnnotations implements Annotations {
    public Class annotationType;
    public Annotation annotation;

    @Override
    public final Annotation getAnnotation(Class type) {
        return type == this.annotationType ? this.annotation : null;
    }

    @Override
    public final int size() {
        return 1;
    }
}

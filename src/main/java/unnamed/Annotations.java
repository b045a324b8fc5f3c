package unnamed;

import java.lang.annotation.Annotation;

/**
 * Annotations looked up by their type.
 */
public interface Annotations {
    Annotation getAnnotation(Class type);

    int size();
}

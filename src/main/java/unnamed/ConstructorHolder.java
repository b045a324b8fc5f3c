package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;

/**
 * A constructor with its annotations and parameter count, each read by reflection once and kept.
 * A null array or a negative count means not read yet.
 */
public final class ConstructorHolder {
    public final Constructor constructor;
    public Annotation[] annotations;
    public Annotation[][] parameterAnnotations;
    public int cachedIndex = -1;

    public ConstructorHolder(Constructor constructor) {
        this.constructor = constructor;
    }
}

/*
 * Annotation kept at runtime that lists classes, empty by default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RegisteredTypes {
    Class[] value() default { };
}

/*
 * Runtime-visible annotation holding a list of alternate string names, empty unless given.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Aliases {
    String[] value() default {};
}

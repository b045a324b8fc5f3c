/*
 * Runtime-retained annotation carrying a string value, empty by default, and a Jackson OptBoolean
 * useInput left at DEFAULT.
 */
package unnamed;

import com.fasterxml.jackson.annotation.OptBoolean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonCreatorConfig {
    String value() default "";

    OptBoolean useInput() default OptBoolean.DEFAULT;
}

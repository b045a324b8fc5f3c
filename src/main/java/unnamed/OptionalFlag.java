/*
 * Annotation kept at runtime that holds a Jackson OptBoolean, TRUE unless set.
 */
package unnamed;

import com.fasterxml.jackson.annotation.OptBoolean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OptionalFlag {
    OptBoolean value() default OptBoolean.TRUE;
}

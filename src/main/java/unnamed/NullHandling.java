package unnamed;

import com.fasterxml.jackson.annotation.Nulls;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention is required so the annotation can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NullHandling {
    Nulls nulls() default Nulls.DEFAULT;

    Nulls contentNulls() default Nulls.DEFAULT;


    String value() default "";


}

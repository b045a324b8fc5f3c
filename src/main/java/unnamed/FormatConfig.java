/*
 * Runtime-retained annotation whose attributes mirror Jackson's JsonFormat. The "##default" locale
 * and timezone, empty pattern, ANY shape and DEFAULT leniency match JsonFormat's own unset
 * defaults, and the with and without feature arrays start empty.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.OptBoolean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FormatConfig {
    OptBoolean lenient() default OptBoolean.DEFAULT;

    String locale() default "##default";

    String pattern() default "";

    JsonFormat.Shape shape() default JsonFormat.Shape.ANY;

    String timezone() default "##default";

    JsonFormat.Feature[] with() default {};

    JsonFormat.Feature[] without() default {};
}

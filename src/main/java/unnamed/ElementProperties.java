/*
 * Runtime-retained annotation carrying attribute and property specs, plus a prepend flag that
 * defaults to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ElementProperties {
    AttributeSpec[] attrs() default {};

    boolean prepend() default false;

    PropertySpec[] props() default {};
}

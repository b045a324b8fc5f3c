/*
 * Runtime-visible annotation holding a name array, empty by default, and a false-by-default
 * alphabetic flag.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NameAliases {
   String[] value() default {};

   boolean alphabetic() default false;
}

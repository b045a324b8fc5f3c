/*
 * Runtime-retained annotation naming an object id generator class, with the id property defaulting
 * to "@id", the resolver to PermissionChecker and the scope to Object.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectIdInfo {
    Class generator();

    String property() default "@id";

    Class resolver() default PermissionChecker.class;

    Class scope() default Object.class;
}

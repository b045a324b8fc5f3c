/*
 * Runtime-retained annotation carrying a JsonCreator mode, DEFAULT unless set.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonCreatorMarker {

    JsonCreator.Mode mode() default JsonCreator.Mode.DEFAULT;
}

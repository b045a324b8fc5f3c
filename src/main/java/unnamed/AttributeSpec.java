package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One entry of {@link ElementProperties}. */
@Retention(RetentionPolicy.RUNTIME)
public @interface AttributeSpec {
}

/*
 * Runtime annotation that holds mapping options for an element: inclusion and typing modes, target
 * types for the value, its keys and its contents, and serializer and converter classes.
 * Void.class, ValueSerializer.class and ValueConverter2.class are the defaults.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention keeps the annotation readable through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)

public @interface TypeMappingOptions {
	 InclusionMode include() default InclusionMode.DEFAULT_INCLUSION;

	 TypingMode typing() default TypingMode.DEFAULT_TYPING;

	 Class as() default Void.class;

	 Class keyAs() default Void.class;

	 Class contentAs() default Void.class;

	 Class using() default ValueSerializer.class;

	 Class keyUsing() default ValueSerializer.class;

	 Class contentUsing() default ValueSerializer.class;

	 Class nullsUsing() default ValueSerializer.class;

	 Class contentConverter() default ValueConverter2.class;

	 Class converter() default ValueConverter2.class;
}

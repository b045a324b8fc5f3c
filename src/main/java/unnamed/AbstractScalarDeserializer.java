/*
 * Base for deserializers of one scalar value. Merging into an existing object is reported through
 * the context, and then the value is read as a fresh one. Typed reads are handed to the given
 * ScalarDeserializer, and a fixed FALSE is returned for every config.
 */
package unnamed;

public abstract class AbstractScalarDeserializer extends com.fasterxml.jackson.databind.deser.std.s {
	@Override
	public Object f(final JsonParser parser, final DeserializationContext context, final Object o) throws java.io.IOException {
		// The existing value o is never used. The bad-merge report comes first, and the fresh read
		// through e follows it.
		context.reportBadMerge(this);
		return this.e(parser, context);
	}

	@Override
	public Object g(final JsonParser parser, final DeserializationContext context, final ScalarDeserializer typedReader) {
		return typedReader.readTypedScalar(parser, context);
	}

	@Override
	public final int i() {
		return 2;
	}

	@Override
	public int n() {
		return 13;
	}

	@Override
	public final Boolean o(final ObjectMapperConfig config) {
		return Boolean.FALSE;
	}

	/** An unwrapped single value was followed by more than END_ARRAY. */
	public final void reportMissingEndArray(final DeserializationContext ctxt) {
		// Reported when an array unwrapped as a single value holds more than one element.
		ctxt.reportInputMismatch(this, "Attempted to unwrap '%s' value from an array (with `DeserializationFeature.UNWRAP_SINGLE_VALUE_ARRAYS`) but it contains more than one value", j.getName());
	}

	public AbstractScalarDeserializer(final com.fasterxml.jackson.databind.deser.std.s source) {
		super(source);
	}

	public AbstractScalarDeserializer(final Class valueClass) {
		super(valueClass);
	}
}

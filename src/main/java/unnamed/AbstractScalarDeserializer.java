package unnamed;

public abstract class AbstractScalarDeserializer extends com.fasterxml.jackson.databind.deser.std.s {
	@Override
	public Object f(final JsonParser parser, final DeserializationContext context, final Object o) {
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

	public AbstractScalarDeserializer(final com.fasterxml.jackson.databind.deser.std.s source) {
		super(source);
	}

	public AbstractScalarDeserializer(final Class valueClass) {
		super(valueClass);
	}
}

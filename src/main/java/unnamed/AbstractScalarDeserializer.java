package unnamed;

public abstract class AbstractScalarDeserializer extends com.fasterxml.jackson.databind.deser.std.s {
	@Override
	public Object f(final TokenParser parser, final DeserContext context, final Object o) {
		context.reportBadMerge(this);
		return this.e(parser, context);
	}

	@Override
	public Object g(final TokenParser parser, final DeserContext context, final TypedValueReader typedReader) {
		return typedReader.readTyped(parser, context);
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
	public final Boolean o(final DeserConfig config) {
		return Boolean.FALSE;
	}

	public AbstractScalarDeserializer(final com.fasterxml.jackson.databind.deser.std.s source) {
		super(source);
	}

	public AbstractScalarDeserializer(final Class valueClass) {
		super(valueClass);
	}
}

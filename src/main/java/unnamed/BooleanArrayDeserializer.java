/*
 * Turns parser input into a boolean[]. When the parser's b0 check passes, deserialize reads tokens
 * until END_ARRAY into chunks of a BooleanBuffer kept on the context's x0 holder. Otherwise it
 * hands off to deserializeSingleOrArray, which can use deserializeSingle, createEmptyArray and
 * mergeArrays. withResolved returns a configured copy and leaves this instance unchanged.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class BooleanArrayDeserializer extends ContextualArrayDeserializer {
	public BooleanArrayDeserializer(Class arrayClass) {
		super(arrayClass);
	}

	public BooleanArrayDeserializer(
		ContextualArrayDeserializer base, NullValueProvider nuller, Boolean unwrapSingle
	) {
		super(base, nuller, unwrapSingle);
	}

	@Override
	public final ContextualArrayDeserializer withResolved(
		NullValueProvider nuller, Boolean unwrapSingle
	) {
		return new BooleanArrayDeserializer(this, nuller, unwrapSingle);
	}

	@Override
	public final Object createEmptyArray() {
		return new boolean[0];
	}

	@Override
	public final Object deserializeSingle(
		JsonParser parser, DeserializationContext context
	) throws IOException {
		return new boolean[] { parseBooleanValue(parser, context) };
	}

	@Override
	public final Object mergeArrays(Object a, Object b) {
		boolean[] left = (boolean[]) a;
		boolean[] right = (boolean[]) b;
		int leftLen = left.length;
		int rightLen = right.length;
		boolean[] result = Arrays.copyOf(left, leftLen + rightLen);
		System.arraycopy(right, 0, result, leftLen, rightLen);
		return result;
	}

	@Override
	public final Object deserialize(
		JsonParser parser, DeserializationContext context
	) throws IOException {
		JsonToken token;
		if (!parser.b0()) {
			return (boolean[]) this.deserializeSingleOrArray(parser, context);
		} else {
			BooleanBuffer buffer;
			boolean[] array;
			int i;
			boolean value;

			var builders = context.x0();
			if (builders.booleanBuffer == null) {
				builders.booleanBuffer = new BooleanBuffer(0);
			}
			buffer = (BooleanBuffer) builders.booleanBuffer;
			array = (boolean[]) buffer.start();
			i = 0;

			try {
				while ((token = parser.g0()) != JsonToken.END_ARRAY) {
					if (token == JsonToken.VALUE_TRUE) {
						value = true;
					} else if (token == JsonToken.VALUE_FALSE) {
						value = false;
					} else if (token == JsonToken.VALUE_NULL) {
						// With a null provider the element is skipped: continue jumps past the
						// store, so the result is one shorter. Without one, verifyNullAllowed runs
						// and false is stored.
						NullValueProvider nuller = this.nullProvider;
						if (nuller != null) {
							nuller.b(context);
							continue;
						}

						this.verifyNullAllowed(context);
						value = false;
					} else {
						value = this.parseBooleanValue(parser, context);
					}

					// start a new chunk once the current one is full
					if (i >= array.length) {
						// appendChunk takes the full chunk and its count and returns the next
						// chunk to fill, so i restarts at zero.
						array = (boolean[]) buffer.appendChunk(i, array);
						i = 0;
					}
					array[i++] = value;
				}
			} catch (Exception e) {
				// The reported index adds the buffered count to the position in the current chunk,
				// so bufferedSize 4 and i 2 give index 6.
				throw DeserializationExceptions.wrapWithIndex(e, array, buffer.bufferedSize + i);
			}
			return (boolean[]) buffer.complete(i, array);
		}
	}
}

/*
 * Reads a JSON array into a Java array whose component class comes from the resolved array type.
 * Each element goes through a value deserializer, or through the value deserializer with a type
 * deserializer when one is set. createContextual picks the per-property settings and returns
 * either this instance or a copy. deserialize and deserializeInto fill chunks of a buffer leased
 * from the context, build the final array, and then hand the buffer back. Tokens that are not an
 * array start go to deserializeFromSingle, which can wrap one value or read a string.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Objects;

public final class ObjectArrayDeserializer extends ContainerDeserializerBase implements ContextualDeserializer
{
	/**
	 * True only when the component class is exactly Object. The array is then built as a plain
	 * Object[] instead of through toTypedArray.
	 */
	public final boolean untyped;

	public final Class elementClass;

	/**
	 * Taken from the array type. It is returned as the empty value, and also when a single skipped
	 * null stands in for the array.
	 */
	public final Object[] defaultArray;

	/**
	 * When this is null, createContextual looks up a deserializer for the content type.
	 */
	public final ContextualDeserializer2 valueDeserializer;

	/**
	 * When set, elements are read through deserializeWithType with it, and createContextual swaps
	 * it for its withTypeId(property) result.
	 */
	public final ScalarDeserializer typeDeserializer;

	/**
	 * Casts the type to ArrayJavaType, so a type that is not an array type throws
	 * ClassCastException.
	 */
	public ObjectArrayDeserializer(ResolvedType type, ContextualDeserializer2 valueDeser, ScalarDeserializer typeDeser)
	{
		super(type, null, null);
		ArrayJavaType arrayType = (ArrayJavaType) type;
		Class componentClass = arrayType.componentType.rawClass;
		this.elementClass = componentClass;
		this.untyped = (componentClass == Object.class);
		this.valueDeserializer = valueDeser;
		this.typeDeserializer = typeDeser;
		this.defaultArray = (Object[]) arrayType.array;
	}

	/**
	 * Keeps the element class, the untyped flag and the default array of src, and replaces the
	 * deserializers, the null provider and the unwrap setting.
	 */
	public ObjectArrayDeserializer(ObjectArrayDeserializer src, ContextualDeserializer2 valueDeser, ScalarDeserializer typeDeser, NullValueProvider nuller, Boolean unwrapSingle)
	{
		super(src, nuller, unwrapSingle);
		this.elementClass = src.elementClass;
		this.untyped = src.untyped;
		this.defaultArray = src.defaultArray;
		this.valueDeserializer = valueDeser;
		this.typeDeserializer = typeDeser;
	}

	@Override
	public boolean isCachable()
	{
		// Only an instance with neither deserializer set, meaning one with no per-property state,
		// reports itself as cachable.
		return (this.valueDeserializer == null) && (this.typeDeserializer == null);
	}

	@Override
	public ContextualDeserializer2 getValueDeserializer()
	{
		return this.valueDeserializer;
	}

	@Override
	public int getNullAccessPattern()
	{
		return 2;
	}

	@Override
	public Object getEmptyValue(DeserializationContext context)
	{
		// Hands back the same defaultArray reference on every call.
		return this.defaultArray;
	}

	@Override
	public ContextualDeserializer2 createContextual(DeserializationContext ctxt, ConfigProvider property)
	{
		ResolvedType arrayType = this.valueType;
		Class arrayClass = arrayType.rawClass;
		JsonFormat.Feature unwrapSingleFeature = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY;
		FormatInfo format = com.fasterxml.jackson.databind.deser.std.s.e0(ctxt, property, arrayClass);
		// A null here means the property's format does not decide. deserializeFromSingle then
		// falls back to the context feature.
		Boolean unwrapSingle = (format != null) ? format.getFeature(unwrapSingleFeature) : null;
		ContextualDeserializer2 valueDeser = this.valueDeserializer;

		valueDeser = com.fasterxml.jackson.databind.deser.std.s.d0(ctxt, property, valueDeser);
		ResolvedType type = arrayType.getContentType();
		// With no deserializer yet, one is found for the content type. An existing one is instead
		// contextualized for this property.
		if (valueDeser == null) {
			valueDeser = ctxt.findContextualValueDeserializer(type, property);
		} else {
			valueDeser = ctxt.handleSecondaryContextualization(valueDeser, property, type);
		}

		ScalarDeserializer typeDeser = this.typeDeserializer;
		ScalarDeserializer contextualTypeDeser = (typeDeser == null) ? null : typeDeser.withTypeId(property);
		NullValueProvider nuller = com.fasterxml.jackson.databind.deser.std.s.c0(ctxt, property, valueDeser);
		// unwrapSingle can be null, so it is compared with Objects.equals, and the rest are
		// compared by identity. If nothing changed, no copy is made.
		if (Objects.equals(unwrapSingle, this.unwrapSingle) && nuller == this.nullProvider
				&& valueDeser == this.valueDeserializer && contextualTypeDeser == typeDeser) {
			return this;
		}
		return new ObjectArrayDeserializer(this, valueDeser, contextualTypeDeser, nuller, unwrapSingle);
	}

	@Override
	public Object deserialize(JsonParser parser, DeserializationContext context) throws IOException
	{
		if (parser.isExpectedStartArrayToken()) {
			// The leased buffer goes back to the context through returnObjectBuffer once the array
			// is built.
			ValueBuffer buffer = context.leaseObjectBuffer();
			Object[] chunk = buffer.resetAndStart();
			ContextualDeserializer2 elementDeser = this.valueDeserializer;
			// This is the slot in the current chunk. buffer._bufferedSize + index counts all
			// elements read so far, and that count is the index in wrapped errors.
			int index = 0;
			for (;;) {
				Object value;
				try {
					JsonToken token = parser.nextToken();
					if (token == JsonToken.END_ARRAY) {
						break;
					}
					if (token == JsonToken.VALUE_NULL) {
						// A skipped null does not advance index, so it leaves no slot in the
						// result.
						if (this.skipNulls) {
							continue;
						}
						value = this.nullProvider.getNullValue(context);
					} else {
						ScalarDeserializer typeDeser = this.typeDeserializer;
						if (typeDeser == null) {
							value = elementDeser.deserialize(parser, context);
						} else {
							value = elementDeser.deserializeWithType(parser, context, typeDeser);
						}
					}
				} catch (Exception e) {
					// Wraps the failure with the position of the element being read. For example,
					// 10 buffered plus index 2 reports position 12.
					throw DeserializationExceptions.wrapWithPath(e, chunk, buffer._bufferedSize + index);
				}
				try {
					// A full chunk goes to the buffer and a fresh one is taken. Restarting index
					// at 0 keeps buffer._bufferedSize + index equal to the element count.
					if (index >= chunk.length) {
						chunk = buffer.appendChunk(chunk);
						index = 0;
					}
				} catch (Exception e) {
					throw DeserializationExceptions.wrapWithPath(e, chunk, buffer._bufferedSize + index);
				}
				try {
					chunk[index] = value;
				} catch (Exception e) {
					throw DeserializationExceptions.wrapWithPath(e, chunk, buffer._bufferedSize + index + 1);
				}
				++index;
			}
			Class elementClass = this.elementClass;
			Object[] array;
			// For Object elements, the chunks are copied into an array of exact size. For example,
			// 12 buffered plus index 3 gives length 15. Other element classes are built by
			// toTypedArray.
			if (this.untyped) {
				int totalSize = buffer._bufferedSize + index;
				array = new Object[totalSize];
				buffer.copyChunksInto(array, totalSize, chunk, index);
				buffer.reset();
			} else {
				array = buffer.toTypedArray(chunk, index, elementClass);
			}
			context.returnObjectBuffer(buffer);
			return array;
		}
		return deserializeFromSingle(parser, context);
	}

	@Override
	public Object deserializeInto(JsonParser parser, DeserializationContext context, Object intoValue) throws IOException
	{
		Object[] fromArray = (Object[]) intoValue;

		// When the token is not an array start, a single value read from it is appended to the
		// existing array.
		if (!parser.isExpectedStartArrayToken()) {
			Object[] fromSingle = deserializeFromSingle(parser, context);
			// A null from deserializeFromSingle leaves the existing array as it is.
			if (fromSingle == null) {
				return fromArray;
			}
			int originalLen = fromArray.length;
			// An original length of 2 plus a single-value length of 1 gives length 3, with the new
			// value at position 2.
			Object[] result = new Object[originalLen + fromSingle.length];
			System.arraycopy(fromArray, 0, result, 0, originalLen);
			System.arraycopy(fromSingle, 0, result, originalLen, fromSingle.length);
			return result;
		}
		ValueBuffer buffer = context.leaseObjectBuffer();
		int originalLen = fromArray.length;
		Object[] chunk = buffer.resetAndStartWith(originalLen, fromArray);
		ContextualDeserializer2 elementDeser = this.valueDeserializer;
		// index starts at the existing length. For example, an intoValue of length 3 puts the
		// first new element at slot 3, after the originalLen entries the buffer was started with.
		int index = originalLen;
		for (;;) {
			Object value;
			try {
				JsonToken token = parser.nextToken();
				if (token == JsonToken.END_ARRAY) {
					break;
				}
				if (token == JsonToken.VALUE_NULL) {
					if (this.skipNulls) {
						continue;
					}
					value = this.nullProvider.getNullValue(context);
				} else {
					ScalarDeserializer typeDeser = this.typeDeserializer;
					if (typeDeser == null) {
						value = elementDeser.deserialize(parser, context);
					} else {
						value = elementDeser.deserializeWithType(parser, context, typeDeser);
					}
				}
			} catch (Exception e) {
				throw DeserializationExceptions.wrapWithPath(e, chunk, buffer._bufferedSize + index);
			}
			try {
				if (index >= chunk.length) {
					chunk = buffer.appendChunk(chunk);
					index = 0;
				}
			} catch (Exception e) {
				throw DeserializationExceptions.wrapWithPath(e, chunk, buffer._bufferedSize + index);
			}
			try {
				chunk[index] = value;
			} catch (Exception e) {
				throw DeserializationExceptions.wrapWithPath(e, chunk, buffer._bufferedSize + index + 1);
			}
			++index;
		}
		Class elementClass = this.elementClass;
		Object[] array;
		if (this.untyped) {
			int totalSize = buffer._bufferedSize + index;
			array = new Object[totalSize];
			buffer.copyChunksInto(array, totalSize, chunk, index);
			buffer.reset();
		} else {
			array = buffer.toTypedArray(chunk, index, elementClass);
		}
		context.returnObjectBuffer(buffer);
		return array;
	}

	@Override
	public Object deserializeWithType(JsonParser parser, DeserializationContext context, ScalarDeserializer typeDeserializer) throws IOException
	{
		// The whole array is handed to the type deserializer, so none of this class's per-element
		// handling applies.
		return (Object[]) typeDeserializer.readTypedArray(parser, context);
	}

	/**
	 * Handles a current token that is not an array start.
	 */
	public Object[] deserializeFromSingle(JsonParser parser, DeserializationContext context) throws IOException
	{
		Class elementClass = this.elementClass;
		Object value;
		// Unwrapping happens when the property's format says TRUE, or when it says nothing and the
		// context enables ACCEPT_SINGLE_VALUE_AS_ARRAY. An explicit FALSE turns it off even when
		// the feature is on.
		if ((this.unwrapSingle == Boolean.TRUE) || ((this.unwrapSingle == null) && context.isEnabled(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY))) {
			if (parser.hasToken(JsonToken.VALUE_NULL)) {
				// A skipped null yields defaultArray. Otherwise the null provider's value is
				// wrapped in a one-element array.
				if (this.skipNulls) {
					return defaultArray;
				}
				value = this.nullProvider.getNullValue(context);
			} else {
				if (parser.hasToken(JsonToken.VALUE_STRING)) {
					String str = parser.getText();
					// An empty string, or a non-empty one that s.G accepts, first asks the context
					// for a coercion action. Any action other than 1 returns
					// deserializeFromEmptyString's result, and 1 falls through to normal element
					// reading.
					if (str.isEmpty()) {
						int act = context.findCoercionAction(1, 10, this.valueClass);
						if (act != 1) {
							return (Object[]) deserializeFromEmptyString(context, act);
						}
					} else {
						if (com.fasterxml.jackson.databind.deser.std.s.G(str)) {
							int act = context.findCoercionFromBlankString(1, this.valueClass);
							if (act != 1) {
								return (Object[]) deserializeFromEmptyString(context, act);
							}
						}
					}
				}
				ScalarDeserializer typeDeser = this.typeDeserializer;
				ContextualDeserializer2 valueDeser = this.valueDeserializer;
				if (typeDeser == null) {
					value = valueDeser.deserialize(parser, context);
				} else {
					value = valueDeser.deserializeWithType(parser, context, typeDeser);
				}
			}
			Object[] array;
			// An Object element class gets a plain Object[1]. Any other class gets an array
			// created by reflection, so its runtime type matches elementClass.
			if (untyped) {
				array = new Object[1];
			} else {
				array = (Object[]) Array.newInstance(elementClass, 1);
			}
			array[0] = value;
			return array;
		}
		// Without unwrapping, a string is taken as the whole array value.
		if (parser.hasToken(JsonToken.VALUE_STRING)) {
			// For Byte elements, the string is decoded as base64 with the context's variant and
			// boxed byte by byte, so 3 decoded bytes give a Byte[3].
			if (elementClass == Byte.class) {
				byte[] binary = parser.getBinaryValue(context.getBase64Variant());
				Byte[] bytes = new Byte[binary.length];
				int i = 0;
				for (byte b : binary) {
					bytes[i++] = b;
				}
				return bytes;
			}
			return (Object[]) deserializeFromString(parser, context);
		}
		context.reportUnexpectedToken(parser, this.valueType);
		// not reached: the context throws on an unexpected token
		throw null;
	}

	@Override
	public int getEmptyAccessPattern()
	{
		return 1;
	}
}

/*
 * Turns JSON into double arrays. A JSON array is read element by element into chunked buffers
 * shared through the context, while a non-array value goes through the single-value path and
 * becomes a one-element array. withResolved makes a configured copy, and mergeArrays joins an
 * existing array with newly read values.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayDeserializer extends ContextualArrayDeserializer
{
  public DoubleArrayDeserializer(Class<?> clazz)
  {
    super(clazz);
  }

  public DoubleArrayDeserializer(ContextualArrayDeserializer base, NullValueProvider nuller, Boolean unwrapSingle)
  {
    super(base, nuller, unwrapSingle);
  }

  @Override
  public ContextualArrayDeserializer withResolved(NullValueProvider nuller, Boolean unwrapSingle)
  {
    return new DoubleArrayDeserializer(this, nuller, unwrapSingle);
  }

  @Override
  public Object createEmptyArray()
  {
    return new double[0];
  }

  @Override
  public Object mergeArrays(Object existingArray, Object newArray)
  {
    // Concatenates in order; for example, [1.0, 2.0] merged with [3.0] gives [1.0, 2.0, 3.0], and
    // either side may be empty.
    double[] originalData = (double[]) existingArray;
    double[] additionalData = (double[]) newArray;

    int originalSize = originalData.length;
    int additionalSize = additionalData.length;
    double[] result = Arrays.copyOf(originalData, originalSize+additionalSize);

    System.arraycopy(additionalData, 0, result, originalSize, additionalSize);

    return result;
  }

  @Override
  public Object deserialize(JsonParser p, DeserializationContext context) throws java.io.IOException
  {
    if (!p.isExpectedStartArrayToken())
      return (double[]) this.deserializeSingleOrArray(p, context);

    final CacheContext RECYCLER = context.getArrayBuilders();

    // The chunk buffer is created once and stored on the context's builders object, so later calls
    // with that context reuse it.
    if (RECYCLER.buffer == null)
      RECYCLER.buffer = new BooleanBuffer(2);

    final BooleanBuffer chunk = (BooleanBuffer) RECYCLER.buffer;
    double[] buffer = (double[]) chunk.acquire();
    int idx = 0;

    try
    {
      while (true)
      {
        JsonToken t = p.nextToken();

        if (t == JsonToken.END_ARRAY)
          break;

        // Skip nulls that the null provider handles.

        if (t == JsonToken.VALUE_NULL && this.nullProvider != null)
        {
          // The provided null value is fetched but not stored, so a null element leaves no entry.
          // Without a provider, nulls go to deserializeElement like any other value.
          this.nullProvider.getNullValue(context);
          continue;
        }

        double value = this.deserializeElement(p, context);

        // When the current chunk is full, it is handed to grow, which returns a fresh chunk, and
        // the index restarts at zero for it.
        if (idx >= buffer.length)
        {
          buffer = (double[]) chunk.grow(idx, buffer);
          idx = 0;
        }

        buffer[idx++] = value;
      }
    }
    catch (Exception e)
    {
      // startIndex plus idx gives the failing element's position in the whole array for the error
      // report.
      throw DeserializationExceptions.wrapAndThrow(e, buffer, chunk.startIndex + idx);
    }

    return chunk.finish(idx, buffer);
  }

  @Override
  public Object deserializeSingle(JsonParser p, DeserializationContext context)
  {
    double v = this.deserializeElement(p, context);
    return new double[] {v};
  }
}

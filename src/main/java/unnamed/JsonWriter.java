/*
 * Streams a value tree as JSON text through Android's JsonWriter, choosing how to write each value
 * by its runtime type and recursing into arrays, collections and maps. Encoders write an object's
 * content through the add and encode methods here, which put each field's name and value into the
 * object that writeValue has already begun. The output is only flushed, by finish, and never
 * closed here.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a value as JSON: objects through their registered object encoder (as a JSON object of
 * the fields it adds), primitives through their value encoder, and any other type through the
 * fallback. With ignoreNullValues a null field is left out.
 */
public final class JsonWriter implements DataEncoder, ValueEncoderContext {
    public final android.util.JsonWriter out;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final GaugeEditorContract fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, GaugeEditorContract fallbackEncoder, boolean ignoreNullValues) {
        this.out = new android.util.JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * The checks run in a fixed order. Built-in kinds come first: null, numbers, booleans, text,
     * arrays, collections and maps. Encoders are looked up after that by the exact runtime class,
     * so a subclass of a registered class is not matched, and a registered Collection or Map class
     * still gets the built-in form.
     */
    public JsonWriter writeValue(Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return this;
        }
        if (value instanceof Number) {
            out.value((Number) value);
            return this;
        }
        if (value instanceof Boolean) {
            out.value((Boolean) value);
            return this;
        }
        if (value instanceof CharSequence) {
            out.value(value.toString());
            return this;
        }
        // Reflection covers primitive arrays too; for example, an int[] {1, 2} is read as boxed
        // Integers and written as [1,2].
        if (value.getClass().isArray()) {
            out.beginArray();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                writeValue(java.lang.reflect.Array.get(value, i));
            }
            out.endArray();
            return this;
        }
        if (value instanceof Collection) {
            out.beginArray();
            for (Object element : (Collection) value) {
                writeValue(element);
            }
            out.endArray();
            return this;
        }
        if (value instanceof Map) {
            out.beginObject();
            for (Object o : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                Object key = entry.getKey();
                // A non-String key stops the whole write with EncodingException, after the earlier
                // entries have already been written.
                if (!(key instanceof String)) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s", key, key.getClass()));
                }
                out.name((String) key);
                writeValue(entry.getValue());
            }
            out.endObject();
            return this;
        }
        GaugeEditorContract objectEncoder = (GaugeEditorContract) objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            out.beginObject();
            objectEncoder.encode(value, this);
            out.endObject();
            return this;
        }
        ow2 valueEncoder = (ow2) valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueEncoder.a(value, this);
            return this;
        }
        // Enums are checked after the encoder lookups, so a registered encoder takes precedence
        // over writing the constant's name.
        if (value instanceof Enum) {
            out.value(((Enum) value).name());
            return this;
        }
        out.beginObject();
        fallbackEncoder.encode(value, this);
        out.endObject();
        return this;
    }

    @Override
    public DataEncoder add(FieldDescriptor2 descriptor, Object value) throws IOException {
        // Only this Object overload skips nulls; without ignoreNullValues the name is written and
        // writeValue emits null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        out.name(descriptor.name);
        return writeValue(value);
    }

    @Override
    public DataEncoder add(FieldDescriptor2 descriptor, long value) throws IOException {
        out.name(descriptor.name);
        out.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext encodeString(String value) throws IOException {
        out.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext encodeBoolean(boolean value) throws IOException {
        out.value(value);
        return this;
    }

    /**
     * Flushes buffered text to the Writer without closing it, so the caller still owns the
     * underlying Writer.
     */
    public void finish() throws IOException {
        out.flush();
    }
}

package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Writes JSON tokens one by one. Subclasses write the primitives to their output; the typed and
 * type-id helpers here are built on them.
 */
public abstract class JsonGenerator implements Closeable {

    public abstract JsonState getOutputContext();

    public abstract void writeStartArray();

    public abstract void writeEndArray();

    public abstract void writeStartObject();

    public abstract void writeEndObject();

    public abstract void writeFieldName(String name);

    public abstract void writeString(String text);

    public abstract void writeNumber(int value);

    public abstract void writeNumber(long value);

    public abstract void writeNumber(double value);

    public abstract void writeNumber(float value);

    public abstract void writeBoolean(boolean state);

    public abstract void writeNull();

    public abstract void writeRaw(String text);

    public abstract void writeRaw(char c);

    @Override
    public abstract void close() throws IOException;

    /** Starts an array and makes value the current value of the new level. */
    public void writeStartArray(Object value) {
        writeStartArray();
        setCurrentValue(value);
    }

    /** Starts an object and makes value the current value of the new level. */
    public void writeStartObject(Object value) {
        writeStartObject();
        setCurrentValue(value);
    }

    public final void setCurrentValue(Object value) {
        JsonState state = getOutputContext();
        if (state != null) {
            state.setCurrentValue(value);
        }
    }

    public final void writeName(String name) {
        writeFieldName(name);
    }

    public void writeSerializedFieldName(SerializableText name) {
        writeFieldName(name.getValue());
    }

    public final void writeInt(int value) {
        writeNumber(value);
    }

    public final void writeLong(long value) {
        writeNumber(value);
    }

    public final void writeLong(Long value) {
        if (value == null) {
            writeNull();
        } else {
            writeNumber(value.longValue());
        }
    }

    public final void writeFloat(float value) {
        writeNumber(value);
    }

    /**
     * Writes a plain value by its Java type: null, String, Boolean, the number types, a tree
     * node, or an array or collection of these. Any other type is written as its string form.
     */
    public void writeValue(Object value) {
        if (value == null) {
            writeNull();
        } else if (value instanceof String) {
            writeString((String) value);
        } else if (value instanceof Boolean) {
            writeBoolean((Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            writeNumber(((Number) value).intValue());
        } else if (value instanceof Long) {
            writeNumber(((Long) value).longValue());
        } else if (value instanceof Float) {
            writeNumber(((Float) value).floatValue());
        } else if (value instanceof Number) {
            writeNumber(((Number) value).doubleValue());
        } else if (value instanceof JsonValue) {
            ((JsonValue) value).serialize(this, JsonStringifier.provider());
        } else if (value instanceof Object[]) {
            writeStartArray(value);
            for (Object item : (Object[]) value) {
                writeValue(item);
            }
            writeEndArray();
        } else if (value instanceof Iterable) {
            writeStartArray(value);
            for (Object item : (Iterable) value) {
                writeValue(item);
            }
            writeEndArray();
        } else {
            writeString(value.toString());
        }
    }

    /** JSON has no native type ids, so they are always written as wrappers or properties. */
    public boolean canWriteTypeId() {
        return false;
    }

    /**
     * Writes what comes before a value with a type id. typeId.files holds the id, input the shape
     * of the value, state the inclusion (1 wrapper array, 2 wrapper object, 3 property, 4 existing
     * property, 5 external property) and context the property name; cancelled records that a
     * wrapper was opened.
     */
    public ImportTask writeTypeStart(ImportTask typeId) {
        Object id = typeId.files;
        JsonToken shape = (JsonToken) typeId.input;
        String idText = id instanceof String ? (String) id : String.valueOf(id);
        typeId.cancelled = true;
        int inclusion = typeId.state;
        if (shape != JsonToken.START_OBJECT && inclusion >= 3 && inclusion <= 5) {
            typeId.state = inclusion = 1;
        }
        switch (inclusion) {
            case 3:
                writeStartObject(typeId.target);
                writeFieldName((String) typeId.context);
                writeString(idText);
                return typeId;
            case 4:
            case 5:
                break;
            case 2:
                writeStartObject();
                writeFieldName(idText);
                break;
            default:
                writeStartArray();
                writeString(idText);
                break;
        }
        if (shape == JsonToken.START_OBJECT) {
            writeStartObject(typeId.target);
        } else if (shape == JsonToken.START_ARRAY) {
            writeStartArray(typeId.target);
        }
        return typeId;
    }

    /** Closes the value and then any wrapper that writeTypeStart opened. */
    public ImportTask writeTypeEnd(ImportTask typeId) {
        JsonToken shape = (JsonToken) typeId.input;
        if (shape == JsonToken.START_OBJECT) {
            writeEndObject();
        } else if (shape == JsonToken.START_ARRAY) {
            writeEndArray();
        }
        if (typeId.cancelled) {
            switch (typeId.state) {
                case 3:
                case 4:
                case 5:
                    break;
                case 2:
                    writeEndObject();
                    break;
                default:
                    writeEndArray();
                    break;
            }
        }
        return typeId;
    }
}

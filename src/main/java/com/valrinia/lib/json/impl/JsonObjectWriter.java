/*
 * Writes objects as JSON through a UTF-8 generator aimed at either an in-memory byte stream or a
 * file. Each field helper emits a field name and then its value, and most skip the field entirely,
 * name included, when the value is null or empty. Nested objects go through JsonTypeAdapter
 * instances looked up by exact class in the serializers map. Each adapter is handed this writer,
 * so it writes its own fields with these same helpers. Callers open and close objects and arrays
 * themselves and call close when done.
 */
package com.valrinia.lib.json.impl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.BaseJsonGenerator;
import unnamed.JsonGenerator;
import unnamed.JsonStreamFactory;
import unnamed.JsonTypeAdapter;
import unnamed.Utf8JsonGenerator;
import unnamed.WriteContext;

public final class JsonObjectWriter {
    public BaseJsonGenerator writer;
    /**
     * Keyed by Class and looked up by exact class, so a subclass needs its own entry.
     */
    public final HashMap serializers;

    /**
     * Leaves writer null, so nothing can be written until a generator is set.
     */
    public JsonObjectWriter(HashMap map) {
        this.serializers = map;
    }

    public JsonObjectWriter(HashMap map, ByteArrayOutputStream stream) {
        this(map);
        JsonStreamFactory factory1 = new JsonStreamFactory(null);

        // Setup matches the File constructor except that false, not true, is passed to
        // createWriteContext.
        WriteContext writeContext1 = factory1.createWriteContext(JsonStreamFactory.createContext(stream), false);
        writeContext1.mode = 1;
        Utf8JsonGenerator generator1 = new Utf8JsonGenerator(writeContext1, factory1.parseFlags, stream, factory1.quoteChar);
        // Custom escapes are copied to the generator only when the factory's table is not the
        // shared default.
        if (!(factory1.charEscapes == JsonStreamFactory.defaultCharEscapes)) {
            generator1.charEscapes = factory1.charEscapes;
        }

        this.writer = generator1;
    }

    public JsonObjectWriter(HashMap map, File file) throws FileNotFoundException {
        this(map);
        JsonStreamFactory factory = new JsonStreamFactory(null);

        FileOutputStream outputStream = new FileOutputStream(file);
        WriteContext writeContext = factory.createWriteContext(JsonStreamFactory.createContext(outputStream), true);
        writeContext.mode = 1;
        Utf8JsonGenerator generator = new Utf8JsonGenerator(writeContext, factory.parseFlags, outputStream, factory.quoteChar);
        if (!(factory.charEscapes == JsonStreamFactory.defaultCharEscapes)) {
            generator.charEscapes = factory.charEscapes;
        }

        this.writer = generator;
    }

    public final void close() throws IOException {
        this.writer.close();
    }

    /**
     * Throws instead of returning null, so writeValue and writeCollection fail before writing any
     * value for a class that has no adapter.
     */
    public final JsonTypeAdapter getSerializer(Class cls) throws IOException {
        JsonTypeAdapter s = (JsonTypeAdapter) this.serializers.get(cls);
        if (s == null) {
            throw new IOException("no serializer for " + cls.toString());
        }
        return s;
    }

    public final void beginArray(String str) {
        this.writeName(str);
        this.startArray();
    }

    public final void writeBoolean(String str, Boolean bool) {
        // bool is unboxed first, so a null Boolean throws NullPointerException before anything is
        // written.
        boolean b = bool.booleanValue();
        JsonGenerator w = this.writer;
        w.writeFieldName(str);
        w.writeBoolean(b);
    }

    public final void writeDate(String str, Date date) {
        // Null dates and the epoch itself (time 0) are omitted; any other date is written as epoch
        // milliseconds, so a date 1500 ms after the epoch writes 1500.
        if (date != null && date.getTime() != 0) {
            long time = date.getTime();
            JsonGenerator w = this.writer;
            w.writeFieldName(str);
            w.writeLong(time);
        }
    }

    public final void endArray() {
        this.writer.writeEndArray();
    }

    public final void endObject() {
        this.writer.writeEndObject();
    }

    public final void writeEnum(String str, Enum e) {
        if (e != null) {
            this.writeName(str);
            this.writer.writeString(e.name());
        }
    }

    public final void writeName(String str) {
        this.writer.writeFieldName(str);
    }

    public final void writeFloatList(String str, ArrayList list) {
        // list must be non-null; an empty list writes neither a name nor an array, and each
        // element must be a Float or the cast throws.
        if (list.size() > 0) {
            this.writeName(str);
            this.startArray();
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                float f = (Float) iterator.next();
                this.writer.writeFloat(f);
            }

            this.endArray();
        }
    }

    public final void writeIntSet(String str, AbstractSet set) {
        // Null or empty sets are skipped, and each element must be an Integer.
        if (set != null && set.size() > 0) {
            this.writeName(str);
            this.startArray();

            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                int i = (Integer) iterator.next();
                this.writer.writeInt(i);
            }

            this.endArray();
        }
    }

    /**
     * Takes the value before the name, unlike the other helpers.
     */
    public final void writeLong(Long l, String str) {
        if (l != null) {
            this.writeName(str);
            this.writer.writeLong(l);
        }
    }

    public final void writeValue(Object obj, Class cls) throws IOException {
        getSerializer(cls).write(obj, this);
    }

    public final void writeCollection(String str, Collection collection, Class cls) throws IOException {
        if (collection != null && collection.size() > 0) {
            // The adapter is resolved before the name is written, so a missing adapter throws
            // without leaving a field name behind.
            JsonTypeAdapter serializer = this.getSerializer(cls);
            this.writeName(str);
            this.startArray();

            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                serializer.write(obj, this);
            }

            this.endArray();
        }
    }

    public final void writeField(Class cls, Object obj, String str) throws IOException {
        // Null objects are skipped; the value goes through the adapter registered for cls, not for
        // obj's runtime class.
        if (obj != null) {
            this.writeName(str);
            this.writeValue(obj, cls);
        }
    }

    public final void startArray() {
        this.writer.writeStartArray();
    }

    public final void startObject() {
        this.writer.writeStartObject();
    }

    public final void writeStringList(String str, AbstractCollection collection) {
        // Null or empty collections are skipped, and each element must be a String.
        if (collection != null && collection.size() > 0) {
            this.writeName(str);
            this.startArray();

            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                String value = (String) iterator.next();
                this.writer.writeString(value);
            }

            this.endArray();
        }
    }

    public final void writeString(String str, String str2) {
        if (str2 != null) {
            this.writeName(str);
            this.writer.writeString(str2);
        }
    }
}

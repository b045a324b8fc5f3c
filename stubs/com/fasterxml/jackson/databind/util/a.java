// Stand-in for Jackson Databind's TokenBuffer (obfuscated name a): a generator that keeps the tokens written to it, to be read back by a parser.
package com.fasterxml.jackson.databind.util;

import java.util.ArrayList;

import unnamed.BufferParser;
import unnamed.JsonGenerator;
import unnamed.JsonNodeCodec;
import unnamed.JsonParser;
import unnamed.JsonState;
import unnamed.JsonToken;
import unnamed.JsonWriter2;
import unnamed.OutputStyle;

public class a extends JsonGenerator {
    /** The tokens written, and beside each its value: a name, text or number, else null. */
    public final ArrayList tokens = new ArrayList();
    public final ArrayList values = new ArrayList();
    /** The codec handed to the parsers made. */
    public JsonNodeCodec k;
    /** The pretty printer; null when none. */
    public OutputStyle j;
    public boolean closed;

    public a(JsonNodeCodec codec) {
        this.k = codec;
    }

    /** A parser over the tokens written so far. */
    public JsonWriter2 n0(JsonNodeCodec codec) {
        return new BufferParser(tokens, values, codec);
    }

    protected final void append(JsonToken token, Object value) {
        tokens.add(token);
        values.add(value);
    }

    @Override
    public JsonState getOutputContext() {
        return null;
    }

    @Override
    public void writeStartArray() {
        append(JsonToken.START_ARRAY, null);
    }

    @Override
    public void writeEndArray() {
        append(JsonToken.END_ARRAY, null);
    }

    @Override
    public void writeStartObject() {
        append(JsonToken.START_OBJECT, null);
    }

    @Override
    public void writeEndObject() {
        append(JsonToken.END_OBJECT, null);
    }

    @Override
    public void writeFieldName(String name) {
        append(JsonToken.FIELD_NAME, name);
    }

    @Override
    public void writeString(String text) {
        if (text == null) {
            writeNull();
        } else {
            append(JsonToken.VALUE_STRING, text);
        }
    }

    @Override
    public void writeNumber(int value) {
        append(JsonToken.VALUE_NUMBER_INT, value);
    }

    @Override
    public void writeNumber(long value) {
        append(JsonToken.VALUE_NUMBER_INT, value);
    }

    @Override
    public void writeNumber(double value) {
        append(JsonToken.VALUE_NUMBER_FLOAT, value);
    }

    @Override
    public void writeNumber(float value) {
        append(JsonToken.VALUE_NUMBER_FLOAT, value);
    }

    @Override
    public void writeBoolean(boolean state) {
        append(state ? JsonToken.VALUE_TRUE : JsonToken.VALUE_FALSE, null);
    }

    @Override
    public void writeNull() {
        append(JsonToken.VALUE_NULL, null);
    }

    @Override
    public void writeRaw(String text) {
        throw new UnsupportedOperationException("Called operation not supported for TokenBuffer");
    }

    @Override
    public void writeRaw(char c) {
        throw new UnsupportedOperationException("Called operation not supported for TokenBuffer");
    }

    @Override
    public void close() {
        closed = true;
    }

    /** Copies the current token of p. */
    public void o0(JsonParser p) {
        JsonToken t = p.getCurrentToken();
        if (t == null) {
            throw new IllegalStateException("No token available from argument `JsonParser`");
        }
        switch (t) {
            case FIELD_NAME:
                writeFieldName(p.q());
                break;
            case VALUE_STRING:
                writeString(p.getText());
                break;
            case VALUE_NUMBER_INT:
                writeNumber(p.getLongValue());
                break;
            case VALUE_NUMBER_FLOAT:
                writeNumber(p.getDoubleValue());
                break;
            case VALUE_EMBEDDED_OBJECT:
                append(JsonToken.VALUE_EMBEDDED_OBJECT, p.getEmbeddedObject());
                break;
            default:
                append(t, null);
                break;
        }
    }

    /** Copies the current token of p and, for a start, all up to its matching end. */
    public void copyCurrentStructure(JsonParser p) {
        JsonToken t = p.getCurrentToken();
        if (t == JsonToken.FIELD_NAME) {
            o0(p);
            t = p.nextToken();
        }
        o0(p);
        if (t == JsonToken.START_OBJECT || t == JsonToken.START_ARRAY) {
            int depth = 1;
            while (depth > 0 && (t = p.nextToken()) != null) {
                if (t == JsonToken.START_OBJECT || t == JsonToken.START_ARRAY) {
                    depth++;
                } else if (t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) {
                    depth--;
                }
                o0(p);
            }
        }
    }

    /** Writes the start of an object. */
    public void U() {
        writeStartObject();
    }

    /** Writes the end of an object. */
    public void y() {
        writeEndObject();
    }
}

// Stand-in for Jackson Databind's TokenBuffer, under its own name: the buffer of a (its obfuscated name), made for one parser.
package com.fasterxml.jackson.databind.util;

import unnamed.BufferParser;
import unnamed.DeserializationContext;
import unnamed.JsonNodeCodec;
import unnamed.JsonParser;
import unnamed.JsonToken;

public class TokenBuffer extends a {

    /** The first tokens, by index. */
    public final class Segment {
        public JsonToken type(int index) {
            return index < tokens.size() ? (JsonToken) tokens.get(index) : null;
        }
    }

    public final Segment _first = new Segment();
    public final JsonNodeCodec _objectCodec;

    public TokenBuffer(JsonParser p, DeserializationContext ctxt) {
        super(p == null ? null : p.x());
        this._objectCodec = k;
    }

    /** A parser over the tokens, with the codec of p. */
    public BufferParser asParser(JsonParser p) {
        return new BufferParser(tokens, values, p == null ? k : p.x());
    }

    public BufferParser asParser(JsonNodeCodec codec) {
        return new BufferParser(tokens, values, codec);
    }
}

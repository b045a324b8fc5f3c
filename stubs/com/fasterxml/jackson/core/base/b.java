// Stand-in for Jackson Core's ParserMinimalBase (obfuscated name b): a parser that keeps its current token in l.
package com.fasterxml.jackson.core.base;

import unnamed.JsonToken;

public abstract class b extends unnamed.JsonParser {
    /** The current token; null before the first and after the last. */
    public JsonToken l;

    @Override
    public JsonToken getCurrentToken() {
        return l;
    }
}

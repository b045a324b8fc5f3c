// Stand-in for Jackson Databind's StdDeserializer (obfuscated name s): the base of the deserializers, with the lookups they share.
package com.fasterxml.jackson.databind.deser.std;

import unnamed.ConfigProvider;
import unnamed.ContextualDeserializer2;
import unnamed.DeserializationContext;
import unnamed.FormatInfo;
import unnamed.JsonParser;
import unnamed.NullValueProvider;
import unnamed.ObjectMapperConfig;
import unnamed.ResolvedType;
import unnamed.ScalarDeserializer;
import unnamed.ValueHolder3;

import com.fasterxml.jackson.annotation.Nulls;

import java.io.IOException;

public abstract class s extends ContextualDeserializer2 {
    /** The type made. */
    public final Class j;

    public s(Class valueClass) {
        this.j = valueClass;
    }

    public s(ResolvedType valueType) {
        this.j = valueType == null ? Object.class : valueType.rawClass;
    }

    public s(s src) {
        this.j = src.j;
    }

    /** Reads a value: deserialize under its short name. */
    public Object e(JsonParser p, DeserializationContext ctxt) throws IOException {
        return deserialize(p, ctxt);
    }

    /** Reads a value into intoValue; by default a new value is read. */
    public Object f(JsonParser p, DeserializationContext ctxt, Object intoValue) throws IOException {
        return e(p, ctxt);
    }

    /** Reads a value written with its type id. */
    public Object g(JsonParser p, DeserializationContext ctxt, ScalarDeserializer typeDeserializer) {
        return typeDeserializer.readTypedScalar(p, ctxt);
    }

    /** How the empty value is had: 0 always null, 1 constant, 2 made each time. */
    public int i() {
        return 1;
    }

    /** The logical type, for coercion; 13 is "other scalar". */
    public int n() {
        return 0;
    }

    /** Whether the deserializer can update an existing value; null when unknown. */
    public Boolean o(ObjectMapperConfig config) {
        return null;
    }

    public Class<?> handledType() {
        return j;
    }

    /** The format that property, or else the configuration, sets for type. */
    public static FormatInfo e0(DeserializationContext ctxt, ConfigProvider property, Class type) {
        if (property != null) {
            return property.getIntrospector(ctxt.q, type);
        }
        return ConfigProvider.defaultIntrospector;
    }

    /** The content deserializer to use for property: the one given, as no converter is set on properties here. */
    public static ContextualDeserializer2 d0(DeserializationContext ctxt, ConfigProvider property, ContextualDeserializer2 existing) {
        return existing;
    }

    /** What a null in the content becomes, from the property's content nulls setting; null for the default. */
    public static NullValueProvider c0(DeserializationContext ctxt, ConfigProvider property, ContextualDeserializer2 valueDeser) {
        if (property == null) {
            return null;
        }
        Nulls nulls = property.getMetadata().contentNulls;
        if (nulls == Nulls.SKIP) {
            return ValueHolder3.MISSING;
        }
        if (nulls == Nulls.FAIL) {
            return new ValueHolder3(property.getTypeFactory(), property.getBaseType().getContentType());
        }
        return null;
    }

    /** Whether text holds only whitespace. */
    public static boolean G(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > ' ') {
                return false;
            }
        }
        return true;
    }
}

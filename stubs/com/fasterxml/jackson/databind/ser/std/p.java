// Stand-in for Jackson Databind's StdSerializer (obfuscated name p): the base of the serializers, with the lookups they share.
package com.fasterxml.jackson.databind.ser.std;

import java.lang.reflect.InvocationTargetException;

import unnamed.BindingSpec;
import unnamed.ConfigProvider;
import unnamed.DeserializationExceptions;
import unnamed.FormatInfo;
import unnamed.ImportTask;
import unnamed.JsonGenerator;
import unnamed.JsonToken;
import unnamed.ResolvedType;
import unnamed.SerializerBase;
import unnamed.TypeSerializerBase;

public abstract class p extends SerializerBase {
    /** The type handled. */
    public final Class j;

    public p(Class handledType) {
        this.j = handledType;
    }

    public p(int ignored, Class handledType) {
        this.j = handledType;
    }

    public p(ResolvedType type) {
        this.j = type.rawClass;
    }

    @Override
    public Class<?> getHandledType() {
        return j;
    }

    /** Writes value. */
    public void f(Object value, JsonGenerator gen, BindingSpec provider) {
        serialize(value, gen, provider);
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, BindingSpec provider) {
        f(value, gen, provider);
    }

    /** Writes value with its type id, as a scalar. */
    public void g(Object value, JsonGenerator gen, BindingSpec provider, TypeSerializerBase typeSer) {
        ImportTask ref = typeSer.writeTypePrefix(gen, typeSer.createTypeInfo(JsonToken.VALUE_STRING, value));
        f(value, gen, provider);
        typeSer.writeTypeSuffix(gen, ref);
    }

    /** Whether value counts as empty. */
    public boolean d(BindingSpec provider, Object value) {
        return value == null;
    }

    /** The format that property, or else the configuration, sets for type; null when neither does. */
    public static FormatInfo k(BindingSpec provider, ConfigProvider property, Class type) {
        if (property != null) {
            return property.getIntrospector(provider.config, type);
        }
        return ConfigProvider.defaultIntrospector;
    }

    /** The serializer to use for property: the one given, as no converter is set on properties here. */
    public static SerializerBase j(BindingSpec provider, ConfigProvider property, SerializerBase existing) {
        return existing;
    }

    /** Rethrows e, as a mapping failure at element index of array when it is not an Error or unchecked. */
    public static void m(BindingSpec provider, Throwable e, Object array, int index) {
        Throwable t = unwrap(e);
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw DeserializationExceptions.wrapAndThrow(t, array, index);
    }

    /** Rethrows e, as a mapping failure at field of bean when it is not an Error. */
    public static void n(BindingSpec provider, Throwable e, Object bean, String field) {
        Throwable t = unwrap(e);
        if (t instanceof Error) {
            throw (Error) t;
        }
        if (t instanceof RuntimeException && !(t instanceof IllegalArgumentException)) {
            throw (RuntimeException) t;
        }
        throw new IllegalArgumentException(t.getMessage() + " (through reference chain: "
                + (bean == null ? "null" : bean.getClass().getName()) + "[\"" + field + "\"])", t);
    }

    private static Throwable unwrap(Throwable e) {
        while (e instanceof InvocationTargetException && e.getCause() != null) {
            e = e.getCause();
        }
        return e;
    }
}

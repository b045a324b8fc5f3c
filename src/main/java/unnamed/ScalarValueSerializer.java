/*
 * Serializes booleans and InetAddress values in one class, where variant chooses among three
 * forms: a boolean written as 0 or 1, a plain JSON boolean, or an address written as a string.
 * createContextual reads the format shape declared for a property and returns either this
 * serializer or a new one of another variant, so the shape is resolved once per property rather
 * than per value. serialize and serializeWithType then branch on the variant, and both address
 * paths share writeAddress.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.net.InetAddress;

public final class ScalarValueSerializer
    extends aq2
    implements ContextualSerializer {
    // 0: boolean written as number, 1: boolean, 2: InetAddress.
    public final int variant;

    // For InetAddress: write the host address; otherwise: primitive boolean.
    public final boolean useHostAddress;

    public ScalarValueSerializer(int var, boolean forInetAddress) {
        // Variant 2 handles InetAddress; for the boolean variants, a true flag selects primitive
        // boolean and a false flag the Boolean wrapper.
        super((var == 2) ? InetAddress.class
            : forInetAddress ? boolean.class : Boolean.class);
        variant = var;
        useHostAddress = forInetAddress;
    }

    @Override
    public final SerializerBase createContextual(BindingSpec prov,
                                                 ConfigProvider property)
    {
        boolean asArray;

        switch (variant) {
        case 0: { // Boolean as number
            FormatInfo format = com.fasterxml.jackson.databind.ser.std.p.k(prov, property, Boolean.class);
            // A declared shape that is not numeric switches to plain boolean output; with no
            // format, numeric output stays.
            if ((format != null) && !format.shape.isNumeric()) {
                return new ScalarValueSerializer(1, useHostAddress);
            }
            return this;
        }
        case 1: { // Boolean
            Class<?> cls = this.j;
            FormatInfo format = com.fasterxml.jackson.databind.ser.std.p.k(prov, property, cls);
            if (format != null) {
                JsonFormat.Shape shape = format.shape;
                // A numeric shape switches to 0/1 output and a STRING shape hands off to a
                // different serializer; any other shape keeps this one.
                if (shape.isNumeric()) {
                    return new ScalarValueSerializer(0, useHostAddress);
                }
                if (shape == JsonFormat.Shape.STRING) {
                    return new com.fasterxml.jackson.databind.ser.std.g(0, cls);
                }
            }
            return this;
        }
        default: { // InetAddress
            FormatInfo format = com.fasterxml.jackson.databind.ser.std.p.k(prov, property, j);
            if (format != null) {
                JsonFormat.Shape shape = format.shape;
                // Numeric or ARRAY shapes select the host-address form; when the flag already
                // matches, this instance is reused instead of building a new one.
                asArray = (shape.isNumeric() || (shape == JsonFormat.Shape.ARRAY));
            } else {
                asArray = false;
            }
            return (asArray == useHostAddress) ? this
                : new ScalarValueSerializer(2, asArray);
        }
        }
    }

    /*
    /**********************************************************************
    /* Serialization
    /**********************************************************************
     */

    @Override
    public final void serialize(Object value, JsonGenerator g, BindingSpec provider)
    {
        switch (variant) {
        case 0: // boolean as number
            // Any value other than Boolean.FALSE, null included, writes 1.
            g.writeNumber(!Boolean.FALSE.equals(value) ? 1 : 0);
            break;
        case 1: // boolean, Boolean
            // Only Boolean.TRUE writes true; anything else writes false.
            g.writeBoolean(Boolean.TRUE.equals(value));
            break;
        default: { // InetAddress
            writeAddress((InetAddress) value, g);
        }
        }
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator g, BindingSpec ctxt,
                                        TypeSerializerBase typeSer)
    {
        switch (variant) {
        // With type info, both boolean variants write a plain boolean with no type prefix or
        // suffix, so the 0/1 form of variant 0 is not used here.
        case 0: // boolean as number
        case 1: // boolean, Boolean
            // serialize booleans as plain booleans
            g.writeBoolean(Boolean.TRUE.equals(value));
            break;
        default: { // InetAddress
            InetAddress addr = (InetAddress) value;
            // Prefix, address string and suffix must be written in this order, and the suffix call
            // receives whatever the prefix call returned.
            ImportTask typeIdDef = typeSer.createTypeInfo(JsonToken.VALUE_STRING, addr);
            typeIdDef.root = InetAddress.class;
            typeIdDef = typeSer.writeTypePrefix(g, typeIdDef);
            writeAddress(addr, g);
            typeSer.writeTypeSuffix(g, typeIdDef);
            return;
        }
        }
    }

    public void writeAddress(InetAddress value, JsonGenerator g)
    {
        String str;
        // With the flag set, the literal from getHostAddress is written. Otherwise toString yields
        // hostname/literal, and the text before the slash is kept: name/literal gives name, while
        // a leading slash (no hostname) gives just the literal.
        if (useHostAddress) {
            str = value.getHostAddress();
        } else {
            str = value.toString().trim();
            int ix = str.indexOf('/');
            if (ix >= 0) {
                if (ix == 0) { // missing hostname? Use as is...
                    str = str.substring(1);
                } else {
                    str = str.substring(0, ix);
                }
            }
        }
        g.writeString(str);
    }
}

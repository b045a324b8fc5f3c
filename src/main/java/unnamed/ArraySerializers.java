/*
 * Builds, once at class load, a static map from the Class.getName of each of the eight primitive
 * array types to the serializer for that type. byte and char arrays use PrimitiveArraySerializer
 * with different int arguments; the other six use classes from the Jackson std serializer package.
 */
package unnamed;

import java.util.HashMap;

public abstract class ArraySerializers {
    /**
     * Raw-typed and public. Keys are the names Class.getName gives for the array classes, so a
     * lookup must use that same form.
     */
    public static final HashMap serializerByName = new HashMap<>();

    static {
        serializerByName.put(boolean[].class.getName(), new com.fasterxml.jackson.databind.ser.std.j(boolean[].class));
        serializerByName.put(byte[].class.getName(), new PrimitiveArraySerializer(0));
        serializerByName.put(char[].class.getName(), new PrimitiveArraySerializer(3));
        serializerByName.put(short[].class.getName(), new com.fasterxml.jackson.databind.ser.std.o(short[].class));
        serializerByName.put(int[].class.getName(), new com.fasterxml.jackson.databind.ser.std.m(int[].class));
        serializerByName.put(long[].class.getName(), new com.fasterxml.jackson.databind.ser.std.n(long[].class));
        serializerByName.put(float[].class.getName(), new com.fasterxml.jackson.databind.ser.std.l(float[].class));
        serializerByName.put(double[].class.getName(), new com.fasterxml.jackson.databind.ser.std.k(double[].class));
    }
}

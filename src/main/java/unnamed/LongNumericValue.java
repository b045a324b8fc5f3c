/*
 * Holds a JSON integer as a long. It writes itself as a number token and offers text, double, int,
 * long and boolean readings. Equality and hashing depend only on the stored value.
 */
package unnamed;

/**
 * Value of a numeric JSON value that fits in a {@code long}.
 */
public final class LongNumericValue extends NumericValue2 {
    public final long value;

    /**
     * Constructs a new value with the specified JSON numeric value.
     *
     * @param value The numeric value, as a long.
     */
    public LongNumericValue(long value) {
        this.value = value;
    }

    @Override
    public void serialize(JsonGenerator gen, BindingSpec provider) {
        gen.writeNumber(value);
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NUMBER_INT;
    }

    @Override
    public boolean isIntegralNumber() {
        return true;
    }

    @Override
    public String asText() {
        String minIntText = NumberText.minIntText;
        long value = this.value;
        // Values in int range try the cached strings first. 5 gives smallInts[5] if the table is
        // large enough, and -3 maps to smallNegativeInts[2].
        if (value <= 2147483647L && value >= -2147483648L) {
            int i = (int) value;
            String[] smallInts = NumberText.smallInts;
            if (i < smallInts.length) {
                if (i >= 0) {
                    return smallInts[i];
                }
                // Maps -1 to index 0, -2 to 1, and so on.
                int index = -i - 1;
                String[] smallNegativeInts = NumberText.smallNegativeInts;
                if (index < smallNegativeInts.length) {
                    return smallNegativeInts[index];
                }
            }
            return Integer.toString(i);
        }
        // Values outside int range are always formatted with Long.toString.
        return Long.toString(value);
    }

    @Override
    public double readDouble() {
        return value;
    }

    @Override
    public int readInt() {
        // The cast keeps only the low 32 bits, so 4294967297 reads as 1.
        return (int) value;
    }

    @Override
    public long readLong() {
        return value;
    }

    @Override
    public boolean asBoolean() {
        // Any nonzero value counts as true.
        return value != 0L;
    }

    @Override
    public int hashCode() {
        // XORs the low and high 32-bit halves, the same rule Long.hashCode uses.
        return ((int) value) ^ ((int) (value >> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof LongNumericValue)) {
            return false;
        }

        LongNumericValue off = (LongNumericValue) o;

        // Only another LongNumericValue with the same value is equal, even if a different numeric
        // type holds the same number.
        return (off.value == this.value);
    }
}

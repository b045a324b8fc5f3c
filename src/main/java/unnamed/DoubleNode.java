/*
 * Wraps one double in an immutable numeric node that reports VALUE_NUMBER_FLOAT, narrows to long
 * and int by Java casts (3.9 reads as 3), and writes itself through writeNumber.
 */
package unnamed;

/**
 * Numeric node that contains simple 64-bit floating point (double) values.
 */
public final class DoubleNode extends NumericValue2
{
    /**
     * Value of the node.
     */
    public final double value;

    public DoubleNode(double value) { this.value = value; }

    @Override
    public final boolean isNumber() { return true; }

    @Override
    public final double readDouble() { return this.value; }

    @Override
    public final long readLong() { return (long) this.value; }

    @Override
    public final int readInt() { return (int) this.value; }

    @Override
    public final JsonToken numberType() {
        return JsonToken.VALUE_NUMBER_FLOAT;
    }

    @Override
    public final String asText() {
        return Double.toString(this.value);
    }

    @Override
    public final void serialize(JsonGenerator g, BindingSpec ctxt)
    {
        g.writeNumber(this.value);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof DoubleNode) {
            final double otherValue = ((DoubleNode) o).value;
            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
            // matches hashCode, built from the same doubleToLongBits pattern.
            return Double.compare(this.value, otherValue) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        long l = Double.doubleToLongBits(this.value);
        int i = (int) (l ^ (l >> 32));
        return i;
    }
}

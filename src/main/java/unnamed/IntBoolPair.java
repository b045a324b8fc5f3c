/*
 * Immutable pair of an int and a flag with value-based equality, so pairs can be compared with
 * EMPTY or used as hash keys.
 */
package unnamed;

public final class IntBoolPair
{
    public final int depth;
    public final boolean enabled;
    public static final IntBoolPair EMPTY = new IntBoolPair(0, false);

    public IntBoolPair(int paramInt, boolean paramBoolean)
    {
        this.depth = paramInt;
        this.enabled = paramBoolean;
    }

    @Override
    public final boolean equals(Object paramObject)
    {
        if (this == paramObject) {
            return true;
        }
        if ((paramObject == null) || (IntBoolPair.class != paramObject.getClass())) {
            return false;
        }
        IntBoolPair localPair = (IntBoolPair)paramObject;
        return (this.depth == localPair.depth) && (this.enabled == localPair.enabled);
    }

    @Override
    public final int hashCode()
    {
        // Packs the flag into the low bit, so depth 3 gives 7 when enabled and 6 when not.
        // Distinct pairs differ unless the shift overflows.
        return (this.depth << 1) + (this.enabled ? 1 : 0);
    }
}

/*
 * Models one numeric field: a raw value, an offset and scale applied on read, a last value used
 * for change checks, and hidden and dirty flags. Subclasses define setText.
 */
package unnamed;

public abstract class AbstractField {
    public boolean dirty;
    public final int subType;
    public final boolean hasRange;
    public double lastValue;
    public double offset;
    public double scale;
    public final int typeCode;
    public String label;
    public double value;
    public boolean hidden;

    public final double computeScaledValue() {
        // Offset is added before scaling. For example, value 10, offset 2 and scale 0.5 give 6.
        return scale * (value + offset);
    }

    public abstract void setText(String str);


    public AbstractField(int typeCode, int subType) {
        this.typeCode = typeCode;
        this.subType = subType;
        this.value = Double.NaN;
        this.scale = 1.0d;
        this.offset = 0.0d;
        this.lastValue = Double.NaN;
        this.hidden = false;
        // Type codes 0 and 1 get no range; every other code does.
        this.hasRange = !(typeCode == 1 || typeCode == 0);
        this.dirty = false;
    }

    public boolean isChanged() {
        // A NaN value never equals lastValue. Both start as NaN, so a new visible field reports
        // changed until they hold the same number.
        return !hidden && value != lastValue;
    }
}

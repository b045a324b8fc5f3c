/*
 * Describes one numeric field: its key into a data row, its unit text, display flags and
 * DecimalFormat. The constructor fills in missing flags, unit text and formatter from the unit
 * code that UnitConversions.lookupCode gives for the format. getValue reads the field's double
 * from a TaggedHolder and caches the index found for the key. Equality and hashing use scale,
 * precision, key, format, id and flags, but not the unit text, formatter, hidden or locked state.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Map;

/** A numeric field with its data key, unit text and number format. */
public final class NumberField {
    public final boolean hidden;
    public final boolean locked;
    public final int id;
    public final int precision;
    public final int scale;
    public int flags;
    public final String key;
    public DecimalFormat decimalFormat;
    public String text;
    public final int format;
    /** Cached index of the key in the data index map. */
    public int cachedIndex;

    public NumberField(final ReversedListExporter fileFormats, final String unit, final int code, final int precision, final int scale, final String key, final int format, final int flags, final boolean hidden, final boolean locked, final DecimalFormat decimalFormat) {
        this.id = code;
        this.precision = precision;
        this.scale = scale;
        this.key = key;
        this.format = format;
        this.decimalFormat = decimalFormat;
        this.flags = flags;
        this.text = unit;
        this.hidden = hidden;
        this.locked = locked;
        // Integer.MAX_VALUE marks an index not yet found.
        cachedIndex = Integer.MAX_VALUE;

        // Format 0 keeps the given flags, text and formatter as they are, even when null.
        if (format == 0) {
            return;
        }

        final int neFormat = UnitConversions.lookupCode(format);
        // The low 15 bits of the looked-up code select the unit; higher bits are dropped.
        final int unitId = neFormat & 0x7FFF;

        // Flags are filled only when none were given and the lookup found a code. Unit 21 gets 20,
        // and every other unit gets the result of getFormatCode.
        if (this.flags == 0 && neFormat != 0) {
            this.flags = unitId != 21 ? UnitConversions.getFormatCode(neFormat) : 20;
        }

        if (text == null) {
            this.text = fileFormats.labels.getUnitNameFor(format);
        }

        if (decimalFormat == null) {
            // Digits after the point by unit: 6, 7, 12 and 18 get one; 14 and 15 get two; 1 to 5,
            // 10, 11, 17, 19, 22, 27 and 41 get three; 21 gets seven; any other unit gets none.
            // Example: code 0x8005 masks to 5, giving #0.000.
            switch (unitId) {
                case 18:
                case 12:
                case 6:
                case 7: {
                    this.decimalFormat = NumberFormats.newFormat("#0.0");
                    break;
                }
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    this.decimalFormat = NumberFormats.newFormat("#0.000");
                    break;
                }
                case 14: {
                    this.decimalFormat = NumberFormats.newFormat("#0.00");
                    break;
                }
                case 15: {
                    this.decimalFormat = NumberFormats.newFormat("#0.00");
                    break;
                }
                case 21: {
                    this.decimalFormat = NumberFormats.newFormat("#0.0000000");
                    break;
                }
                case 10:
                case 11:
                case 17:
                case 19: {
                    this.decimalFormat = NumberFormats.newFormat("#0.000");
                    break;
                }
                case 27:
                case 22:
                case 41: {
                    this.decimalFormat = NumberFormats.newFormat("#0.000");
                    break;
                }
                default: {
                    this.decimalFormat = NumberFormats.newFormat("#0");
                    break;
                }
            }
        }
    }

    public final double getValue(final Map<String, Integer> dataIndexMap, final TaggedHolder values) {
        // A failed lookup leaves MAX_VALUE, so the map is searched again on each call until the
        // key appears. A found index is kept even if a later call passes a different map.
        if (cachedIndex == Integer.MAX_VALUE) {
            final Integer integer = dataIndexMap.get(key);
            cachedIndex = integer != null ? integer : Integer.MAX_VALUE;
        }
        if (cachedIndex != Integer.MAX_VALUE) {
            return values.getDouble(cachedIndex);
        }

        // A key missing from the map gives NaN rather than an exception.
        return Double.NaN;
    }

    @Override
    public boolean equals(final Object o) {
        return this == o
               || o instanceof NumberField && ((NumberField) o).scale == scale && ((NumberField) o).precision == precision && StringUtil.compare(((NumberField) o).key, key) == 0 && ((NumberField) o).format == format && ((NumberField) o).id == id && ((NumberField) o).flags == flags;
    }

    @Override
    public int hashCode() {
        int i = ColorUtil.mixInt(format);
        i = ColorUtil.mixInt(i ^ scale);
        i = ColorUtil.mixInt(i ^ precision);
        i = ColorUtil.mixString(i, key);
        i = ColorUtil.mixInt(i ^ PaintFactory.hashCodeOf(id));
        return ColorUtil.mixInt(i ^ flags);
    }
}

/*
 * Describes one field of a message layout: its name, number, size value, scale, offset, units and
 * array flag, plus two lists of Conversion entries. One constructor builds a fresh field. The copy
 * constructor duplicates the scalar values but shares both lists with its source, and falls back
 * to placeholder values when the source is null. Index lookups into either list return null for
 * any index out of range instead of throwing.
 */
package unnamed;

import java.util.ArrayList;

public final class FitField extends ValueStack {
    public final String fieldName;
    public final int fieldNum;
    public int size;
    public final double scale;
    public final double offset;
    public final String units;
    public final boolean isArray;
    public final ArrayList subFields;
    public final ArrayList components;

    public FitField(String name, int num, int size, double scale, double offset, String units, boolean isArray, int kind) {
        super(4);
        // Name and units are copied into new String objects. Both lists start empty.
        this.fieldName = new String(name);
        this.fieldNum = num;
        this.size = size;
        this.scale = scale;
        this.offset = offset;
        this.units = new String(units);
        this.isArray = isArray;
        this.subFields = new ArrayList();
        this.components = new ArrayList();
    }

    public FitField(FitField fitField) {
        super(fitField);
        if (fitField == null) {
            // A null source gives a placeholder: the name "unknown", number 255, size 0, scale 1,
            // offset 0 and empty lists, including the inherited values list.
            this.fieldName = "unknown";
            this.fieldNum = 255;
            this.size = 0;
            this.scale = 1.0d;
            this.offset = 0.0d;
            this.units = "";
            this.isArray = false;
            this.values = new ArrayList();
            this.subFields = new ArrayList();
            this.components = new ArrayList();
            return;
        }
        this.fieldName = new String(fitField.fieldName);
        this.fieldNum = fitField.fieldNum;
        this.size = fitField.size;
        this.scale = fitField.scale;
        this.offset = fitField.offset;
        this.units = new String(fitField.units);
        this.isArray = fitField.isArray;
        // The lists are shared, not copied, so adding a sub-field or component through either
        // object changes both.
        this.subFields = fitField.subFields;
        this.components = fitField.components;
    }

    @Override
    public final Conversion getComponent(int i) {
        // Negative and too-large indexes both give null. For example, index 2 with two components
        // returns null.
        if (i < 0 || i >= this.components.size()) {
            return null;
        }
        return (Conversion) this.components.get(i);
    }

    /** The base type, under which ValueKinds keeps the value that marks no value. */
    @Override
    public final int getKind() {
        // Returns the same value as getSize.
        return this.size;
    }

    /** The sub-field at index i, or null (the field's own scale applies) when there is none. */
    @Override
    public final Conversion getConversion(int i) {
        return i >= 0 && i < this.subFields.size() ? (Conversion) this.subFields.get(i) : null;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final double getOffset() {
        return this.offset;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }
}

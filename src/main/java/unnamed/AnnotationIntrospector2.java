/*
 * Keeps a sequence of typed values whose kind code, from getKind, decides how raw bytes are
 * decoded and how numbers are boxed, scaled and clamped, with kind 7 handled as text.
 * readFromStream fills the list from a byte block. readScaled and readValue turn a stored raw
 * number into raw / scale - offset, and writeValue does the reverse into slot 0, passing results
 * through coerce to clamp them against the per-kind bounds in ValueKinds. The same values field is
 * also read as an AnnotationFilter by methods that add annotations to an AnnotationMapBuilder and
 * expand bundles through their meta-annotations. What values holds depends on the constructor, so
 * the list methods need an ArrayList there and the annotation methods need an AnnotationFilter.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class AnnotationIntrospector2 implements TrackSettings, Finishable {

    /**
     * Its type depends on the constructor: the copy constructor and kind 4 make an ArrayList, kind
     * 3 a LinkedHashMap, kind 5 a MediaSeekIndex, and other kinds a decimal id string, while the
     * first constructor stores whatever it is given.
     */
    public Object values;
    /**
     * Counter for the id strings made by initForKind; each such construction takes the current
     * value and then advances it by one.
     */
    public static int nextId;
    public final static AnnotationMap[] EMPTY_OPERATIONS = new AnnotationMap[0];
    public static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];

    public AnnotationIntrospector2(Object value) {
        initValues(value);
    }

    /**
     * The new list holds the other instance's element objects, not copies of them; a null other
     * leaves the new list empty.
     */
    public AnnotationIntrospector2(AnnotationIntrospector2 other) {
        this.values = new ArrayList<>();
        if (other != null) {
            ArrayList otherValues = (ArrayList) other.values;
            int size = otherValues.size();
            for (int i = 0; i < size; i++) {
                ((ArrayList) this.values).add(otherValues.get(i));
            }
        }
    }

    public AnnotationIntrospector2(int annotationTypeExpected) {
        initForKind(annotationTypeExpected);
    }

    /**
     * Kind code that selects every per-kind branch below and indexes the ValueKinds tables.
     */
    public abstract int getKind();

    /**
     * Supplies the per-target scale and kind that readValue passes on; a null result makes
     * readScaled fall back to getScale, getOffset and getKind.
     */
    public abstract Conversion getConversion(int index);

    public abstract boolean isSigned();

    public abstract boolean isReadOnly();

    public abstract Descriptor getDescriptor();

    public abstract Registry getRegistry();

    public abstract Schema getSchema();

    public abstract int indexOf(String name);

    /**
     * These interface methods keep fixed answers here: index 0, disabled, no label and volume 0,
     * and the setters discard their argument.
     */
    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setIndex(int value) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    // Returns the kind's default value when the value is out of the kind's range or not numeric.
    public static Object coerce(Integer typeIndex, Object value) {
        Object newValue = value;
        // A minimum and a maximum must both be recorded for the kind; without either, the value is
        // returned unchanged even if it is not numeric.
        if (ValueKinds.minimums.get(typeIndex) == null) {
            return value;
        }
        if (ValueKinds.maximums.get(typeIndex) == null) {
            return value;
        }

        try {
            // Bounds and input are parsed from their toString forms as BigDecimal, so any boxed
            // number or BigInteger compares exactly; for a kind bounded 0 to 255, 256 gives the
            // default while 255 is kept.
            BigDecimal lowerBound = new BigDecimal(ValueKinds.minimums.get(typeIndex).toString());
            BigDecimal upperBound = new BigDecimal(ValueKinds.maximums.get(typeIndex).toString());
            BigDecimal inputValue = new BigDecimal(value.toString());

            if (inputValue.compareTo(lowerBound) < 0 || inputValue.compareTo(upperBound) > 0) {
                return ValueKinds.defaults.get(typeIndex);
            }
        } catch (NumberFormatException ex) {
            // A value whose text is not a number, such as a string for a numeric kind, also maps
            // to the default.
            newValue = ValueKinds.defaults.get(typeIndex);
        }
        return newValue;
    }

    public abstract void setName(String value);

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void setLabel(String value) {
    }

    @Override
    public void setEnabled(boolean value) {
    }

    @Override
    public void setVolume(float value) {
    }

    @Override
    public float getVolume() {
        return 0f;
    }

    public abstract double getScale();

    public abstract double getOffset();

    public abstract double getDouble(long registerAddress, Object memoryObject);

    public abstract float getFloat(long registerAddress, Object memoryObject);

    public abstract String formatString(String format, int id_order_index, int index);

    public abstract String formatValue(int type, int sequence, int index);

    public abstract String formatPattern(String pattern, int sequence, int index);

    public Object readValue(int annotationIndex, int annotationTarget) {
        return readScaled(annotationIndex, getConversion(annotationTarget));
    }

    /**
     * Gives raw / scale - offset, the inverse of writeValue: raw 250 with scale 10 and offset 5
     * gives 250 / 10 - 5 = 20.0. An index past the end gives null.
     */
    public Object readScaled(int argsIndex, Conversion descriptor) {
        if (argsIndex >= ((ArrayList) values).size()) {
            return null;
        }

        double coeff = 0;
        double intercept = 0;
        if (descriptor == null) {
            coeff = getScale();
            intercept = getOffset();
        } else {
            // A conversion supplies its own scale and kind, but never an offset.
            coeff = descriptor.scale;
            intercept = 0;
        }
        int kind = descriptor == null ? getKind() : descriptor.kind;

        Object rawValue = ((ArrayList) values).get(argsIndex);
        if (rawValue instanceof Number) {
            // The kind's default is returned unscaled; equals is type-sensitive, so it matches
            // only when the stored value has the same boxed type as the default.
            if (ValueKinds.defaults.get(kind).equals(rawValue)) {
                return ValueKinds.defaults.get(kind);
            }
            // Identity scaling returns the stored object with its boxed type, while any other
            // scaling returns a Double.
            if (coeff != 1 || intercept != 0) {
                rawValue = ((Number) rawValue).doubleValue() / coeff - intercept;
            }
        }
        return rawValue;
    }

    public String formatInt(int value) {
        return formatPattern("", 10, value);
    }

    /**
     * The pattern built for base becomes the format string, with payload as its single argument,
     * so any conversion in it must accept an int.
     */
    public String formatIntPair(int base, int payload) {
        String pad = "";
        String fmt = formatPattern(pad, 10, base);
        return String.format(fmt, payload);
    }

    /**
     * The pattern built for index multiplier becomes the format string, with fmt as its argument.
     */
    public String formatStringArg(String fmt, int multiplier) {
        String pad = "";
        String wrapped = formatPattern(pad, 10, multiplier);
        return String.format(wrapped, fmt);
    }

    /**
     * Appends the values decoded from the next blockSize bytes of in, big-endian for the numeric
     * kinds.
     */
    public void readFromStream(ByteArrayInputStream in, int blockSize) {
        int length;
        Object default_value;
        byte[] bytes;
        DataInputStream ds = new DataInputStream(in);

        // Every path of this branch returns, so text never reaches the numeric decoding below.
        if (getKind() == 7) {
            // zero bytes end a string; zero bytes before any content count as empty strings
            int index = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int emptyPad = 0;
            try {
                while (index < blockSize) {
                    int currentByte = ds.readByte();
                    // For the bytes 'A', 0, 0, 'B' with blockSize 4, this adds "A", counts one
                    // empty string, and at the end adds "" and then "B".
                    if (currentByte == 0) {
                        if (baos.size() > 0) {
                            while (emptyPad > 0) {
                                ((ArrayList) values).add(new String());
                                emptyPad--;
                            }
                            ((ArrayList) values).add(new String(baos.toByteArray(), "UTF-8"));
                        } else {
                            emptyPad++;
                        }
                        baos.reset();
                    } else {
                        baos.write(currentByte);
                    }
                    index++;
                }
                // Empty strings still pending when the block ends are dropped, so 0, 'A', 0, 0
                // yields only "" and "A".
                if (baos.size() <= 0) {
                    return;
                }
                while (true) {
                    if (emptyPad > 0) {
                        ((ArrayList) values).add(new String());
                        emptyPad--;
                    } else {
                        String formatted = new String(baos.toByteArray(), "UTF-8");
                        ((ArrayList) values).add(formatted);
                        return;
                    }
                }
            } catch (EOFException e) {
                // The end of the stream stops reading, and text buffered since the last zero byte
                // is not added.
                return;
            } catch (IOException e) {
                return;
            }
        }

        // The low five bits of the kind index the size table, so for example 131 uses entry 3.
        int kind = getKind();
        default_value = ValueKinds.defaults.get(kind);
        int valueSize = ValueKinds.sizes[kind & 0x1F];    // byte size of one value of this kind
        Number temp;
        length = 0;
        boolean hasOnlyZeroes = true;
        // Each step advances by the kind's size until blockSize is reached, so a blockSize of zero
        // or less reads nothing and then clears the list below.
        while (length < blockSize) {
            try {
                switch (kind) {
                    case 0:
                    case 2:
                    case 10:
                    case 13:
                        // One unsigned byte, 0 to 255, boxed as a Short; kind 1 below keeps the
                        // sign and is boxed as a Byte.
                        temp = (short) (ds.readByte() & 0xFF);
                        break;

                    case 1:
                        temp = ds.readByte();
                        break;

                    case 131:
                        temp = ds.readShort();
                        break;

                    case 132:
                    case 139:
                        // Two bytes combined without sign, so 0x01 0x02 gives 258, boxed as an
                        // Integer; kind 131 reads the same bytes as a signed Short.
                        temp = (ds.readByte() & 0xFF) << 8 | (ds.readByte() & 0xFF);
                        break;

                    case 133:
                        temp = ds.readInt();
                        break;

                    case 134:
                    case 140:
                    case 142:
                        // Builds an unsigned big-endian Long from valueSize bytes, most
                        // significant first.
                        long u64 = ds.readByte() & 0xFF;
                        for (int i = 1; i < valueSize; i++) {
                            u64 = (u64 << 8) | (ds.readByte() & 0xFF);
                        }
                        temp = u64;
                        break;

                    case 136:
                        temp = ds.readFloat();
                        break;

                    case 137:
                        temp = ds.readDouble();
                        break;

                    case 143:
                    case 144:
                        // The bytes form a non-negative BigInteger, most significant byte first.
                        bytes = new byte[valueSize];
                        ds.read(bytes, 0, valueSize);
                        temp = new BigInteger(1, bytes);
                        break;

                    default:
                        // An unknown kind returns before storing anything or clearing the list.
                        return;
                }
            } catch (IOException e) {
                // A read failure, including the end of the stream, keeps the values already
                // appended and skips the clearing below.
                return;
            }
            ((ArrayList) values).add(temp);
            if (!temp.equals(default_value)) {
                hasOnlyZeroes = false;
            }
            length = length + ValueKinds.sizes[getKind() & 0x1F];

        }
        // A block made only of default values empties the whole list, including entries that were
        // there before this call.
        if (hasOnlyZeroes) {
            ((ArrayList) values).clear();
        }
    }

    /**
     * Stores value in slot 0 as (value + offset) * scale, the inverse of readScaled: 20 with
     * offset 5 and scale 10 becomes (20 + 5) * 10 = 250. Other slots are left untouched.
     */
    public void writeValue(Object value) {
        // An empty list first gets a placeholder object, so that slot 0 exists to be replaced.
        while (((ArrayList) values).size() <= 0) {
            addValue(new Object());
        }
        double coeff = getScale();
        double intercept = getOffset();
        // Numbers with identity scaling skip this switch and go straight to coerce in the last
        // branch.
        if ((value instanceof Number) && (coeff != 1 || intercept != 0)) {
            double v1 = ((Number) value).doubleValue();
            double newVal = (v1 + intercept) * coeff;
            // Integer kinds are rounded to the nearest long before coerce; kinds missing from this
            // switch leave slot 0 unchanged.
            switch (getKind()) {
                case 0:
                case 2:
                case 10:
                    ((ArrayList) values).set(0, coerce(getKind(), Math.round(newVal)));
                    break;
                // Kind 13 is rounded but stored without coerce.
                case 13:
                    ((ArrayList) values).set(0, Math.round(newVal));
                    break;

                case 134:
                    ((ArrayList) values).set(0, coerce(getKind(), Math.round(newVal)));
                    break;

                case 140:
                    ((ArrayList) values).set(0, coerce(getKind(), Math.round(newVal)));
                    break;

                case 139:
                    ((ArrayList) values).set(0, coerce(getKind(), Math.round(newVal)));
                    break;

                case 132:
                case 133:
                    ((ArrayList) values).set(0, coerce(getKind(), Math.round(newVal)));
                    break;

                // The floating kinds keep the unrounded double.
                case 137:
                    ((ArrayList) values).set(0, coerce(getKind(), newVal));
                    break;

                case 136:
                    ((ArrayList) values).set(0, coerce(getKind(), newVal));
                    break;

                case 1:
                    ((ArrayList) values).set(0, coerce(getKind(), Math.round(newVal)));
                    break;

                case 131:
                    ((ArrayList) values).set(0, coerce(getKind(), Math.round(newVal)));
                    break;

                case 142:
                    ((ArrayList) values).set(0, coerce(getKind(), Math.round(newVal)));
                    break;

                case 143:
                case 144:
                    // rounded value packed as unsigned bytes, least significant first
                    long longValue = Math.round(newVal);
                    byte[] bytes = new byte[ValueKinds.sizes[getKind() & 0x1F]];
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = (byte) (longValue >>> (i * 8));
                    }
                    BigInteger num = new BigInteger(1, bytes);
                    ((ArrayList) values).set(0, coerce(getKind(), num));
                    break;
                // Text stores the scaled number's Double string, for example "250.0".
                case 7:
                    ((ArrayList) values).set(0, Double.valueOf(newVal).toString());
                    break;

            }
        } else if (value instanceof String && value.equals("")) {
            // An empty string resets the numeric kinds to their default, while text goes through
            // coerce; other kinds keep slot 0 as it is.
            switch (getKind()) {
                case 142:
                case 143:
                case 144:
                case 2:
                case 10:
                case 13:
                case 134:
                case 140:
                case 139:
                case 132:
                case 133:
                case 137:
                case 136:
                case 1:
                case 0:
                case 131:
                    ((ArrayList) values).set(0, ValueKinds.defaults.get(getKind()));
                    break;
                case 7:
                    ((ArrayList) values).set(0, coerce(getKind(), value));
                    break;
            }
        } else {
            ((ArrayList) values).set(0, coerce(getKind(), value));
        }
    }

    private void initValues(Object values) {
        this.values = values;
    }

    /**
     * Any kind other than 3, 4 and 5 stores the next id as a decimal string instead of a
     * container.
     */
    private void initForKind(int kind) {
        switch (kind) {
            case 3:
                values = new LinkedHashMap<>();
                break;
            case 4:
                values = new ArrayList<>();
                break;
            case 5:
                values = new MediaSeekIndex(2);
                break;
            default:
                initValues(Integer.toString(nextId++));
        }
    }

    /**
     * For text, a number becomes one character appended to the string in slot 0, and any other
     * value is appended to the list.
     */
    public void addValue(Object value) {
        if (value instanceof Number && getKind() == 7) {
            // a number appended to a string value is taken as a character code
            String result = null;
            // An empty list or a default value starts a new string; with "AB" stored, the number
            // 67 writes "ABC".
            Object currentValue = readScaled(0, null);
            int type = getKind();
            if (currentValue != null && !ValueKinds.defaults.get(type).equals(currentValue)) {
                result = currentValue.toString();
            }
            Number newValue = (Number) value;
            writeValue((result == null ? "" : result) + ((char) newValue.intValue()));
        } else {
            ((ArrayList) values).add(value);
        }
    }

    /**
     * Boxes each kind as readFromStream does, except that kind 136 gets a Double where
     * readFromStream makes a Float; kinds without a case, such as 142, 143 and 144, append
     * nothing.
     */
    public void addDouble(Double value) {
        switch (getKind()) {
            case 140:
                ((ArrayList) values).add(Long.valueOf(Math.round(value)));
                break;
            case 0:
            case 2:
            case 10:
            case 13:
            // Narrowing casts wrap around, so 40000.0 for kind 131 is stored as -25536, and 300.0
            // for kind 1 as 44.
            case 131:
                ((ArrayList) values).add(Short.valueOf((short) Math.round(value)));
                break;
            case 1:
                ((ArrayList) values).add(Byte.valueOf((byte) Math.round(value)));
                break;
            case 137:
                ((ArrayList) values).add(value);
                break;
            case 7:
                ((ArrayList) values).add(value.toString());
                break;
            case 134:
                ((ArrayList) values).add(Long.valueOf(Math.round(value)));
                break;
            case 132:
            case 133:
            case 139:
                ((ArrayList) values).add(Integer.valueOf((int) Math.round(value)));
                break;

            case 136:
                ((ArrayList) values).add(value);
                break;
        }
    }


    /**
     * The builder is replaced by each call's result, and bundles are expanded; unlike
     * applyInheritedAnnotations, annotations the builder already holds are not skipped.
     */
    public AnnotationMapBuilder applyAnnotations(AnnotationMapBuilder builder, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            builder = builder.withAnnotation(annotation);
            if (((AnnotationFilter) values).isAnnotationBundle(annotation)) {
                builder = applyMetaAnnotations(builder, annotation);
            }
        }
        return builder;
    }


    /**
     * Same expansion as applyAnnotations, starting from AnnotationRoot.EMPTY.
     */
    public AnnotationMapBuilder buildAnnotations(Annotation[] annotations) {
        AnnotationMapBuilder builder = AnnotationRoot.EMPTY;

        for (Annotation annotation : annotations) {
            builder = builder.withAnnotation(annotation);
            if (((AnnotationFilter) values).isAnnotationBundle(annotation)) {
                builder = applyMetaAnnotations(builder, annotation);
            }
        }

        return builder;
    }


    /**
     * Only annotations the builder lacks are added, so those already present take precedence; the
     * first level of meta-annotations is handled here, and deeper bundles go to
     * applyMetaAnnotations.
     */
    public AnnotationMapBuilder applyInheritedAnnotations(AnnotationMapBuilder builder, Annotation[] annotations) {
        AnnotationFilter reader = (AnnotationFilter) this.values;

        for (Annotation annotation : annotations) {
            if (!builder.hasAnnotation(annotation)) {
                builder = builder.withAnnotation(annotation);

                if (reader.isAnnotationBundle(annotation)) {
                    for (Annotation metaAnnotation : AnnotationSupport.findClassAnnotations(annotation.annotationType())) {
                        // Target and Retention describe the annotation type itself and are never
                        // copied.
                        if (!(metaAnnotation instanceof Target) && !(metaAnnotation instanceof Retention) && !builder.hasAnnotation(metaAnnotation)) {
                            builder = builder.withAnnotation(metaAnnotation);

                            if (reader.isAnnotationBundle(metaAnnotation)) {
                                builder = applyMetaAnnotations(builder, metaAnnotation);
                            }
                        }
                    }
                }
            }
        }

        return builder;
    }

    /**
     * Recursively copies the meta-annotations declared on the annotation's type.
     */
    public AnnotationMapBuilder applyMetaAnnotations(AnnotationMapBuilder builder, Annotation annotation) {
        for (Annotation metaAnnotation : AnnotationSupport.findClassAnnotations(annotation.annotationType())) {
            if (!(metaAnnotation instanceof Target) && !(metaAnnotation instanceof Retention)) {
                if (((AnnotationFilter) values).isAnnotationBundle(metaAnnotation)) {
                    // A bundle is added and expanded only when absent, which ends the recursion
                    // when bundles annotate each other or themselves.
                    if (!builder.hasAnnotation(metaAnnotation)) {
                        builder = builder.withAnnotation(metaAnnotation);
                        builder = applyMetaAnnotations(builder, metaAnnotation);
                    }
                } else {
                    // Plain meta-annotations are added each time, without the presence check.
                    builder = builder.withAnnotation(metaAnnotation);
                }
            }
        }
        return builder;
    }

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    /**
     * Like getDouble and getFloat, this takes the offset before the target, the reverse of the put
     * methods.
     */
    public abstract boolean getBoolean(long offset, Object target);
}

/*
 * Static helpers with no state. Many entry points are thin aliases: paints all come from
 * create(Object), field keys from create(int...) and key, list access from getFromEnd, and hashing
 * from combineHash and hashInt. The int-coded enum helpers all map a value to value minus one, and
 * values builds the matching 1-based values. The string helpers join their arguments with Java
 * string concatenation, so a null argument appears as "null".
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Shared helpers: paint creation, string building, hash mixing, list access from the end, and
 * the ordinals of int-coded enums, whose values run from 1 (ordinal 0) upwards.
 */
public final class PaintFactory {

    /**
     * The private constructor keeps the class from being instantiated, since it has only static
     * members.
     */
    private PaintFactory() {
    }

    /** A new anti-aliased paint; the source only has to be present. */
    public static Cache2 create(Object source) {
        // A null source throws NullPointerException here, before any paint is built; nothing else
        // in the source is read.
        Objects.requireNonNull(source);
        Cache2 paint = new Cache2();
        // Anti-aliasing is the only setting made here; the caller sets colour, stroke width and
        // style afterwards.
        paint.enableAntiAlias();
        return paint;
    }

    /**
     * Same as create(Object).
     */
    public static Cache2 createPaint(Object source) {
        return create(source);
    }

    public static Cache2 e(Object source) {
        return create(source);
    }

    /**
     * Only the null check applies to the spec; it does not shape the stroke.
     */
    public static Cache2 createStroke(Object spec) {
        return create(spec);
    }

    /** The bundle keys of five fields, in base 36. */
    public static String[] create(int a, int b, int c, int d, int e) {
        // Each key is its field number in base 36. For example, fields 1, 10 and 36 give "1", "a"
        // and "10".
        return new String[]{key(a), key(b), key(c), key(d), key(e)};
    }

    public static String[] defineKeys(int a, int b, int c, int d, int e) {
        return create(a, b, c, d, e);
    }

    public static String[] defineFields(int a, int b, int c, int d, int e) {
        return create(a, b, c, d, e);
    }

    public static String setup(int field) {
        return key(field);
    }

    /**
     * Character.MAX_RADIX is 36, so digits above 9 are lowercase letters: 35 gives "z". A negative
     * number keeps a leading minus, so -1 gives "-1".
     */
    private static String key(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }

    public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        // The values are boxed to Integer. If both keys are equal, the second put overwrites the
        // first and only secondValue remains.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /** The ordinal of an int-coded enum value: 1 gives 0. */
    public static int ordinal(int value) {
        // There is no range check. For example, 3 gives 2, and 0 gives -1.
        return value - 1;
    }

    /**
     * This and the helpers below, down to resolveAlignment, compute the same value minus one.
     */
    public static int ordinalOf(int value) {
        return value - 1;
    }

    public static int classify(int value) {
        return value - 1;
    }

    public static int mapMode(int value) {
        return value - 1;
    }

    public static int kindOf(int value) {
        return value - 1;
    }

    public static int toKind(int value) {
        return value - 1;
    }

    public static int toIndex(int value) {
        return value - 1;
    }

    public static int typeIndex(int value) {
        return value - 1;
    }

    public static int rank(int value) {
        return value - 1;
    }

    public static int toCategory(int value) {
        return value - 1;
    }

    public static int toEventType(int value) {
        return value - 1;
    }

    public static int toOrdinal(int value) {
        return value - 1;
    }

    public static int stateOrdinal(int value) {
        return value - 1;
    }

    public static int columnKind(int value) {
        return value - 1;
    }

    public static int paletteIndex(int value) {
        return value - 1;
    }

    public static int resolveAlignment(int value) {
        return value - 1;
    }

    /** The values 1 to count of an int-coded enum. */
    public static int[] values(int count) {
        // The loop fills values[i] with i + 1, so values(3) is {1, 2, 3}. A count of 0 gives an
        // empty array, and a negative count throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The element fromEnd places from the end: 1 is the last one. */
    public static Object getFromEnd(int fromEnd, ArrayList list) {
        // The index is size minus fromEnd. With 4 elements, fromEnd 1 reads index 3 and fromEnd 4
        // reads index 0. A fromEnd of 0, or one larger than the size, throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static Object getItem(int fromEnd, ArrayList list) {
        return getFromEnd(fromEnd, list);
    }

    public static Object elementFromEnd(int fromEnd, ArrayList list) {
        return getFromEnd(fromEnd, list);
    }

    public static Object elementAt(int fromEnd, ArrayList list) {
        return getFromEnd(fromEnd, list);
    }

    /** (hash + the string's hash, 0 for null) * multiplier. */
    public static int combineHash(String s, int hash, int multiplier) {
        // The sum wraps on int overflow. For example, hash 1 with "a" (hash code 97) and
        // multiplier 31 gives (1 + 97) * 31 = 3038.
        return (hash + (s == null ? 0 : s.hashCode())) * multiplier;
    }

    public static int mixHash(String s, int hash, int multiplier) {
        return combineHash(s, hash, multiplier);
    }

    public static int hashInt(int value) {
        // Integer.hashCode returns the value itself, so the result equals the argument.
        return Integer.valueOf(value).hashCode();
    }

    public static int hashCodeOf(int value) {
        return hashInt(value);
    }

    /**
     * What is returned for a missing key is decided by the holder's getIntegerOrDefault.
     */
    public static int readInt(int defaultValue, ValueHolder holder, String key) {
        return holder.getIntegerOrDefault(key, defaultValue);
    }

    public static int readIntOrDefault(int defaultValue, ValueHolder holder, String key) {
        return readInt(defaultValue, holder, key);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * The value goes through string conversion, so a null value appears as "null" between prefix
     * and suffix.
     */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String format(String a, String b) {
        return a + b;
    }

    public static String format(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatMessage(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    public static String joinWith(String a, String separator, String b) {
        return a + separator + b;
    }

    /** prefix + value + suffix. */
    public static String concat(int value, String prefix, String suffix) {
        // Unlike concat(String, Object, String), the int comes first and the prefix second. For
        // example, concat(5, "[", "]") gives "[5]".
        return prefix + value + suffix;
    }

    public static String concatAround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String composeName(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String describeNullElement(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + first + middle + second. */
    public static String formatMismatch(int first, int second, String prefix, String middle) {
        // For example, formatMismatch(3, 7, "got ", " of ") gives "got 3 of 7".
        return prefix + first + middle + second;
    }

    public static String formatRange(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    public static void logWithValue(int value, String message, String tag) {
        // The value is appended straight after the message with no separator, and the line is
        // logged at warning level under the tag.
        Log.w(tag, message + value);
    }

    public static void logWarning(int value, String message, String tag) {
        Log.w(tag, message + value);
    }

    /**
     * The builder starts out holding s; a null s throws NullPointerException.
     */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        // The caller's builder keeps the appended text. The returned string includes whatever the
        // builder already held.
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String finish(StringBuilder sb, String a, String b) {
        return appendAll(sb, a, b);
    }

    public static String buildString(StringBuilder sb, String a, String b) {
        return appendAll(sb, a, b);
    }

    /** Whether the host (a Context) is in landscape orientation. */
    public static boolean isLandscape(Object host) {
        // A host that is not a Context throws ClassCastException. Both portrait and an undefined
        // orientation give false.
        return ((Context) host).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

/*
 * Wraps a JSON object of product listing fields and exposes getters that read single keys from it
 * with optString or optInt, so a missing key yields an empty string or zero instead of an
 * exception. Equality, hashing and the text form depend only on the sku field, not on the JSON.
 * One getter reads a key whose name is not a literal: it is assembled at run time by decode, which
 * calls static helper methods looked up by reflection and cached in ReflectionCache.methodCache,
 * then combines entries of the static tables with the static keys. Every method also advances the
 * shared static counters, which are kept modulo 128 and never change a returned value.
 */
package com.android.billingclient.api;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import support.DecodeState;
import support.ReflectionCache;

import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
@Deprecated
public class SkuDetails {
    /**
     * Static modulo-128 counters used only inside decode; each step adds a constant and keeps the
     * remainder, for example 125 + 5 = 130 stored as 2.
     */
    private static int decodeCounter;
    private static int decodeCounterNext = 1;
    /**
     * Integer key passed to the helper method and XORed with the 64-bit constant in decode; its
     * low 32 bits are what reach the int arithmetic.
     */
    private static int keyA = -1083303269;
    /**
     * Alternative source table read by decode only when the byte table is null.
     */
    private static short[] shorts;
    /**
     * Shared counters stepped by the public methods; every instance writes the same two statics.
     */
    private static int counter = 1;
    private static int counterNext;
    /**
     * Byte table read backwards by decode to build characters, and also used to derive the length
     * when the helper returns -1.
     */
    private static byte[] bytes = {56, -65, -85, -110, -52, -71, -95, -79, -81, -91, -76};
    private static int keyB = -1712290613;
    private static int keyC = 857212669;
    private String sku;
    private JSONObject json;

    /**
     * Returns true for the same reference, false for any non-SkuDetails, otherwise compares sku
     * with TextUtils.equals, which treats two null values as equal; the JSON content is not
     * compared, matching hashCode.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            // Counter step only; e.g. counter 120 gives 131 and counterNext becomes 3. The parity
            // value is not read.
            int i = counter + 11;
            counterNext = i % 128;
            int parity = i % 2;
            return true;
        }
        if (!(object instanceof SkuDetails)) {
            return false;
        }
        SkuDetails skuDetails = (SkuDetails) object;
        boolean equals = TextUtils.equals(this.sku, skuDetails.sku);
        int i = counterNext + 23;
        counter = i % 128;
        int parity = i % 2;
        return equals;
    }

    /**
     * Reads "productId" from the JSON; optString returns an empty string when the key is absent.
     */
    public final String getProductId() {
        int i = counterNext + 37;
        counter = i % 128;
        String productId;
        if (i % 2 == 0) {
            productId = this.json.optString("productId");
            ((Object) null).hashCode();
        } else {
            productId = this.json.optString("productId");
        }
        return productId;
    }

    /**
     * Reads "type" from the JSON, empty when absent.
     */
    public final String getType() {
        int i = counter + 95;
        counterNext = i % 128;
        int parity = i % 2;
        String type = this.json.optString("type");
        int i2 = counterNext + 65;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
            return type;
        }
        return type;
    }

    /**
     * Hash comes from sku alone so equal objects hash alike; a null sku makes sku.hashCode() throw
     * NullPointerException, whereas equals accepts null.
     */
    @Override
    public int hashCode() {
        int i = counter + 107;
        counterNext = i % 128;
        int hashCode;
        if (i % 2 == 0) {
            hashCode = this.sku.hashCode();
        } else {
            hashCode = this.sku.hashCode();
            int unused = 46 / 0;
        }
        int i2 = counter + 67;
        counterNext = i2 % 128;
        if (i2 % 2 == 0) {
            return hashCode;
        }
        int length = ((Object[]) null).length;
        return hashCode;
    }

    /**
     * Prefers the "offerIdToken" key and falls back to "offer_id_token"; if both are absent the
     * result is an empty string.
     */
    public final String getOfferIdToken() {
        int i = counter + 55;
        counterNext = i % 128;
        int parity = i % 2;
        String token = this.json.optString("offerIdToken");
        // isEmpty covers both a missing key and a key stored with an empty value, so either case
        // triggers the fallback lookup.
        if (token.isEmpty()) {
            int i2 = counter + 55;
            counterNext = i2 % 128;
            if (i2 % 2 == 0) {
                token = this.json.optString("offer_id_token");
            } else {
                token = this.json.optString("offer_id_token");
                ((Object) null).hashCode();
            }
        }
        return token;
    }

    /**
     * Reads "offer_id", empty when absent.
     */
    public final String getOfferId() {
        int i = counterNext + 7;
        counter = i % 128;
        int parity = i % 2;
        String offerId = this.json.optString("offer_id");
        int i2 = counter + 33;
        counterNext = i2 % 128;
        int parity2 = i2 % 2;
        return offerId;
    }

    /**
     * optInt yields 0 when "offer_type" is missing or cannot be converted to an int, so callers
     * cannot tell zero from absence.
     */
    public final int getOfferType() {
        int i = counterNext + 49;
        counter = i % 128;
        int parity = i % 2;
        int offerType = this.json.optInt("offer_type");
        int i2 = counter + 5;
        counterNext = i2 % 128;
        int parity2 = i2 % 2;
        return offerType;
    }

    /**
     * The key name is produced by decode rather than written as a literal.
     */
    public final String getEncodedKeyValue() {
        int i = counter + 35;
        counterNext = i % 128;
        int parity = i % 2;
        JSONObject json = this.json;
        // Each argument mixes a constant with a platform call (view configuration, key-code
        // lookup, size resolution), so the decoded key depends on what those calls return at run
        // time.
        byte xorMask = (byte) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int lengthKey = (ViewConfiguration.getTouchSlop() >> 8) - 62;
        short shift = (short) (-81 - KeyEvent.keyCodeFromString(""));
        int seed = 1427603045 - View.resolveSizeAndState(0, 0, 0);
        int offsetKey = -647929453 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] out = new Object[1];
        // decode writes its result into out[0]; the string is interned before being used as the
        // JSON key.
        decode(xorMask, lengthKey, shift, seed, offsetKey, out);
        String value = json.optString(((String) out[0]).intern());
        int i2 = counter + 7;
        counterNext = i2 % 128;
        if (i2 % 2 == 0) {
            return value;
        }
        int unused = 64 / 0;
        return value;
    }

    /**
     * Reads "serializedDocid", empty when absent.
     */
    public final String getSerializedDocid() {
        int i = counter + 63;
        counterNext = i % 128;
        int parity = i % 2;
        String docid = this.json.optString("serializedDocid");
        int i2 = counterNext + 3;
        counter = i2 % 128;
        int parity2 = i2 % 2;
        return docid;
    }

    /**
     * Reads "skuDetailsToken", empty when absent.
     */
    public final String getSkuDetailsToken() {
        int i = counter + 47;
        counterNext = i % 128;
        int parity = i % 2;
        String token = this.json.optString("skuDetailsToken");
        int i2 = counter + 7;
        counterNext = i2 % 128;
        int parity2 = i2 % 2;
        return token;
    }

    // Decodes an obfuscated string from the byte or short table into out[0].
    private static void decode(byte xorMask, int lengthKey, short shift, int seed, int offsetKey, Object[] out) {
        // Any Throwable, checked or not, is rethrown through sneakyThrow so callers need no throws
        // clause.
        try {
            DecodeState state = new DecodeState();
            StringBuilder builder = new StringBuilder();
            int length;
            try {
                Object[] args = new Object[2];
                args[1] = keyB;
                args[0] = lengthKey;
                // Methods are cached by integer id; on a miss the class is resolved from three
                // computed arguments, method "t"(int, int) is fetched and stored. The same id is
                // used again further down, so both sites share one cache entry.
                Object method = ReflectionCache.methodCache.get(713235686);
                if (method == null) {
                    char c = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                    float pointLength = PointF.length(0.0F, 0.0F);
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    method = ((Class<?>) ReflectionCache.resolveClass(c,
                            (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 38,
                            1542 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)))
                            .getMethod("t", int.class, int.class);
                    ReflectionCache.methodCache.put(713235686, method);
                }
                // Static method, so the receiver is null; the boxed Integer result becomes the
                // string length or the marker -1.
                length = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps the helper's own exception in an InvocationTargetException;
                // throwing the cause surfaces the original error instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A length of -1 means the real length must be read from the table rather than taken
            // from the helper.
            boolean usesTable = length == -1;
            if (usesTable) {
                int i = decodeCounter + 11;
                decodeCounterNext = i % 128;
                byte[] table = SkuDetails.bytes;
                if (i % 2 == 0) {
                    int unused = 13 / 0;
                }
                if (table != null) {
                    int tableLength = table.length;
                    byte[] decoded = new byte[tableLength];
                    // Builds a transformed copy of the byte table, passing each entry through
                    // helper method "v".
                    for (int j = 0; j < tableLength; j++) {
                        byte value;
                        try {
                            Object[] args = {(int) table[j]};
                            Object method = ReflectionCache.methodCache.get(-1170702485);
                            if (method == null) {
                                char c = (char) (11591 - AndroidCharacter.getMirror('0'));
                                int nameLength = (byte) KeyEvent.getModifierMetaStateMask() + 37;
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class<?>) ReflectionCache.resolveClass(c, nameLength,
                                        packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1))
                                        .getMethod("v", int.class);
                                ReflectionCache.methodCache.put(-1170702485, method);
                            }
                            value = (Byte) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        decoded[j] = value;
                    }
                    table = decoded;
                }
                // The length is taken from the table entry at the helper-computed index, XORed
                // with the constant, shifted by keyB and narrowed to a byte, so it cannot exceed
                // 127.
                if (table != null) {
                    byte[] source = SkuDetails.bytes;
                    int index;
                    try {
                        Object[] args = new Object[2];
                        args[1] = keyA;
                        args[0] = offsetKey;
                        Object method = ReflectionCache.methodCache.get(713235686);
                        if (method == null) {
                            method = ((Class<?>) ReflectionCache.resolveClass((char) (ViewConfiguration.getScrollBarFadeDuration()
                                    >> 16), (ViewConfiguration.getTouchSlop() >> 8) + 38,
                                    1542 - ExpandableListView.getPackedPositionType(0L)))
                                    .getMethod("t", int.class, int.class);
                            ReflectionCache.methodCache.put(713235686, method);
                        }
                        index = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    length = (byte) ((byte) (int) (source[index] ^ 0x6d7ebbf399f084f6L)
                            + (int) (keyB ^ 0x6d7ebbf399f084f6L));
                } else {
                    // Without a byte table the length comes from the short table instead, indexed
                    // by offsetKey adjusted with keyA.
                    length = (short) ((short) (int) (shorts[offsetKey
                            + (int) (keyA ^ 0x6d7ebbf399f084f6L)]
                            ^ 0x6d7ebbf399f084f6L) + (int) (keyB ^ 0x6d7ebbf399f084f6L));
                }
            }
            // A length of zero or less skips all decoding, and out[0] becomes an empty string.
            if (length > 0) {
                // Start index for a backward walk through the table; one is added when the length
                // itself was read from the table.
                state.index = offsetKey + length - 2
                        + (int) (keyA ^ 0x6d7ebbf399f084f6L)
                        + (usesTable ? 1 : 0);
                Object result;
                try {
                    // Helper "y" receives the shared state, seed, keyC and the builder and returns
                    // the builder with setup done; state.current then holds the first character.
                    Object[] args = new Object[4];
                    args[3] = builder;
                    args[2] = keyC;
                    args[1] = seed;
                    args[0] = state;
                    Object method = ReflectionCache.methodCache.get(-586870246);
                    if (method == null) {
                        method = ((Class<?>) ReflectionCache.resolveClass((char) (TextUtils.lastIndexOf("",
                                '0') + 5450), ImageFormat.getBitsPerPixel(0) + 39,
                                Gravity.getAbsoluteGravity(0, 0) + 1140))
                                .getMethod("y", Object.class, int.class, int.class, Object.class);
                        ReflectionCache.methodCache.put(-586870246, method);
                    }
                    result = ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((StringBuilder) result).append(state.current);
                // Each following character is computed as an offset from the one before it, so
                // previous must be set before the loop.
                state.previous = state.current;
                byte[] table = SkuDetails.bytes;
                if (table != null) {
                    int tableLength = table.length;
                    byte[] decoded = new byte[tableLength];
                    for (int j = 0; j < tableLength; j++) {
                        decoded[j] = (byte) (int) (table[j] ^ 0x6d7ebbf399f084f6L);
                    }
                    table = decoded;
                }
                // Chooses between the byte and short tables for the remaining characters.
                boolean hasTable = table != null;
                int position = 1;
                // Positions run from 1 to length - 1 because the first character was already
                // added; e.g. length 3 appends two more, giving 3 characters.
                while (true) {
                    state.position = position;
                    if (state.position >= length) {
                        break;
                    }
                    int i = decodeCounterNext + 5;
                    decodeCounter = i % 128;
                    int parity = i % 2;
                    if (hasTable) {
                        int i2 = decodeCounter + 27;
                        decodeCounterNext = i2 % 128;
                        int parity2 = i2 % 2;
                        // Reads then decrements the index, so characters come from successive
                        // table entries in reverse order.
                        byte value = (byte) (int) (SkuDetails.bytes[state.index--]
                                ^ 0x6d7ebbf399f084f6L);
                        // Adds shift to the entry, narrows to a byte, XORs with xorMask and adds
                        // the previous character; e.g. previous 97, entry 5, shift 0, mask 0 gives
                        // 102.
                        state.current = (char) (state.previous + ((byte) (value + shift) ^ xorMask));
                        int i3 = decodeCounter + 13;
                        decodeCounterNext = i3 % 128;
                        int parity3 = i3 % 2;
                    } else {
                        short value = (short) (int) (shorts[state.index--]
                                ^ 0x6d7ebbf399f084f6L);
                        state.current = (char) (state.previous + ((short) (value + shift) ^ xorMask));
                    }
                    builder.append(state.current);
                    state.previous = state.current;
                    position = state.position + 1;
                }
            }
            // out[0] is the only result channel; the caller casts it to String.
            out[0] = builder.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * String.valueOf makes a null sku print as "SkuDetails: null" rather than throwing.
     */
    @Override
    public String toString() {
        int i = counterNext + 117;
        counter = i % 128;
        int parity = i % 2;
        String text = "SkuDetails: ".concat(String.valueOf(this.sku));
        int i2 = counterNext + 43;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            return text;
        }
        int unused = 65 / 0;
        return text;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)" to satisfy
        // flow analysis.
        throw (T) thrown;
    }
}

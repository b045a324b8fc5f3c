package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Base of several helpers, and home of the lenient number/enum parsing and small map, CAS and
 * stream helpers their callers share. The int given to the constructor is the subclass's kind.
 */
public class IntParser {
    public static final IntParser INSTANCE = new IntParser(0);
    public final int kind;

    public IntParser() {
        this(0);
    }

    public IntParser(int kind) {
        this.kind = kind;
    }

    /** Overridden by scanners that consume a buffer; returns whether a unit was read. */
    public boolean parse(ReusableBuffer reusableBuffer) {
        return false;
    }

    /**
     * Finds the next 00 00 01 start code at or after the buffer position. Returns the index of
     * its first byte and leaves the position just past it, or returns -1 with the position at
     * the limit.
     */
    public final int findNextMarker(ByteBuffer buffer) {
        int limit = buffer.limit();
        for (int i = buffer.position(); i + 2 < limit; i++) {
            if (buffer.get(i) == 0 && buffer.get(i + 1) == 0 && buffer.get(i + 2) == 1) {
                buffer.position(i + 3);
                return i;
            }
        }
        buffer.position(limit);
        return -1;
    }

    /** Parses a decimal int; null or malformed text gives the default. */
    public static int parse(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String text, int defaultValue) {
        return parse(text, defaultValue);
    }

    public static int parseOrDefault(String text, int defaultValue) {
        return parse(text, defaultValue);
    }

    /** The constant of the enum named by text, or the default when text is null or unknown. */
    public static Enum parseEnum(Class cls, String name, Enum defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(cls, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static int checkNonNegative(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static int checkNonnegative(String name, int value) {
        return checkNonNegative(name, value);
    }

    /** Compare-and-set through the updater, retrying while the field still holds expect. */
    public static boolean casField(AtomicReferenceFieldUpdater updater, Object target, Object expect, Object update) {
        while (!updater.compareAndSet(target, expect, update)) {
            if (updater.get(target) != expect) {
                return false;
            }
        }
        return true;
    }

    public static LatLng toLatLng(double lat, double lon) {
        return new LatLng(lat, lon);
    }

    /** Converts a list of points (GeoPoint or LatLng) to LatLng. */
    public static ArrayList toLatLngList(List points) {
        ArrayList result = new ArrayList(points.size());
        for (Object point : points) {
            if (point instanceof GeoPoint) {
                result.add(new LatLng(((GeoPoint) point).latitude, ((GeoPoint) point).longitude));
            } else {
                result.add((LatLng) point);
            }
        }
        return result;
    }

    /** The elements of set the predicate accepts, in iteration order. */
    public static Set filterEntries(Set set, ObjectPredicate predicate) {
        LinkedHashSet result = new LinkedHashSet();
        for (Iterator it = set.iterator(); it.hasNext(); ) {
            Object element = it.next();
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /** Set hash code: the sum of the element hashes, null counting as 0. */
    public static int hashOf(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    /** Cache key of a URL: the lower-case hex MD5 of its text. */
    public static String keyFor(Object url) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(url.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * Reads a FLAC SEEKTABLE block after its 4-byte header: 18-byte points of sample number,
     * offset and sample count, stopping at the first placeholder. first holds the sample
     * numbers and second the offsets, both long[].
     */
    public static ValueHolder readSeekTable(AtomReader data) {
        data.skipBytes(1);
        int length = data.readUnsignedInt24();
        long end = data.getPosition() + length;
        int count = length / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        int i = 0;
        for (; i < count; i++) {
            long sampleNumber = data.readLong();
            if (sampleNumber == -1L) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            offsets[i] = data.readLong();
            data.skipBytes(2);
        }
        data.skipBytes((int) (end - data.getPosition()));
        return new ValueHolder(sampleNumbers, offsets);
    }

    /**
     * Reads a Vorbis comment header: with a metadata header first the packet type 3 and "vorbis",
     * then the vendor string and the comments, each after its little-endian length, and with a
     * framing bit a last byte whose bit 0 is set.
     */
    public static CommentHeader readCommentHeader(AtomReader data, boolean hasMetadataHeader, boolean hasFramingBit) throws ParsingException {
        if (hasMetadataHeader) {
            t23.verifyHeader(3, data, false);
        }
        String vendor = data.readString((int) data.readLittleEndianUnsignedInt());
        String[] comments = new String[(int) data.readLittleEndianUnsignedInt()];
        for (int i = 0; i < comments.length; i++) {
            comments[i] = data.readString((int) data.readLittleEndianUnsignedInt());
        }
        if (hasFramingBit && (data.readUnsignedByte() & 1) == 0) {
            throw ParsingException.wrap("Vorbis comment header without framing bit", null);
        }
        return new CommentHeader(vendor, comments);
    }

    /** The comments as metadata: a METADATA_BLOCK_PICTURE as its picture, any other as a VorbisComment; null for none. */
    public static MediaMetadata parseComments(List comments) {
        ArrayList entries = new ArrayList();
        for (Object item : comments) {
            String[] parts = ((String) item).split("=", 2);
            if (parts.length != 2) {
                continue;
            }
            if (parts[0].equals("METADATA_BLOCK_PICTURE")) {
                try {
                    entries.add(PictureFrame.read(new AtomReader(android.util.Base64.decode(parts[1], android.util.Base64.DEFAULT))));
                } catch (RuntimeException e) {
                    // A picture that cannot be decoded is left out.
                }
            } else {
                entries.add(new VorbisComment(parts[0], parts[1]));
            }
        }
        return entries.isEmpty() ? null : new MediaMetadata(entries);
    }
}

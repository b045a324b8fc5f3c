/*
 * Pairs a small abstract builder contract with many independent static helpers. The largest group
 * parses MP4-style metadata atoms from an AtomReader: each reads a 4-byte size and a 4-byte type,
 * requires the 'data' or 'pssh' type, and returns null after a warning when the layout does not
 * fit. Other helpers cover rounding division, comparators, null-safe equality, recursive deletion,
 * turning-point tracking, empty-collection factories, widget code tables and API-level shims for
 * Trace and EdgeEffect. State shared between calls is filled lazily: messageMap on the first
 * getMessageText call, the reflected trace method and tag on the first pre-API-29 isTraceEnabled
 * call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Trace;
import android.widget.EdgeEffect;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

public abstract class AnnotationMapBuilder {

    public static final AbstractSeparator cache = new AbstractSeparator(6);
    public static final byte[] encodedKey = {48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48,
            48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48};
    public static final Object lock = new Object();

    public AnnotationMapBuilder() {}

    public AnnotationMapBuilder(int variant) {}

    public abstract AnnotationMap getConfig();

    /**
     * Accepts only a 'data' atom of at least 22 bytes: 8 header bytes, 10 skipped bytes, then two
     * unsigned 16-bit fields. An index of 0 counts as absent and falls through to the warning and
     * null; a count of 0 is simply left off the result.
     */
    public static MetadataFrame parseIndexAndCountAtom(int type, AtomReader data, String id) {
        int atomSize = data.readInt();
        // 1684108385 is the 'data' atom type
        if (data.readInt() == 1684108385 && atomSize >= 22) {
            data.skipBytes(10);
            int index = data.readUnsignedShort();
            if (index > 0) {
                String value = StringUtils.appendInt("", index);
                int count = data.readUnsignedShort();
                if (count > 0) {
                    // Example: index 3 and count 12 give "3/12"; index 3 and count 0 give just
                    // "3".
                    value = value + "/" + count;
                }
                return new MetadataFrame(id, null, ImmutableList.of(value));
            }
        }
        LogUtil.warn("MetadataUtil", "Failed to parse index/count attribute: ".concat(TypeFormatter.format(type)));
        return null;
    }

    /**
     * Returns the payload of a 'data' atom as a non-negative int, or -1 after a warning. The
     * payload length is atomSize minus 16 (size, type and 8 skipped bytes), so an atomSize of 18
     * reads one unsigned short; only lengths 1 to 4 are read.
     */
    public static int parseIntAtom(AtomReader data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            int value = atomSize - 16;
            if (value == 1) return data.readUnsignedByte();
            if (value == 2) return data.readUnsignedShort();
            if (value == 3) return data.readUnsignedInt24();
            // A 4-byte payload is accepted only when its top bit is clear, so the unsigned value
            // fits in a non-negative int; otherwise it fails like any other length.
            if (value == 4 && (data.peekUnsignedByte() & 0x80) == 0) {
                return data.readUnsignedIntToInt();
            }
        }
        LogUtil.warn("MetadataUtil", "Failed to parse data atom to int");
        return -1;
    }

    /**
     * Wraps parseIntAtom's value as text, in a MetadataFrame or in a TextInfoFrame tagged "und".
     * With maxValue1 any value above 1 becomes 1, e.g. 7 gives "1", while the -1 failure value
     * stays -1 and still reaches the warning branch.
     */
    public static LabeledItem parseUint8Attribute(int type, String id, AtomReader data, boolean asMetadataFrame, boolean maxValue1) {
        int value = parseIntAtom(data);
        if (maxValue1) {
            value = Math.min(1, value);
        }
        if (value >= 0) {
            return asMetadataFrame ? new MetadataFrame(id, null, ImmutableList.of(Integer.toString(value))) : new TextInfoFrame("und", id, Integer.toString(value));
        }
        LogUtil.warn("MetadataUtil", "Failed to parse uint8 attribute: ".concat(TypeFormatter.format(type)));
        return null;
    }

    /**
     * Accepts a buffer only when it holds exactly one well-formed pssh atom of version 0 or 1. The
     * 32-byte minimum covers size, type, version/flags, the 16-byte system UUID and the data-size
     * field; every mismatch logs and returns null rather than throwing.
     */
    public static TaggedDelegate parsePsshAtom(byte[] atomData) {
        AtomReader atom = new AtomReader(atomData);
        if (atom.limit < 32) {
            return null;
        }
        atom.setPosition(0);
        // After rewinding, bytesLeft is the whole buffer, so the advertised size must equal the
        // buffer length exactly.
        int atomSize = atom.bytesLeft();
        int size = atom.readInt();
        if (size != atomSize) {
            LogUtil.warn("PsshAtomUtil", "Advertised atom size (" + size + ") does not match buffer size: " + atomSize);
            return null;
        }
        int type = atom.readInt();
        // 1886614376 is the 'pssh' atom type
        if (type != 1886614376) {
            PaintFactory.logWithValue(type, "Atom type is not pssh: ", "PsshAtomUtil");
            return null;
        }
        int fullAtom = atom.readInt();
        int version = FullBoxUtil.parseVersion(fullAtom);
        if (version > 1) {
            PaintFactory.logWithValue(version, "Unsupported pssh version: ", "PsshAtomUtil");
            return null;
        }
        UUID uuid = new UUID(atom.readLong(), atom.readLong());
        UUID[] keyIds = null;
        // Only version 1 carries a key-ID count followed by that many 16-byte key IDs; version 0
        // leaves keyIds null.
        if (version == 1) {
            int keyCount = atom.readUnsignedIntToInt();
            keyIds = new UUID[keyCount];
            for (int i = 0; i < keyCount; i++) {
                keyIds[i] = new UUID(atom.readLong(), atom.readLong());
            }
        }
        int dataSize = atom.readUnsignedIntToInt();
        int remaining = atom.bytesLeft();
        // The payload must use up every remaining byte, so trailing bytes after the data also
        // reject the atom.
        if (dataSize != remaining) {
            LogUtil.warn("PsshAtomUtil", "Atom data size (" + dataSize + ") does not match the bytes left: " + remaining);
            return null;
        }
        byte[] data = new byte[dataSize];
        atom.readBytes(0, dataSize, data);
        return new TaggedDelegate(uuid, version, data, keyIds);
    }

    /**
     * Reads the payload of a 'data' atom as a string of atomSize minus 16 bytes; for example an
     * atomSize of 21 gives a 5-byte string. Any other atom type logs and returns null.
     */
    public static MetadataFrame parseTextAttribute(int type, AtomReader data, String id) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            String text = data.readString(atomSize - 16);
            return new MetadataFrame(id, null, ImmutableList.of(text));
        }
        LogUtil.warn("MetadataUtil", "Failed to parse text attribute: ".concat(TypeFormatter.format(type)));
        return null;
    }

    /**
     * Starts from metadata, or a new empty MediaMetadata when it is null, copies only the
     * FrameRateItem entries of mediaMetadata, then merges each filterMetadata in order. Each
     * withEntry and withAll result replaces metadata, so every step builds on the one before.
     */
    public static void applyCaptureFilters(int videoCaptureMode, MediaMetadata mediaMetadata, FormatBuilder captureFilter, MediaMetadata metadata, MediaMetadata... filterMetadata) {
        if (metadata == null) {
            metadata = new MediaMetadata();
        }
        if (mediaMetadata != null) {
            FutureListBuilder builder = ImmutableList.builder();
            MetadataItem[] items = mediaMetadata.entries;
            int length = items.length;
            for (int i = 0; i < length; i++) {
                MetadataItem item = items[i];
                Class<FrameRateItem> clazz = FrameRateItem.class;
                if (clazz.isAssignableFrom(item.getClass())) {
                    builder.add((MetadataItem) clazz.cast(item));
                }
            }
            ReadOnlyListIterator it = builder.buildFuture().listIterator(0);
            while (it.hasNext()) {
                FrameRateItem frameRateItem = (FrameRateItem) it.next();
                // The capture-fps entry is copied only when videoCaptureMode is 2; every other
                // frame-rate entry is copied unconditionally.
                if (frameRateItem.key.equals("com.android.capture.fps")) {
                    if (videoCaptureMode == 2) {
                        metadata = metadata.withEntry(frameRateItem);
                    }
                } else {
                    metadata = metadata.withEntry(frameRateItem);
                }
            }
        }
        for (MediaMetadata filter : filterMetadata) {
            metadata = metadata.withAll(filter);
        }
        // An empty result leaves captureFilter.metadata as it was instead of clearing it.
        if (metadata.entries.length > 0) {
            captureFilter.metadata = metadata;
        }
    }

    /**
     * Never returns normally: builds an UninitializedPropertyException naming the property, trims
     * its stack trace and throws it through rethrow. The catch block also catches the exception
     * thrown just above and passes it straight on.
     */
    public static void throwLateinitUninitialized(String propertyName) {
        try {
            String m = StringUtils.concat("lateinit property ", propertyName, " has not been initialized");
            Throwable throwable = new UninitializedPropertyException(m);
            Class<?> className = AnnotationMapBuilder.class;
            String classname = className.getName();
            StackTraceElement[] elements = throwable.getStackTrace();
            int length = elements.length;
            // Ends at the last frame whose class is this one; if none matches it stays -1 and the
            // copy below keeps the whole trace.
            int checkedIndex = -1;
            for (int i = 0; i < length; i++) {
                StackTraceElement element = elements[i];
                if (classname.equals(element.getClassName())) {
                    checkedIndex = i;
                }
            }
            // Drop this helper's own frames from the reported stack trace
            throwable.setStackTrace((StackTraceElement[])Arrays.copyOfRange(elements, checkedIndex + 1, length));
            throw throwable;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown without a
     * throws clause; the RuntimeException return type only lets callers write throw rethrow(t),
     * and nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Divides with the mode fixed to CEILING, rounding toward positive infinity. It truncates
     * first, returns at once on an exact division, and otherwise adds signum when the mode calls
     * for it. Example: 7/2 truncates to 3 with remainder 1 and becomes 4; -7/2 truncates to -3
     * with remainder -1 and stays -3, the ceiling of -3.5. A divisor of 0 throws
     * ArithmeticException.
     */
    public static int divideCeiling(int p, int q) {
        RoundingMode mode = RoundingMode.CEILING;
        if (mode == null) {
            throw new NullPointerException();
        }
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int div = p / q;
        int rem = p - (q * div);
        if (rem == 0) return div;
        // (p ^ q) >> 31 is 0 when p and q share a sign and -1 when they differ, so OR-ing with 1
        // gives +1 or -1, the direction of the true quotient.
        int signum = 1 | ((p ^ q) >> (Integer.SIZE - 1));
        boolean increment = false;
        switch (mode) {
            case UNNECESSARY:
                throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
            case DOWN:
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                int absRem = Math.abs(rem);
                // Compares 2*|rem| with |q| without forming 2*|rem|, which could overflow:
                // positive means the remainder is past half the divisor, zero means exactly half.
                int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                if (cmpRemToHalfDivisor == 0) {
                    if (mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN & (div & 1) != 0)) {
                        increment = true;
                    }
                } else {
                    increment = cmpRemToHalfDivisor > 0;
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? div + signum : div;
    }

    /**
     * Checks identity first, so two nulls are equal and equals is only called on a non-null a.
     */
    public static boolean areEqualNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Names over 127 characters are cut to their first 127, the longest section name
     * Trace.beginSection accepts.
     */
    public static void beginTraceSection(String sectionName) {
        Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
    }

    /**
     * Checks bounds before order, so (2, 5, 4) throws IndexOutOfBoundsException and (3, 2, 4) goes
     * to the illegal-argument path; equal indices pass as an empty range.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            Preconditions.throwIllegalArgument(PaintFactory.formatRange(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    public static int compareInts(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * A zero channelId in the first argument sorts first, checked before the second's. Otherwise
     * both keys are masked with 0xfc0fffff, clearing bits 20 to 25; different masked keys compare
     * by their formatted titles, equal ones by the difference of their extracted indexes.
     */
    public static int compareSortKeys(MediaFormatter selectedItem, DeviceSelector fileStorage, DeviceSelector fileStorage2) {
        int key1 = fileStorage.channelId;
        if (key1 == 0) return -1;
        int key2 = fileStorage2.channelId;
        if (key2 == 0) return 1;
        int com1 = key1 & 0xfc0fffff;
        int com2 = key2 & 0xfc0fffff;
        if (com1 != com2) {
            return selectedItem.formatTitle(com1).compareTo(selectedItem.formatTitle(com2));
        }
        return BufferUtil.extractIndex(key1) - BufferUtil.extractIndex(fileStorage2.channelId);
    }

    /**
     * Ranks ids by their position in ActivityTypeInfo.knownTypeIds, so listed ids come before
     * unlisted ones. indexOf receives boxed Integers, so it searches by value, not by position.
     * Two unlisted ids are compared by the strings formatPattern builds for them.
     */
    public static int compareByPriority(AppContainer file, int str1, int str2) {
        List<Integer> priority = ActivityTypeInfo.knownTypeIds;
        int p1 = priority.indexOf(str1);
        int p2 = priority.indexOf(str2);
        if (p1 != -1 && p2 != -1) {
            return Integer.compare(p1, p2);
        }
        if (p1 != -1) {
            return -1;
        }
        if (p2 != -1) {
            return 1;
        }
        return StringUtil.compare(file.fileStorage.formatPattern("", 13, str1), file.fileStorage.formatPattern("", 13, str2));
    }

    /**
     * For a directory, recurses into every child and keeps going after a failure, returning false
     * if any child returned false or listFiles gave null; anything that is not a directory is
     * handed to delete.
     */
    public static boolean deleteRecursively(File path) {
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null) return false;
            boolean success = true;
            for (File file : files) {
                success = deleteRecursively(file) ? success : false;
            }
            return success;
        }
        path.delete();
        return true;
    }

    /**
     * Follows the Map equality rule: same instance, or obj is a Map with an equal entry set,
     * whatever the two implementations are.
     */
    public static boolean mapEquals(Map map, Object obj) {
        if (map == obj) return true;
        return (obj instanceof Map) && map.entrySet().equals(((Map) obj).entrySet());
    }

    /**
     * Turns a stream of values into turning points in trip.records, ignoring NaN. The first call
     * on an empty list seeds a record at (d, index, 1). In the undecided state the first change
     * sets direction 2 for a rise or 3 for a fall. While following a maximum, a drop of more than
     * distancePerTarget below it records that maximum and switches to 3, and a higher value just
     * moves the maximum; the minimum case mirrors this.
     */
    public static void updateSegments(SegmentTracker trip, int index, double d, double distancePerTarget) {
        if (Double.isNaN(d)) {
            return;
        }
        ArrayList<SegmentRecord> segments = trip.records;
        double distance;
        if (segments.size() == 0) {
            segments.add(new SegmentRecord(d, index, 1));
        }
        int state = PaintFactory.ordinal(trip.direction);
        if (state == 0) {
            double lastDistance = trip.extremeValue;
            if (d > lastDistance) {
                trip.direction = 2;
            } else if (d < lastDistance) {
                trip.direction = 3;
            }
            trip.extremeValue = d;
            trip.extremeIndex = index;
        } else if (state == 1) {
            distance = trip.extremeValue;
            // Example with distancePerTarget 5 and a maximum of 100 at index 7: d 97 changes
            // nothing, d 103 becomes the new maximum, and d 94 records (100, 7) and starts
            // following a minimum of 94.
            if (d < distance - distancePerTarget) {
                segments.add(new SegmentRecord(distance, trip.extremeIndex, trip.direction));
                trip.direction = 3;
                trip.extremeValue = d;
                trip.extremeIndex = index;
            } else if (d > distance) {
                trip.extremeValue = d;
                trip.extremeIndex = index;
            }
        } else if (state == 2) {
            distance = trip.extremeValue;
            if (d > distance + distancePerTarget) {
                segments.add(new SegmentRecord(distance, trip.extremeIndex, trip.direction));
                trip.direction = 2;
                trip.extremeValue = d;
                trip.extremeIndex = index;
            } else if (d < distance) {
                trip.extremeValue = d;
                trip.extremeIndex = index;
            }
        }
    }

    /**
     * Chooses a factory by exact class, so subclasses of ArrayList or HashMap get null. The
     * unmodifiable empty set, list and map match only through their own runtime classes and come
     * back as constant providers; any other Collection, any other Map, and any class that is
     * neither returns null.
     */
    public static CollectionFactory createEmptyCollection(Class clazz) {
        if (clazz == Marker2.class) {
            return new MarkerImpl(Marker2.class);
        }
        if (Collection.class.isAssignableFrom(clazz)) {
            if (clazz == ArrayList.class) {
                return EmptyCollections.arrayListFactory;
            }
            Set set = Collections.EMPTY_SET;
            if (set.getClass() == clazz) {
                return new ConstantProvider(set);
            }
            List list = Collections.EMPTY_LIST;
            if (list.getClass() == clazz) {
                return new ConstantProvider(list);
            }
            return null;
        }
        if (!Map.class.isAssignableFrom(clazz)) {
            return null;
        }
        if (clazz == LinkedHashMap.class) {
            return EmptyCollections.linkedHashMapFactory;
        }
        if (clazz == HashMap.class) {
            return EmptyCollections.hashMapFactory;
        }
        Map map = Collections.EMPTY_MAP;
        if (map.getClass() != clazz) {
            return null;
        }
        return new ConstantProvider(map);
    }

    /**
     * Stays null until the first getMessageText call fills it; later calls reuse those texts even
     * when passed a different file.
     */
    public static HashMap messageMap;

    /**
     * Looks message up in the lazily built table and returns fallback for an unknown key. Each
     * text is formatted by file.fileStorage from a numeric id; the send-failed and login-success
     * texts also take an inner formatted value as their argument.
     */
    public static String getMessageText(AppContainer file, String message, String fallback) {
        if (messageMap == null) {
            messageMap = new HashMap();

            ValueStack fileStorage = file.fileStorage;
            messageMap.put("MESSAGE_REGISTER_CONFIRM_SENT", fileStorage.formatInt(3000));
            messageMap.put("MESSAGE_REGISTER_CONFIRM_SEND_FAILED", fileStorage.formatStringArg(fileStorage.formatInt(1), 3001));
            messageMap.put("MESSAGE_REGISTER_CONFIRM_RESENT", fileStorage.formatInt(3002));
            messageMap.put("MESSAGE_REGISTER_SUCCESS", fileStorage.formatInt(3014));
            messageMap.put("MESSAGE_REGISTER_SCREEN_NAME_TAKEN", fileStorage.formatInt(3003));
            messageMap.put("MESSAGE_REGISTER_EMAIL_TAKEN", fileStorage.formatInt(3004));
            messageMap.put("MESSAGE_REGISTER_GOOGLE_FAILED", fileStorage.formatInt(3005));
            messageMap.put("MESSAGE_REGISTER_APPLE_FAILED", fileStorage.formatInt(3015));
            messageMap.put("MESSAGE_REGISTER_MALFORMED_EMAIL", fileStorage.formatInt(3006));
            messageMap.put("MESSAGE_REGISTER_SHORT_SCREEN_NAME", fileStorage.formatInt(3007));
            messageMap.put("MESSAGE_REGISTER_SHORT_PASSWORD", fileStorage.formatInt(3008));

            messageMap.put("MESSAGE_RESET_SENT", fileStorage.formatInt(3009));
            messageMap.put("MESSAGE_RESET_SEND_FAILED", fileStorage.formatInt(3010));
            messageMap.put("MESSAGE_RESET_NO_ACCOUNT", fileStorage.formatInt(3011));

            messageMap.put("MESSAGE_LOGIN_SUCCESS", fileStorage.formatStringArg(fileStorage.formatInt(2), 3012));
            messageMap.put("MESSAGE_LOGIN_NO_PASSWORD", fileStorage.formatInt(3013));
            messageMap.put("MESSAGE_LOGIN_INVALID_LICENSE", fileStorage.formatInt(3016));
        }
        String result = (String) messageMap.get(message);
        return result != null ? result : fallback;
    }

    /**
     * Below API 31 there is no distance to read, so 0 is returned.
     */
    public static float getEdgeDistance(EdgeEffect edge) {
        return Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edge) : 0f;
    }

    public static Method isTagEnabledMethod;

    /**
     * Maps each widget type name to an odd code from 4501 to 4541, exactly one above the even code
     * getWidgetTypeIndex gives the same name; unknown names return -1, and null throws
     * NullPointerException from the string switch.
     */
    public static int getWidgetTypeId(String widgetType) {
        switch (widgetType) {
            case "needle": return 4501;
            case "rectDigital": return 4503;
            case "roundDigital": return 4505;
            case "pip": return 4507;
            case "map": return 4509;
            case "arc": return 4511;
            case "satellites": return 4513;
            case "twoDimension": return 4515;
            case "tyreTemp": return 4517;
            case "level": return 4519;
            case "deltaSpeed": return 4521;
            case "deltaLap": return 4523;
            case "currentLap": return 4525;
            case "previousLap": return 4527;
            case "comparisonLap": return 4529;
            case "bestLap": return 4531;
            case "predictedLap": return 4533;
            case "tyrePressure": return 4535;
            case "freeText": return 4537;
            case "waterMark": return 4539;
            case "image": return 4541;
        }
        return -1;
    }

    /** The code of a widget type's name: getWidgetTypeIndex. */
    public static int labelIdFor(String widgetType) {
        // For example "map" gives 4508 here, while getWidgetTypeId("map") gives 4509.
        return getWidgetTypeIndex(widgetType);
    }

    public static int getWidgetTypeIndex(String widgetType) {
        switch (widgetType) {
            case "needle": return 4500;
            case "rectDigital": return 4502;
            case "roundDigital": return 4504;
            case "pip": return 4506;
            case "map": return 4508;
            case "arc": return 4510;
            case "satellites": return 4512;
            case "twoDimension": return 4514;
            case "tyreTemp": return 4516;
            case "level": return 4518;
            case "deltaSpeed": return 4520;
            case "deltaLap": return 4522;
            case "currentLap": return 4524;
            case "previousLap": return 4526;
            case "comparisonLap": return 4528;
            case "bestLap": return 4530;
            case "predictedLap": return 4532;
            case "tyrePressure": return 4534;
            case "freeText": return 4536;
            case "waterMark": return 4538;
            case "image": return 4540;
        }
        return -1;
    }

    /**
     * Read once by reflection from Trace.TRACE_TAG_APP on the first pre-API-29 call to
     * isTraceEnabled.
     */
    public static long traceTagApp;

    /**
     * From API 29 on, asks TraceCompat. Earlier it looks up the TRACE_TAG_APP field and the
     * isTagEnabled(long) method by reflection once, caching both, then invokes the method with
     * that tag.
     */
    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceCompat.isEnabled();
        }
        else {
            try {
                // Only the method is tested, but traceTagApp is set first, so a cached method
                // always has its tag; a failed lookup leaves the method null and is retried on the
                // next call.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                    Class<Trace> traceClass = Trace.class;
                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = long.class;
                    isTagEnabledMethod = traceClass.getMethod("isTagEnabled", paramTypes);
                }

                return (boolean)isTagEnabledMethod.invoke(null, traceTagApp);
            }
            catch (Exception e) {
                // A RuntimeException thrown inside isTagEnabled is rethrown; other causes are
                // reported, and any lookup or access failure just yields false.
                if (e instanceof InvocationTargetException) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException)cause;
                    }
                    DebugLog.report(cause);
                }

                return false;
            }
        }
    }

    /**
     * Returns true when any element, used as a regular expression, matches the whole input; a null
     * input or null collection gives false.
     */
    public static boolean matchesAny(String input, Collection matches) {
        if(matches != null && input != null) {
            for(String match : (Collection<String>) matches) {
                if (input.matches(match)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * On API 31 and later returns the distance the platform consumed; before that the pull is
     * applied and the full deltaDistance is reported as used.
     */
    public static float onPullDistance(EdgeEffect edge, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edge, deltaDistance, displacement);
        }
        EdgeEffectLegacy.onPull(edge, deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * True only when the error has a cause and its message contains "getsockname failed"; a null
     * message counts as no match.
     */
    public static final boolean isGetsocknameError(AssertionError error) {
        Logger logger = Logging.logger;
        if (error.getCause() != null) {
            String message = error.getMessage();
            if (message != null ? TextSearch.contains(message, "getsockname failed") : false) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing external files or cache directory falls back to its internal counterpart. The
     * photo directory is a fixed subfolder, under the app's external Movies folder from API 29 and
     * under the shared DCIM folder before; only File objects are built here.
     */
    public static StorageLayout createStorageDirectories(Context context) {
        File internalStorageDirectory = context.getFilesDir();

        File externalStorageDirectory = context.getExternalFilesDir((String)null);
        File externalCacheDirectory = context.getExternalCacheDir();

        File internalCacheDirectory = context.getCacheDir();

        if(externalStorageDirectory == null) {
            externalStorageDirectory = internalStorageDirectory;
        }

        if(externalCacheDirectory == null) {
            externalCacheDirectory = internalCacheDirectory;
        }

        final File photoStorageDirectory;

        if (Build.VERSION.SDK_INT >= 29) {
            File externalPublicDirectory = new File(externalStorageDirectory, Environment.DIRECTORY_MOVIES);
            photoStorageDirectory = new File(externalPublicDirectory, "ValriNia");
        } else {
            photoStorageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ValriNia");
        }

        final boolean externalStorageRemovable = Environment.isExternalStorageRemovable();
        return new StorageLayout(internalStorageDirectory, externalStorageDirectory, externalCacheDirectory, internalCacheDirectory, photoStorageDirectory, externalStorageRemovable, 0);
    }

    public abstract AnnotationMapBuilder withAnnotation(Annotation annotation);

    public abstract Annotations getState();

    public abstract boolean hasAnnotation(Annotation annotation);

    /**
     * The low 24 bits of the word after the type are flags, 13 for JPEG and 14 for PNG, and
     * anything else fails. After 4 more skipped bytes the image is atomSize minus 16 bytes, so an
     * atomSize of 1016 yields 1000 image bytes.
     */
    public static CoverArtFrame parseCoverArt(AtomReader data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            int fullAtom = data.readInt();
            byte[] fullBoxBytes = FullBoxUtil.constantBytes;
            fullAtom = fullAtom & 0xFFFFFF;
            String mimeType = fullAtom == 13 ? "image/jpeg" : (fullAtom == 14 ? "image/png" : null);
            if (mimeType == null) {
                PaintFactory.logWithValue(fullAtom, "Unrecognized cover art flags: ", "MetadataUtil");
                return null;
            }
            data.skipBytes(4);
            atomSize -= 16;
            byte[] fields = new byte[atomSize];
            data.readBytes(0, atomSize, fields);
            return new CoverArtFrame(mimeType, null, 3, fields);
        }
        LogUtil.warn("MetadataUtil", "Failed to parse cover art attribute");
        return null;
    }

}

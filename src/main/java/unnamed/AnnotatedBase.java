/*
 * Holds, in one class, small immutable maps from a class to its serializer and a set of static
 * helpers. Adding a binding always builds a new map, going from empty (kind 0) to one, then two
 * bindings, then handing off to TypeBindings2. The helpers fill menus from RequestSpec entries,
 * convert between thousandths and doubles, read big-endian words, make random ids, unwrap finished
 * futures, find a segment by offset and sniff a file-type box.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Base of annotated members and of the serializer maps: a map holds up to two class bindings
 * itself (kind 1 and 2) and hands a third on to TypeBindings2. Also holds the shared static helpers
 * for menus, unit conversions, big-endian reads and ids.
 */
public class AnnotatedBase {
    /**
     * 0 holds no binding, 1 holds type1 only, 2 holds type1 and type2.
     */
    public final int kind;
    public Class<?> type1;
    public SerializerBase serializer1;
    public Class<?> type2;
    public SerializerBase serializer2;

    public AnnotatedBase() {
        this(0);
    }

    public AnnotatedBase(int kind) {
        this.kind = kind;
    }

    public Annotation getAnnotation(Class cls) {
        return null;
    }

    public String getName() {
        return null;
    }

    public SerializerBase getBinding(Class<?> type) {
        // Classes are compared by identity; an unset slot never matches, even for a null type.
        if (this.type1 != null && this.type1 == type) {
            return this.serializer1;
        }
        if (this.type2 != null && this.type2 == type) {
            return this.serializer2;
        }
        return null;
    }

    public AnnotatedBase withBinding(Class<?> type, SerializerBase serializer) {
        // The receiver is never changed. An empty map yields kind 1, a kind-1 map yields kind 2
        // with its binding copied first, and a full map yields a TypeBindings2 with three entries.
        // Adding a type already held adds a second entry; getBinding returns the first.
        if (this.type1 == null) {
            AnnotatedBase map = new AnnotatedBase(1);
            map.type1 = type;
            map.serializer1 = serializer;
            return map;
        }
        if (this.type2 == null) {
            AnnotatedBase map = new AnnotatedBase(2);
            map.type1 = this.type1;
            map.serializer1 = this.serializer1;
            map.type2 = type;
            map.serializer2 = serializer;
            return map;
        }
        return new TypeBindings2(this, new TypeBinding[] {new TypeBinding(this.type1, this.serializer1),
                new TypeBinding(this.type2, this.serializer2), new TypeBinding(type, serializer)});
    }

    public final SerializerBase serializerFor(Class<?> type) {
        return getBinding(type);
    }

    public final AnnotatedBase newWith(Class<?> type, SerializerBase serializer) {
        return withBinding(type, serializer);
    }

    /** Finds the serializer of a type and gives it with the map that now holds it. */
    public final SerializerResult addSerializer(ResolvedType type, BindingSpec provider, ConfigProvider property) {
        SerializerBase serializer = provider.findValueSerializer(type, property);
        // The new map is keyed by the type's raw class, so generic variants of one class share a
        // binding.
        return new SerializerResult(serializer, withBinding(type.rawClass, serializer));
    }

    /**
     * Adds the entries (RequestSpec) to a menu: visible ones only, with their icon, title, enabled
     * and checked state; a click runs the entry's action. With asActions, entries with an icon go
     * to the action bar when there is room.
     */
    public static void populateMenu(Object host, Menu menu, List entries, boolean asActions) {
        for (Object o : entries) {
            final RequestSpec spec = (RequestSpec) o;
            final TrackBase policy = spec.policy;
            // An entry with no policy is always shown and keeps the item's default enabled state.
            if (policy != null && !policy.isVisible()) {
                continue;
            }
            // A label, or a zero height, adds the item by its label text; otherwise height is used
            // as the title's string resource.
            MenuItem item = spec.label != null || spec.height == 0 ? menu.add(spec.label) : menu.add(Menu.NONE, Menu.NONE, Menu.NONE, spec.height);
            if (spec.width != 0) {
                item.setIcon(spec.width);
            }
            // Only with asActions and a nonzero width, used as the icon resource, may the item go
            // to the action bar.
            item.setShowAsAction(asActions && spec.width != 0 ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
            if (policy != null) {
                item.setEnabled(policy.isEnabled());
                // An entry is checkable only when it is cacheable and its policy is an ActionBase.
                if (spec.cacheable && policy instanceof ActionBase) {
                    item.setCheckable(true);
                    item.setChecked(((ActionBase) policy).isChecked());
                }
                if (policy instanceof ActionBase) {
                    // The click runs the action with a null view and returns true, so the menu
                    // does not handle it further.
                    item.setOnMenuItemClickListener(menuItem -> {
                        ((ActionBase) policy).onClick(null);
                        return true;
                    });
                }
            }
        }
    }

    /**
     * This and the next two methods only pass their arguments to populateMenu.
     */
    public static void setupMenu(Object host, Menu menu, List entries, boolean asActions) {
        populateMenu(host, menu, entries, asActions);
    }

    public static void addActions(Object host, Menu menu, List entries, boolean asActions) {
        populateMenu(host, menu, entries, asActions);
    }

    public static void addMenuItems(Object host, Menu menu, List entries, boolean asActions) {
        populateMenu(host, menu, entries, asActions);
    }

    /** Shows the entries as a popup menu on the anchor; showIcons asks it to draw their icons. */
    public static void showPopupMenu(Context context, View anchor, List entries, boolean asActions, boolean showIcons) {
        PopupMenu popup = new PopupMenu(context, anchor);
        populateMenu(context, popup.getMenu(), entries, asActions);
        // setForceShowIcon exists from API 29; on older systems icons are not forced and the popup
        // shows as usual.
        if (showIcons && android.os.Build.VERSION.SDK_INT >= 29) {
            popup.setForceShowIcon(true);
        }
        popup.show();
    }

    public static void showMenu(Context context, View anchor, List entries, boolean asActions, boolean showIcons) {
        showPopupMenu(context, anchor, entries, asActions, showIcons);
    }

    /** Big-endian int at offset. */
    public static int readInt(int offset, byte[] buf) {
        // Masking each byte stops sign extension: bytes 00 00 01 02 give 258.
        return ((buf[offset] & 0xff) << 24) | ((buf[offset + 1] & 0xff) << 16) | ((buf[offset + 2] & 0xff) << 8) | (buf[offset + 3] & 0xff);
    }

    public static long readUInt(int offset, byte[] buf) {
        // Widens without sign: bytes ff ff ff ff give readInt -1, and this 4294967295.
        return readInt(offset, buf) & 0xffffffffL;
    }

    /** Seconds to milliseconds; NaN gives Long.MAX_VALUE (no time). */
    public static long toLong(double seconds) {
        return toMillis(seconds);
    }

    public static long toMillis(double seconds) {
        // Rounds to the nearest millisecond: 0.25 gives 250.
        return Double.isNaN(seconds) ? Long.MAX_VALUE : Math.round(seconds * 1000.0);
    }

    /** Thousandths (milliseconds, millimetres) to units; Long.MAX_VALUE (no time) gives NaN. */
    public static double toSeconds(long thousandths) {
        // 1500 gives 1.5; only Long.MAX_VALUE maps to NaN.
        return thousandths == Long.MAX_VALUE ? Double.NaN : thousandths / 1000.0;
    }

    public static double toMeters(long millimetres) {
        return toSeconds(millimetres);
    }

    public static double toDouble(long thousandths) {
        return toSeconds(thousandths);
    }

    public static double toEpochSeconds(long millis) {
        return toSeconds(millis);
    }

    public static double toDegrees(int thousandths) {
        // 45500 gives 45.5; unlike toSeconds there is no NaN case.
        return thousandths / 1000.0;
    }

    public static double fromFixed(int value) {
        // Widens the int with no scaling.
        return value;
    }

    public static Double ofInt(Integer value) {
        return Double.valueOf(value.doubleValue());
    }

    public static Double ofLong(Long value) {
        return Double.valueOf(value.doubleValue());
    }

    /**
     * longValue drops the fraction toward zero: 2.9 gives 2, -2.9 gives -2.
     */
    public static Long ofDouble(Double value) {
        return Long.valueOf(value.longValue());
    }

    public static int hashOf(long value) {
        return Long.hashCode(value);
    }

    /**
     * Each call gives a fresh random version-4 UUID string; the four methods below return the same
     * kind of value.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String generateUuid() {
        return generateId();
    }

    public static String randomUuid() {
        return generateId();
    }

    public static String newUid() {
        return generateId();
    }

    public static String newUuid() {
        return generateId();
    }

    /** The value of a finished future, waiting through interrupts. */
    public static Object getDone(Future future) throws ExecutionException {
        // Checked first so that get never blocks; the loop only repeats when get is interrupted.
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // The interrupt is remembered and restored in finally, so the caller still
                    // sees its thread as interrupted.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The segment that holds byte pos: a binary search of the segments' end offsets. */
    public static int segmentIndex(SegmentedByteString bytes, int pos) {
        int[] directory = bytes.directory;
        int low = 0;
        int high = bytes.segments.length - 1;
        // directory[i] is taken as the running end offset of segment i. With directory {3, 7}, pos
        // 2 gives key 3 and segment 0; pos 3 gives key 4, no exact hit, and low ends at 1; pos 6
        // gives key 7 and segment 1.
        int key = pos + 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int value = directory[mid];
            if (value < key) {
                low = mid + 1;
            } else if (value > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return low;
    }

    /** Whether the input starts with an ftyp box of a HEIF brand, or with heicOnly false of any known ISO brand. */
    public static boolean probe(DefaultExtractorInput input, boolean heicOnly) {
        byte[] header = new byte[8];
        // If eight header bytes can't be peeked, the input is not a match.
        if (!input.peekFully(header, 0, 8, true)) {
            return false;
        }
        long size = readUInt(0, header);
        // The first word is the box size including its 8-byte header and the second must be the
        // ftyp type; sizes under 16 or over 4096 are refused before a buffer is allocated.
        if (readInt(4, header) != 0x66747970 || size < 16 || size > 4096) {
            return false;
        }
        byte[] body = new byte[(int) size - 8];
        if (!input.peekFully(body, 0, body.length, true)) {
            return false;
        }
        // The body is read in 4-byte words: the major brand at 0, a minor version at 4 that is
        // skipped, then the compatible brands.
        for (int i = 0; i + 4 <= body.length; i += 4) {
            if (i == 4) {
                continue;
            }
            int brand = readInt(i, body);
            // The first two brands match even with heicOnly; the others only without it. The
            // shifted test compares only the top three bytes, so any last byte passes.
            if (brand == 0x68656963 || brand == 0x6d696631) {
                return true;
            } else if (!heicOnly && ((brand >>> 8) == 0x336770 || brand == 0x69736f6d || brand == 0x69736f32 || brand == 0x6d703431
                    || brand == 0x6d703432 || brand == 0x61766331 || brand == 0x71742020)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Identical to probe.
     */
    public static boolean sniffUnseekable(DefaultExtractorInput input, boolean heicOnly) {
        return probe(input, heicOnly);
    }
}

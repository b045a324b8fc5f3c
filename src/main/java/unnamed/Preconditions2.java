/*
 * Most methods forward unchanged to Assertions. Several do so under more than one name: three
 * stepper binders, two image loaders and nine folder lookups. Callers of any alias therefore get
 * the same behaviour. A few are computed here instead: byte extraction by shift and mask, the
 * fading image load, file-name sanitising and the search for an unused file name.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.valrinia.app.ui.utils.NumberStepperView;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Static helpers under a second name: each joins its counterpart in {@link Assertions}. Also the
 * base of the atomic field-update helpers.
 */
public abstract class Preconditions2 {
    /**
     * Set once at class initialisation to the same array object as Assertions.features; a later
     * reassignment of that field is not seen here.
     */
    public static final Feature2[] FEATURES = Assertions.features;

    public static void checkArgument(boolean condition) {
        Assertions.checkArgumentFlag(condition);
    }

    public static void checkState(boolean condition) {
        Assertions.checkStateFlag(condition);
    }

    public static void checkState(String message, boolean condition) {
        Assertions.checkStateMessage(message, condition);
    }

    public static void checkIndex(int index, int size) {
        Assertions.checkElementIndex(index, size);
    }

    public static void checkPositionIndex(int index, int size) {
        Assertions.checkPositionIndex(index, size);
    }

    public static void checkRangeBounds(int start, int end, int size) {
        Assertions.checkPositionIndexes(start, end, size);
    }

    public static String describeIndex(String desc, int index, int size) {
        return Assertions.formatIndexError(desc, index, size);
    }

    /**
     * argb and packArgb both forward to Assertions.argb in the same order, alpha first.
     */
    public static int argb(int a, int r, int g, int b) {
        return Assertions.argb(a, r, g, b);
    }

    /** Opaque colour from its three components. */
    public static int argb(int r, int g, int b) {
        // Overload resolution picks this three-argument form, which goes to Assertions.rgb rather
        // than argb.
        return Assertions.rgb(r, g, b);
    }

    public static int packArgb(int a, int r, int g, int b) {
        return Assertions.argb(a, r, g, b);
    }

    public static int red(int color) {
        return Assertions.red(color);
    }

    public static int green(int color) {
        return Assertions.green(color);
    }

    /** Bits 8..15. */
    public static int byte1(int value) {
        // Shift binds tighter than &, so this is (value >> 8) & 0xff; the mask also drops sign
        // bits the arithmetic shift copies in. For example, 0x12345678 gives 0x56.
        return value >> 8 & 0xff;
    }

    /** Bits 16..23. */
    public static int byte2(int value) {
        // Same pattern one byte higher: 0x12345678 gives 0x34.
        return value >> 16 & 0xff;
    }

    public static void appendTicks(ValueHolder path, double radius, double startAngle, double endAngle, double interval,
            double lengthRatio, double range, boolean reverse) {
        Assertions.addRadialTicks(path, radius, startAngle, endAngle, interval, lengthRatio, range, reverse);
    }

    /**
     * lowerBound and upperBound take identical arguments and differ only in calling axisMinimum or
     * axisMaximum.
     */
    public static double lowerBound(double min, double max, double h0, double h1, int channelType, int unit) {
        return Assertions.axisMinimum(min, max, h0, h1, channelType, unit);
    }

    public static double upperBound(double min, double max, double h0, double h1, int channelType, int unit) {
        return Assertions.axisMaximum(min, max, h0, h1, channelType, unit);
    }

    public static boolean isInOffsetRegion(double latitude, double longitude) {
        return Assertions.isInsideRegion(latitude, longitude);
    }

    public static ClassLoader getDelegateClassLoader() {
        return Assertions.getDynamiteClassLoader();
    }

    public static HashSet collectSources(List sessions, Collection channelIds) {
        return Assertions.findDuplicateChannels(sessions, channelIds);
    }

    public static void bind(NumberStepperView view, MediaTrack track) {
        Assertions.bindStepper(view, track);
    }

    /**
     * attach and setStepListener make exactly the same bindStepper call as bind.
     */
    public static void attach(NumberStepperView view, MediaTrack track) {
        Assertions.bindStepper(view, track);
    }

    public static void setStepListener(NumberStepperView view, MediaTrack track) {
        Assertions.bindStepper(view, track);
    }

    public static void setDelegate(ImageView view, MediaTrack track) {
        Assertions.loadFadingImage(view, track);
    }

    /**
     * Same call as setDelegate.
     */
    public static void bindImage(ImageView view, MediaTrack track) {
        Assertions.loadFadingImage(view, track);
    }

    /** Loads the item's image into the view; the returned handle stops the load. */
    public static ListenerRelease loadInto(ImageView view, MediaTrack item) {
        // The view is fully transparent from here until its alpha is set again. The subscription's
        // ListenerRelease is returned so the caller can stop the load.
        view.setAlpha(0.0F);
        return item.getStyle().subscribe(new ViewAction(view, 8));
    }

    /** The tree Uri granted for the folder key, or null. */
    public static Uri getFolderUri(Context context, String key) {
        return Assertions.getPersistedTreeUri(context, key);
    }

    /** The relative path of the folder granted for the key, or null when none is granted. */
    public static String getFolderPath(Context context, String key) {
        return Assertions.getGrantedTreePath(context, key);
    }

    /**
     * getFolderName and the six methods after it make the same getGrantedTreePath call as
     * getFolderPath, so each returns what getFolderPath returns, whatever its name.
     */
    public static String getFolderName(Context context, String key) {
        return Assertions.getGrantedTreePath(context, key);
    }

    public static String getFolder(Context context, String key) {
        return Assertions.getGrantedTreePath(context, key);
    }

    public static String getSavedFolder(Context context, String key) {
        return Assertions.getGrantedTreePath(context, key);
    }

    public static String getSetting(Context context, String key) {
        return Assertions.getGrantedTreePath(context, key);
    }

    public static String getStringSetting(Context context, String key) {
        return Assertions.getGrantedTreePath(context, key);
    }

    public static String findPreference(Context context, String key) {
        return Assertions.getGrantedTreePath(context, key);
    }

    public static String requireFolder(Context context, String key) {
        return Assertions.getGrantedTreePath(context, key);
    }

    /** Replaces each character that a file name may not hold with '_'. */
    public static String sanitizeFileName(String name) {
        // In the regex, the escaped backslash, slash, colon, * ? " < > | and the control
        // characters 0x00 to 0x1f each become one '_', so length is kept. For example, "a/b:c"
        // becomes "a_b_c".
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    /** dir/name+ext, or dir/name_N+ext with the first N that names no existing file. */
    public static File uniqueFile(File dir, String name, String ext) {
        // ext is appended as given, so it must carry its own dot.
        File file = new File(dir, name + ext);
        // Tries the bare name first, then counts up from 1. For example, with photo.mp4 and
        // photo_1.mp4 present, it returns photo_2.mp4.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, name + "_" + n + ext);
        }
        return file;
    }
}

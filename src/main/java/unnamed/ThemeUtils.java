package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * A font request's callback (subclasses take the loaded document or the failure), and the shared
 * file, text and theme helpers.
 */
public abstract class ThemeUtils {
    /** The signing certificate digest the integrity check wants; none is known, so no signer matches. */
    public static final byte[] expectedCertDigest = new byte[0];

    public void setListener(Document document) {
    }

    public void onFailure(Throwable th) {
    }

    public void onAnimationEnd() {
    }

    public void onDisable() {
    }

    // ---- files ----

    /** The text after the last dot of a file name, or "" when it has none. */
    public static String getExtension(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1);
    }

    public static String stripExtension(String name) {
        if (name == null) return null;
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    public static boolean isVideoFile(String name) {
        String ext = getExtension(name).toUpperCase(Locale.US);
        return ext.equals("MP4") || ext.equals("MOV") || ext.equals("LRV") || ext.equals("LRF")
                || ext.equals("INSV") || ext.equals("M4V") || ext.equals("3GP");
    }

    /** Deletes a file or directory with all it holds; the directory itself too when self. */
    public static boolean deleteRecursively(File file, boolean self, boolean recurse) {
        if (file == null || !file.exists()) return true;
        boolean ok = true;
        if (file.isDirectory()) ok = deleteContents(file, false, recurse);
        return (self ? file.delete() : true) && ok;
    }

    /** Deletes what a directory holds; its subdirectories too when recurse. */
    public static boolean deleteContents(File dir, boolean self, boolean recurse) {
        File[] files = dir == null ? null : dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    if (recurse) ok &= deleteRecursively(f, true, true);
                } else {
                    ok &= f.delete();
                }
            }
        }
        return self && dir != null ? dir.delete() && ok : ok;
    }

    /** name + suffix in dir, or name_1 + suffix, name_2 ... when taken. */
    public static File uniqueFile(File dir, String name, String suffix) {
        File file = new File(dir, name + suffix);
        for (int i = 1; file.exists(); i++) file = new File(dir, name + "_" + i + suffix);
        return file;
    }

    // ---- session lists ----

    public static ArrayList filterByQuery(AppContainer app, ArrayList items, String query) {
        if (query == null || query.isEmpty()) return items;
        String q = query.toLowerCase(Locale.getDefault());
        ArrayList out = new ArrayList();
        for (Object o : items) {
            SessionListItem item = (SessionListItem) o;
            SessionInfo s = item.session;
            String text = (item.title + " " + (s == null ? "" : s.trackName + " " + s.vehicleName + " "
                    + s.driverName + " " + s.sessionName)).toLowerCase(Locale.getDefault());
            if (text.contains(q)) out.add(item);
        }
        return out;
    }

    public static ArrayList filterByExactName(String name, ArrayList items) {
        if (name == null) return items;
        ArrayList out = new ArrayList();
        for (Object o : items) {
            SessionInfo s = ((SessionListItem) o).session;
            if (s != null && name.equals(s.trackName)) out.add(o);
        }
        return out;
    }

    /** Sorts by start date (sort type 0, newest first when descending) or by title. */
    public static ArrayList sortFileItems(AppContainer app, ArrayList items, boolean descending, int sortType) {
        Collections.sort(items, (a, b) -> {
            SessionListItem x = (SessionListItem) a, y = (SessionListItem) b;
            int c;
            if (sortType == 0 && x.session != null && y.session != null
                    && x.session.startDate != null && y.session.startDate != null) {
                c = x.session.startDate.compareTo(y.session.startDate);
            } else {
                c = String.valueOf(x.title).compareToIgnoreCase(String.valueOf(y.title));
            }
            return descending ? -c : c;
        });
        return items;
    }

    // ---- text and sizes ----

    /** Replaces each %s in turn by the next argument; arguments left over go in brackets. */
    public static String formatMessage(String template, Object... args) {
        template = String.valueOf(template);
        StringBuilder b = new StringBuilder(template.length() + 16 * args.length);
        int start = 0, i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) break;
            b.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        b.append(template, start, template.length());
        if (i < args.length) {
            b.append(" [").append(args[i++]);
            while (i < args.length) b.append(", ").append(args[i++]);
            b.append(']');
        }
        return b.toString();
    }

    public static String formatTemplate(String template, Object... args) {
        return formatMessage(template, args);
    }

    /** The smallest power of two at least size. */
    public static int roundUpBufferSize(int size) {
        int n = Integer.highestOneBit(Math.max(1, size));
        return n < size ? n << 1 : n;
    }

    /** A list capacity for size elements, with room to grow. */
    public static int arraySize(int size) {
        return (int) Math.min(Integer.MAX_VALUE, 5L + size + size / 10);
    }

    // ---- views and theme ----

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean getThemeBoolean(Context context, int attr, boolean fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static ViewWrapper toBitmapDescriptor(Bitmap bitmap) {
        return new ByteWrapper(bitmap);
    }

    /** Picks the map renderer; the stand-in map has one renderer, so nothing is to be done. */
    public static void initializeRenderer(Context context, int renderer) {
    }

    /** The request bundle for a Google ID credential; the stand-in sign-in needs no keys. */
    public static Bundle googleIdRequestBundle() {
        return new Bundle();
    }

    // ---- opus ----

    /** The length in microseconds of an Opus packet from its TOC byte and the byte after it. */
    public static long computeOpusDuration(byte toc, byte next) {
        int config = (toc & 0xFF) >> 3;
        int frames;
        switch (toc & 3) {
            case 0: frames = 1; break;
            case 1:
            case 2: frames = 2; break;
            default: frames = next & 0x3F; break;
        }
        int frameUs;
        if (config >= 16) {
            frameUs = 2500 << (config & 3);
        } else if (config >= 12) {
            frameUs = (config & 1) == 0 ? 10000 : 20000;
        } else {
            int c = config & 3;
            frameUs = c == 3 ? 60000 : 10000 << c;
        }
        return (long) frames * frameUs;
    }

    /** The Opus head, then its pre-skip and the 80 ms seek pre-roll in nanoseconds. */
    public static ArrayList buildPacketList(byte[] header) {
        int preSkip = ((header[11] & 0xFF) << 8) | (header[10] & 0xFF);
        ArrayList list = new ArrayList(3);
        list.add(header);
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkip * 1000000000L / 48000).array());
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return list;
    }
}

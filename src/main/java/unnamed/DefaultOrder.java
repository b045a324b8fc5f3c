package unnamed;

import android.text.TextUtils;
import java.util.List;

/**
 * The track selector's scoring of formats against the selection parameters, and its orderings:
 * ORDER ranks format values with -1 (unknown) lowest; comparator and ordering leave every pair
 * equal.
 */
public final class DefaultOrder {
    public static final ReversibleComparator2 ORDER = new ReversibleComparator2(1);
    public static final ReversibleComparator2 comparator = new ReversibleComparator2(2);
    public static final ReversibleComparator2 ordering = comparator;
    public static final ReversibleComparator2 formatOrder = ORDER;

    /** Told when the selections made so far are no longer valid. */
    public Runnable listener;

    public void invalidate() {
        Runnable l = listener;
        if (l != null) {
            l.run();
        }
    }

    /** The language, or null where it is empty or undetermined ("und"). */
    public static String normalize(String language) {
        return TextUtils.isEmpty(language) || "und".equals(language) ? null : language;
    }

    /**
     * How well the format's language matches language: 4 exactly, 3 where one is a prefix of the
     * other, 2 for the same main language, else 0; an undetermined format language scores 1 where
     * allowUndetermined is set.
     */
    public static int score(MediaFormat2 format, String language, boolean allowUndetermined) {
        if (!TextUtils.isEmpty(language) && language.equals(format.language)) {
            return 4;
        }
        String query = normalize(language);
        String formatLanguage = normalize(format.language);
        if (formatLanguage == null || query == null) {
            return allowUndetermined && formatLanguage == null ? 1 : 0;
        }
        if (formatLanguage.startsWith(query) || query.startsWith(formatLanguage)) {
            return 3;
        }
        String formatMain = formatLanguage.split("-", 2)[0];
        String queryMain = query.split("-", 2)[0];
        return formatMain.equals(queryMain) ? 2 : 0;
    }

    /**
     * The index of the first preferred label that the format carries, or Integer.MAX_VALUE where
     * none does.
     */
    public static int roleScore(MediaFormat2 format, List preferredLabels) {
        for (int i = 0; i < preferredLabels.size(); i++) {
            Object wanted = preferredLabels.get(i);
            if (wanted != null && wanted.equals(format.label)) {
                return i;
            }
            if (format.labels != null) {
                for (Object label : format.labels) {
                    if (wanted != null && wanted.equals(String.valueOf(label))) {
                        return i;
                    }
                }
            }
        }
        return Integer.MAX_VALUE;
    }
}

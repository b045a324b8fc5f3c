/*
 * Wraps an Android LocaleList in a LocaleListCompat2 holder. forLanguageTags builds one from a
 * comma-separated tag string, while equality, hash code and text all come from the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY = new LocaleListCompat(new LocaleListCompat2(new LocaleList(new Locale[0])));
    public final LocaleListCompat2 wrapper;

    public LocaleListCompat(LocaleListCompat2 localeListCompat2) {
        this.wrapper = localeListCompat2;
    }

    public static LocaleListCompat forLanguageTags(String str) {
        // Null or empty input returns the shared EMPTY instance instead of a new object.
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // A limit of -1 keeps trailing empty pieces, so "en,fr," yields three tags, not two.
        String[] split = str.split(",", -1);
        Locale[] localeArr = new Locale[split.length];
        for (int i = 0; i < localeArr.length; i++) {
            int version = android.os.Build.VERSION.SDK_INT;
            localeArr[i] = Locale.forLanguageTag(split[i]);
        }
        return new LocaleListCompat(new LocaleListCompat2(new LocaleList(localeArr)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LocaleListCompat)) {
            return false;
        }
        // Only another LocaleListCompat can be equal, and the comparison is delegated to the two
        // wrappers.
        return this.wrapper.equals(((LocaleListCompat) obj).wrapper);
    }

    @Override
    public final int hashCode() {
        return this.wrapper.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.wrapper.localeList.toString();
    }
}

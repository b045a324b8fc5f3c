/*
 * Provides static read and write pairs for three accessibility properties that View has from API
 * 28: screen-reader focusability, pane title and heading.
 */
package unnamed;

import android.view.View;

/** The accessibility properties a view holds from API 28. */
public final class ViewAttributes {
    public static Boolean readFlag(View view) {
        // The boxed result is never null here, since the platform getter returns a primitive
        // boolean.
        return view.isScreenReaderFocusable();
    }

    public static void writeFlag(View view, Boolean value) {
        // The platform setter takes a primitive, so a null value is written as false.
        view.setScreenReaderFocusable(value != null && value);
    }

    public static CharSequence readText(View view) {
        return view.getAccessibilityPaneTitle();
    }

    public static void writeText(View view, CharSequence value) {
        view.setAccessibilityPaneTitle(value);
    }

    public static Boolean readAltFlag(View view) {
        return view.isAccessibilityHeading();
    }

    public static void writeAltFlag(View view, Boolean value) {
        view.setAccessibilityHeading(value != null && value);
    }
}

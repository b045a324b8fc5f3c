package unnamed;

import android.view.View;

/** The state description a view holds from API 30. */
public final class ViewTextAttributes {
    public static CharSequence readText(View view) {
        return view.getStateDescription();
    }

    public static void writeText(View view, CharSequence value) {
        view.setStateDescription(value);
    }
}

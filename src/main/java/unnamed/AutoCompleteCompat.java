/*
 * Static helpers that pass straight through to the auto-complete view's result refresh and to the
 * search field's input-method mode setter.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

public abstract class AutoCompleteCompat {

    public static void refreshResults(AutoCompleteTextView textView) {
        textView.refreshAutoCompleteResults();
    }

    public static void setImeMode(SearchView.SearchAutoComplete auto, int inputMethod) {
        auto.setInputMethodMode(inputMethod);
    }
}

// Stand-in for AppCompat's SearchView; only its text field is reached.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout implements SearchViewParts {
    public SearchView(Context context) {
        super(context);
    }
}

/**
 * Holds the text field class, so that SearchView.SearchAutoComplete names it while the class
 * SearchView$SearchAutoComplete, which callers also name, extends it.
 */
interface SearchViewParts {
    class SearchAutoComplete extends AutoCompleteTextView {
        /** Whether the soft keyboard is still to be shown once the field has focus. */
        public boolean p;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}

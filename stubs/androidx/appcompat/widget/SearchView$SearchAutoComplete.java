// Stand-in for AppCompat's SearchView.SearchAutoComplete: the text field of a search view.
package androidx.appcompat.widget;

import android.content.Context;

public class SearchView$SearchAutoComplete extends SearchView.SearchAutoComplete {
    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }
}

// Stand-in for AppCompat's SearchView.SearchAutoComplete.
package androidx.appcompat.widget;

public class SearchView$SearchAutoComplete extends android.widget.AutoCompleteTextView {
}

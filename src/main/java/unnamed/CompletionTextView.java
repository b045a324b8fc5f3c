package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.valrinia.app.R;

/** A text field that offers completions of what is typed in a list popup under itself. */
public class CompletionTextView extends AppCompatAutoCompleteTextView {
    public final PopupHolder popup;

    public CompletionTextView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.autoCompleteTextViewStyle);
        popup = new PopupHolder(context, attrs, R.attr.autoCompleteTextViewStyle, 0);
        popup.dropDownAnchor = this;
        popup.itemClickListener = new ItemClickDispatcher(this, 1);
    }

    @Override
    public void showDropDown() {
        if (popup.listAdapter != getAdapter()) {
            popup.setAdapter(getAdapter());
        }
        popup.show();
    }

    @Override
    public void dismissDropDown() {
        // The platform constructor may close the drop-down before the popup exists.
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    /** The text that stands for a picked item. */
    public static CharSequence convertSelectionToString(CompletionTextView view, Object item) {
        return view.convertSelectionToString(item);
    }
}

// Stand-in for AppCompat's SearchView: a text field with submit, voice and close buttons; typed text reaches its query listener.
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

public class SearchField extends LinearLayout {
    public final EditText input;
    /** The submit button. */
    public final ImageView primaryButton;
    /** The voice search button. */
    public final ImageView secondaryButton;
    public final ImageView closeButton;
    public CharSequence currentText;
    public CharSequence lastText;
    public boolean secondaryEnabled;
    public boolean submitEnabled;
    /** Shown as an icon only. */
    public boolean collapsed;
    public SearchView.OnQueryTextListener textListener;

    public SearchField(Context context) {
        super(context);
        input = new EditText(context);
        primaryButton = new ImageView(context);
        secondaryButton = new ImageView(context);
        closeButton = new ImageView(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(primaryButton);
        addView(secondaryButton);
        addView(closeButton);
        input.addTextChangedListener(new MultiTextWatcher(this, 2));
    }

    /** The submit button shows while there is text to submit. */
    public void updateForText(boolean hasText) {
        primaryButton.setVisibility(submitEnabled && hasText && !collapsed ? View.VISIBLE : View.GONE);
    }

    /** The close button shows while there is text or the field is open. */
    public void refreshState() {
        closeButton.setVisibility(!TextUtils.isEmpty(input.getText()) || !collapsed ? View.VISIBLE : View.GONE);
    }

    public void refreshLayout() {
        requestLayout();
    }
}

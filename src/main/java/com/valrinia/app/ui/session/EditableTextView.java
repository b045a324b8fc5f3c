/*
 * Shows a stored string in one of three ways: as read-only text, as a placeholder when the string
 * is empty, or in an edit field. An edit button and an accept button switch between these.
 * initViews inflates the layout and wires the listeners. The setters store the text and render it
 * through the HTML parser, optionally marking an error range. updateVisibility picks the shown
 * child from the editing flag and the stored text. stopEditing leaves edit mode, restores the
 * stored text and notifies the listener, and text updates that arrive while editing are dropped.
 */
package com.valrinia.app.ui.session;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.Locale;

import unnamed.EditHost;
import unnamed.EditableTextCallback;
import unnamed.EditableTextClickListener;
import unnamed.EditableTextListener;
import unnamed.EditorActionHandler;
import unnamed.MultiTextWatcher;
import unnamed.StringUtil;

public class EditableTextView extends FrameLayout {

    public View acceptButton;
    public View editButton;
    public EditText editText;
    /**
     * Drives updateVisibility, and while it is true setTextWithErrorRange ignores its input.
     */
    public boolean editing;
    public EditableTextListener listener;
    /** Told of each typed change while notifyEnabled is set. */
    public Object textListener;
    public boolean notifyEnabled = true;
    public TextView textView;
    /**
     * Last accepted value, never null after construction; any error highlight lives only in
     * textView, not here.
     */
    public String text;
    public TextView emptyText;

    public EditableTextView(Context context) {
        super(context);
        initViews();
    }

    public EditableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is inflated with attachToRoot false and added only at the end, after every child
     * reference and listener is set; updateVisibility runs first, and since text starts empty the
     * placeholder is what shows.
     */
    public final void initViews() {
        text = "";
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_editabletext, this, false);
        editText = (EditText) view.findViewById(R.id.edit);
        textView = (TextView) view.findViewById(R.id.text);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        editButton = view.findViewById(R.id.edit_button);
        editButton.setOnClickListener(new EditableTextClickListener(this, 0));
        acceptButton = view.findViewById(R.id.accept_button);
        acceptButton.setOnClickListener(new EditableTextClickListener(this, 1));
        editText.addTextChangedListener(new MultiTextWatcher(this, 0));
        editText.setOnEditorActionListener(new EditorActionHandler(this, 0));
        updateVisibility();
        addView(view);
    }

    /**
     * Set the text, highlighting an error range.
     *
     * @param value value to set
     * @param errorRangeStart error range start
     * @param errorRangeLength error range length
     */
    public final void setTextWithErrorRange(String value, int errorRangeStart, int errorRangeLength) {
        // Returning before storing means a value set while the edit field is open is lost, not
        // deferred.
        if (editing) {
            // ignore updates while editing
            return;
        }

        // treat null as empty text
        if (value == null) {
            value = "";
        }

        this.text = value;

        // if value has an error range
        if (errorRangeLength != 0 && errorRangeStart < value.length()) {
            // get resources
            Resources resources = getContext().getResources();
            // build html with the error range marked
            String colorHtml = String.format(Locale.US, "<span style=\"background-color: #%06X\">",
                    resources.getColor(R.color.text_error_background) & 0x00FFFFFF);
            // Example: value "abcdef", start 2, length 3 gives "ab", the span tag, "cde",
            // "</span>", "f". The color resource is masked to its low 24 bits, which drops alpha,
            // and printed as six hex digits. Start plus length must not exceed the length of
            // value.
            value = value.substring(0, errorRangeStart) +
                    colorHtml +
                    value.substring(errorRangeStart, errorRangeStart + errorRangeLength) +
                    "</span>" +
                    value.substring(errorRangeStart + errorRangeLength);
        }

        // Even with no error range, the value goes through the HTML parser, so tags and entities
        // in it are interpreted rather than shown as typed.
        textView.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        updateVisibility();
    }

    public final void setTextSizePx(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public final void stopEditing() {
        if (editing) {
            editing = false;
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            editText.clearFocus();
            // Restores the stored text as plain text, so any earlier error highlight is no longer
            // shown.
            textView.setText(text);
            updateVisibility();
            // notify listener
            if (listener != null) {
                ((EditHost) ((EditableTextCallback) listener).host).onEditingStopped();
            }
        }
    }

    public final void updateVisibility() {
        // The text views use INVISIBLE so they keep their space between modes, while the buttons
        // use GONE so only one of them takes the slot.
        editText.setVisibility(editing ? VISIBLE : INVISIBLE);
        textView.setVisibility(!editing && !StringUtil.isEmpty(text) ? VISIBLE : INVISIBLE);
        emptyText.setVisibility(!editing && StringUtil.isEmpty(text) ? VISIBLE : INVISIBLE);
        acceptButton.setVisibility(editing ? VISIBLE : GONE);
        editButton.setVisibility(editing ? GONE : VISIBLE);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the edit button changes; super is not called, so the frame's own enabled state
        // stays as it was.
        editButton.setEnabled(enabled);
    }

    /** Shows text, with hint (and its unit) as the empty text. */
    public final void bind(String text, String hint, String unit) {
        setText(text);
        if (hint != null) {
            // Example: hint "Speed" with unit "km/h" gives "Speed (km/h)"; a null hint leaves the
            // current placeholder unchanged.
            setEmptyText(unit != null ? hint + " (" + unit + ")" : hint);
        }
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setListener(EditableTextListener listener) {
        this.listener = listener;
    }

    public void setText(String value) {
        setTextWithErrorRange(value, 0, 0);
    }

    public void setTypeface(Typeface typeface) {

        textView.setTypeface(typeface);
        emptyText.setTypeface(typeface);
        editText.setTypeface(typeface);
    }
}

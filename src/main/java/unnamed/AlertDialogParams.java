/*
 * Collects the settings for one alert dialog as public mutable fields that callers fill in before
 * the dialog is built; the constructor keeps the themed context, turns cancelable on, leaves theme
 * at 0 and fetches a LayoutInflater from the context's system services.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

public final class AlertDialogParams {
    public int theme;
    public final LayoutInflater inflater;

    /**
     * Starts at -1, which no list position can equal, so no entry counts as checked until a caller
     * sets one.
     */
    public int checkedItem = -1;
    public Object selectedItem;

    public Drawable icon;
    public View customView;

    public CharSequence title;
    public String message;

    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;

    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public View listView;
    public android.widget.ListAdapter listAdapter;

    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public boolean cancelable;

    public boolean[] checkedItems;
    public boolean isCheckable;
    public ChoiceClickListener adapterDecor;
    public DialogInterface.OnCancelListener cancelListener;
    public final ContextThemeWrapper context;

    public boolean isRecycled;
    public AlertDialogParams(ContextThemeWrapper context) {
        theme = 0;
        this.context = context;
        cancelable = true;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE; the cast is needed because
        // getSystemService returns Object.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}

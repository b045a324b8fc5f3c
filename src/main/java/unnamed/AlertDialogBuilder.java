/*
 * Collects the settings of an alert dialog in AlertDialogParams and turns them into an
 * AlertDialog2 in create. Each setter writes one field and returns the builder so calls can be
 * chained. create copies only the fields that are set. A list, built by createListView from items
 * or listAdapter, takes the place of any custom view.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertController$RecycleListView;

/** Gathers the settings of an alert dialog in params, then builds it with create. */
public final class AlertDialogBuilder {
    public final AlertDialogParams params;
    /**
     * Kept on the builder rather than in params; when nonzero, create uses it in place of
     * params.icon.
     */
    public int iconId;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int theme) {
        // The themed wrapper is the context that resolves text ids, builds the list and is handed
        // to the dialog. The theme id is also stored so the dialog gets it too.
        params = new AlertDialogParams(new ContextThemeWrapper(context, theme));
        params.theme = theme;
    }

    public final AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public final AlertDialogBuilder setMessage(String message) {
        params.message = message;
        return this;
    }

    public final AlertDialogBuilder setIcon(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public final AlertDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public final AlertDialogBuilder setView(View view) {
        params.customView = view;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // Resolves the id through the themed context, then acts exactly like the CharSequence
        // form.
        return setPositiveButton(params.context.getText(textId), listener);
    }

    public final AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(params.context.getText(textId), listener);
    }

    public final AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralText = text;
        params.neutralListener = listener;
        return this;
    }

    public final AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        params.cancelListener = listener;
        return this;
    }

    public final AlertDialog2 create() {
        final AlertDialogParams p = params;
        // The dialog shares the builder's themed context and theme, so its list and buttons match
        // what the setters resolved.
        final AlertDialog2 dialog = new AlertDialog2(p.context, p.theme);
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        // Icon id wins: after setIcon(5) with params.icon also set, only id 5 is shown.
        if (iconId != 0) {
            dialog.setIcon(iconId);
        } else if (p.icon != null) {
            dialog.setIcon(p.icon);
        }
        // A button is added only when its text is set. Its listener may be null; the platform
        // still dismisses the dialog on click.
        if (p.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
        }
        if (p.neutralText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralText, p.neutralListener);
        }
        // A list beats a custom view: with both items and setView given, the view is never shown.
        if (p.items != null || p.listAdapter != null) {
            dialog.alert.listView = createListView(dialog);
            dialog.setView(dialog.alert.listView);
        } else if (p.customView != null) {
            dialog.setView(p.customView);
        }
        dialog.setCancelable(p.cancelable);
        // Outside touch cancels only a cancelable dialog; a non-cancelable one leaves the platform
        // default.
        if (p.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Set even when null, so a listener from an earlier dialog of the same params is not
        // carried over.
        dialog.setOnCancelListener(p.cancelListener);
        return dialog;
    }

    /** The list of items: multi-choice when isCheckable, else single choice at checkedItem. */
    private ListView createListView(final AlertDialog2 dialog) {
        final AlertDialogParams p = params;
        final AlertController$RecycleListView list = new AlertController$RecycleListView(p.context);
        // The multi-choice branch always shows p.items through CheckedListAdapter and ignores
        // listAdapter.
        if (p.isCheckable) {
            list.setAdapter(new CheckedListAdapter(p, p.context, android.R.layout.select_dialog_multichoice, p.items, list));
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Mirrors the list's check state into the caller's array, so after a tap on
                    // row 1 checkedItems[1] reads the new state. A null array is skipped.
                    if (p.checkedItems != null) {
                        p.checkedItems[position] = list.isItemChecked(position);
                    }
                    // Told of every toggle with the row and its new state; the dialog stays open.
                    if (p.adapterDecor != null) {
                        p.adapterDecor.onClick(dialog, position, list.isItemChecked(position));
                    }
                }
            });
            return list;
        }
        // In single-choice mode, a supplied adapter is preferred over the plain items.
        if (p.listAdapter != null) {
            list.setAdapter(p.listAdapter);
        } else {
            list.setAdapter(new ArrayAdapter(p.context, android.R.layout.select_dialog_singlechoice, android.R.id.text1, p.items));
        }
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A negative checkedItem means no row starts selected. For 2, the third row is checked and
        // scrolled into view.
        if (p.checkedItem >= 0) {
            list.setItemChecked(p.checkedItem, true);
            list.setSelection(p.checkedItem);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // A tap does not dismiss the dialog; the listener must do so if it wants to close
                // it.
                if (p.itemsListener != null) {
                    p.itemsListener.onClick(dialog, position);
                }
            }
        });
        return list;
    }
}

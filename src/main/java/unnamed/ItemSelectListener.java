/*
 * Routes AdapterView selection events by kind. 0 re-shows a popup list's selection, 1 forwards the
 * position to a progress listener, and any other value updates a choice's selected index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Picks both the branch and the type target is cast to; a mismatched pair fails with
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ItemSelectListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void skipSelection(AdapterView parent) {

    }

    private final void skipHandlerSelection(AdapterView parent) {

    }

    private final void skipChoiceSelection(AdapterView parent) {

    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // -1 is AdapterView's invalid position, so no real item means nothing to un-hide.
                if (position != -1) {
                    PopupHolder holder = (PopupHolder) target;
                    ListView2 listView = holder.listView;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
                break;
            case 1:
                ((ProgressListener2) target).onPositionSelected(position);
                break;
            default:
                BaseChoice choice = (BaseChoice) target;
                // Ignores events without a view or for the already selected index; afterwards the
                // view's enabled state follows isItemEnabled.
                if (view != null && position != choice.getSelectedIndex()) {
                    choice.setSelectedIndex(position);
                    view.setEnabled(choice.isItemEnabled());
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        int kind = this.kind;

    }
}

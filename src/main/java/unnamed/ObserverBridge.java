/*
 * Forwards data-set notifications to one of two owners chosen by `kind`. With kind 0 the owner is
 * a list adapter host: its validity flag is updated before it re-notifies its own observers. With
 * any other kind the owner is a popup holder, which is re-shown on change and dismissed on
 * invalidation.
 */
package unnamed;

import android.database.DataSetObserver;

public final class ObserverBridge extends DataSetObserver {
    public final int kind;
    public final Object owner;

    public ObserverBridge(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0: {
                ListAdapterHost adapter = (ListAdapterHost) this.owner;
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                PopupHolder holder = (PopupHolder) this.owner;
                // A hidden popup stays hidden, so a data change never opens it.
                if (holder.popup.isShowing()) {
                    holder.show();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.kind) {
            case 0: {
                ListAdapterHost adapter = (ListAdapterHost) this.owner;
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                return;
            }
            default: {
                ((PopupHolder) this.owner).dismiss();
                return;
            }
        }
    }
}

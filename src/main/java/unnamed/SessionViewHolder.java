/*
 * A list row holder whose viewType decides which TextViews it looks up. Types 2 and 3 bind a
 * title, and type 3 also a description. Type 4 binds none. Any other type binds the six fields of
 * a full session row. Row clicks are handled here through the RingState stored in presenter, which
 * supplies the controller and the SessionListItem to act on.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.auth.AuthActivity;
import com.valrinia.app.ui.session.SessionActivity;

public final class SessionViewHolder extends ViewHolder implements View.OnClickListener {

    public TextView primaryText;
    public TextView distanceText;
    public TextView dateText;
    public TextView infoText;
    public TextView sizeText;
    public TextView priceText;
    public TextView descriptionText;
    public RingState presenter;
    public final int viewType;

    /**
     * length is stored as viewType. Fields that a type does not look up stay null, so callers must
     * only use the fields bound for that type.
     */
    public SessionViewHolder(View view, int length) {
        super(view);
        this.viewType = length;
        switch (length) {
            case 2:
            case 3:
                this.primaryText = (TextView) view.findViewById(R.id.title_text);
                if (this.viewType == 3) {
                    this.descriptionText = (TextView) view.findViewById(R.id.description_text);
                    break;
                }
                break;
            case 4:
                break;
            default:
                this.primaryText = (TextView) view.findViewById(R.id.name_text);
                this.distanceText = (TextView) view.findViewById(R.id.distance_text);
                this.dateText = (TextView) view.findViewById(R.id.date_text);
                this.infoText = (TextView) view.findViewById(R.id.info_text);
                this.sizeText = (TextView) view.findViewById(R.id.size_text);
                this.priceText = (TextView) view.findViewById(R.id.price_text);
                break;
        }
        // The whole row is the click target for every view type.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // presenter must be assigned before the row is clicked, since it is dereferenced without a
        // check.
        RingState ringState = this.presenter;
        SessionListController presenter = (SessionListController) ringState.controller;
        final SessionListItem item = (SessionListItem) ringState.item;
        SessionListPresenter presenter2;
        switch (item.type) {
            case 1:
                presenter2 = presenter.host;
                final SessionInfo session = item.session;
                // Type 1 items without a session do nothing.
                if (session != null) {
                    // In OpenSession mode the session opens in SessionActivity. Otherwise it is
                    // handed to the entry presenter, if one exists, and the list is marked for
                    // refresh and refreshed.
                    if (presenter2.mode == SessionNavigation.OpenSession) {
                        presenter2.navigator.startActivityThrottled(SessionPresenter.createArgs(presenter2.app, item.folderId, session.directory), SessionActivity.class);
                        break;
                    }
                    final SessionEntryPresenter entryPresenter = presenter2.entryPresenter;
                    if (entryPresenter == null) {
                        break;
                    }
                    entryPresenter.setSession(session.directory, item.folderId);
                    presenter2.refreshPending = true;
                    presenter2.refresh();
                    break;
                }
                break;
            case 3:
                // Type 3 items open AuthActivity with a new bundle from createSaveState(). Other
                // item types ignore the click.
                presenter.settings.startActivityThrottled(presenter.appContext.createSaveState(), AuthActivity.class);
                break;
            default:
                break;
        }
    }
}

/*
 * Routes a click through the presenter to the editor activity's views, either flipping one
 * layout's visibility or revealing a text that this class never hides again.
 */
package unnamed;

import android.view.View;

/** The channel editor's buttons: kind 0 shows or hides the details, kind 1 shows the help. */
public final class ChannelClickAction extends BaseHandler2 {
    public final ChannelEditorPresenter presenter;
    public final int kind;

    public ChannelClickAction(ChannelEditorPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        View details = presenter.activity.showDetailsLayout;
        // Any kind other than 0 takes the else branch.
        if (kind == 0) {
            // INVISIBLE also counts as hidden here, so it becomes VISIBLE; hiding uses GONE, which
            // frees the layout's space.
            details.setVisibility(details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            presenter.activity.solutionStepsText.setVisibility(View.VISIBLE);
        }
    }
}

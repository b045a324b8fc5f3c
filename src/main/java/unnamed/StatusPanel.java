package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The status line of the live screen: one label whose text and visibility its presenter
 * (a StatusLabelFragment) keeps up to date; visible records what the label last faded to.
 */
public final class StatusPanel extends PresenterFragment {
    public TextView label;
    public boolean visible = true;

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        return new StatusLabelFragment(parent, this);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        label = new TextView(inflater.getContext());
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.ui.graphs.GraphView;

/** The analysis graph window: a graph view drawn by its presenter from the replay's data. */
public final class AnalysisGraphFragment extends PresenterFragment {
    public GraphView holder;

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        return new AnalysisGraphPresenter(AppContainer.instance, (AbstractPlaybackFragment) parent, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (presenter == null) {
            return null;
        }
        holder = new GraphView(inflater.getContext());
        holder.setController((AnalysisGraphPresenter) presenter);
        return holder;
    }

    /** Redraws the graph and its scale, cursor and info layers. */
    public final void refreshDisplay() {
        if (holder != null) {
            holder.bufferView.invalidate();
            holder.yScaleText.invalidate();
            holder.cursor.invalidate();
            holder.info.invalidate();
        }
    }
}

/*
 * Shows the overlay editor's settings list in a RecyclerView. onCreateView inflates the layout and
 * finds the list, then onCreate builds the adapter around the presenter and sets up layout,
 * dividers and a layout-change listener. onCreate needs onCreateView to have run first, since it
 * uses recyclerView. The presenter then reports changes through the SettingsListener methods,
 * which refresh one row or the whole list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the overlay editor: the overlay's own settings, then each page with its gauges. Its
 * presenter is a VideoOverlayController of the editor screen's OverlayEditorPresenter.
 */
public final class ScreenHostC extends PresenterFragment implements SettingsListener {
    public MultiTypeListAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        // parent must be the editor screen's OverlayEditorPresenter, or the cast throws; the
        // controller also receives this fragment.
        return new VideoOverlayController((OverlayEditorPresenter) parent, navigator, this);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Setup is skipped without a presenter or activity, and the change callbacks below rely on
        // adapter having been made here.
        if (this.presenter != null && this.getActivity() != null) {
            this.adapter = new MultiTypeListAdapter(this.getActivity(), (VideoOverlayController) this.presenter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager());
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity()));
            // Lets rows draw into the list's padding as they scroll.
            this.recyclerView.setClipToPadding(false);
            this.recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 5));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(com.valrinia.app.R.layout.fragment_track_list_mytracks, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(com.valrinia.app.R.id.list);
        return view;
    }

    @Override
    public final void onFlagChanged(boolean value) {
    }

    @Override
    public final void onItemChanged(int index) {
        // Rebinds only the row at that adapter position.
        this.adapter.notifyItemChanged(index);
    }

    @Override
    public final void onDataChanged() {
        // Rebinds every row, without per-item animations.
        this.adapter.notifyDataSetChanged();
    }
}

/*
 * Builds a frame holding a full-size list and a centred spinner that starts hidden, then fills the
 * list from the AnalysisPresenter in onCreate. onCreate needs recyclerView, which only
 * onCreateView sets, so it relies on running after it. The presenter reports back through the
 * listener methods, which refresh one row or the whole list, and through setLoading.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The settings panel of an analysis window: the rows of its AnalysisPresenter, which the analysis
 * screen's ReplayController parents; a spinner shows while the presenter's job runs.
 */
public final class AnalysisSettingsFragment extends PresenterFragment implements SettingsListener, LoadingIndicator {
    public MultiTypeListAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressView;

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        // The parent presenter is cast to AbstractPlaybackFragment, so any other parent type
        // throws ClassCastException here.
        return new AnalysisPresenter(AppContainer.instance, navigator, this, (AbstractPlaybackFragment) parent);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Without a presenter or host context the list is given no adapter, layout manager or
        // divider.
        if (this.presenter != null && this.getHostContext() != null) {
            this.adapter = new MultiTypeListAdapter(this.getHostContext(), (AnalysisPresenter) this.presenter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager());
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getHostContext()));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        this.recyclerView = new RecyclerView(inflater.getContext());
        // -1 and -2 are the framework's MATCH_PARENT and WRAP_CONTENT, so the list fills the frame
        // while the spinner keeps its own size.
        layout.addView(this.recyclerView, new FrameLayout.LayoutParams(-1, -1));
        this.progressView = new ProgressBar(inflater.getContext());
        // Stays hidden until the presenter calls setLoading(true).
        this.progressView.setVisibility(View.GONE);
        layout.addView(this.progressView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return layout;
    }

    @Override
    public final void setLoading(boolean loading) {
        this.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onFlagChanged(boolean value) {
    }

    @Override
    public final void onItemChanged(int index) {
        // Only the row at index is rebound, not the whole list.
        this.adapter.refreshItem(index);
    }

    @Override
    public final void onDataChanged() {
        this.adapter.refreshAll();
    }
}

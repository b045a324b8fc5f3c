/*
 * Hosts the lap pane: onCreateView inflates the laps layout, keeps its views in fields and sets up
 * the list, createPresenter builds the pane's SessionEntryPresenter under the list's presenter,
 * and onCreate puts an adapter over that presenter into the list. onCreate reads recyclerView, so
 * onCreateView must have run before it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The lap pane of the session list: the chosen session's title and its laps, with the empty text,
 * the progress while the session loads and the retry button. Its presenter is the
 * SessionEntryPresenter of the list's SessionListPresenter.
 */
public final class ViewHostA extends PresenterFragment {
    public MultiTypeListAdapter adapter;
    public TextView titleView;
    public RecyclerView recyclerView;
    public View emptyView;
    public View progressView;
    public View contentView;
    public TextView actionButton;

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
        // The parent must be a SessionListPresenter; any other presenter throws ClassCastException
        // here.
        return new SessionEntryPresenter((SessionListPresenter) parent, this);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Needs the presenter built by createPresenter and the recyclerView found in onCreateView;
        // if either is missing, this line fails.
        this.adapter = new MultiTypeListAdapter(this.getContext(), (SessionEntryPresenter) this.presenter);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the caller adds the returned view to container.
        View view = inflater.inflate(com.valrinia.app.R.layout.fragment_session_laps, container, false);
        this.titleView = (TextView) view.findViewById(com.valrinia.app.R.id.title_text);
        this.recyclerView = (RecyclerView) view.findViewById(com.valrinia.app.R.id.list);
        this.emptyView = view.findViewById(com.valrinia.app.R.id.empty_text);
        this.progressView = view.findViewById(com.valrinia.app.R.id.progress);
        this.contentView = view.findViewById(com.valrinia.app.R.id.content_layout);
        this.actionButton = (TextView) view.findViewById(com.valrinia.app.R.id.retry_button);
        this.recyclerView.setLayoutManager(new LinearLayoutManager());
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext()));
        // Rows scroll under the list's padding rather than stopping at its edge.
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 8));
        return view;
    }
}

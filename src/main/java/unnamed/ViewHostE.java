package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby page of the track list: the tracks near the list's position, or the empty text when
 * there are none.
 */
public final class ViewHostE
extends PresenterFragment
implements ListAdapter2 {
    public MultiTypeListAdapter adapter;
    public TextView emptyText;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.adapter = new MultiTypeListAdapter(this.getContext(), (NearbyController)this.presenter);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator activityNavigator, PresenterBase presenterBase) {
        return new NearbyController((ListContext)presenterBase, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(com.valrinia.app.R.layout.fragment_track_list_mytracks, viewGroup, false);
        this.emptyText = (TextView)view.findViewById(com.valrinia.app.R.id.empty_text);
        this.recyclerView = (RecyclerView)view.findViewById(com.valrinia.app.R.id.list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager());
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext()));
        // Rows can draw into the list's padding instead of being clipped at it.
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 12));
        return view;
    }

    @Override
    public final void updateEmptyState() {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. Exactly one of the list and the empty text
        // is visible, and the hidden one keeps its layout space.
        this.recyclerView.setVisibility(((NearbyController)this.presenter).items.size() > 0 ? 0 : 4);
        this.emptyText.setVisibility(((NearbyController)this.presenter).items.size() == 0 ? 0 : 4);
    }

    public final void refresh() {
        updateEmptyState();
        refreshAdapter();
    }

    @Override
    public final void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int n, int n2) {
        this.adapter.a.d(n, n2);
    }

    @Override
    public final void onItemRangeRemoved(int n, int n2) {
        this.adapter.a.e(n, n2);
    }
}

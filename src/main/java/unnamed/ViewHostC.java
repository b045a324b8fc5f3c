package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The library page of the track list: the online library's tracks in groups, or the empty text
 * when there are none.
 */
public final class ViewHostC
extends PresenterFragment
implements ListAdapter2 {
    public MultiTypeListAdapter adapter;
    public TextView emptyText;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.adapter = new MultiTypeListAdapter(this.getContext(), (GroupedLibraryList)this.presenter);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator activityNavigator, PresenterBase presenterBase) {
        GroupedLibraryList library = new GroupedLibraryList((ListContext)presenterBase, this);
        library.dataSource = new CacheHolder((List)null);
        library.groups = new ArrayList();
        library.openedGroups = new HashSet();
        library.allItems = new ArrayList();
        library.selectedTracks = new ArrayList();
        return library;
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
        this.recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 10));
        return view;
    }

    @Override
    public final void updateEmptyState() {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. Exactly one of the list and the empty text
        // is visible, and the hidden one keeps its layout space.
        this.recyclerView.setVisibility(((GroupedLibraryList)this.presenter).groups.size() > 0 ? 0 : 4);
        this.emptyText.setVisibility(((GroupedLibraryList)this.presenter).groups.size() == 0 ? 0 : 4);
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

/*
 * A fragment that inflates the session list page, keeps its empty, progress and list views, and
 * fills the list through a MultiTypeListAdapter. The adapter is backed by the
 * SessionListController that createPresenter builds. The list is set up in onCreateView and the
 * adapter is attached in onCreate, so recyclerView must already be assigned when onCreate runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

public class SessionListFragment extends PresenterFragment
{
	public View emptyView;
	public View progressView;
	public RecyclerView recyclerView;
	public MultiTypeListAdapter adapter;

	/**
	 * {@inheritDoc}
	 */
	 @Override
	 public final void onCreate(Bundle savedInstanceState)
	 {
		 super.onCreate(savedInstanceState);
		 // The cast holds because createPresenter always returns a SessionListController.
		 this.adapter = new MultiTypeListAdapter(this.requireContext(), (SessionListController)this.presenter);
		 // Throws NullPointerException if onCreateView has not yet assigned recyclerView.
		 this.recyclerView.setAdapter(this.adapter);
	 }

	/**
	 * {@inheritDoc}
	 */
	 @Override
	 public final View onCreateView(LayoutInflater inflater, ViewGroup parent)
	 {
		 // attachToRoot is false, so the returned view is not added to parent here.
		 View view = inflater.inflate(R.layout.fragment_session_list_page, parent, false);
		 this.emptyView = view.findViewById(R.id.empty_text);
		 this.progressView = view.findViewById(R.id.progress);
		 this.recyclerView = (RecyclerView)view.findViewById(R.id.list);
		 this.recyclerView.setLayoutManager(new LinearLayoutManager());
		 this.recyclerView.h(new DividerItemDecoration(this.requireContext()));
		 // Turning off clipping lets list items draw into the list's padding area.
		 this.recyclerView.setClipToPadding(false);
		 this.recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 9));
		 return view;
	 }

	 @Override
	 public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent)
	 {
		 // The parent presenter must be a SessionListPresenter, or the cast throws
		 // ClassCastException.
		 return new SessionListController((SessionListPresenter)parent, this);
	 }
}

/*
 * Folder browser for picking a file, driven by a FileListAdapter2 presenter whose path list holds
 * the folders opened so far. updateUi sets the title from the current entry's file name, chooses
 * among the list, empty and no-permission views using the presenter's count, allSelectable flag
 * and document-tree-root check, then refreshes the adapter. The Up button and shouldUseFragments
 * both pop one path entry and redraw through presenter.activity. When only one entry is left, the
 * Up button closes the screen and shouldUseFragments reports it.
 */
package com.valrinia.app.ui.files;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.FileListAdapter2;
import unnamed.AnnotatedBase;
import unnamed.PermissionChecker;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.ThumbnailAdapter;

public class PickFileActivity extends BaseAppCompatActivity
{
	public ThumbnailAdapter adapter;
	public RecyclerView list;
	public View emptyLayout, noPermissionLayout;

	public PickFileActivity()
	{
		super(0);
	}

	public final void updateUi()
	{
		setTitle(((FileListAdapter2) fragment).currentEntry().file.getName());
		FileListAdapter2 presenter = (FileListAdapter2) fragment;
		// The list shows only with entries and a selectable folder or the tree root; with 3
		// entries, allSelectable false and not at the root, the list is hidden and the
		// no-permission view below is shown instead.
		PermissionChecker.setVisible(list, presenter.getCount() > 0 && (presenter.allSelectable || presenter.isDocumentTreeRoot()));
		// The empty view is reserved for selectable folders, so a non-selectable folder outside
		// the root shows the no-permission view rather than this one.
		PermissionChecker.setVisible(emptyLayout, presenter.allSelectable && presenter.getCount() == 0);
		PermissionChecker.setVisible(noPermissionLayout, !presenter.allSelectable && !presenter.isDocumentTreeRoot());
		// The adapter is refreshed after the visibility changes, so it redraws for the folder the
		// title now names.
		adapter.refresh();
	}

	@Override
	public final void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		// The action bar is set up before the presenter check, so the Up arrow appears even when
		// onCreate stops early.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		if (fragment == null)
			return;

		setContentView(R.layout.activity_pick_file);

		list = findViewById(R.id.list);
		emptyLayout = findViewById(R.id.empty_layout);
		noPermissionLayout = findViewById(R.id.no_permission_layout);

		adapter = new ThumbnailAdapter(this, list, (FileListAdapter2) fragment, true);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		if (fragment == null)
			return false;

		ArrayList<RequestSpec> actions = new ArrayList<>();
		FileListAdapter2 presenter = (FileListAdapter2) fragment;
		// The cancel action reaches the presenter through an ActionItem with code 7.
		actions.add(RequestSpec.ofFlagged(
				R.drawable.ic_clear_white_24dp,
				R.string.alert_cancel_button,
				true,
				new ActionItem(presenter, 7)
		));
		AnnotatedBase.populateMenu(this, menu, actions, false);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		FileListAdapter2 presenter = (FileListAdapter2) fragment;
		ArrayList path = presenter.path;
		// At the root folder the picker closes, otherwise it goes one folder up
		if (path.size() == 1) {
			finish();
		} else {
			path.remove(path.size() - 1);
			// updateUi re-reads the title and visibility for the shortened path.
			presenter.activity.updateUi();
		}
		return true;
	}

	@Override
	public final PresenterBase createFragment(ActivityNavigator activityNavigator)
	{
		return new FileListAdapter2(AppContainer.instance, activityNavigator, this);
	}

	@Override
	public final boolean shouldUseFragments()
	{
		// Same step as the Up button except it never finishes. It returns true after moving up a
		// level and false at the root, where path is left untouched.
		FileListAdapter2 presenter = (FileListAdapter2) fragment;
		ArrayList path = presenter.path;
		boolean atRoot;
		if (path.size() == 1) {
			atRoot = true;
		} else {
			path.remove(path.size() - 1);
			presenter.activity.updateUi();
			atRoot = false;
		}
		return !atRoot;
	}
}

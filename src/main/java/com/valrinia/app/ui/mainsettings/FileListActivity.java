/*
 * Lets the user browse folders and stores the chosen folder path, or file name, in the app
 * settings under the key given by the intent. onCreate reads the extras, chooses a starting folder
 * by falling back from currentPath to rootPath, then /storage, then /, and fills the list through
 * showFolder. showFolder puts the folder's readable, non-hidden entries into the adapter, with the
 * parent first in folder mode. finishWith writes the result into settings and closes the activity.
 */
package com.valrinia.app.ui.mainsettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrinia.app.R;

import java.io.File;

import unnamed.ActivityClickListener;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ClickHandler;
import unnamed.CommonUtil;
import unnamed.FileListAdapter;
import unnamed.FileListFilter;
import unnamed.FileListItemClickListener;
import unnamed.PresenterBase;

public class FileListActivity extends BaseAppCompatActivity {

	/**
	 * Settings key that finishWith writes the selection under; read from the "preference_key"
	 * extra.
	 */
	public String preferenceKey;

	public TextView currentFolderText;
	/**
	 * selectFile comes from the "selectFile" extra, and showParent, selectFolder and folderMode
	 * are all its negation, so the screen is either in file mode or in folder mode.
	 */
	public boolean showParent;
	public boolean selectFile;
	public boolean selectFolder;
	public boolean folderMode;

	/**
	 * Holds the current folder, its parent and the displayed entries, which showFolder rebuilds on
	 * each call.
	 */
	public FileListAdapter adapter;

	public FileListActivity() {
		super(0);
	}

	@Override
	public final PresenterBase createFragment(final ActivityNavigator nav) {
		return new PresenterBase(12);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Without extras no layout is set, so the activity shows nothing.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			final String rootPath = extras.getString("rootPath");
			final boolean fileSelection = extras.getBoolean("selectFile");
			final boolean showFiles = !fileSelection;
			selectFile = fileSelection;
			selectFolder = showFiles;
			showParent = showFiles;
			folderMode = showFiles;
			preferenceKey = extras.getString("preference_key");

			final String currentPath = extras.getString("currentPath");

			setContentView(R.layout.activity_filelist);
			setFinishOnTouchOutside(false);
			// The result starts as cancelled, and nothing shown here changes it, so closing or a
			// selection still reports cancelled; the choice reaches callers only through settings.
			setResult(Activity.RESULT_CANCELED);

			View emptyLayout = findViewById(R.id.empty_layout);
			ListView listView = findViewById(R.id.list);
			View okButton = findViewById(R.id.ok);
			View cancelButton = findViewById(R.id.cancel);

			// If any required view is missing, nothing is wired.
			if (emptyLayout == null || listView == null || okButton == null || cancelButton == null) {
				return;
			}

			listView.setOnItemClickListener(new FileListItemClickListener(FileListActivity.this, fileSelection));

			// OK is shown only in folder mode, where it accepts the folder being viewed.
			okButton.setVisibility(fileSelection ? View.GONE : View.VISIBLE);
			okButton.setOnClickListener(new ActivityClickListener(this, fileSelection));
			cancelButton.setOnClickListener(new ClickHandler(this, 3));

			currentFolderText = findViewById(R.id.current_folder);

			File currentFolder = null;
			if (currentPath != null) {
				currentFolder = new File(currentPath);
				// A path naming a file, or one that does not exist, falls back to its parent:
				// "/a/b/c.txt" becomes "/a/b".
				if (currentFolder.isFile() || !currentFolder.exists()) {
					currentFolder = currentFolder.getParentFile();
				}
			}

			// rootPath is used only when currentPath gave no folder that exists.
			if (rootPath != null && (currentFolder == null || !currentFolder.exists())) {
				currentFolder = new File(rootPath);
			}

			// Last fallbacks: /storage, then the filesystem root, if /storage is missing or is not
			// a folder.
			if (currentFolder == null || !currentFolder.exists() || !currentFolder.isDirectory()) {
				currentFolder = new File("/storage");
				if (!currentFolder.exists() || !currentFolder.isDirectory()) {
					currentFolder = new File("/");
				}
			}

			// The adapter and currentFolderText must exist before showFolder, which writes to
			// both.
			adapter = new FileListAdapter(FileListActivity.this);
			showFolder(currentFolder);
			listView.setAdapter(adapter);
			// These two visibilities are set once from the first listing; showFolder does not
			// change them later.
			listView.setVisibility(adapter.entries.size() == 0 ? View.INVISIBLE : View.VISIBLE);
			emptyLayout.setVisibility(adapter.entries.size() == 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// The Up button closes the activity with the result left as cancelled.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void showFolder(final File folder) {
		String folderName = folder.getAbsolutePath();
		// The shown path gets a trailing separator except for the root itself: "/storage" shows as
		// "/storage/", and "/" stays "/".
		if (folder.isDirectory() && !folder.getAbsolutePath().equals("/")) {
			folderName = CommonUtil.builderOf(folderName).append(File.separator).toString();
		}
		currentFolderText.setText(folderName);

		adapter.folder = folder;
		// The root folder has no parent, so null is stored.
		adapter.parent = folder.getParentFile();
		File[] files = null;
		if (folder.exists() && folder.isDirectory()) {
			// listFiles returns null when the folder cannot be read, which leaves the list empty.
			files = folder.listFiles(new FileListFilter(adapter));
		}
		adapter.entries.clear();
		if (files != null) {
			// The parent folder is listed first so the user can go up.
			if (adapter.activity.showParent) {
				File parent = adapter.parent;
				if (parent != null) {
					adapter.entries.add(parent);
				}
			}
			for (File file : files) {
				// Hidden and unreadable entries are skipped.
				if (!file.isHidden() && file.canRead()) {
					adapter.entries.add(file);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	public final void finishWith(final File file) {
		// Folder mode stores the full absolute path, file mode stores only the file name, and a
		// null file stores an empty string.
		if (selectFolder) {
			AppContainer.instance.settings.putString(preferenceKey, file != null ? file.getAbsolutePath() : "");
		} else {
			AppContainer.instance.settings.putString(preferenceKey, file != null ? file.getName() : "");
		}
		finish();
	}
}

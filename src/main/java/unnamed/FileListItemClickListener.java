package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrinia.app.ui.mainsettings.FileListActivity;

import java.io.File;

/** Listens to file select events. */
public final class FileListItemClickListener implements AdapterView.OnItemClickListener {

  /** Owner. */
  public final FileListActivity activity;

  /** Whether the activity should finish when a file is selected. */
  public final boolean finishOnSelect;

  /**
   * Constructs a new click listener.
   *
   * @param activity       Owner.
   * @param finishOnSelect Whether the activity finishes when a file is selected.
   */
  public FileListItemClickListener(final FileListActivity activity, final boolean finishOnSelect) {
    this.activity = activity;
    this.finishOnSelect = finishOnSelect;
  }

  @Override
  public void onItemClick(
      final AdapterView<?> av, final View view, final int index, final long id) {

    // Entries are assumed to be File objects, indexed by the clicked position.
    final File file = (File) activity.adapter.entries.get(index);
    // Null entries are ignored.
    if (file != null) {
      // In finish mode any entry, directories included, is returned. Otherwise only directories
      // react and plain files do nothing.
      if (finishOnSelect) {
        // The selection is handed over before finish() is called.
        activity.finishWith(file);
        activity.finish();
      } else if (file.isDirectory()) {
        activity.showFolder(file);
      }
    }
  }
}

/*
 * Backs a list view of the files in a folder. getView turns each File in entries into one row of
 * text, and it reuses a recycled TextView when it gets one. The code here only reads entries and
 * parent; other code fills them and folder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrinia.app.ui.mainsettings.FileListActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The entries of the folder a FileListActivity shows: the parent first when listed, then the
 * folder's entries. Folders show with a trailing separator, the parent as "..".
 */
public final class FileListAdapter extends BaseAdapter {
    public final FileListActivity activity;
    public final ArrayList entries = new ArrayList();
    public File folder;
    /**
     * getView finds the parent row with equals, so entries must hold a File equal to this one for
     * it to show as "..".
     */
    public File parent;

    public FileListAdapter(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so an id names a different file once entries changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parentView) {
        // A recycled view is used only when it is a TextView. Otherwise the platform's one-line
        // item layout is inflated without attaching it, because the list attaches its rows itself.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parentView, false);
        File file = (File) entries.get(position);
        if (file.equals(parent)) {
            view.setText("..");
        } else {
            // A folder named "photos" shows as "photos/" (with the platform separator), while a
            // file shows its bare name.
            view.setText(file.isDirectory() ? file.getName() + File.separator : file.getName());
        }
        return view;
    }
}

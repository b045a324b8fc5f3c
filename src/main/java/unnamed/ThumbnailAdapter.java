/*
 * Shows entries from source in a vertical list, picking a tile layout from each position's type.
 * Building the adapter also configures the given RecyclerView and attaches the adapter to it.
 * Position data, view types and click targets all come from source, and the adapter only inflates
 * and binds.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

/**
 * List adapter of file thumbnails, plus "add new", "grant access" and
 * empty-state tiles.
 */
public final class ThumbnailAdapter extends BaseRecyclerAdapter {
    public final Channel2 source;
    public final LayoutInflater inflater;
    public final ContextThemeWrapper themedContext;
    public final boolean smallThumbnails;

    /**
     * The constructor sets a vertical LinearLayoutManager, adds the divider decoration and a
     * layout listener, turns off padding clipping, and then sets itself as the adapter.
     */
    public ThumbnailAdapter(BaseAppCompatActivity activity, RecyclerView recyclerView, Channel2 data, boolean smallThumbnails) {
        this.source = data;
        this.inflater = LayoutInflater.from(activity);
        this.themedContext = new ContextThemeWrapper(activity, R.style.Theme_ValriNia);
        this.smallThumbnails = smallThumbnails;
        recyclerView.h(new DividerItemDecoration(activity));
        recyclerView.setLayoutManager(new LinearLayoutManager());
        recyclerView.setClipToPadding(false);
        recyclerView.addOnLayoutChangeListener(new SettingsListLayoutListener(recyclerView, 3));
        recyclerView.setAdapter(this);
    }

    @Override
    public final int getItemViewType(int position) {
        // source decides each position's type. Types 0 and 3 are file tiles, 2 is add new, 4 is
        // grant access, and 1 or any other value shows the empty tile.
        return source.getValue(position);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
            case 3:
                // smallThumbnails selects the compact layout, but only for the file types 0 and 3.
                if (smallThumbnails) {
                    return new VideoListViewHolder(this, inflater.inflate(R.layout.view_thumbnail_file_small, parent, false), viewType);
                }
                return new VideoListViewHolder(this, inflater.inflate(R.layout.view_thumbnail_file, parent, false), viewType);
            case 1:
            default:
                return new VideoListViewHolder(this, inflater.inflate(R.layout.view_thumbnail_empty, parent, false), viewType);
            case 2:
                return new VideoListViewHolder(this, inflater.inflate(R.layout.view_thumbnail_add_new, parent, false), viewType);
            case 4:
                return new VideoListViewHolder(this, inflater.inflate(R.layout.view_thumbnail_grant_access, parent, false), viewType);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        VideoListViewHolder hv = (VideoListViewHolder) holder;
        // source.open supplies the item for this holder. Resetting thumbnailLoaded makes a
        // recycled holder load the new item's thumbnail instead of keeping the old one.
        EditorHost host = source.open(position, hv);
        hv.video = host;
        hv.thumbnailLoaded = false;
        int mode = hv.mode;
        // Only file tiles (modes 0 and 3) get click bindings for the channel and overflow buttons.
        if (mode == 0 || mode == 3) {
            ViewBinder.bindClick(hv.channelButton, host.getHost());
            ViewBinder.bindClick(hv.overflowButton, host.getParent());
        }
        hv.updateView();
    }

    public final void refresh() {
        // Both refresh and notifyDataChanged redraw the whole list, because source gives no finer
        // change information.
        notifyDataSetChanged();
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // The count comes from source, so it must agree with the positions that getValue and open
        // accept.
        return source.getCount();
    }
}

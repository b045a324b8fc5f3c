/*
 * Recycler adapter for a settings list in which each row shows a title, an optional subtitle and
 * an optional icon, taken from parallel arrays by position. Rows whose player commands are
 * unavailable are collapsed to zero size rather than removed. This keeps positions and item ids in
 * line with the titles array.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinia.app.R;

public final class SettingsListAdapter extends BaseRecyclerAdapter {
  public final PopupHost host;
  public final String[] titles;
  public final Drawable[] icons;
  public final String[] subtitles;

  public SettingsListAdapter(PopupHost host, String[] titles, Drawable[] icons) {
    this.host = host;
    this.titles = titles;
    // Subtitles start as all null, so rows hide their subtitle until an entry is set; icons must
    // be at least as long as titles, or binding throws.
    this.subtitles = new String[titles.length];
    this.icons = icons;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(host.getContext())
            .inflate(R.layout.exo_styled_settings_list_item, parent, false);
    return new SettingsViewHolder(host, view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    SettingsViewHolder settingsHolder = (SettingsViewHolder) holder;

    // Unavailable rows get 0x0 layout params instead of being dropped, so the item count stays
    // titles.length.
    if (isItemAvailable(position)) {
      settingsHolder.itemView.setLayoutParams(
          new ViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    } else {
      settingsHolder.itemView.setLayoutParams(new ViewLayoutParams(0, 0));
    }

    settingsHolder.titleView.setText(titles[position]);

    if (subtitles[position] != null) {
      settingsHolder.subtitleView.setText(subtitles[position]);
    } else {
      settingsHolder.subtitleView.setVisibility(View.GONE);
    }

    if (icons[position] != null) {
      settingsHolder.iconView.setImageDrawable(icons[position]);
    } else {
      settingsHolder.iconView.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return titles.length;
  }

  public boolean isItemAvailable(int position) {
    // Without a player, every row counts as unavailable. Position 0 needs command 13 and position
    // 1 needs both 30 and 29. Every other row is available once a player exists.
    if (host.player == null) {
      return false;
    }
    if (position == 0) {
      return ((CommandPlayer) host.player).isCommandAvailable(13);
    } else if (position == 1) {
      return ((CommandPlayer) host.player).isCommandAvailable(30)
          && ((CommandPlayer) host.player).isCommandAvailable(29);
    }
    return true;
  }

  @Override
  public long getItemId(int position) {
    // Position is used as ID.
    return position;
  }
}

/*
 * Looks up the title, description and icon views once, when the holder is built, so a row can be
 * filled in without searching its view again; host is stored alongside them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinia.app.R;

/** One row of the player's settings list: title, description and icon. */
public final class SettingsViewHolder extends ViewHolder {
    public final PopupHost host;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public SettingsViewHolder(PopupHost host, View view) {
        super(view);
        this.host = host;
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.description);
        iconView = view.findViewById(R.id.icon);
    }
}

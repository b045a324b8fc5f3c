/*
 * Binds a row's text and icon views and makes the holder its own click listener. A click forwards
 * the row's adapter position to the activity's SessionVideoLinkAfterPresenter, which does the
 * linking.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.session.SessionVideoLinkAfterActivity;

/** A row of the link-after list: a click links the video after that row's channel. */
public final class VideoLinkViewHolder extends ViewHolder implements View.OnClickListener {
    public final SessionVideoLinkAfterActivity activity;
    public final TextView textView;
    public final ImageView iconView;

    public VideoLinkViewHolder(SessionVideoLinkAfterActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        // The listener is set once here, so a recycled holder keeps forwarding whatever position
        // it holds at click time.
        itemView.setOnClickListener(this);
        this.textView = itemView.findViewById(R.id.text);
        this.iconView = itemView.findViewById(R.id.icon);
    }

    @Override
    public final void onClick(View view) {
        int position = getPosition();
        // The position is -1 when it is unknown, for example after the row has left the adapter;
        // the click is then dropped instead of selecting a row that does not exist.
        if (position == -1) {
            return;
        }
        ((SessionVideoLinkAfterPresenter) activity.fragment).select(position);
    }
}

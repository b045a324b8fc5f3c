/*
 * A lap row view holder that, when clicked, returns the lap to the calling screen. It packs the
 * current entry's folder id and path, together with the lap's index and start and finish
 * timestamps, into a bundle. Those keys match the ones SessionPresenter reads for request code 7.
 * It then sets the bundle as the activity result and closes the screen.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class SessionItemViewHolder extends ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public int position;
    public SessionRow item;
    public TextView timeView;
    public TextView distanceView;

    public SessionItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
        SessionRow item = this.item;
        SessionEntryPresenter parent = item.controller;
        TransferManager session = parent.currentEntry;
        // Clicks do nothing while the presenter has no current entry.
        if (session != null) {
            SessionListPresenter takeArgs = parent.parent;
            int mode = session.mode;
            String directory = session.config.directory;
            Channel leg = item.lap;
            CoStateBundle args = takeArgs.app.createSaveState();
            args.putInt("sessionFolderId", mode);
            args.putString("sessionPath", directory);
            args.putInt("fragmentId", leg.index);
            args.putLong("startTimestamp", leg.getStart());
            args.putLong("finishTimestamp", leg.getEnd());
            ActivityNavigator navigator = takeArgs.navigator;
            navigator.setActivityResult(args);
            navigator.close();
        }
    }
}

package unnamed;

import android.view.View;
import android.widget.TextView;

public final class SessionItemViewHolder extends ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public int position;
    public LapListItem item;
    public TextView timeView;
    public TextView distanceView;

    public SessionItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the chosen lap to the caller as an activity result and closes. Nothing happens when
     * there is no current entry.
     */
    @Override
    public final void onClick(View v) {
        LapListItem item = this.item;
        SessionEntryPresenter parent = item.owner;
        TransferManager session = parent.currentEntry;
        if (session != null) {
            SessionListPresenter takeArgs = parent.parent;
            int mode = session.mode;
            String directory = session.config.directory;
            RouteLeg leg = item.leg;
            CoStateBundle args = takeArgs.app.createSaveState();
            // The session's mode is stored under sessionFolderId, which onResult reads back as the
            // folder id.
            args.putInt("sessionFolderId", mode);
            args.putString("sessionPath", directory);
            args.putInt("fragmentId", leg.index);
            args.putLong("startTimestamp", leg.getStartTimestamp());
            args.putLong("finishTimestamp", leg.getFinishTimestamp());
            ActivityNavigator navigator = takeArgs.navigator;
            navigator.setActivityResult(args);
            navigator.close();
        }
    }
}

package unnamed;

import com.valrinia.app.R;

/** A lap row of a session's lap list, with the lap it is compared with (null for none). */
public final class SessionRow {
    public final SessionEntryPresenter controller;
    public final Channel lap;
    public final Channel referenceLap;

    public SessionRow(SessionEntryPresenter controller, Channel lap, Channel referenceLap) {
        this.controller = controller;
        this.lap = lap;
        this.referenceLap = referenceLap;
    }

    /** The lap-number cell's colour, alternating by row. */
    public int getRowBackground(boolean odd) {
        return controller.host.appContext.getResources().getColor(odd ? R.color.laplist_header_background_odd : R.color.laplist_header_background_even);
    }

    /** A value cell's colour: the reference lap, an unfinished lap or any other, alternating by row. */
    public int getCellBackground(boolean odd) {
        int color = lap == referenceLap ? (odd ? R.color.laplist_comparison_background_odd : R.color.laplist_comparison_background_even)
                : lap.isIncomplete() ? (odd ? R.color.laplist_invalid_background_odd : R.color.laplist_invalid_background_even)
                : (odd ? R.color.laplist_neutral_background_odd : R.color.laplist_neutral_background_even);
        return controller.host.appContext.getResources().getColor(color);
    }
}

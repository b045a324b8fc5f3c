/*
 * Fills the cells of one timing column, with mode deciding what each cell shows. drawRange writes
 * the header, drawEnd the session row and drawCell each leg row, all through the ChannelRowBinder
 * of the ChannelContext passed in. Mode 0 leaves leg cells empty. Modes 1 and 2 pass each leg with
 * the context's reference channel to bindChannelTime. Mode 3 formats start times itself.
 */
package unnamed;

import java.util.Date;

public final class LapItem extends SectionLayout {
    public final int mode;
    public final ChannelContext presenter;

    /**
     * This constructor makes a mode 0 column with caller-chosen ids; the other two constructors
     * fix their ids.
     */
    public LapItem(ChannelContext channelContext, int firstId, int secondId) {
        super(channelContext, firstId, secondId);
        this.mode = 0;
        this.presenter = channelContext;
    }

    /**
     * Any mode value is accepted. A value outside 0 to 2 behaves like mode 3 in drawRange and
     * drawCell, but takes the empty branch in drawEnd.
     */
    public LapItem(ChannelContext channelContext, int mode) {
        super(channelContext, 1007, 1008);
        this.mode = mode;
        this.presenter = channelContext;
    }

    /**
     * Mode 3 constructor; in this mode drawEnd and drawCell show start times.
     */
    public LapItem(ChannelContext channelContext) {
        super(channelContext, 1009, 1010);
        this.mode = 3;
        this.presenter = channelContext;
    }

    @Override // unnamed.SectionLayout
    public void drawEnd(OverlayView overlayView, RaceSession raceSession, int row) {
        // Only modes 1 and 3 bind the session themselves; modes 0, 2 and any other leave the
        // session cell empty.
        switch (this.mode) {
            case 1:
                ChannelRowBinder channelRowBinder = this.presenter.rowBinder;
                // Mode 1 shows the session's count over its start date and time, aligned left.
                ChannelRowBinder.resetPayload(overlayView);
                ((ItemPayload) overlayView.getPayload()).session = raceSession;
                overlayView.setDimensions(0, 0);
                MediaFormatter mediaFormatter = channelRowBinder.formatter;
                overlayView.setText(mediaFormatter.formatCount(raceSession.sessionData));
                overlayView.setSubtext(mediaFormatter.formatDateTime(new Date(raceSession.clock.getStartTime())));
                overlayView.setAlign(TextAlignment.Left);
                overlayView.setFgColor(channelRowBinder.inactiveColor);
                overlayView.setCellBackground(channelRowBinder.sessionBackgroundColor(row));
                // Mode 1 scales by largePadding and positions by labelSpacing at 0.85, while mode
                // 3 and the default leg cell use mainTextSize at 0.9.
                overlayView.setScale(channelRowBinder.largePadding, 0.85f);
                overlayView.setPosition(channelRowBinder.labelSpacing, 0.85f);
                channelRowBinder.applyTypeface(overlayView, false);
                overlayView.setClickListener(channelRowBinder.clickListener);
                overlayView.setBitmap(null);
                overlayView.invalidate();
                return;
            case 3:
                ChannelRowBinder channelRowBinder2 = this.presenter.rowBinder;
                ChannelRowBinder.resetPayload(overlayView);
                overlayView.setDimensions(0, 0);
                // Mode 3 shows only the start time, aligned right, with no subtext.
                overlayView.setText(channelRowBinder2.formatter.formatTime(new Date(raceSession.clock.getStartTime())));
                overlayView.setSubtext(null);
                overlayView.setAlign(TextAlignment.Right);
                overlayView.setFgColor(channelRowBinder2.inactiveColor);
                overlayView.setCellBackground(channelRowBinder2.sessionBackgroundColor(row));
                overlayView.setScale(channelRowBinder2.mainTextSize, 0.9f);
                channelRowBinder2.applyTypeface(overlayView, false);
                overlayView.setClickListener(channelRowBinder2.clickListener);
                overlayView.setBitmap(null);
                overlayView.invalidate();
                ((ItemPayload) overlayView.getPayload()).session = raceSession;
                return;
            default:
                // Modes 0 and 2, and any unlisted mode, bind an empty cell with true here, while
                // drawCell's mode 0 passes false.
                this.presenter.rowBinder.bindEmpty(overlayView, true, row);
                return;
        }
    }

    @Override // unnamed.SectionLayout
    public final void drawRange(OverlayView overlayView, int row, boolean selected, boolean pressed) {
        switch (this.mode) {
            case 0:
                // Mode 0 binds a header with no text; the other modes pass a string looked up by
                // id in the context's strings.
                this.presenter.rowBinder.bindTextRow(overlayView, null, null, row, selected, pressed);
                return;
            case 1:
                ChannelContext channelContext = this.presenter;
                channelContext.rowBinder.bindTextRow(overlayView, channelContext.strings.getString(301), null, row, selected, pressed);
                return;
            case 2:
                ChannelContext channelContext2 = this.presenter;
                channelContext2.rowBinder.bindTextRow(overlayView, channelContext2.strings.getString(302), null, row, selected, pressed);
                return;
            default:
                ChannelContext channelContext3 = this.presenter;
                channelContext3.rowBinder.bindTextRow(overlayView, channelContext3.strings.getString(305), null, row, selected, pressed);
                return;
        }
    }

    @Override // unnamed.SectionLayout
    public final void drawCell(OverlayView overlayView, Channel lapLeg, int row) {
        switch (this.mode) {
            case 0:
                this.presenter.rowBinder.bindEmpty(overlayView, false, row);
                return;
            case 1:
                ChannelContext channelContext = this.presenter;
                // Modes 1 and 2 differ only in the last flag they pass to bindChannelTime.
                channelContext.rowBinder.bindChannelTime(overlayView, lapLeg, channelContext.referenceChannel, row, false);
                return;
            case 2:
                ChannelContext channelContext2 = this.presenter;
                channelContext2.rowBinder.bindChannelTime(overlayView, lapLeg, channelContext2.referenceChannel, row, true);
                return;
            default:
                ChannelContext channelContext3 = this.presenter;
                ChannelRowBinder channelRowBinder = channelContext3.rowBinder;
                Channel previousLeg = channelContext3.referenceChannel;
                channelRowBinder.getClass();
                // Long.MAX_VALUE marks a leg with no startLeg. If either this leg or the reference
                // is missing its start, delta becomes NaN instead of a difference.
                long timestamp = lapLeg.startLeg != null ? lapLeg.getStart() : Long.MAX_VALUE;
                boolean finished = lapLeg.partial;
                long timestamp2 = previousLeg != null && previousLeg.startLeg != null ? previousLeg.getStart() : Long.MAX_VALUE;
                // For example, a leg starting at 125000 against a reference starting at 120000
                // passes 5000 to toSeconds.
                double delta = (timestamp == Long.MAX_VALUE || timestamp2 == Long.MAX_VALUE) ? Double.NaN : AnnotatedBase.toSeconds(timestamp - timestamp2);
                ChannelRowBinder.resetPayload(overlayView);
                overlayView.setDimensions(0, 0);
                // A partial leg shows an asterisk and is also made not clickable further down.
                overlayView.setText(finished ? "*" : channelRowBinder.formatter.formatTime(new Date(timestamp)));
                overlayView.setSubtext(null);
                overlayView.setAlign(TextAlignment.Right);
                overlayView.setFgColor(lapLeg.highlighted ? channelRowBinder.textColor : channelRowBinder.inactiveColor);
                // The background depends on whether this leg is the reference itself (compared by
                // identity), on the highlight flag and on delta.
                overlayView.setCellBackground(channelRowBinder.timeBackgroundColor(row, lapLeg == previousLeg, lapLeg.highlighted, delta));
                overlayView.setScale(channelRowBinder.mainTextSize, 0.9f);
                channelRowBinder.applyTypeface(overlayView, false);
                overlayView.setClickListener(channelRowBinder.clickListener);
                overlayView.setClickable(!finished);
                overlayView.setBitmap(null);
                overlayView.invalidate();
                ((ItemPayload) overlayView.getPayload()).channel = lapLeg;
                return;
        }
    }

    @Override // unnamed.SectionLayout
    public String toString() {
        // Modes 0, 1 and any unlisted mode use the section name; modes 2 and 3 return fixed keys.
        switch (this.mode) {
            case 1:
            default:
                return super.toString();
            case 2:
                return "lapTimeDiff";
            case 3:
                return "lapStartTime";
        }
    }
}

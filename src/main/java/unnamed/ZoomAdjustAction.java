/*
 * Button action that shifts the presenter's targetTime and, when a tracker exists, the tracker's
 * span, then seeks and shows the step as a toast. isChecked reports checked when forward equals
 * whether the current session has a tracker that is either absent or complete.
 */
package unnamed;

import android.view.View;

// Moves the target time by a fixed step (0.05 when forward is set, else 0.25;
// negative unless reverse is set) and shows the step in milliseconds.
public final class ZoomAdjustAction extends BaseHandler2 {

    public final VideoOverlayPresenter owner;
    public final boolean forward;
    public final boolean reverse;

    public ZoomAdjustAction(VideoOverlayPresenter owner,
                            boolean forward,
                            boolean reverse) {
        this.owner = owner;
        this.forward = forward;
        this.reverse = reverse;
    }

    @Override
    public final boolean isChecked() {
        BufferedSampler session = owner.getCurrentSession();
        boolean isPlaying = session != null
                && (session.tracker == null ||
                session.tracker.isComplete());

        return forward == isPlaying;
    }

    @Override
    public final void onClick(View view) {
        VideoOverlayPresenter presenter = owner;
        BufferedSampler session = presenter.getCurrentSession();

        if (session != null) {
            AnalysisModel model = session.model;

            // Nothing happens without a session or while targetTime is NaN.
            if (!Double.isNaN(presenter.targetTime)) {
                double offset = forward ? 0.05 : 0.25;
                double adjusted = reverse ? offset : -offset;

                TrackBuffer buffer = session.sampleBuffer;
                // With a tracker whose start is not NaN, its span moves by the same step and the
                // timeline is refreshed for the race session; the tracker is then replaced by the
                // buffer's current segment, and notifier event 6, 6, 0 is posted.
                if (session.tracker != null) {
                    PlaybackTimeline timeline = buffer.getCurrentEntry();
                    Measurement2 tracker = session.tracker;
                    RaceSession raceSession = model.raceSession;
                    // getClass throws NullPointerException when there is no current entry, before
                    // the span is touched.
                    timeline.getClass();
                    if (tracker != null && !Double.isNaN(tracker.start)) {
                        CueSpan span = tracker.span;
                        span.setPosition(span.getOffset() + adjusted);
                        timeline.update(raceSession);
                    }

                    session.tracker = buffer
                            .getCurrentEntry()
                            .currentSegment;
                    model.notifier.post(6, 6, 0);
                }

                // clampTime receives the model, the unclamped sum and 0.0, and its result is
                // stored before dispatchSeek runs.
                presenter.targetTime =
                        VideoOverlayPresenter.clampTime(
                                model,
                                presenter.targetTime + adjusted,
                                0.0
                        );
                presenter.dispatchSeek();

                ActivityNavigator navigator =
                        presenter.activityHost.getNavigator();
                ValueStack stack =
                        presenter.appContext.fileStorage;

                // Backward steps use string key 108 and forward steps 107; e.g. forward false and
                // reverse false give -0.25, key 108 and the text 250 ms.
                int key = adjusted < 0.0
                        ? 108
                        : 107;

                navigator.showToast(
                        stack.formatStringArg(
                                Math.round(Math.abs(adjusted) * 1000.0) + " ms",
                                key
                        ),
                        false);
            }
        }
    }
}

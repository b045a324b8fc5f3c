/*
 * Backs one toggle of the video overlay, with behaviour chosen by mode. Mode 0 selects the current
 * clip's segment and starts an edit action mode. Any other mode pins or excludes the session's
 * tracked segment according to expected. isVisible, isChecked and onClick read the presenter's
 * current clip or session. onClick also writes back to the sampler, the timeline entry and the
 * model, then refreshes the presenter's UI.
 */
package unnamed;

import android.view.View;

public final class ViewToggleAction extends BaseHandler2 {
    public final int mode;
    public final VideoOverlayPresenter fragment;
    public final boolean expected;

    public ViewToggleAction(VideoOverlayPresenter paramPresenter, boolean paramBoolean, int paramInt) {
        super();
        this.mode = paramInt;
        this.fragment = paramPresenter;
        this.expected = paramBoolean;
    }

    @Override
    public boolean isVisible() {
        // Only mode 0 overrides visibility; other modes defer to the base handler.
        switch (this.mode) {
            case 0:
                VideoOverlayPresenter localPresenter = this.fragment;
                PlaybackTimeline localTimeline = localPresenter.getCurrentClip();
                if (localTimeline != null) {
                    Measurement2 localSegment = localTimeline.currentSegment;
                    // Visible only when there is a selectable segment and the edit action mode
                    // that a click starts is not running.
                    if ((localSegment != null) && (localSegment.cue.isSelectable()) && (localPresenter.viewHolder == null || localPresenter.viewHolder.animator == null)) {
                        return true;
                    }
                }
                return false;
        }
        return super.isVisible();
    }

    @Override
    public final boolean isChecked() {
        VideoOverlayPresenter localPresenter;
        switch (this.mode) {
            case 0:
                localPresenter = this.fragment;
                PlaybackTimeline localTimeline = localPresenter.getCurrentClip();
                // Checked only with edit sync on and expected equal to "no segment, or an excluded
                // one". With expected true, a clip lacking a segment counts as checked.
                return (localPresenter.editSyncEnabled) && (this.expected == ((localTimeline == null) || (localTimeline.currentSegment == null) || (localTimeline.currentSegment.isExcluded()))) ? true : false;
        }
        localPresenter = this.fragment;
        BufferedSampler localSampler = localPresenter.getCurrentSession();
        // A null session compares as not excluded, so it matches only when expected is false. A
        // session with no tracker compares as excluded.
        return (this.expected == ((localSampler != null) && ((localSampler.tracker == null) || (localSampler.tracker.isExcluded())))) ? true : false;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.mode) {
            case 0:
                VideoOverlayPresenter localPresenter = this.fragment;
                BufferedSampler localSampler = localPresenter.getCurrentSession();
                if (localSampler != null) {
                    PlaybackTimeline localEntry = localSampler.sampleBuffer.getCurrentEntry();
                    if (localEntry != null) {
                        Measurement2 localSegment = localEntry.currentSegment;
                        // Sensor and tracker are set together and only for a valid cue, so the
                        // sampler never points at an entry whose segment it does not track.
                        if ((localSegment != null) && localSegment.cue.isValid()) {
                            localSampler.sensor = localEntry;
                            localSampler.tracker = localSegment;
                        }
                    }

                    localPresenter.refreshUi();

                    Host localHost = localPresenter.viewHolder;
                    // Starts the action mode only if none is running. Its animator then makes mode
                    // 0's visibility check hide this control until it ends.
                    if ((localHost != null) && (localHost.animator == null)) {
                        Provider2 localProvider = (Provider2) localHost.getProvider();
                        if (localProvider != null) {
                            localHost.playbackControls = new MenuActionHandler(localHost, 0);
                            localHost.animator = localProvider.startActionMode(localHost.playbackControls);
                        }
                    }
                }
                return;
        }
        VideoOverlayPresenter localOwner = this.fragment;
        BufferedSampler localCurrentSampler = localOwner.getCurrentSession();
        AbstractPlaybackFragment localPanel = localOwner.activityHost;
        if (localCurrentSampler == null) {
            return;
        }

        // The exclusion state this action aims for: true when expected is false.
        boolean localUnpinned = !this.expected;

        AnalysisModel localModel = localCurrentSampler.model;
        TrackBuffer localBuffer = localCurrentSampler.sampleBuffer;
        Measurement2 localTracker = localCurrentSampler.tracker;
        if (localTracker != null) {
            if (!this.expected) {
                // 0.0/0.0 is NaN and records no value when unpinning. Pinning records the cue's
                // current value.
                localCurrentSampler.lastValue = (0.0D / 0.0D);
            } else {
                localCurrentSampler.lastValue = localTracker.cue.getValue();
            }
            PlaybackTimeline localCurrentEntry = localBuffer.getCurrentEntry();
            Measurement2 localTarget = localCurrentSampler.tracker;
            RaceSession localRaceSession = localModel.raceSession;
            // fails fast when there is no current entry
            localCurrentEntry.getClass();
            // Acts only when the target's exclusion state differs from the wanted one, so a
            // repeated click leaves the cue alone.
            if ((localTarget != null) && (localTarget.isExcluded() != localUnpinned)) {
                CueSpan localCue = localTarget.cue;
                // Pinning clears exclusion and pins the target. Unpinning a cue with a real value
                // unpins and excludes it. Unpinning a NaN cue changes neither, though update still
                // runs.
                if ((this.expected) || (Double.isNaN(localCue.getValue()))) {
                    if (this.expected) {
                        localCue.excluded = false;
                        localCurrentEntry.pinnedSegment = localTarget;
                    }
                } else {
                    localCurrentEntry.pinnedSegment = null;
                    localCue.excluded = true;
                }
                localCurrentEntry.update(localRaceSession);
            }

            // The tracker follows whatever segment the entry holds after the update.
            localCurrentSampler.tracker = localBuffer.getCurrentEntry().currentSegment;
            // Listeners are notified only when the session had a tracker.
            localModel.listeners.dispatch(6, 6, 0);
        }

        localOwner.refreshUi();
        PlaybackTimeline localClip = localOwner.getCurrentClip();
        // Same condition as mode 0's isChecked with expected true: edit sync on, and no segment or
        // an excluded one.
        localPanel.setPlaying((localClip != null) && (localOwner.editSyncEnabled) && ((localClip.currentSegment == null) || (localClip.currentSegment.isExcluded())));
        Animator2 localMode = localOwner.viewHolder.animator;
        if (localMode != null) {
            // Invalidating the running action mode lets it reflect the changed pin state.
            localMode.invalidate();
        }
        // A message is shown only after pinning, using string 105 from fileStorage.
        if (this.expected)
            localPanel.getController()
                    .showMessage(localOwner.appContext.fileStorage.getString(105), true);
    }
}

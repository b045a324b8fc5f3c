/*
 * Adapts one of two presenters to the MediaTrack callbacks, choosing by mode: mode 0 drives a
 * VideoOverlayPresenter's scrub controller and timeline, and any other mode drives a
 * SeekBarPresenter's channel. onStart and onStop forward a paired dispatch call. getStartValue and
 * getProgress report a span and an offset within it, and setWidth moves the playhead to an offset.
 * Mode 0 multiplies the scrub controller's values by 1000. The other mode works in the analysis
 * node's own units and caches the last mapped target on the presenter, so repeated reads skip
 * remapping.
 */
package unnamed;

public final class DualModeProperty extends MediaTrack {
    /**
     * Selects the branch in every override. The target must be a VideoOverlayPresenter when this
     * is 0 and a SeekBarPresenter otherwise, or the casts throw ClassCastException.
     */
    public final int mode;
    public final PresenterBase target;

    @Override
    public final void onStart() {
        int i = this.mode;
        PresenterBase presenterBase = this.target;
        switch (i) {
            case 0:
                VideoOverlayPresenter videoOverlayPresenter = (VideoOverlayPresenter) presenterBase;
                // onStart and onStop send the same call with 13 and 14 as the first argument; mode
                // 0 passes the comparison index as the third.
                videoOverlayPresenter.timeline.dispatch(13, 6, videoOverlayPresenter.comparisonIndex);
                return;
            default:
                ((SeekBarPresenter) presenterBase).channel.dispatch(13, 1, 0);
                return;
        }
    }

    @Override
    public final void onStop() {
        int i = this.mode;
        PresenterBase presenterBase = this.target;
        switch (i) {
            case 0:
                VideoOverlayPresenter videoOverlayPresenter = (VideoOverlayPresenter) presenterBase;
                videoOverlayPresenter.timeline.dispatch(14, 6, videoOverlayPresenter.comparisonIndex);
                return;
            default:
                ((SeekBarPresenter) presenterBase).channel.dispatch(14, 1, 0);
                return;
        }
    }

    public DualModeProperty(PresenterBase presenterBase, int i) {
        super();
        this.mode = i;
        this.target = presenterBase;
    }

    @Override
    public boolean isEnabled() {
        PresenterBase presenterBase = this.target;
        switch (this.mode) {
            case 0:
                // With edit sync off the track is always enabled; with it on, enablement follows
                // the scrub controller's ready flag.
                if (!((VideoOverlayPresenter) presenterBase).editSyncEnabled) {
                    return true;
                }
                return ((VideoOverlayPresenter) presenterBase).playerHolder.ready;
            default:
                return super.isEnabled();
        }
    }

    @Override
    public final float getStartValue() {
        int i = this.mode;
        PresenterBase presenterBase = this.target;
        switch (i) {
            case 0:
                ScrubController scrubController = ((VideoOverlayPresenter) presenterBase).playerHolder;
                float f = (float) scrubController.windowLength;
                // A NaN window length yields 0 rather than NaN; a length of 2.5 gives 2500.
                return !Float.isNaN(f) ? 1000.0f * f : 0.0f;
            default:
                AnalysisModel analysisModel = ((SeekBarPresenter) presenterBase).channel.currentNode;
                // Span of the current node, end minus start; 0 when no node is set.
                return analysisModel != null ? (float) (analysisModel.getEnd() - analysisModel.getStart()) : 0.0f;
        }
    }

    @Override
    public final float getProgress() {
        int i = this.mode;
        PresenterBase presenterBase = this.target;
        switch (i) {
            case 0:
                ScrubController scrubController = ((VideoOverlayPresenter) presenterBase).playerHolder;
                float f = (float) scrubController.position;
                float f1 = (float) scrubController.windowStart;
                // Offset of the playhead from the window start, times 1000: position 12.5 with
                // start 10 gives 2500. It is 0 if either value is NaN.
                return !Float.isNaN(f1) && !Float.isNaN(f) ? (f - f1) * 1000.0f : 0.0f;
            default:
                SeekBarPresenter seekBarPresenter = (SeekBarPresenter) presenterBase;
                ChannelController channelController = seekBarPresenter.channel;
                Layer layer = seekBarPresenter.adapterFactory.getHolder(1);
                if (layer == null) {
                    // Without holder 1 nothing can be mapped, so the last cached offset is
                    // returned unchanged.
                    return seekBarPresenter.scale;
                }
                double d = channelController.target;
                // Remaps only when the channel target has moved since the last read. lastX, value
                // and scale are updated together, and only when the mapped position is a number
                // and a node exists.
                if (seekBarPresenter.lastX != d) {
                    double position = layer.mapper.toPosition(d);
                    if (!Double.isNaN(position)) {
                        AnalysisModel analysisModel = channelController.currentNode;
                        if (analysisModel != null) {
                            seekBarPresenter.lastX = d;
                            seekBarPresenter.value = position;
                            seekBarPresenter.scale = (float) (position - analysisModel.getStart());
                        }
                    }
                }
                return seekBarPresenter.scale;
        }
    }

    @Override
    public final void setWidth(float value) {
        int i = this.mode;
        PresenterBase presenterBase = this.target;
        switch (i) {
            case 0:
                VideoOverlayPresenter videoOverlayPresenter = (VideoOverlayPresenter) presenterBase;
                ScrubController scrubController = videoOverlayPresenter.playerHolder;
                double d = scrubController.windowStart;
                // Clamps the new position to the window. With start 10 and length 5, a value of
                // 2500 gives 12.5, while 9000 would give 19 but is capped at 14.
                scrubController.setPosition(Math.min(Math.max(d, (value / 1000.0f) + d), (scrubController.windowStart + scrubController.windowLength) - 1.0d), true, false, true);
                videoOverlayPresenter.handleScrubGesture(1);
                return;
            default:
                SeekBarPresenter seekBarPresenter = (SeekBarPresenter) presenterBase;
                ChannelController channelController = seekBarPresenter.channel;
                Layer layer = seekBarPresenter.adapterFactory.getHolder(1);
                if (layer != null) {
                    // An unchanged offset only restores the target from the cache, skipping the
                    // remap and the dispatch below.
                    if (seekBarPresenter.scale == value) {
                        channelController.target = seekBarPresenter.lastX;
                        return;
                    }
                    AnalysisModel analysisModel = channelController.currentNode;
                    if (analysisModel != null) {
                        // Keeps start plus value inside the node: with start 100 and end 160, a
                        // value of 80 gives 160 and a negative value gives 100.
                        double min = Double.min(Double.max(analysisModel.getStart() + value, analysisModel.getStart()), analysisModel.getEnd());
                        double value2 = layer.mapper.toValue(min);
                        // A NaN mapping leaves the cache and the target untouched and dispatches
                        // nothing.
                        if (!Double.isNaN(value2)) {
                            seekBarPresenter.lastX = value2;
                            seekBarPresenter.value = min;
                            seekBarPresenter.scale = value;
                            channelController.target = value2;
                            channelController.dispatch(4, 1, 0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

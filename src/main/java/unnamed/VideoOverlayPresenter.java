/*
 * Keeps a video player in step with a shared timeline position and draws an overlay over the
 * video. applyTimelineChange reads the channel controller's target, turns it into targetTime, and
 * then either loads the current span's media into the ScrubController's player or seeks that
 * player. updateTargetFromPlayer works the other way: a pinned span pushes the player's position
 * back to the timeline through dispatchSeek. When a step can't finish, the needsRetry and
 * needsSyncRetry flags record it, and channel events 14 and 15 run the step again. restoreState
 * must run before onResume, and onChannelEvent routes all later changes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.view.Surface;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoOverlayPresenter extends PresenterBase
        implements ExportCallback, ChannelListener, Refreshable2, ModelListener {

    public final AppContainer appContext;
    public final AbstractPlaybackFragment activityHost;
    public final HostContext scrollListener;
    public final ChannelController timeline;
    public final ScrubController playerHolder;
    public final RefreshTimer autoHideTimer;
    public final DualModeProperty delayedSeekAction;
    public final SchedulerState seekGestureListener;
    public final LayerConfig overlayLayer;
    public final Host viewHolder;
    public final ValueHolder messageQueue;
    /**
     * Chooses which session and scroll item this presenter follows. restoreState sets it with a
     * default of 1, and only index 1 registers this object as the host's listener.
     */
    public int comparisonIndex;
    /**
     * Width over height of the current media, already adjusted for rotation. It falls back to 16/9
     * when there is no media, no player, or no usable size, and it is copied into
     * overlayController on each media change.
     */
    public float aspectRatio = (16f / 9f);

    public int windowType;
    /**
     * Read from saved state and forced false for a comparison index. When true, the player window
     * is the span's own duration. When false, the window is the model's whole time range.
     */
    public boolean editSyncEnabled;
    public boolean isEditingOverlay;
    /**
     * Set true by setTrimmingActive and cleared by channel events 4 and 11. It decides whether
     * onPause stops updates, whether onResume restarts playback, and whether releaseResources
     * dispatches event 11.
     */
    public boolean inOverlayMode;
    /**
     * While true, the player is muted, dispatchSeek refuses to send until the player is ready, and
     * a pinned span corrects small drift by changing playback speed rather than seeking.
     */
    public boolean trimmingActive;

    /**
     * Timeline time in value units. NaN means no time is known yet; it starts as NaN and
     * resetTargetAndReapply puts it back to NaN.
     */
    public double targetTime;
    /**
     * needsSyncRetry is set when updateTargetFromPlayer could not publish or derive a time.
     * needsRetry is set when applyTimelineChange found no mappable time, or found the player
     * locked or absent. Channel events 14 and 15 rerun the matching method while its flag is set.
     */
    public boolean needsSyncRetry, needsRetry;

    public DashboardLayout mediaPlaybackInfo;
    public ChannelMonitor previewRenderer;
    public VideoOverlayLayer overlayController;

    public VideoOverlayPresenter(AbstractPlaybackFragment host, ScrubController playerHolder, Host viewHost) {
        super(12);
        this.appContext = host.getAppContainer();
        this.activityHost = host;
        this.timeline = host.getAdapter();
        this.scrollListener = new HostContext(this, this.timeline);
        this.playerHolder = playerHolder;
        // The scrub controller keeps a back reference to this presenter, so its callbacks can
        // reach the presenter.
        this.playerHolder.playerControl = this;
        this.viewHolder = viewHost;
        this.needsRetry = false;
        this.needsSyncRetry = false;
        // Starting from NaN makes the first applyTimelineChange derive the time from the channel
        // target and not from a stale value.
        this.targetTime = Double.NaN;
        this.delayedSeekAction = new DualModeProperty(this, 0);
        this.messageQueue = this.appContext.components.createMessageQueue();
        // This object is the timer's listener; refresh() shows or fades the controls according to
        // the timer's visible flag.
        this.autoHideTimer = new RefreshTimer(this.appContext, 2000000000L, true, this);
        this.overlayLayer = new LayerConfig(this.appContext, FetchPolicy.VideoOverlay, false);
        this.seekGestureListener = new SchedulerState(this);
    }

    /**
     * A NaN time is returned unchanged. Times that lie outside the model's range by no more than
     * margin are also kept. Example with min 0, max 10 and margin 0.01: -0.005 stays, -0.02
     * becomes 0, 10.005 stays, and 10.02 becomes 10.
     */
    public static double clampTime(AnalysisModel set, double time, double margin) {
        if (Double.isNaN(time)) {
            return Double.NaN;
        }
        double min = set.getMinTime();
        if (time < min - margin) {
            return min;
        }
        double max = set.getMaxTime();
        if (time > margin + max) {
            return max;
        }
        return time;
    }

    /**
     * Consumes the session's pending tracker. If the tracker is set, a SessionFilter is built from
     * the last valid span in its chain and bound through activityHost. If it is not set and
     * lastValue is a number, the span is restored to lastValue and pinned. Sensor and tracker are
     * cleared in both branches, so a second call returns false at once. The result is true only
     * when an item was bound.
     */
    public final boolean applyPendingEdit(BufferedSampler session) {
        SessionFilter value = null;
        TrackBuffer timeline = session.sampleBuffer;
        AnalysisModel set = session.model;
        Measurement2 tracker = session.tracker;
        if (tracker == null) {
            return false;
        }
        if (tracker.isSet()) {
            timeline.getCurrentEntry();
            Measurement2 pending = session.tracker;
            RaceSession info = set.session;
            if (pending.isSet()) {
                CueSpan cue = pending.span;
                if (cue.isValid()) {
                    // walk to the last span of the chain, stopping if it loops back
                    HashSet<CueSpan> visited = new HashSet<>();
                    // visited.add returns false on a repeat, which ends the walk. With the chain A
                    // to B to A, the walk stops back on A.
                    while (cue.k != null && visited.add(cue)) {
                        cue = cue.k;
                    }
                    // The walk can end on a span other than the first, so validity is checked
                    // again before any field is copied.
                    if (cue.isValid()) {
                        value = new SessionFilter();
                        value.startOffset = cue.startOffset;
                        value.source = cue.source;
                        // The span's offset is converted to a timestamp through the session clock.
                        value.timestamp = info.clock.toTimestamp(cue.getOffset());
                        Event2 media = cue.metadata;
                        // File and rotation are copied only when the span's metadata says media is
                        // available; otherwise they stay unset on the filter.
                        if (media.available) {
                            value.mediaInfo = media.file;
                            value.rotation = media.rotation;
                        }
                    }
                }
            }
        } else if (!Double.isNaN(session.lastValue)) {
            // tracker is known to be non-null here from the check above, so its span can be
            // repositioned and pinned at the saved value.
            session.tracker.span.setPosition(session.lastValue);
            session.tracker.span.pinned = true;
            timeline.getCurrentEntry().update(set.session);
            session.lastValue = Double.NaN;
        }
        session.sensor = null;
        session.tracker = null;
        // The model's monitor is notified after both clears, so listeners see the session with no
        // pending edit.
        set.monitor.dispatch(6, 6, 0);
        if (value != null) {
            activityHost.bindItem(value, set.session);
            return true;
        }
        return false;
    }

    public final BufferedSampler getCurrentSession() {
        // May return null; every caller here checks for that.
        return activityHost.getItemAt(comparisonIndex);
    }

    public final MapScrollLayer getCurrentTimeline() {
        // Cast to MapScrollLayer because callers need its flinger and setTime.
        return (MapScrollLayer) scrollListener.getScrollItem(comparisonIndex);
    }

    @Override
    public void onStart() {

    }

    public final PlaybackTimeline getCurrentClip() {
        BufferedSampler session = getCurrentSession();
        if (session == null) return null;
        return session.sampleBuffer.getCurrentEntry();
    }

    /**
     * Maps targetTime to a timeline position, adds the snap shift when snapping is on, and writes
     * the result to the channel target before dispatching. It returns false when there is no
     * timeline, when trimming while the player isn't ready, or when mapping gives NaN (a NaN
     * targetTime does this). updateTargetFromPlayer stores that failure as needsSyncRetry.
     */
    public final boolean dispatchSeek() {
        Layer timeline = getCurrentTimeline();
        if (timeline == null) return false;
        if (trimmingActive && !playerHolder.ready) return false;

        double newTime = targetTime;
        double value = timeline.mapper.toPosition(newTime);
        AnalysisModel set = timeline.settings;
        if (set.snapEnabled && !Double.isNaN(value)) {
            // Example: a mapped value of 5 with snapOffset 2 and snapBase 1 becomes 6.
            value = value + set.snapOffset - set.snapBase;
        }
        if (!Double.isNaN(value)) {
            ChannelController channel = this.timeline;
            channel.target = value;
            channel.dispatch(4, 6, comparisonIndex);
            return true;
        }
        return false;
    }

    /**
     * Decides which side leads. With a pinned span, the player leads and the timeline is moved to
     * it. With an unpinned span, the timeline leads and the span is shifted under the player.
     */
    public final void updateTargetFromPlayer() {
        Layer timeline = getCurrentTimeline();
        if (timeline == null) return;
        AnalysisModel set = timeline.settings;
        PlaybackTimeline playerTimeline = getCurrentClip();
        if (playerTimeline == null) return;
        CueSpan span = playerTimeline.getCurrentTrack();
        if (span == null) return;

        if (span.pinned) {
            // Example: span offset 9.5 plus player position 2.5 gives 12.0. It is then clamped
            // with zero margin, so it never leaves the model range.
            double newTime = span.getOffset() + playerHolder.position;
            newTime = clampTime(set, newTime, 0.0);
            this.targetTime = newTime;
            needsSyncRetry = !dispatchSeek();
            return;
        }

        // The channel target is snapped with a setting of 20, mapped back to value units, and
        // clamped with a 0.01 margin.
        double value = set.getSnapTime(this.timeline.target, 20);
        value = timeline.mapper.toValue(value);
        value = clampTime(set, value, 0.01);
        this.targetTime = value;
        if (Double.isNaN(value)) {
            needsSyncRetry = true;
            return;
        }
        needsSyncRetry = false;
        // Keeps span offset + playerHolder.position equal to the target. A target of 12.0 with position
        // 2.5 puts the span at 9.5.
        span.setPosition(targetTime - playerHolder.position);
    }

    /**
     * Derives targetTime from the channel target, then seeks the current clip. When seek returns
     * true, the current span's media and play window are applied to the player. When it returns
     * false, an unpinned span is moved to match the target, or a pinned span's player is
     * repositioned if forceSeek is set. Returns with no timeline or clip skip refreshUi; every
     * later return path calls it.
     */
    public final void applyTimelineChange(boolean forceSeek) {
        Layer timeline = getCurrentTimeline();
        if (timeline == null) return;
        PlaybackTimeline playerTimeline = getCurrentClip();
        if (playerTimeline == null) return;

        double newTime = this.timeline.target;
        AnalysisModel set = timeline.settings;
        newTime = set.getSnapTime(newTime, 20);
        newTime = timeline.mapper.toValue(newTime);
        newTime = clampTime(set, newTime, 0.01);
        this.targetTime = newTime;
        // A NaN target can't be applied; needsRetry lets events 14 and 15 try again once mapping
        // succeeds.
        if (Double.isNaN(newTime)) {
            needsRetry = true;
            refreshUi();
            return;
        }

        // While a load is in progress, locked is true (it is set before prepare further down), so
        // no second load or seek starts until the player is free.
        if (playerHolder.locked || playerHolder.player == null) {
            needsRetry = true;
            refreshUi();
            return;
        }
        needsRetry = false;

        boolean edited = playerTimeline.seek(this.targetTime);
        CueSpan span = playerTimeline.getCurrentTrack();
        if (span == null) {
            refreshUi();
            return;
        }

        if (edited) {
            boolean playing = false;
            PlaybackTimeline current = getCurrentClip();
            if (current != null && editSyncEnabled) {
                Measurement2 measurement = current.currentSegment;
                // With edit sync on, playback resumes when the clip has no current segment or that
                // segment is set. With edit sync off, it always stays paused.
                playing = measurement == null || measurement.isSet();
            }
            activityHost.setPlaying(playing);
            // Clip-local position; when the span offset is NaN it falls back to 0.
            double value = !Double.isNaN(span.getOffset()) ? targetTime - span.getOffset() : 0.0;

            double start = 0.0, length;
            // Without edit sync, the window covers the whole model range shifted into clip time.
            // Example: min 0, max 60, offset 10 gives start -10 and length 60. With edit sync,
            // start is 0 and the length is the span's duration, or 0 when no media is available.
            if (!editSyncEnabled) {
                start = timeline.settings.getMinTime() - span.getOffset();
                length = timeline.settings.getMaxTime() - timeline.settings.getMinTime();
            } else if (span.metadata.available) {
                length = span.duration;
            } else {
                length = 0.0;
            }

            boolean standalone = !editSyncEnabled;

            if (!playerHolder.locked) {
                Core core = playerHolder.player;
                if (core != null) {
                    // Playback is paused and the progress callback removed before the window
                    // fields change, so no progress tick reads half-updated values.
                    if (playerHolder.playing && playerHolder.prepared) {
                        core.setPlayWhenReady(false);
                    }
                    if (playerHolder.playing) {
                        playerHolder.handler.removeCallbacks(playerHolder.progressTask);
                    }
                    playerHolder.windowStart = start;
                    playerHolder.windowLength = length;
                    // Clamped into [start, start + length]. Example with start 0 and length 30: 42
                    // becomes 30 and -3 becomes 0.
                    playerHolder.position = Double.min(length + start, Double.max(start, value));
                    playerHolder.standalone = standalone;
                    Event2 media = span.metadata;
                    boolean enabled = media.available;
                    Uri uri = null;
                    MediaFile file;
                    if (enabled) {
                        file = media.file;
                    } else {
                        file = null;
                    }
                    if (enabled && file != null) {
                        // The same file with no earlier load failure is reused without reloading;
                        // the player is only marked prepared and unlocked.
                        if (file.equals(playerHolder.currentMedia) && !playerHolder.loadFailed) {
                            playerHolder.prepared = true;
                            playerHolder.locked = false;
                            playerHolder.setControlsVisible(false, false);
                        } else {
                            // Otherwise the old media is cleared and load progress, prepared and
                            // failure state are reset before the new file is set.
                            playerHolder.clearMedia(true, false);
                            playerHolder.currentMedia = file;
                            playerHolder.loadProgress = 0.0F;
                            playerHolder.prepared = false;
                            playerHolder.loadFailed = false;
                            playerHolder.playerView.setRotation(span.rotation);
                            MediaFile currentMedia = playerHolder.currentMedia;
                            // A URI comes from a file path, a remote entry's name, or (only on API
                            // 29 and above) a FileEntry's uri. Any other case leaves uri null, so
                            // nothing is loaded.
                            if (currentMedia instanceof FileMediaItem) {
                                uri = Uri.parse(((FileMediaItem) currentMedia).file.getAbsolutePath());
                            } else if (currentMedia instanceof RemoteEntry) {
                                String url = ((RemoteEntry) currentMedia).name;
                                if (url != null) {
                                    uri = Uri.parse(url);
                                }
                            } else if (Build.VERSION.SDK_INT >= 29 && currentMedia instanceof FileEntry) {
                                uri = ((FileEntry) currentMedia).uri;
                            }
                            if (uri != null) {
                                playerHolder.locked = true;
                                // replace the player's sources with the new media and prepare it
                                Core player = playerHolder.player;
                                ValueHolder dataSourceFactory = new ValueHolder(playerHolder.context, 11);
                                DefaultExtractors extractors = new DefaultExtractors();
                                ExtractorFactoryHolder extractorFactory = new ExtractorFactoryHolder(extractors, 15);
                                PresenterBase drmProvider = new PresenterBase(13);
                                ConfigFactory loadPolicy = new ConfigFactory(21);
                                EntryList emptyEntries = EntryLists.EMPTY;
                                MimeDefaults mimeDefaults = MimeDefaults.DEFAULT;
                                List emptyList = Collections.EMPTY_LIST;
                                RequestMetadata requestMetadata = RequestMetadata.EMPTY;
                                LocalConfiguration localConfiguration = new LocalConfiguration(uri, mimeDefaults);
                                MediaItem mediaItem = new MediaItem("", new ClippingConfig(loadPolicy), localConfiguration,
                                        new LiveConfig(), MediaMetadata.EMPTY, requestMetadata);
                                ProgressiveSource source = new ProgressiveSource(mediaItem, dataSourceFactory, extractorFactory, drmProvider);
                                player.checkReady();
                                List sources = Collections.singletonList(source);
                                player.checkReady();
                                player.checkReady();
                                player.getWindowIndex(player.playbackState);
                                player.getDuration();
                                // The player's holder list is rebuilt from the new sources, and a
                                // counter of pending operations is raised for the change.
                                player.pendingOperationAcks++;
                                ArrayList holders = player.mediaSourceHolders;
                                holders.clear();
                                ArrayList newHolders = new ArrayList<>();
                                for (int i = 0; i < sources.size(); i++) {
                                    SourceHolder holder = new SourceHolder((MediaSourceBase) sources.get(i), player.useLazyPreparation);
                                    newHolders.add(holder);
                                    holders.add(i, new HolderInfo(holder.uid, holder.source));
                                }
                                ShuffleOrder shuffleOrder = player.shuffleOrder;
                                int count = newHolders.size();
                                // The new shuffle order is seeded from the old order's random
                                // generator and sized to the new source count, which is one here.
                                player.shuffleOrder = new ShuffleOrder(new Random(shuffleOrder.random.nextLong())).withLength(count);
                                PlaylistTimeline playlist = new PlaylistTimeline(holders, player.shuffleOrder);
                                boolean empty = playlist.isEmpty();
                                int windowCount = playlist.windowCount;
                                if (!empty && -1 >= windowCount) {
                                    throw new IllegalSeekException();
                                }
                                int firstWindow = playlist.getFirstWindowIndex(player.shuffleModeEnabled);
                                PlaybackState masked = player.maskTimeline(player.playbackState, playlist,
                                        player.maskWindowPosition(playlist, firstWindow, -9223372036854775807L));
                                // Chooses the state to mask with. State 1 is kept as it is. An
                                // empty playlist gives 4. A first window inside the window count
                                // gives 2, and one past it gives 4. A first window of -1 on a
                                // non-empty playlist keeps the masked state.
                                int state = masked.state;
                                if (state == 1) {
                                    state = 1;
                                } else if (!playlist.isEmpty()) {
                                    if (firstWindow != -1) {
                                        if (firstWindow < windowCount) {
                                            state = 2;
                                        } else {
                                            state = 4;
                                        }
                                    }
                                } else {
                                    state = 4;
                                }
                                PlaybackState newState = Core.copyWithState(masked, state);
                                Dashboard dashboard = player.dashboard;
                                long startPositionUs = Tags.msToUs(-9223372036854775807L);
                                ShuffleOrder currentOrder = player.shuffleOrder;
                                // Message 17 passes the new holders, shuffle order, first window
                                // and start position to the dashboard's handler.
                                dashboard.messageHandler.obtainMessage(17,
                                        new MediaItemsMessage(newHolders, currentOrder, firstWindow, startPositionUs)).send();
                                // The third argument is true only when the period uid changes and
                                // the previous timeline was not empty.
                                player.updatePlaybackInfo(newState, 0,
                                        !player.playbackState.period.uid.equals(newState.period.uid) && !player.playbackState.timeline.isEmpty(),
                                        4, player.getPositionUs(newState), -1, false);
                                playerHolder.player.prepare();
                            }
                        }
                        Event2 item = span.metadata;
                        int width = item.width;
                        int height = item.height;
                        int rotation = item.rotation;

                        // A quarter turn swaps the sides. Example: 1920x1080 at 90 degrees gives
                        // 1080/1920 = 0.5625.
                        if (rotation == 90 || rotation == 270) {
                            int t = width;
                            width = height;
                            height = t;
                        }

                        // A zero or negative side gives NaN, which the next check replaces with
                        // 16/9.
                        float calculated = (width > 0 && height > 0) ? (float) width / height : Float.NaN;
                        if (!Float.isFinite(calculated)) {
                            calculated = 16f / 9f;
                        }
                        aspectRatio = calculated;
                    } else {
                        // A span without available media, or without a file, leaves the player
                        // empty, unlocked and not prepared.
                        playerHolder.clearMedia(true, false);
                        playerHolder.prepared = false;
                        playerHolder.locked = false;
                        playerHolder.setControlsVisible(false, false);
                        aspectRatio = 16f / 9f;
                    }
                } else {
                    aspectRatio = 16f / 9f;
                }
            } else {
                aspectRatio = 16f / 9f;
            }

            // The overlay is laid out with the same ratio, so it lines up with the video frame.
            if (overlayController != null) {
                overlayController.aspectRatio = aspectRatio;
                overlayController.relayout();
            }
        } else if (!span.pinned) {
            // Same rule as in updateTargetFromPlayer: span offset plus player position equals the
            // target.
            span.setPosition(targetTime - playerHolder.position);
        } else if (forceSeek) {
            // posVal is the clip-local time the pinned span needs at the target.
            double posVal = targetTime - span.getOffset();
            // While trimming with the player playing but not ready, small drift is corrected by
            // changing speed, which avoids the jump a seek would cause.
            if (trimmingActive && playerHolder.playing && !playerHolder.ready) {
                Core core = playerHolder.player;
                // Drift is the wanted clip position minus the player's current position. The
                // current position is taken from core.getCurrentPosition() divided by 1000, or from
                // playerHolder.position when there is no core.
                double delta = posVal - (core != null ? core.getCurrentPosition() / 1000.0 : playerHolder.position);
                double diff = Math.abs(delta);
                // Speed steps by drift: above 0.3 gives 2.0, above 0.25 gives 1.5, above 0.2 gives
                // 1.2, above 0.1 gives 1.1, and otherwise 1.0. Negative drift means the player is
                // ahead, so the speed is inverted. Example: a delta of -0.35 gives 0.5.
                if (diff < 0.5) {
                    float speed = 1.0f;
                    if (diff > 0.3) {
                        speed = 2.0f;
                    } else if (diff > 0.25) {
                        speed = 1.5f;
                    } else if (diff > 0.2) {
                        speed = 1.2f;
                    } else if (diff > 0.1) {
                        speed = 1.1f;
                    }
                    if (delta < 0.0) speed = 1.0f / speed;
                    Core player = playerHolder.player;
                    if (player != null) {
                        player.setPlaybackParameters(new PlayerError(speed));
                    }
                } else {
                    // A drift of 0.5 or more resets the speed to 1 and jumps to posVal, with the
                    // jump wrapped in beginScrub and endScrub.
                    if (!playerHolder.ready) {
                        Core player = playerHolder.player;
                        if (player != null) {
                            player.setPlaybackParameters(new PlayerError(1.0f));
                        }
                        playerHolder.beginScrub();
                        playerHolder.setPosition(posVal, true, false, false);
                        playerHolder.endScrub();
                    } else {
                        playerHolder.setPosition(posVal, true, false, false);
                    }
                }
            } else {
                // Without trimming, a pinned span seeks the player straight to its clip-local
                // time.
                playerHolder.setPosition(posVal, true, false, false);
            }
        }

        refreshUi();
    }

    /**
     * Cases 0 and 2 end a gesture: the pending task is cancelled, the tap count is reset, and
     * auto-hide starts again. In cases 1 and 3, a tap that comes first, arrives more than 500 ms
     * after the last, or changes direction posts the task after 500 ms. Any other tap cancels the
     * task and seeks by 10 within the play window.
     */
    public final void handleScrubGesture(int direction) {
        DispatchRunnable3 task = seekGestureListener.handler;
        ValueHolder handler = seekGestureListener.owner.messageQueue;

        switch (PaintFactory.classify(direction)) {
            case 0:
                handler.removeCallback(task);
                seekGestureListener.count = 0;
                seekGestureListener.owner.autoHideTimer.setActive(true);
                break;
            case 1:
            case 3: {
                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - seekGestureListener.lastTime;

                // retries holds the previous tap's direction, so a change of direction starts a
                // new count.
                if ((seekGestureListener.count == 0) || (elapsedTime > 500) || (seekGestureListener.retries != direction)) {
                    seekGestureListener.count = 1;
                    handler.postDelayed2(task, 500);
                } else {
                    seekGestureListener.count++;
                    handler.removeCallback(task);
                    // The step is -10 only when direction equals 2; every other direction steps
                    // +10.
                    int seekStep = (direction == 2) ? -10 : 10;

                    final ScrubController playerHolder = seekGestureListener.owner.playerHolder;
                    // Clamped to the play window. Example with start 0 and length 30: position 25
                    // plus 10 becomes 30.
                    double seekTime = playerHolder.position + seekStep;
                    final double minTime = playerHolder.windowStart;
                    final double maxTime = playerHolder.windowLength + minTime;
                    if (seekTime > maxTime) {
                        seekTime = maxTime;
                    } else if (seekTime < minTime) {
                        seekTime = minTime;
                    }
                    playerHolder.setPosition(seekTime, true, true, true);

                    // The shown total leaves out the first tap. Example: the second forward tap
                    // shows 10 and the third shows 20.
                    int totalSeekAmount = (seekGestureListener.count - 1) * seekStep;
                    String seekText = totalSeekAmount + " " + seekGestureListener.owner.appContext.cacheStore.getUnitName(1);

                    Host view = seekGestureListener.owner.viewHolder;

                    // A positive total shows the forward toast and hides the rewind toast; zero or
                    // a negative total does the opposite. The fade-in runs only when the icon
                    // isn't already visible.
                    if (totalSeekAmount > 0) {
                        view.hideRewindToast();
                        view.forwardToastText.setText(seekText);
                        if (view.forwardToastIcon.getVisibility() != View.VISIBLE) {
                            view.forwardToastIcon.setVisibility(View.VISIBLE);
                            view.forwardToastText.setVisibility(View.VISIBLE);
                            view.forwardToastIcon.animate().alpha(1f).setDuration(250);
                            view.forwardToastText.animate().alpha(1f).setDuration(250);
                        }
                        // Each tap moves the toast's hide back to 1000 ms after that tap.
                        view.handler.removeCallbacks(view.autoHideRunnable);
                        view.handler.postDelayed(view.autoHideRunnable, 1000);
                    } else {
                        view.hideForwardToast();
                        view.rewindToastText.setText(seekText);
                        if (view.rewindToastIcon.getVisibility() != View.VISIBLE) {
                            view.rewindToastIcon.setVisibility(View.VISIBLE);
                            view.rewindToastText.setVisibility(View.VISIBLE);
                            view.rewindToastIcon.animate().alpha(1f).setDuration(250);
                            view.rewindToastText.animate().alpha(1f).setDuration(250);
                        }
                        view.handler.removeCallbacks(view.autoHideRunnable);
                        view.handler.postDelayed(view.autoHideRunnable, 1000);
                    }
                }
                // Stored after each tap of cases 1 and 3, for the timing and direction test on the
                // next tap.
                seekGestureListener.retries = direction;
                seekGestureListener.lastTime = currentTime;
                break;
            }
            case 2:
                handler.removeCallback(task);
                seekGestureListener.count = 0;
                seekGestureListener.owner.autoHideTimer.setActive(true);
                break;
            default:
                break;
        }
    }

    /**
     * Enters overlay mode and resets speed to 1. It mutes the player when active and restores full
     * volume otherwise, then starts playback if it wasn't running.
     */
    public final void setTrimmingActive(boolean active) {
        inOverlayMode = true;
        trimmingActive = active;

        ScrubController playerHolder = this.playerHolder;
        Core core = playerHolder.player;
        if (core != null) {
            core.setPlaybackParameters(new PlayerError(1.0f));
        }

        float volume = active ? 0f : 1f;
        Core player = playerHolder.player;
        if (player != null) {
            player.checkReady();
            float clamped = Tags.clamp(volume, 0f, 1f);
            // The volume is only sent as message 32 and event 22 when it actually changes.
            if (player.volume != clamped) {
                player.volume = clamped;
                player.dashboard.messageHandler.obtainMessage(32, clamped).send();
                player.eventListeners.sendEvent(22, new VolumeEvent(clamped));
            }
        }

        // Updates start here, but playWhenReady is only set once the media is prepared.
        if (!playerHolder.playing) {
            playerHolder.playing = true;
            playerHolder.startUpdates();
            if (playerHolder.prepared) {
                playerHolder.player.setPlayWhenReady(true);
            }
        }
        refreshUi();
    }

    @Override
    public void refresh() {

        // A hidden timer fades the controls out over 250 ms and runs a HostTask at the end. A
        // visible timer makes them visible first, so the fade-in can be seen.
        if (!autoHideTimer.visible) {
            viewHolder.controlsView.animate().alpha(0f)
                    .setDuration(250)
                    .withEndAction(new HostTask(viewHolder, 0));
        } else {
            viewHolder.controlsView.setVisibility(View.VISIBLE);
            viewHolder.controlsView.animate().alpha(1f)
                    .setDuration(250);
        }
        viewHolder.updateViews();
    }

    /**
     * When the session has a pending tracker and applying it binds nothing, a message from string
     * 109 is shown. The UI refreshes in every case.
     */
    public final void showInvalidEditToast() {
        BufferedSampler session = getCurrentSession();
        if (session != null && session.tracker != null) {
            if (!applyPendingEdit(session)) {
                activityHost.getController().showMessage(appContext.fileStorage.getString(109), true);
            }
        }
        refreshUi();
    }

    /**
     * Needs a timeline, an overlay controller and a preview renderer. rebuildOverlayDrawer creates
     * the last two, so it must run first.
     */
    public final void updateOverlayTimeline() {
        MapScrollLayer timeline = getCurrentTimeline();
        if (timeline == null || overlayController == null || previewRenderer == null) {
            return;
        }
        overlayController.setOverlayConfig(mediaPlaybackInfo);
        HashSet<String> assetIds = overlayController.collectTargets();

        Flinger scroller = timeline.flinger;
        // The flinger's keys are replaced, not merged, with the overlay's current targets.
        scroller.keys.clear();
        for (String id : assetIds) {
            scroller.addChannel(id);
        }

        overlayController.setActive(true);
        timeline.setTime(targetTime);
    }

    /**
     * Clears the old renderer's monitors before replacing it, then builds a new overlay controller
     * with the current aspect ratio. With no timeline, the overlay is set to null. The drawer
     * receives whatever overlay controller the view's presenter holds.
     */
    public final void rebuildOverlayDrawer() {
        Layer timeline = getCurrentTimeline();
        if (timeline != null) {
            if (previewRenderer != null) {
                previewRenderer.clearMonitors();
            }
            previewRenderer = new ChannelMonitor(appContext, null, timeline.settings.session, true, true, 20.0);
            // This presenter becomes the tracking model's listener, as the ModelListener it
            // implements.
            previewRenderer.trackingModel.listener = this;

            ThemeResources screenController = appContext.createScreenController(FetchPolicy.VideoOverlay);
            CameraController cameraController = appContext.cameraController;
            cameraController.load();
            overlayController = new VideoOverlayLayer(
                    appContext,
                    screenController,
                    previewRenderer,
                    cameraController.settings.enabled,
                    isEditingOverlay,
                    isEditingOverlay
            );
            overlayController.aspectRatio = aspectRatio;
            overlayController.relayout();
        } else {
            overlayController = null;
        }
        viewHolder.drawerView.setDrawer(((VideoOverlayPresenter) viewHolder.presenter).overlayController);
    }

    /**
     * Applies a pending edit when the session's sensor has an unfinished current track, then posts
     * a follow-up task. applyPendingEdit clears the sensor and tracker, so this branch runs once
     * for each pending edit. The timeline and preview are then moved to targetTime, and the screen
     * stays on only while playing.
     */
    public final void refreshUi() {
        if (viewHolder == null || activityHost == null) {
            return;
        }

        viewHolder.updateViews();
        BufferedSampler session = getCurrentSession();
        if (session != null) {
            PlaybackTimeline sensor = session.sensor;
            if (sensor != null && session.tracker != null) {
                CueSpan span = sensor.getCurrentTrack();
                if (span != null && !span.finished) {
                    applyPendingEdit(session);
                    messageQueue.postTask(new MultiTaskRunnable(this, 0));
                }
            }
        }

        MapScrollLayer timeline = getCurrentTimeline();
        if (timeline != null) {
            timeline.setTime(targetTime);
            // The timeline is fetched again after setTime before the overlay preview is updated.
            timeline = getCurrentTimeline();
            if (timeline != null && overlayController != null && previewRenderer != null) {
                previewRenderer.updateState(timeline.flinger, targetTime, targetTime);
                overlayController.setActive(true);
            }
        }

        activityHost.getController().setKeepScreenOn(playerHolder.playing);
    }

    public void onCaptionsUpdated(CaptionsUpdate captions) {
        MapScrollLayer timeline = getCurrentTimeline();
        if (timeline == null) return;
        // Replaces the flinger's keys with the caption ids; duplicates collapse if keys is a set.
        timeline.flinger.keys.clear();
        timeline.flinger.keys.addAll(captions.ids);
    }

    @Override
    public boolean restoreState(CoStateBundle stateBundle, CoStateBundle previousState) {
        if (stateBundle == null) return false;

        BaseBundle extras = stateBundle.bundle;
        windowType = extras.getInt("windowType", 2);
        comparisonIndex = extras.getInt("comparisonIndex", 1);
        boolean isComparison = FeatureRegistry.isComparison(comparisonIndex);

        editSyncEnabled = extras.getBoolean("editSyncEnabled", false) && !isComparison;
        isEditingOverlay = extras.getBoolean("isEditingOverlay", false);

        if (comparisonIndex == 1) activityHost.setListener(this);

        scrollListener.reload();
        mediaPlaybackInfo = activityHost.getPresenter().createLayout(overlayLayer);

        resetTargetAndReapply();

        Layer primary = getCurrentTimeline();
        if (primary != null) {
            primary.mapper.apply(null, 20, FeatureRegistry.isComparison(comparisonIndex));
        }

        rebuildOverlayDrawer();
        updateOverlayTimeline();

        return true;
    }

    @Override
    public CoStateBundle saveState() {
        return appContext.createSaveState();
    }

    @Override
    public void onRefresh() {
        viewHolder.updateViews();
    }

    @Override
    public void releaseResources() {
        scrollListener.release();

        ScrubController playerHolder = this.playerHolder;
        Core core = playerHolder.player;
        if (core != null) {
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(core))).append(" [AndroidXMedia3/1.9.3] [")
                    .append(Tags.NAME).append("] [");
            HashSet modules = VersionInfo.modules;
            String registeredModules;
            synchronized (VersionInfo.class) {
                registeredModules = VersionInfo.registeredModules;
            }
            LogUtil.d("ExoPlayerImpl", builder.append(registeredModules).append("]").toString());
            // Audio focus is released, and the wake and wifi locks are dropped before the playback
            // thread is stopped.
            core.checkReady();
            core.audioFocusManager.releaseFocus();
            core.wakeLock.setStayAwake(false);
            core.wifiLock.setEnabled(false);
            TypedHolder deviceIdHolder = core.deviceInfoProvider;
            // The device id listener exists only on API 34 and above, and it is skipped if its
            // context has already been collected.
            if (deviceIdHolder != null && Build.VERSION.SDK_INT >= 34) {
                Context context = (Context) ((WeakReference) deviceIdHolder.primary).get();
                if (context != null) {
                    context.unregisterDeviceIdChangeListener((DeviceIdListener) deviceIdHolder.secondary);
                }
            }
            MotionPair deviceVolumeControl = core.callbackPair;
            ((MessagePoster) deviceVolumeControl.poster).handler.removeCallbacksAndMessages(null);
            ((Core) deviceVolumeControl.player).removeListener((PlayerListener) deviceVolumeControl.listener);
            Dashboard playbackInfoUpdate = core.dashboard;
            boolean callbackReceived = true;
            // The release message goes to the playback thread only if the player wasn't already
            // released and the thread is alive. The wait is limited to quitTimeout, and a missed
            // reply sends event 10.
            if (!playbackInfoUpdate.released) {
                if (playbackInfoUpdate.playbackLooper.getThread().isAlive()) {
                    playbackInfoUpdate.released = true;
                    ReleaseMessage callbackMessage = new ReleaseMessage(playbackInfoUpdate.timeout);
                    playbackInfoUpdate.messageHandler.obtainMessage(7, callbackMessage).send();
                    callbackReceived = callbackMessage.await(playbackInfoUpdate.quitTimeout);
                }
            }

            if (!callbackReceived) {
                core.eventListeners.sendEvent(10, new DebugLog(4));
            }

            core.eventListeners.release();
            core.messageHandlerHolder.handler.removeCallbacksAndMessages(null);
            ListenerHolder listenerHolder = core.listeners;
            Dispatcher2 dispatcher = core.dispatcher;
            CopyOnWriteArrayList<ListenerEntry> listenerList = (CopyOnWriteArrayList<ListenerEntry>) listenerHolder.listeners;

            // A CopyOnWriteArrayList iterates over a snapshot, so removing entries during the loop
            // does not throw.
            for (ListenerEntry listener : listenerList) {
                if (listener.listener == dispatcher) {
                    listener.released = true;
                    listenerList.remove(listener);
                }
            }

            PlaybackState playbackState = core.playbackState;
            if (playbackState.isPending) {
                core.playbackState = playbackState.copy();
            }

            // The stored state is set to state 1, its position is moved to the content position,
            // and the buffered position is set to 0.
            core.playbackState = Core.copyWithState(core.playbackState, 1);
            core.playbackState = core.playbackState.withPeriod(core.playbackState.period);
            PlaybackState callbackUpdate = core.playbackState;
            callbackUpdate.positionUs = callbackUpdate.contentPositionUs;
            callbackUpdate = core.playbackState;
            callbackUpdate.bufferedPositionUs = 0L;

            Dispatcher2 path = core.dispatcher;
            MessagePoster messageHandler = path.handler;
            messageHandler.post(new MultiTaskRunnable(path, 15));
            // Surfaces are cleared first; a held video surface is then released and its reference
            // dropped.
            core.clearSurfaces();
            Surface pendingSurface = core.videoSurface;
            if (pendingSurface != null) {
                pendingSurface.release();
                core.videoSurface = null;
            }

            core.pendingMetadata = RecordSet.EMPTY;
            core.released = true;
            // Later calls test playerHolder.player for null, so clearing it makes them treat the
            // player as gone.
            playerHolder.player = null;

        }
        playerHolder.handler.removeCallbacks(playerHolder.progressTask);
        playerHolder.handler.removeCallbacks(playerHolder.hideTask);

        ChannelMonitor previewRenderer = this.previewRenderer;
        if (previewRenderer != null) {
            previewRenderer.clearMonitors();
            this.previewRenderer = null;
        }

        if (inOverlayMode) {
            timeline.dispatch(11, 1, 0);
        }
    }

    @Override
    public void onPause() {
        BufferedSampler session = getCurrentSession();
        if (session != null) {
            applyPendingEdit(session);
        }

        if (viewHolder.animator != null) {
            MenuActionHandler gestureHandler = viewHolder.playbackControls;
            if (gestureHandler != null) {
                if (!gestureHandler.finished) {
                    gestureHandler.finished = true;
                    ((VideoOverlayPresenter) ((Host) gestureHandler.target).presenter).showInvalidEditToast();
                }
                viewHolder.animator.finish();
                viewHolder.animator = null;
                viewHolder.playbackControls = null;
            }
        }
        showInvalidEditToast();
        activityHost.eventBus.unregister(this);
        scrollListener.attached = false;
        timeline.listeners.unregister(this);
        RefreshTimer timer = autoHideTimer;
        timer.handler.removeCallback(timer.task);
        if (inOverlayMode) playerHolder.stopUpdates();
    }

    @Override
    public void onResume() {
        timeline.listeners.register(this);
        scrollListener.attached = true;
        activityHost.eventBus.register(this);
        autoHideTimer.restart();

        applyTimelineChange(false);

        viewHolder.updateViews();
        refreshUi();

        if (inOverlayMode) {
            if (!playerHolder.playing) {
                playerHolder.playing = true;
                playerHolder.startUpdates();
                if (playerHolder.prepared) {
                    playerHolder.player.setPlayWhenReady(true);
                }
            }
        } else if (timeline.active) {
            if (timeline.needsUpdate) {
                timeline.dispatch(11, 6, comparisonIndex);
            } else {
                setTrimmingActive(true);
            }
        }
    }

    @Override
    public boolean onChannelEvent(int action, int trackIndex, int sessionIndex) {
        Layer timeline;
        switch (PaintFactory.classify(action)) {
            case 0:
                timeline = getCurrentTimeline();
                if (timeline != null) {
                    timeline.mapper.apply(null, 20, FeatureRegistry.isComparison(comparisonIndex));
                }
                rebuildOverlayDrawer();
                updateOverlayTimeline();
                return true;

            case 1:
                refreshUi();
                return true;

            case 3:
                // Skipped when trackIndex is 6 and sessionIndex is this presenter's index.
                // Otherwise the target is cleared and reapplied with a forced seek.
                if (trackIndex != 6 || sessionIndex != comparisonIndex) {
                    targetTime = Double.NaN;
                    applyTimelineChange(true);
                }
                return true;

            case 4:
                // Leaves overlay mode, stops updates, and resets the target from the channel.
                inOverlayMode = false;
                trimmingActive = false;
                playerHolder.stopUpdates();
                refreshUi();
                resetTargetAndReapply();
                return true;

            case 6:
                mediaPlaybackInfo = activityHost.getPresenter().createLayout(overlayLayer);
                updateOverlayTimeline();
                viewHolder.updateViews();
                return true;

            case 7:
                viewHolder.updateViews();
                return true;

            case 10:
                if (trackIndex != 6) {
                    // lowest depth among the layers of all host groups
                    ArrayList groups = this.timeline.pendingItems;
                    int groupCount = groups.size();
                    int minDepth = Integer.MAX_VALUE;
                    for (int i = 0; i < groupCount; i++) {
                        ViewHolderCache group = (ViewHolderCache) groups.get(i);
                        if (group instanceof HostContext) {
                            ArrayList layers = group.holders;
                            int layerCount = layers.size();
                            for (int j = 0; j < layerCount; j++) {
                                int depth = ((Layer) layers.get(j)).settings.slot;
                                if (minDepth > depth) {
                                    minDepth = depth;
                                }
                            }
                        }
                    }
                    // The presenter holding the lowest slot turns trimming off, so it plays with
                    // sound. Example: with slots 1 and 2 and comparisonIndex 1, trimming is set
                    // false.
                    if (comparisonIndex == minDepth) {
                        setTrimmingActive(false);
                        return true;
                    }
                }
                // Otherwise trimming is on exactly when the event came from another session index.
                setTrimmingActive(sessionIndex != comparisonIndex);
                return true;

            case 11:
                inOverlayMode = false;
                trimmingActive = false;
                playerHolder.stopUpdates();
                refreshUi();
                return true;

            case 12:
                // When trackIndex isn't 6, scrubbing starts only if the current span is pinned;
                // otherwise the event is accepted and nothing happens.
                if (trackIndex != 6) {
                    PlaybackTimeline playerTimeline = getCurrentClip();
                    if (playerTimeline == null) break;
                    CueSpan span = playerTimeline.getCurrentTrack();
                    if (span == null || !span.pinned) break;
                }
                playerHolder.beginScrub();
                return true;

            case 13:
                if (trackIndex != 6) {
                    PlaybackTimeline playerTimeline = getCurrentClip();
                    if (playerTimeline == null) break;
                    CueSpan span = playerTimeline.getCurrentTrack();
                    if (span == null || !span.pinned) break;
                }
                playerHolder.endScrub();
                return true;

            case 14:
            case 15:
                // Retries are limited to events for this presenter's index or with trackIndex 6,
                // and a retry runs only while its flag is set.
                if (trackIndex == 6 || sessionIndex == comparisonIndex) {
                    if (needsRetry) {
                        applyTimelineChange(true);
                    }
                    if (needsSyncRetry) {
                        updateTargetFromPlayer();
                    }
                    refreshUi();
                    return true;
                }
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * Clears targetTime and the clip's current segment, then reapplies with a forced seek. Without
     * a clip, nothing changes.
     */
    public final void resetTargetAndReapply() {
        PlaybackTimeline playerTimeline = getCurrentClip();
        if (playerTimeline == null) return;
        targetTime = Double.NaN;
        playerTimeline.currentSegment = null;
        applyTimelineChange(true);
    }

}

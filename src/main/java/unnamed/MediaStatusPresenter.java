/*
 * Presents one row of a video list from a ResolvedEntry, whose media file, download track,
 * metadata event, channel info and numeric state drive every answer. Text getters turn those
 * fields into labels, titles and status lines through string resources in the container's file
 * storage, while flag getters such as isEnabled, isLocked and isVisible combine the same fields.
 * reset2 refreshes the entry's track from the download queue and setSelection stores new metadata
 * and redraws the view holder, so both should run before the text getters are read. Action getters
 * wrap this presenter in SessionVideoAction, ResultAction or ContextAction objects, and apply
 * navigates by state.
 */
package unnamed;

import com.valrinia.app.ui.importing.VideoImportActivity;
import com.valrinia.app.ui.videostorage.SharedVideoFoldersActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class MediaStatusPresenter implements EditorHost, ProviderSet, ResultFactory {
    public final ResolvedContext context;
    public final ResolvedEntry entry;
    public final VideoListViewHolder viewHolder;

    public MediaStatusPresenter(ResolvedContext context, ResolvedEntry videoInfo, VideoListViewHolder viewHolder) {
        this.context = context;
        this.entry = videoInfo;
        this.viewHolder = viewHolder;
    }

    @Override
    public AsyncResult getFilter() {
        // Starts an asynchronous metadata load for the row's media file through the app
        // components, using the context's media files.
        return context.container.appComponents.loadMetadataAsync(context.mediaFiles, entry.mediaFile);
    }

    /** A remote video that is not queued yet can be downloaded. */
    public final boolean canUpload() {
        return entry.mediaFile instanceof RemoteEntry && entry.track == null;
    }

    /** Whether the row stands for a video of a session channel. */
    public final boolean isChannelSelected() {
        return entry.channel != null;
    }

    /** Whether the video is in the download queue. */
    public final boolean isReady() {
        return entry.track != null;
    }

    /** The row's metadata is loaded through getFilter while it is not known yet. */
    @Override
    public boolean hasThumbnailCache() {
        return entry.event == null && entry.mediaFile != null;
    }

    public final boolean isDownloading() {
        // A queued track counts as downloading until its x value is 4, the case getStatusMessage
        // resolves through track.y.
        return entry.track != null && entry.track.x != 4;
    }

    @Override
    public final boolean isEnabled() {
        // Requires a row that is not done, with metadata loaded, and either available metadata or
        // a remote source file that has a URL; a remote file with a null URL stays disabled.
        return !isDone() && entry.event != null && (entry.event.available
                || entry.event.file instanceof RemoteEntry && ((RemoteEntry) entry.event.file).url != null);
    }

    @Override
    public void reset2() {
        MediaFile media = entry.media;

        // Without media there is nothing to look up, so any stale track is cleared.
        if (media == null) {
            entry.track = null;
            return;
        }

        DownloadManager downloadService = context.container.uploadController.app;
        boolean remote = media instanceof RemoteEntry;
        String key;

        // The lookup key is the remote name or the file entry's key; any other media type yields
        // no key and therefore no track.
        if (remote) {
            key = ((RemoteEntry) media).name;
        } else if (media instanceof FileEntry) {
            key = ((FileEntry) media).getKey();
        } else {
            key = null;
        }

        // Only remote media is looked up in the download queue
        KeyedList queue = remote ? downloadService.queue : null;
        // A FileEntry still gets a key, but its queue is null, so local media always ends with a
        // null track.
        entry.track = key != null && queue != null ? (TrackKey) queue.index.get(key) : null;
    }

    @Override
    public void setSelection(Event2 result) {
        // The entry is updated before the redraw so the view reads the new metadata.
        entry.setEvent(result);
        viewHolder.updateView();
    }

    @Override
    public BaseHandler2 getReader() {
        // Each action getter wraps this presenter with its own code: 0 getCodec, 1 getTransformer,
        // 2 getUpdater, 3 getWriter, 4 getDecoder, 5 getRenderer, 6 getReader, 7 getSerializer, 8
        // getPipe.
        return new SessionVideoAction(this, 6);
    }

    @Override
    public BaseHandler2 getWriter() {
        return new SessionVideoAction(this, 3);
    }

    @Override
    public int getCount() {
        // Rows without channel info report 0, as getIndex does.
        return entry.channelInfo != null ? entry.channelInfo.count : 0;
    }

    @Override
    public String getLabel() {
        AppContainer appContainer = context.container;

        // Done rows (state 3) show no label at all.
        if (isDone()) {
            return null;
        }

        // A detail line is built only for rows not in the queue whose metadata is available; every
        // other row falls back to the status message.
        if (entry.track == null && entry.event != null && entry.event.available) {
            StringBuilder r = new StringBuilder();

            // Long.MAX_VALUE marks an unknown length, so no size is shown for it.
            if (entry.event.length != Long.MAX_VALUE) {
                r.append(appContainer.cacheStore.formatFileSize(entry.event.length));
            }

            if (entry.event.width > 0 && entry.event.height > 0) {
                // Each part after the first is preceded by ", ", so a missing part leaves no stray
                // separator.
                if (r.length() > 0) {
                    r.append(", ");
                }

                r.append(MediaFormatter.formatResolution(entry.event));
            }

            double frameRate = entry.event.frameRate;

            // NaN, infinite and zero rates are skipped; "#.##" keeps at most two decimals, so
            // 29.97 prints "29.97 FPS" and 30.0 prints "30 FPS".
            if (Double.isFinite(frameRate) && frameRate != 0) {
                if (r.length() > 0) {
                    r.append(", ");
                }

                r.append(new DecimalFormat("#.##").format(frameRate) + " FPS");
            }

            // The date line also depends on a known duration, so a NaN duration drops both; a full
            // result reads "size, resolution, rate FPS, duration" with the date on a second line.
            if (!Double.isNaN(entry.event.duration)) {
                if (r.length() > 0) {
                    r.append(", ");
                }

                r.append(appContainer.cacheStore.formatDurationHm(entry.event.duration));
                r.append("\n").append(appContainer.cacheStore.formatDateTime(new Date(entry.event.lastModified)));
            }

            return r.toString();
        }

        // Passes initial true and inline false, so a running download shows its elapsed time here.
        return getStatusMessage(true, false);
    }

    public final boolean isDone() {
        return entry.state == 3;
    }

    @Override
    public boolean isValid() {
        // Always false for this row type.
        return false;
    }

    /**
     * Picks text from the queue track first, by its x value; with no track it walks a fallback
     * chain over metadata, liveness and media. inline suppresses the elapsed time in the
     * downloading case, and initial only matters at the end of the chain.
     */
    public final String getStatusMessage(boolean initial, boolean inline) {
        AppContainer appContainer = context.container;
        TrackKey track = entry.track;

        if (track != null) {
            switch (track.x) {
                case 0:
                // Queue states 0 and 1 share one message.
                case 1:
                    return appContainer.fileStorage.getString(606);

                case 2:
                    boolean showProgress = false;
                    String status = appContainer.fileStorage.getString(608);

                    // Outside inline text, a positive timestamp appends the formatted time and,
                    // when the duration is known, " / " and the formatted duration.
                    if (!inline && track.timestamp > 0) {
                        status = StringUtils.append(status, " ").append(appContainer.cacheStore.formatTime(new Date(track.timestamp))).toString();
                        showProgress = true;

                        if (track.duration != Long.MAX_VALUE) {
                            status = StringUtils.append(status, " / ").append(appContainer.cacheStore.formatTime(new Date(track.duration))).toString();
                        }
                    }

                    // The percent branch runs only when no time was appended and the duration is
                    // known and positive; for example timestamp 30 and duration 120 give progress
                    // 0.25, scaled to 25.
                    if (!showProgress && (track.duration != Long.MAX_VALUE && track.duration > 0 || !Float.isNaN(Float.NaN))) {
                        StringBuilder builder = PaintFactory.newBuilder(status);
                        float progress = Float.NaN;

                        if (track.duration != Long.MAX_VALUE && track.duration > 0) {
                            progress = (float) track.timestamp / track.duration;
                        } else if (Float.isNaN(Float.NaN)) {
                            progress = 0f;
                        }

                        status = builder.append(String.format(Locale.US, "", progress * 100f)).toString();
                    }

                    return status;

                case 3:
                    return appContainer.fileStorage.getString(607);

                case 4:
                    // y values 1 and 2 have their own messages; any other y shares a third.
                    switch (track.y) {
                        case 1:
                            return appContainer.fileStorage.getString(610);

                        case 2:
                            return appContainer.fileStorage.getString(609);

                        default:
                            return appContainer.fileStorage.getString(611);
                    }
            }

            // Any other x value yields an empty string.
            return "";
        }

        // Without a track: no metadata gives 612, live gives 613, missing or non-directory media
        // gives 614, and directory media gives 615 on the initial call or 612 otherwise.
        if (entry.event == null) {
            return appContainer.fileStorage.getString(612);
        }

        if (isLive()) {
            return appContainer.fileStorage.getString(613);
        }

        if (entry.media == null || !entry.media.isDirectory()) {
            return appContainer.fileStorage.getString(614);
        }

        if (!initial) {
            return appContainer.fileStorage.getString(612);
        }

        return appContainer.fileStorage.getString(615);
    }

    @Override
    public BaseHandler2 getCodec() {
        return new SessionVideoAction(this, 0);
    }

    @Override
    public int getIndex() {
        return entry.channelInfo != null ? entry.channelInfo.index : 0;
    }

    @Override
    public BaseHandler2 getResult(int i) {
        return new ResultAction(this, i);
    }

    @Override
    public boolean isVisible() {
        // Visible while the row is live or its download is under way.
        return isLive() || isDownloading();
    }

    @Override
    public BaseHandler2 getDecoder() {
        return new SessionVideoAction(this, 4);
    }

    @Override
    public ResultFactory getPreset() {
        return this;
    }

    @Override
    public String getText(boolean initial) {
        return getStatusMessage(initial, true);
    }

    @Override
    public ActionBase getParent() {
        return new ContextAction(this, 1);
    }

    @Override
    public boolean isLocked() {
        // Done rows are never locked; others stay locked until either a queue track or metadata
        // exists.
        if (isDone()) {
            return false;
        }

        return entry.track == null && entry.event == null;
    }

    @Override
    public void apply() {
        AppContainer appContainer = context.container;
        ActivityNavigator navigator = context.navigator;
        // State picks the target: 4 opens the shared folders screen, 2 starts the import screen
        // with request code 25, 1 does nothing, and any other state opens analysis.
        int state = entry.state;

        if (state == 4) {
            navigator.startActivity(appContainer.createSaveState(), SharedVideoFoldersActivity.class);
            return;
        }

        if (state == 2) {
            CoStateBundle bundle = appContainer.createSaveState();
            navigator.startActivityForResultThrottled(25, BaseAppCompatActivity.createIntent(navigator.context, bundle, VideoImportActivity.class));
            return;
        }

        if (state == 1) {
            return;
        }

        // Channel rows pass the channel's session id and label; other rows pass Integer.MAX_VALUE
        // in that slot and the media file's name.
        if (entry.channelInfo != null) {
            AppContainer appContainer2 = context.container;
            TransferManager transferManager = context.transferManager;
            navigator.openAnalysis(ReplayController.createAnalysisArgs(appContainer2, transferManager.mode, transferManager.config.directory, 5, entry.channelInfo.session.sessionId, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, entry.channelInfo.getLabel(), Double.NaN, null));
            return;
        }

        AppContainer appContainer2 = context.container;
        TransferManager transferManager = context.transferManager;
        navigator.openAnalysis(ReplayController.createAnalysisArgs(appContainer2, transferManager.mode, transferManager.config.directory, 5, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, entry.mediaFile.getName(), Double.NaN, null));
    }

    @Override
    public boolean isChanged() {
        // Changed only for a row whose channel info exists and is empty.
        return entry.channelInfo != null && entry.channelInfo.isEmpty();
    }

    public final boolean isLive() {
        // Live needs available metadata and no download under way, so isLive and isDownloading are
        // never both true.
        return entry.event != null && entry.event.available && !isDownloading();
    }

    @Override
    public BaseHandler2 getPipe() {
        return new SessionVideoAction(this, 8);
    }

    @Override
    public String getName2() {
        AppContainer appContainer = context.container;

        // Checked in order: state 4 gives a fixed string, done rows describe their channel,
        // partial channels get another fixed string, then the media file's name, and otherwise
        // null.
        if (entry.state == 4) {
            return appContainer.fileStorage.getString(2541);
        }

        if (isDone()) {
            return PermissionChecker.describeChannel(appContainer.fileStorage, entry.channelInfo);
        }

        if (entry.channelInfo != null && entry.channelInfo.isPartial) {
            return appContainer.fileStorage.getString(639);
        }

        if (entry.mediaFile != null) {
            return entry.mediaFile.getName();
        }

        return null;
    }

    @Override
    public BaseHandler2 getRenderer() {
        return new SessionVideoAction(this, 5);
    }

    @Override
    public BaseHandler2 getSerializer() {
        return new SessionVideoAction(this, 7);
    }

    @Override
    public BaseHandler2 getTransformer() {
        return new SessionVideoAction(this, 1);
    }

    @Override
    public BaseHandler2 getUpdater() {
        return new SessionVideoAction(this, 2);
    }

    @Override
    public AsyncResult getOptions() {
        // Null when the row has no media.
        if (entry.media != null) {
            return context.container.appComponents.fetchFromUrl(entry.media);
        }

        return null;
    }

    @Override
    public ActionBase getHost() {
        return new ContextAction(this, 0);
    }

    @Override
    public String getTitle() {
        AppContainer appContainer = context.container;
        ChannelInfo2 channelInfo = entry.channelInfo;

        // Rows without channel info get a fixed title and no sample range.
        if (channelInfo == null) {
            return appContainer.fileStorage.getString(618);
        }

        String title;

        // An empty channel gets a fixed title; one with an entry key describes the referenced
        // entry from its session; otherwise the title carries the channel's start time.
        if (channelInfo.isEmpty()) {
            title = appContainer.fileStorage.getString(645);
        } else if (channelInfo.entryKey != null) {
            SessionFragment sessionFragment = channelInfo.session;
            ChannelInfo2 info = sessionFragment.getEntry(channelInfo.entryKey);
            title = appContainer.fileStorage.getString(616) + " " + PermissionChecker.describeChannel(appContainer.fileStorage, info);
        } else {
            title = appContainer.fileStorage.getString(617) + " " + appContainer.cacheStore.formatDateTime(new Date(entry.channelInfo.startTime));
        }

        // A sample range is appended after ", " only for non-empty channels whose metadata is
        // loaded.
        if (!entry.channelInfo.isEmpty() && entry.event != null) {
            StringBuilder builder = StringUtils.append(title, ", ");
            int sessionId = entry.channelInfo.session.sessionId;
            double seconds = entry.channelInfo.session.getEntrySeconds(entry.channelInfo.getLabel());
            double videoSeconds = entry.event.duration;
            ArrayList<Channel> channels = context.transferManager.sampleSource.tileRenderer.getSortedChannels(sessionId);
            String range;

            if (channels != null && !channels.isEmpty()) {
                int sampleStartTime;

                // A NaN entry time skips the search; the -1 used instead then decodes to index 0.
                if (!Double.isNaN(seconds)) {
                    sampleStartTime = ChannelSearch.findIndex(channels, sessionId, 20, seconds, Double.NaN);
                } else {
                    sampleStartTime = -1;
                }

                if (sampleStartTime < 0) {
                    // A negative result encodes an insertion point as -(point) - 1, so -4 becomes
                    // 3.
                    sampleStartTime = -sampleStartTime - 1;
                }

                // A start past the last channel yields resource 601 instead of a range.
                if (sampleStartTime > (channels.size() - 1)) {
                    range = appContainer.fileStorage.getString(601);
                } else {
                    int sampleEndTime;

                    // The end is searched at the entry time plus the video length; a non-positive
                    // length reuses the start index.
                    if (videoSeconds > 0) {
                        sampleEndTime = ChannelSearch.findIndex(channels, sessionId, 20, seconds + videoSeconds, Double.NaN);
                    } else {
                        sampleEndTime = sampleStartTime;
                    }

                    if (sampleEndTime < 0) {
                        sampleEndTime = -sampleEndTime - 1;
                    }

                    // Clamped to the last channel: with 10 channels, a result of -11 decodes to 10
                    // and clamps to 9.
                    if (sampleEndTime > channels.size() - 1) {
                        sampleEndTime = channels.size() - 1;
                    }

                    // The range prints the numbers of the start and end channels through format
                    // resource 602.
                    range = String.format(appContainer.fileStorage.getFormatted("", 10, 602), channels.get(sampleStartTime).number, channels.get(sampleEndTime).number);
                }
            } else {
                // No sorted channels for the session also gives resource 601.
                range = appContainer.fileStorage.getString(601);
            }

            return builder.append(range).toString();
        }

        return title;
    }

    @Override
    public ProviderSet getStyle() {
        // getStyle and getPreset both return this presenter, which implements those interfaces
        // itself.
        return this;
    }
}

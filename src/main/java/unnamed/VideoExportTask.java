/*
 * Renders a recorded session's gauge overlay over its video and writes the result to an output
 * file. The constructor picks the overlay layout, the session and the clip window from the
 * transfer settings. execute() collects the video segments into exportState, then runs a loop that
 * builds a VideoRenderer, feeds frames into a MuxerSession, and retries on codec errors. The
 * renderer gets this task as its exporter. During rendering, drawFrame, computeFadeGain and
 * setPlaybackSpeed update the overlay and the progress listener, while cancel() flags the live
 * renderer. Every read of a transferFile field is done while holding transferFile's own lock.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public final class VideoExportTask extends ExportTaskBase implements ExportCallback {
	public final AppContainer project;
	public final TransferManager timeline;
	public final DashboardLayout overlayLayout;
	public final RaceSession videoSource;
	public final ChannelMonitor preview;
	public VideoOverlayLayer overlayRenderer;
	public final TransferFile transferFile;
	public ValueBuffer compositor;
	public final File outputFile;

	/**
	 * clipStart and clipEnd are fixed in the constructor. startTime and endTime stay NaN until
	 * updateBounds or the standalone branch of execute fills them, and they drive both progress
	 * and fades.
	 */
	public final double clipStart;
	public final double clipEnd;
	public double currentTime;
	public double startTime;
	public double endTime;

	/**
	 * Set when a segment is dropped because its dimensions or format differ from earlier ones;
	 * getStatus then reports Ok as OkSplit.
	 */
	public boolean needsSplit;
	public ExportResult exportResult;
	public boolean cancelled;

	public final ConnectionState exportState;
	public TaggedDelegate progressListener;
	/**
	 * Last viewport size drawn, so drawFrame only relayouts the overlay when the target size
	 * changes.
	 */
	public int viewWidth;
	public int viewHeight;
	/**
	 * Last progress value posted, in whole seconds from startTime, so duplicate updates are
	 * suppressed.
	 */
	public int lastProgress;
	public OutputFormat outputFormat = OutputFormat.None;
	/**
	 * Holds the value last passed to setPlaybackSpeed, which execute derives from the encoder
	 * format as aspectWidth divided by aspectHeight.
	 */
	public float playbackSpeed;

	public VideoExportTask(AppContainer project, TransferManager timeline, TransferFile transferFile, boolean preferFallback, File outputFile) {
		this.timeline = timeline;
		this.project = project;
		this.exportResult = ExportResult.Ok;
		this.transferFile = transferFile;
		this.cancelled = false;
		this.needsSplit = false;
		this.currentTime = Double.NaN;
		this.startTime = Double.NaN;
		this.endTime = Double.NaN;
		this.outputFile = outputFile;
		LayerConfig baseRenderer = new LayerConfig(project, FetchPolicy.VideoOverlay, false);

		OverlayStore service = project.gaugeClusters;
		String checksum;
		synchronized (transferFile) {
			checksum = transferFile.checksum;
		}
		// Falls back to the first default overlay when none matches the transfer's checksum.
		DashboardLayout fetchedLayout = service.findOverlay(checksum);
		if (fetchedLayout == null) {
			fetchedLayout = (DashboardLayout) service.defaultOverlays.get(0);
		}
		this.overlayLayout = fetchedLayout.toLayout(baseRenderer);
		// Integer.MAX_VALUE from computePartLimit means no specific session, so the first session
		// of the timeline is used instead.
		if (transferFile.computePartLimit(timeline, preferFallback) != Integer.MAX_VALUE) {
			this.videoSource = timeline.sessionById(transferFile.computePartLimit(timeline, preferFallback));
		} else {
			this.videoSource = timeline.firstSession();
		}

		this.preview = new ChannelMonitor(project, null, this.videoSource, false, true, 20.0);
		this.preview.trackingModel.listener = this;

		SessionFragment meta = this.videoSource.sessionData;
		long startOffset;
		synchronized(transferFile) {
			startOffset = transferFile.startOffset;
		}
		// A start offset that maps to NaN seconds clamps the clip start to 0.0.
		double start = meta.elapsedSeconds(startOffset);
		if (Double.isNaN(start)) {
			start = 0.0;
		}
		this.clipStart = start;
		// If the end offset cannot be converted to seconds, the session's getMaxSpeed() value is
		// used as the clip end.
		double end = this.videoSource.sessionData.elapsedSeconds(transferFile.computeEndOffset(timeline, 120000L, preferFallback));
		if (Double.isNaN(end)) {
			end = this.videoSource.getMaxSpeed();
		}
		this.clipEnd = end;

		// The back-reference lets execute hand this task to each VideoRenderer it builds, and lets
		// cancel() find the current renderer through exportState.
		this.exportState = new ConnectionState(project.appContext, project);
		this.exportState.exporter = this;
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void execute(TaggedDelegate callback) {
		SessionFragment sessionFile = this.videoSource.sessionData;
		// Cues are selected up to clipEnd and then resolved against the project's storage roots
		// before being loaded into a four-slot TrackBuffer.
		ArrayList cueSource = TrackBuffer.selectActiveCues(sessionFile.entries, null, sessionFile.sessionId, clipEnd);
		ArrayList cues = this.project.appComponents.resolveMetadata(project.listStorageRoots(), cueSource);
		TrackBuffer recording = new TrackBuffer(4, false);

		recording.setHead(transferFile.getRetryCount());
		int channel;
		synchronized(transferFile) {
			channel = transferFile.errorCode;
		}
		// Switching the recording to the transfer's channel clears currentSegment on every
		// timeline, so no segment chosen for the old channel carries over.
		if (recording.size != channel) {
			recording.size = channel;
			recording.updateCurrent();
			for (Object entry : ((TreeMap) recording.items).values()) {
				((PlaybackTimeline) entry).currentSegment = null;
			}
		}
		recording.updateCues(cues, this.videoSource, clipStart, clipEnd, true);
		this.exportState.getClass();
		ArrayList<Measurement2> ignoredRequests;
		{
			// The segments visible on the selected channel widen the time bounds now. They are
			// also added later as muted segments, after the main ones.
			PlaybackTimeline timeline = (PlaybackTimeline) ((TreeMap) recording.items).get(recording.size);
			if (timeline != null) {
				ignoredRequests = timeline.getVisibleSegments();
				this.updateBounds(ignoredRequests);
			} else {
				ignoredRequests = null;
			}
		}

		// Without session data nothing is rendered: the task ends with ErrorNoData before any
		// renderer or compositor exists.
		if (this.videoSource.getOrOpenFragment() == null) {
			this.exportResult = ExportResult.ErrorNoData;
			return;
		}

		FetchPolicy policy = FetchPolicy.VideoOverlay;
		LayoutSettings cameraSettings = this.project.cameraController;
		cameraSettings.refresh();
		boolean mainFlip = cameraSettings.state.flipped;
		ThemeResources theme = this.project.createScreenController(policy);
		this.overlayRenderer = new VideoOverlayLayer(this.project, theme, this.preview, mainFlip, false, false);
		this.overlayRenderer.setOverlayConfig(this.overlayLayout);
		this.compositor = new ValueBuffer(this.videoSource, this.overlayRenderer.collectTargets(), 2, Double.NaN, null);
		// Creates the output's parent directory when missing; a null parent means the current
		// directory is used as is.
		if (this.outputFile.getParentFile() != null && !this.outputFile.getParentFile().isDirectory())
			this.outputFile.getParentFile().mkdirs();
		this.exportState.getClass();


		ConnectionState state = this.exportState;
		File logTarget = this.outputFile;
		Iterator pageIterator = this.overlayLayout.pages.values().iterator();
		boolean flipHorizontally;
		// the first "pip" gauge with a "pip" element decides whether the video is mirrored
		search:
		while(true) {
			if (pageIterator.hasNext()) {
				LayoutItem page = (LayoutItem)pageIterator.next();
				Iterator gaugeIterator = page.gauges.values().iterator();

				while(true) {
					Gauge item;
					do {
						if (!gaugeIterator.hasNext()) {
							continue search;
						}

						item = (Gauge)gaugeIterator.next();
					} while(!StringUtil.areEqual(item.type, "pip"));

					Display2 element = item.findElement("pip");
					if (element != null) {
						flipHorizontally = element.properties.getBoolean("isFlipHorizontally", false);
						break search;
					}
				}
			}

			// Reached only when no page holds a "pip" gauge with a "pip" element, so the video is
			// left unmirrored.
			flipHorizontally = false;
			break;
		}

		state.getClass();
		// The CacheHolder built on outputFile is the logger every render attempt writes to.
		state.cacheHolder = new CacheHolder(logTarget);
		state.flipHorizontally = flipHorizontally;


		// A standalone overlay video is one VideoSettings range covering the whole clip. Its time
		// bounds equal the clip bounds and the format is always MP4.
		if (this.transferFile.getKind() == SessionExportType.SessionStandaloneOverlayVideo) {
			int bufferSize;
			synchronized(this.transferFile) {
				bufferSize = this.transferFile.bufferSize;
			}

			int threadCount;
			synchronized(this.transferFile) {
				threadCount = this.transferFile.threadCount;
			}

			int timeout;
			synchronized(this.transferFile) {
				timeout = this.transferFile.timeout;
			}

			double duration = this.clipEnd - this.clipStart;
			VideoSettings range = new VideoSettings(this.clipStart, duration, bufferSize, threadCount, timeout);
			this.exportState.addSegment(range);
			this.outputFormat = OutputFormat.MP4;
			this.startTime = this.clipStart;
			this.endTime = this.clipEnd;
		} else {
			ArrayList segments = recording.getCurrentEntry().getVisibleSegments();
			// With no visible segments there is nothing to place under the overlay, so the task
			// ends with ErrorNoData.
			if (segments.size() == 0) {
				this.exportResult = ExportResult.ErrorNoData;
				return;
			}

			this.updateBounds(segments);
			Dimensions lastDimensions = null;
			Iterator segmentIterator = segments.iterator();

			while(segmentIterator.hasNext()) {
				Measurement2 segment = (Measurement2)segmentIterator.next();
				// Position inside the source file: a segment at timestamp 125.0 whose span starts
				// at 100.0 begins 25.0 into its file.
				double offset = segment.timestamp - segment.span.getOffset();
				double speed = segment.weight;
				int width = segment.span.metadata.width;
				int height = segment.span.metadata.height;
				Dimensions dimensions = new Dimensions(width, height);
				dimensions.setRotation(segment.span.metadata.rotation);
				// segments of differing dimensions cannot share one output file
				if (!this.needsSplit && lastDimensions != null) {
					this.exportState.getClass();
					if (!lastDimensions.equals(dimensions)) {
						this.needsSplit = true;
					}
				}

				// Once needsSplit is set, later segments are skipped. lastDimensions still
				// advances, so only the first run of matching segments is exported.
				if (!this.needsSplit) {
					boolean segmentMuted = false;
					// A null file is passed when the segment's media is not available.
					SegmentSpec partRecord = new SegmentSpec(segment.span.metadata.available ? segment.span.metadata.file : null, offset, speed, segment.timestamp, segment.span.channelIndex, segmentMuted);
					this.exportState.getClass();
					OutputFormat format = OutputFormat.MP4;
					if (this.outputFormat == OutputFormat.None || format == this.outputFormat) {
						this.exportState.addSegment(partRecord);
						this.outputFormat = format;
					} else {
						this.needsSplit = true;
					}
				}
				lastDimensions = dimensions;
			}
		}

		// These segments are added muted whatever needsSplit says, after all primary segments.
		if (ignoredRequests != null) {
			Iterator ignoredIterator = ignoredRequests.iterator();

			while(ignoredIterator.hasNext()) {
				Measurement2 ignore = (Measurement2)ignoredIterator.next();
				double offset = ignore.timestamp - ignore.span.getOffset();
				double weight = ignore.weight;
				boolean muted = true;
				this.exportState.addSegment(new SegmentSpec(ignore.span.metadata.available ? ignore.span.metadata.file : null, offset, weight, ignore.timestamp, ignore.span.channelIndex, muted));
			}
		}

		// The listener first receives 0 and the whole span in seconds, cast to int: startTime 10.0
		// and endTime 95.7 give a total of 85.
		this.progressListener = callback;
		if (this.progressListener != null) {
			this.lastProgress = 0;
			this.progressListener.postPositionChange((int)0, (int)(this.endTime - this.startTime));
		}

		// These transfer values are read once and reused unchanged by every render attempt.
		double start = this.startTime;
		File file = this.transferFile.getFile();
		int attempts = this.transferFile.getAttempts();
		int priority = this.transferFile.getPriority();
		boolean retryCodecErrors = this.transferFile.getKind() != SessionExportType.SessionStandaloneOverlayVideo;
		boolean ready = this.transferFile.isReady();
		state.getClass();
		ExportResult codecError = ExportResult.ErrorCodec;
		// codec failures are retried up to twice, except for standalone overlay videos
		int maxRetry = retryCodecErrors ? 2 : 0;
		// retry <= maxRetry allows up to three attempts (retry 0, 1, 2) when codec errors are
		// retried, and exactly one otherwise.
		int retry = 0;
		ExportResult result;
		do {
			Context context = (Context) state.context;
			AppContainer owner = (AppContainer) state.project;
			CacheHolder logger = (CacheHolder) state.cacheHolder;
			VideoExportTask exporter = (VideoExportTask) state.exporter;
			ArrayList primarySegments = (ArrayList) state.segments;
			ArrayList secondarySegments = (ArrayList) state.extraSegments;
			boolean encoderFlag = state.encoderFlag;
			boolean flip = state.flipHorizontally;
			// Each attempt gets a fresh renderer that knows its retry index. Publishing it in
			// state.renderer lets cancel() reach it while it runs.
			VideoRenderer session = new VideoRenderer(context, owner, logger, exporter, primarySegments, secondarySegments, start, file, attempts, priority, retry, encoderFlag, flip, ready);
			state.renderer = session;
			// ErrorIO stays the result if an IOException escapes or the loop stops for lack of
			// storage space.
			result = ExportResult.ErrorIO;
			FrameOutput encoder = session.secondaryOutput;
			VideoRenderer2 source = session.primaryOutput;
			// A leftover output file is removed before muxing; failing to delete it is only
			// logged.
			if (file.exists() && !file.delete()) {
				logger.log("Cannot delete " + file.getAbsolutePath());
			}
			File parentFile = file.getParentFile();
			MuxerSession muxer = null;
			try {
				muxer = new MuxerSession(file, new VolumeEnvelope(exporter, start));
				long lastTimestamp = Long.MIN_VALUE;
				boolean timedOut = false;
				// Each pass feeds both inputs, draws the frame at the source's latest timestamp,
				// checks the size and space limits, then drains the muxer. It ends once both
				// tracks are done or the renderer is released.
				while (true) {
					if (!timedOut) {
						ExportResult stepResult = source.createFrame(muxer, logger);
						if (stepResult != ExportResult.Ok) {
							result = stepResult;
							break;
						}
						stepResult = encoder.createFrame(muxer, logger);
						if (stepResult != ExportResult.Ok) {
							result = stepResult;
							break;
						}
						source.prepare();
						encoder.prepare();
						long timestamp = source.getLatestTimestamp();
						// A frame is drawn only if both inputs queued it and its timestamp is
						// strictly later than the last one drawn, so repeated timestamps are
						// skipped.
						if (encoder.tryQueueFrame(muxer, timestamp) && source.tryQueueFrame(muxer, timestamp) && lastTimestamp < timestamp) {
							if (exporter != null) {
								FrameFormat format = encoder.format;
								if (format != null && format.aspectKnown) {
									exporter.setPlaybackSpeed((float) format.aspectWidth / format.aspectHeight);
								}
							}
							// an extra frame halfway between two source frames
							if (session.interpolateFrames && lastTimestamp != Long.MIN_VALUE) {
								// For example, lastTimestamp 1000 and timestamp 1040 draw an extra
								// frame at 1020.
								long midpoint = (lastTimestamp + timestamp) / 2L;
								try {
									session.drawFrame(muxer, midpoint);
								} catch (SurfaceTimeoutException e) {
									timedOut = true;
								}
							}
							if (!timedOut) {
								try {
									session.drawFrame(muxer, timestamp);
								} catch (SurfaceTimeoutException e) {
									timedOut = true;
								}
							}
							lastTimestamp = timestamp;
						}
						// After a surface timeout, both tracks are told their input has ended and
						// the inputs are reset. finishedEarly then makes a normal finish report
						// OkSplit.
						if (timedOut) {
							logger.log("Surface timed out, finishing input");
							MediaEncoderWrapper primary = (MediaEncoderWrapper) muxer.videoTrack;
							if (primary != null) {
								primary.signalEndOfInput();
							}
							MediaEncoderWrapper secondary = (MediaEncoderWrapper) muxer.audioTrack;
							if (secondary != null) {
								secondary.signalEndOfInput();
							}
							source.reset();
							encoder.reset();
							session.finishedEarly = true;
						}
					}
					boolean started = muxer.completed;
					// Once the muxer reports completed and both inputs are ready, end-of-input is
					// signalled on any track that has not yet received it.
					if (started && source.isReady() && encoder.isReady()) {
						MediaEncoderWrapper primary = (MediaEncoderWrapper) muxer.videoTrack;
						boolean allSignalled = false;
						if (primary == null || primary.inputDone) {
							MediaEncoderWrapper secondary = (MediaEncoderWrapper) muxer.audioTrack;
							allSignalled = secondary == null || secondary.inputDone;
						}
						if (!allSignalled) {
							logger.log("signaling input EOS");
							MediaEncoderWrapper first = (MediaEncoderWrapper) muxer.videoTrack;
							if (first != null) {
								first.signalEndOfInput();
							}
							MediaEncoderWrapper second = (MediaEncoderWrapper) muxer.audioTrack;
							if (second != null) {
								second.signalEndOfInput();
							}
						}
					}
					// When the output grows past 3984588800 bytes, input stops and the finished
					// file is reported as OkSplit.
					if (!session.finishedEarly && file.length() > 3984588800L) {
						logger.log("Passed maximum file size, finishing input.");
						source.reset();
						encoder.reset();
						session.finishedEarly = true;
					}
					session.frameSource.storageStats.getClass();
					// Free space below 262144000 bytes stops at once with the result still
					// ErrorIO, so the partial file is deleted afterwards.
					if (parentFile.getFreeSpace() < 262144000L) {
						logger.log("Passed minimum storage space, finishing immediately.");
						break;
					}
					try {
						// An IllegalStateException while draining becomes ErrorCodec, the only
						// result the outer loop retries.
						muxer.startMuxer();
					} catch (IllegalStateException e) {
						logger.log("muxer.drain() failed");
						result = codecError;
						break;
					}
					MediaEncoderWrapper primary = (MediaEncoderWrapper) muxer.videoTrack;
					boolean allFinished = false;
					if (primary == null || primary.outputDone) {
						MediaEncoderWrapper secondary = (MediaEncoderWrapper) muxer.audioTrack;
						allFinished = secondary == null || secondary.outputDone;
					}
					if (!allFinished && !session.released) {
						continue;
					}
					// A cancelled renderer takes precedence over an early finish when the final
					// result is chosen.
					if (session.released) {
						result = ExportResult.Cancelled;
					} else if (session.finishedEarly) {
						result = ExportResult.OkSplit;
					} else {
						result = ExportResult.Ok;
					}
					break;
				}
			} catch (IOException e) {
				logger.logError("General IO failure", e);
			} catch (Throwable e) {
				logger.logError("General failure", e);
				result = ExportResult.ErrorGeneral;
			} finally {
				// Each resource is closed in its own try block, so one failing close does not skip
				// the others.
				if (muxer != null) {
					try {
						muxer.release();
					} catch (Throwable e) {
						logger.logError("Closing failure", e);
					}
				}
				try {
					source.close();
				} catch (Throwable e) {
					logger.logError("Closing failure", e);
				}
				try {
					encoder.close();
				} catch (Throwable e) {
					logger.logError("Closing failure", e);
				}
				try {
					session.previewOutput.release();
				} catch (Throwable e) {
					logger.logError("Closing failure", e);
				}
				try {
					session.shaderProgram.getClass();
				} catch (Throwable e) {
					logger.logError("Closing failure", e);
				}
			}
			retry++;
			// Clearing the reference means a cancel() between attempts does not flag a renderer
			// that has already finished.
			state.renderer = null;
		} while (result == codecError && retry <= maxRetry);

		this.exportResult = result;
		// The log writer is closed once, after all attempts, and then cleared.
		CacheHolder holder = (CacheHolder) this.exportState.cacheHolder;
		PrintWriter writer = (PrintWriter) holder.logWriter;
		if (writer != null) {
			writer.close();
			holder.logWriter = null;
		}

		this.progressListener = null;
		// Any result other than Ok or OkSplit deletes the output file. needsSplit is not consulted
		// here.
		if (this.exportResult != ExportResult.Ok && this.exportResult != ExportResult.OkSplit) {
			if (this.transferFile.getFile().exists())
				this.transferFile.getFile().delete();
		} else {
			MediaLoader loader = this.project.appComponents;
			this.transferFile.getFile();
			loader.getClass();
		}
	}

	@Override
	public final boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public final long getCurrentPosition() {
		// Converts the last drawn time in seconds back into the session's own position units.
		return this.videoSource.sessionData.fromSeconds(currentTime);
	}

	@Override
	public final void cancel() {
		// The render loop sees released on the current renderer and finishes its attempt with
		// Cancelled. The flag also makes getStatus report Cancelled.
		this.cancelled = true;
		VideoRenderer encoderState = (VideoRenderer) this.exportState.renderer;
		if (encoderState != null) {
			encoderState.released = true;
		}
	}

	@Override
	public final OutputFormat getOutputFormat() {
		return this.outputFormat;
	}

	@Override
	public final void setSurface(PreviewSurface consumer) {
		((ProximityTracker) compositor.tracker).scanner.attachSurface(consumer);
	}

	@Override
	public final ExportResult getStatus() {
		if (this.cancelled)
			return ExportResult.Cancelled;
		// Ok becomes OkSplit when some segments were left out because of differing dimensions or
		// format.
		return this.needsSplit && this.exportResult == ExportResult.Ok ? ExportResult.OkSplit : this.exportResult;
	}

	public final void drawFrame(TypedHolder target, double time, int width, int height) {
		try {
			// A size change recomputes the aspect ratio, relayouts the overlay and resets its
			// viewport to the full target.
			if (this.viewWidth != width || this.viewHeight != height) {
				this.overlayRenderer.aspectRatio = (float) width / (float) height;
				this.overlayRenderer.relayout();
				this.overlayRenderer.setViewport((float) width, (float) height, (float) width, (float) height);
				this.viewWidth = width;
				this.viewHeight = height;
			}
			// The compositor and the preview are advanced to the same time before the overlay,
			// with its fade alpha, is drawn into the target.
			this.currentTime = time;
			this.compositor.updateAll(this.currentTime);
			this.preview.updateState(((ProximityTracker) this.compositor.tracker).scanner, this.currentTime, this.currentTime);
			this.overlayRenderer.setActive(false);
			float fadeGain = this.computeFadeGain(time, false);
			this.overlayRenderer.alpha = fadeGain;
			this.overlayRenderer.attach(target);
		} catch (Exception e) {
		}
		TaggedDelegate listener = this.progressListener;
		if (listener != null) {
			// Progress is whole seconds since startTime: startTime 10.0 and time 12.7 give 2,
			// posted only if it differs from the last value.
			int progress = (int)(this.currentTime - this.startTime);
			if (this.lastProgress != progress) {
				this.lastProgress = progress;
				listener.postPositionChange(progress, (int)(this.endTime - this.startTime));
			}
		}
	}

	public final void updateBounds(ArrayList<Measurement2> entries) {
		Measurement2 entry;
		// startTime becomes the smallest entry timestamp and endTime the largest getEnd(). NaN
		// counts as unset, so the first entry sets both. The endTime update runs in the loop's
		// update clause after each entry.
		for (Iterator<Measurement2> iterator = entries.iterator(); iterator.hasNext(); this.endTime = Double.isNaN(this.endTime) || this.endTime < entry.getEnd() ? entry.getEnd() : this.endTime) {
			entry = iterator.next();
			this.startTime = Double.isNaN(this.startTime) || this.startTime > entry.timestamp ? entry.timestamp : this.startTime;
		}
	}

	public final float computeFadeGain(double time, boolean quickFade) {
		boolean fadeIn;
		synchronized(transferFile) {
			fadeIn = transferFile.hasRange;
		}

		double gain;
		// The fade-in (hasRange) is checked before any fade-out. With startTime 10.0 and time 10.6
		// the gain is 0.6 / 1.5 = 0.4.
		if (fadeIn && time < this.startTime + 1.5D) {
			gain = Math.min(1.0D, (time - this.startTime) / 1.5D);
		} else if (quickFade && time < this.startTime + 0.1D) {
			gain = Math.min(1.0D, (time - this.startTime) / 0.1D);
		} else {
			boolean fadeOut;
			synchronized(transferFile) {
				fadeOut = transferFile.verified;
			}

			// The fade-out (verified) covers the last 1.5 seconds: with endTime 100.0 and time
			// 99.4 the gain is 0.6 / 1.5 = 0.4, clamped at 0 past the end.
			if (fadeOut && time > this.endTime - 1.5D) {
				gain = Math.max(0.0D, (this.endTime - time) / 1.5D);
			} else {
				if (!quickFade) {
					return 1.0F;
				}

				if (!(time > this.endTime - 0.1D)) {
					return 1.0F;
				}

				gain = Math.max(0.0D, (this.endTime - time) / 0.1D);
			}
		}

		return (float)gain;
	}

	public final void setPlaybackSpeed(float speed) {
		// The value is pushed into the picture-in-picture gauge's canvas only when it changes, and
		// the overlay is relaid out only when the canvas value itself changes.
		if (speed != this.playbackSpeed) {
			this.playbackSpeed = speed;
			VideoOverlayLayer renderer = this.overlayRenderer;
			OverlayEntry pip = renderer.pipItem;
			if (pip != null) {
				Canvas2 canvas = pip.drawable.gaugeModel;
				if (canvas.speed != speed) {
					canvas.speed = speed;
					renderer.relayout();
				}
			}
		}
	}
}

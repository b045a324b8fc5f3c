/*
 * Keeps four untyped slots plus one flag, and what they hold depends on which constructor built
 * the object. The constructors set up a muxer with audio and video encoders, a task with queued
 * listeners, a network fetch tied to a connection, a disk-cache editor, a marker resolver, or a
 * type-serialization record. Each method casts the slots to the types its own constructor stored,
 * so a method works only on an instance built by the matching constructor. For muxing, startMuxer
 * starts the MediaMuxer once each present encoder has a track, and release stops it only if it was
 * started. For tasks, completion happens once under lock, and listeners added before or after it
 * are drained through the factory in output.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.CamcorderProfile;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class MuxerSession {
  /**
   * Monitor for task state, or the owning object the constructor was given: Cancelable,
   * LayerConfig, TransferManager, VolumeEnvelope, AnnotatedClass or SerializerBase.
   */
  public final Object lock;
  /**
   * Audio encoder, stored task exception, DiskCache, connection, resolved marker entries or
   * serializer property, depending on the constructor.
   */
  public Object audioTrack;
  /**
   * MediaMuxer, listener queue (MediaCodecFactory), ErrorReporter, cache sink, same-folder lap
   * holder or TypeKey, depending on the constructor.
   */
  public Object output;
  /**
   * Video encoder, task result, FetchSource, ReleasingSink or other-folder lap holder, depending
   * on the constructor.
   */
  public Object videoTrack;
  /**
   * Depending on the form, this means the muxer has started, the task is done, a fetch failure was
   * recorded, close already ran, or the marker entries are stale.
   */
  public boolean completed;

  /**
   * A completed task counts as successful only when no exception was stored in audioTrack.
   */
  public boolean isSuccessful() {
    synchronized (lock) {
      return completed && (Exception) audioTrack == null;
    }
  }

  /**
   * Releases the video encoder and then the audio encoder, nulling each one so a second call skips
   * it. The muxer is stopped only when startMuxer set completed, because MediaMuxer.stop requires
   * a started muxer. It is released either way.
   */
  public void release() {
    MediaEncoderWrapper videoEncoder = (MediaEncoderWrapper) videoTrack;
    if (videoEncoder != null) {
      videoEncoder.release();
      videoTrack = null;
    }
    MediaEncoderWrapper mediaEncoderWrapper = (MediaEncoderWrapper) audioTrack;
    if (mediaEncoderWrapper != null) {
      mediaEncoderWrapper.release();
      audioTrack = null;
    }
    if ((MediaMuxer) output != null) {
      if (completed) {
        ((MediaMuxer) output).stop();
      }
      ((MediaMuxer) output).release();
      output = null;
    }
  }

  /**
   * Builds an AAC encoder format that copies the sample rate, channel count and profile from the
   * source when they are present. Bitrate is fixed at 192 kbps and input is 16-bit PCM.
   */
  public static MediaFormat toAacFormat(MediaFormat audioSourceFormat) {
    MediaFormat trackFormat = new MediaFormat();
    trackFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
    if (audioSourceFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
      trackFormat.setInteger(
          MediaFormat.KEY_SAMPLE_RATE,
          audioSourceFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE));
    }
    if (audioSourceFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
      trackFormat.setInteger(
          MediaFormat.KEY_CHANNEL_COUNT,
          audioSourceFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
    }
    final int aacBitrateLimit = 192000;
    trackFormat.setInteger(MediaFormat.KEY_BIT_RATE, aacBitrateLimit);
    trackFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
    trackFormat.setInteger(
        MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
    // Keeps the source's AAC profile if it has one; otherwise it falls back to AAC Low Complexity.
    if (audioSourceFormat.containsKey(MediaFormat.KEY_AAC_PROFILE)) {
      trackFormat.setInteger(
          MediaFormat.KEY_AAC_PROFILE,
          audioSourceFormat.getInteger(MediaFormat.KEY_AAC_PROFILE));
    } else {
      trackFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
          MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    }
    return trackFormat;
  }

  /**
   * Builds the AVC or HEVC encoder format. maxFailures sets how many times the frame size is
   * stepped down, and failures (the retry attempt) lowers the bitrate ceiling. Worked example: a
   * 1920x1080 source at quality 2, retry 0, with the highest camcorder profile at 20 Mbps. Here
   * maxbr = max(24 Mbps, 40 Mbps) = 40 Mbps and the 1080 tier gives 15 Mbps, so 15 Mbps is used.
   */
  public static MediaFormat buildVideoFormat(MediaFormat inputFormat, int quality, int codec, int failures, int maxFailures, CacheHolder logger) {
    float frameRate;
    final FrameSize[] cameraSizes =
        {
            new FrameSize(5312, 2988),
            new FrameSize(3840, 2160),
            new FrameSize(2704, 1520),
            new FrameSize(1920, 1080),
            new FrameSize(1280, 720)
        };
    final FrameSize[] cropSizes =
        {
            new FrameSize(5120, 3984),
            new FrameSize(4000, 3000),
            new FrameSize(2704, 2028)
        };
    // The size comes from the input's width and height and is passed to rotate when the input
    // carries a rotation, before any fitting.
    FrameSize frameSize =
        new FrameSize(inputFormat.getInteger(MediaFormat.KEY_WIDTH),
            inputFormat.getInteger(MediaFormat.KEY_HEIGHT));
    if (inputFormat.containsKey(MediaFormat.KEY_ROTATION)) {
      frameSize.rotate(inputFormat.getInteger(MediaFormat.KEY_ROTATION));
    }
    // Step the frame size down once per requested level
    while (maxFailures-- > 0) {
      // Tries the camera-size list first and uses the crop-size list only when fitWithin reports
      // no fit against the camera sizes.
      if (!frameSize.fitWithin(cameraSizes)) {
        frameSize.fitWithin(cropSizes);
      }
    }
    // The frame rate may be stored as an int or a float, and getInteger throws on a float entry.
    // So the code retries with getFloat and falls back to 30 fps if both fail or the key is
    // absent.
    if (inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
      try {
        frameRate = inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
      } catch (Exception e) {
        try {
          frameRate = inputFormat.getFloat(MediaFormat.KEY_FRAME_RATE);
        } catch (Exception e2) {
          frameRate = 30.0f;
        }
      }
    } else {
      frameRate = 30.0f;
    }
    // Uses the shorter side, so portrait and landscape frames of the same size land in the same
    // bitrate tier.
    int frameHeight =
        Math.min(frameSize.width, frameSize.height);
    logger.log("Bitrate: frame height = " + frameHeight);
    logger.log("Bitrate: retry = " + failures);
    logger.log("Bitrate: quality = " + quality);
    int hwLimit = 0;
    float qualityCoef;
    // Quality 0 maps to 0.25, 1 to 0.5 and 3 to 2.0; 2 and any other value map to 1.0.
    switch (quality) {
      case 0:
        qualityCoef = 0.25f;
        break;
      case 1:
        qualityCoef = 0.5f;
        break;
      case 3:
        qualityCoef = 2.0f;
        break;
      default:
        qualityCoef = 1.0f;
        break;
    }
    logger.log("Bitrate: quality multiplier = " + qualityCoef);
    // hwLimit becomes the largest video bitrate among the device's camcorder profiles. Profiles
    // the device lacks contribute 0, and if none exist the value falls back to 15 Mbps.
    hwLimit = Math.max(hwLimit, getProfileBitrate(CamcorderProfile.QUALITY_2160P));
    hwLimit = Math.max(hwLimit, getProfileBitrate(CamcorderProfile.QUALITY_1080P));
    hwLimit = Math.max(hwLimit, getProfileBitrate(CamcorderProfile.QUALITY_720P));
    hwLimit = Math.max(hwLimit, getProfileBitrate(CamcorderProfile.QUALITY_480P));
    hwLimit = Math.max(hwLimit, getProfileBitrate(CamcorderProfile.QUALITY_HIGH));
    logger.log("Bitrate: hw max = " + hwLimit);
    if (hwLimit == 0) {
      hwLimit = 15000000;
    }
    // Retry 0 gives 1.0, retry 1 gives 0.75, up to retry 4 giving 0. Later retries therefore lower
    // the ceiling toward max(hwLimit, 15 Mbps).
    float retryCoef = 1.0f - failures / 4.0f;
    logger.log("Bitrate: retry multiplier = " + retryCoef);
    // The ceiling is the larger of hwLimit raised by up to 20% and a 15–40 Mbps figure scaled by
    // retry. For hwLimit 20 Mbps at retry 2: max(22 Mbps, 27.5 Mbps) = 27.5 Mbps.
    int maxbr = Math.max(Math.round(hwLimit * (1.0f + (retryCoef * 0.2f))),
        Math.round(retryCoef * 25000000f) + 15000000);
    logger.log("Bitrate: guesstimated max = " + maxbr);
    int bv;
    // The base bitrate tier is picked from the shorter side: up to 480 gives 5 Mbps, 720 gives 10,
    // 1080 gives 15, 1440 gives 25, and anything larger gives 40 Mbps.
    if (frameHeight <= 480) {
      bv = 5000000;
    } else if (frameHeight <= 720)
      bv = 10000000;
    else if (frameHeight <= 1080) {
      bv = 15000000;
    } else if (frameHeight <= 1440) {
      bv = 25000000;
    } else
      bv = 40000000;
    logger.log("Bitrate: brute force bitrate = " + bv);
    // hwLimit is reused here for the final bitrate. For example, tier 40 Mbps at quality 3 gives
    // 80 Mbps, which is then capped at maxbr.
    hwLimit = Math.min(Math.round(bv * qualityCoef), maxbr);
    logger.log("Bitrate: using bitrate = " + hwLimit);
    // Codec 1 selects HEVC; any other value selects AVC.
    MediaFormat trackFormat =
        MediaFormat.createVideoFormat(codec == 1 ? MediaFormat.MIMETYPE_VIDEO_HEVC
                : MediaFormat.MIMETYPE_VIDEO_AVC, frameSize.width,
            frameSize.height);
    // 2130708361 == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
    trackFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 2130708361);
    trackFormat.setInteger(MediaFormat.KEY_BIT_RATE, hwLimit);
    trackFormat.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate);
    // The key-frame interval is given in seconds, so this requests a key frame every 10 seconds.
    trackFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
    return trackFormat;
  }

  /**
   * Returns the profile's video bitrate, or 0 when the device has no such camcorder profile.
   */
  public static int getProfileBitrate(int profile) {
    if (CamcorderProfile.hasProfile(profile)) {
      return CamcorderProfile.get(profile).videoBitRate;
    } else {
      return 0;
    }
  }

  /**
   * Task form: a private monitor guards completion, and output holds the queue of listener tasks.
   */
  public MuxerSession() {
    lock = new Object();

    MediaCodecFactory mediaCodecFactory = new MediaCodecFactory();
    output = mediaCodecFactory;
  }

  /**
   * Fetch form: lock is the owning call, output reports errors, videoTrack supplies results and
   * audioTrack is the source's connection.
   */
  public MuxerSession(Cancelable parent, ErrorReporter errorReporter, FetchSource fetchSource) {
    lock = parent;
    output = errorReporter;
    videoTrack = fetchSource;
    audioTrack = fetchSource.connection();
  }

  /**
   * A TypeKey is built only when the descriptor and its name are both non-null; the property slot
   * starts null.
   */
  public static MuxerSession createSession(
      AnnotatedClass configInfo, TypeDescriptor typeDescriptor, TypeInfo typeSerializer,
      boolean typeIdDisabled) {
    TypeKey typeId = typeDescriptor == null ? null : (typeDescriptor.name != null) ? new TypeKey(typeDescriptor.name) : null;
    return new MuxerSession(configInfo, typeId, typeSerializer, null, typeIdDisabled);
  }

  public MuxerSession(AnnotatedClass config, TypeKey typeId, TypeInfo typeSerializer,
                       SerializerBase property, boolean typeIdDisabled) {
    lock = config;
    output = typeId;
    videoTrack = typeSerializer;
    audioTrack = property;
    completed = typeIdDisabled;
  }

  public MuxerSession(MuxerSession resolved, TypeKey as, SerializerBase nonTrivialBaseType) {
    output = resolved;
    lock = nonTrivialBaseType;
    completed = as.typeIdDisabled;
    videoTrack = as.typeSerializer;
    audioTrack = as.property;
  }

  /**
   * Cache-edit form: opens sink 1 of the editor and wraps it in a ReleasingSink that refers back
   * to this session.
   */
  public MuxerSession(DiskCache dc, LayerConfig editor) {
    audioTrack = dc;
    lock = editor;
    Sink2 sink = editor.openSink(1);
    output = sink;
    videoTrack = new ReleasingSink(dc, this, sink);
  }

  /**
   * Marker form: completed starts true so the first refreshEntries call builds the entry list.
   */
  public MuxerSession(TransferManager transferManager, CharacteristicHolder charHolder) {
    lock = transferManager;
    output = charHolder;
    videoTrack = new CharacteristicHolder(21);
    audioTrack = new CharacteristicHolder(21);
    completed = true;
  }

  /**
   * The flag is tested and set under the DiskCache monitor, so only the first call closes the sink
   * and aborts the editor, and later calls return at once. An IOException from abort is dropped.
   */
  public void close() {
    synchronized (((DiskCache) audioTrack)) {
      if (!completed) {
        completed = true;
      } else {
        return;
      }
    }
    Durations.closeQuietly((Sink2) output);
    try {
      ((LayerConfig) lock).abort();
    } catch (IOException ignored) {
    }
  }

  /**
   * Muxer form: the muxer is created for MP4 output but not started. ramp may be null, which means
   * writeAudioSamples copies audio unchanged.
   */
  public MuxerSession(File target, VolumeEnvelope ramp) throws IOException {
    lock = ramp;
    completed = false;
    output = new MediaMuxer(target.getAbsolutePath(),
        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
  }

  /**
   * Queues the listener as a CodecTask on the default executor. It then drains at once if the task
   * is already complete, so listeners added late still run.
   */
  public final void addOnSuccessListener(ResultCallback7 onSuccessListener) {
    TaskExecutor callbackExecutor = Constants2.DEFAULT;
    CodecTask task =
        new CodecTask(callbackExecutor, onSuccessListener);
    ((MediaCodecFactory) output).enqueue(task);
    notifyIfCompleted();
  }

  /** Told of the task once it is complete, whether it succeeded or not. */
  public final void addOnCompleteListener(ResultCallback7 onCompleteListener) {
    addOnSuccessListener(onCompleteListener);
  }

  /**
   * Uses the same queuing as addOnSuccessListener, but for a failure listener.
   */
  public final void addOnFailureListener(FailureListener fl) {
    TaskExecutor callbackExecutor = Constants2.DEFAULT;
    CodecTask task =
        new CodecTask(callbackExecutor, fl);
    ((MediaCodecFactory) output).enqueue(task);
    notifyIfCompleted();
  }

  public final void addOnCanceledListener(SuccessListener onCanceledListener) {
    TaskExecutor callbackExecutor = Constants2.DEFAULT;
    CodecTask task =
        new CodecTask(callbackExecutor, onCanceledListener);
    ((MediaCodecFactory) output).enqueue(task);
    notifyIfCompleted();
  }

  /**
   * Moves pending PCM bytes from audioBuffer into encoder input buffers, scaling them by the
   * volume envelope when there is one. Returns false only when bytes remain because no input
   * buffer was free. No audio encoder, or an encoder not taking buffer input, returns true.
   */
  public boolean writeAudioSamples() {
    if (audioTrack != null) {
      // The method skips input once the encoder has finished or has input pending, and skips it
      // entirely when the encoder is fed from a surface.
      boolean inputFilled = (((MediaEncoderWrapper) audioTrack).inputDone) || (((MediaEncoderWrapper) audioTrack).inputPending) || (((MediaEncoderWrapper) audioTrack).surfaceHolder != null);
      if (!inputFilled) {
        // audioBuffer is kept in fill mode, so position is the byte count waiting to be encoded.
        int loaded = ((MediaEncoderWrapper) audioTrack).audioBuffer.position();
        // Switches the buffer to read mode over the loaded bytes by setting the limit to the byte
        // count and the position to zero.
        if (loaded > 0) {
          ((MediaEncoderWrapper) audioTrack).audioBuffer.limit(loaded);
          ((MediaEncoderWrapper) audioTrack).audioBuffer.position(0);
          // Each pass waits up to 1000 µs for an input buffer. A negative index means none was
          // free, so the loop stops and the rest is kept for the next call.
          while (loaded > 0) {
            int encId = ((MediaEncoderWrapper) audioTrack).codec.dequeueInputBuffer(1000L);
            if (encId >= 0) {
              ByteBuffer encBuffer = ((MediaEncoderWrapper) audioTrack).inputBuffers[encId];
              int capacity = encBuffer.capacity();
              // Each frame is 2 bytes per 16-bit sample times the channel count. For stereo with a
              // 4096-byte input buffer, frameSize is 4 and maxFrames is 1024, so 10000 pending
              // bytes are sent as 4096 bytes now, leaving 5904.
              int frameSize = 2 * ((MediaEncoderWrapper) audioTrack).channelCount;
              int maxFrames = capacity / frameSize;
              int framesLoaded = loaded / frameSize;
              // writeSize is always a whole number of frames unless the remaining bytes are fewer.
              // Narrowing the limit makes put copy at most that much.
              int writeSize = Math.min(loaded, maxFrames * frameSize);
              ((MediaEncoderWrapper) audioTrack).audioBuffer.limit(
                  ((MediaEncoderWrapper) audioTrack).audioBuffer.position() + writeSize);
              encBuffer.clear();
              // Counts framesWritten as including the frames still pending, so each chunk's start
              // time is framesWritten minus those frames, in µs. For example, 48000 written, 1024
              // pending, at 48000 Hz gives 978666 µs. Later chunks in the loop get later times
              // because loaded shrinks.
              long timestamp =
                  (((MediaEncoderWrapper) audioTrack).framesWritten - framesLoaded) * 1000000L / ((MediaEncoderWrapper) audioTrack).sampleRate;
              VolumeEnvelope ve = (VolumeEnvelope) lock;
              if (ve != null) {
                // The envelope is sampled at its startTime plus this chunk's time in seconds.
                double timeSec0 = ve.startTime + (timestamp / 1E6);
                float vol =
                    ve.curve.valueAt(timeSec0, true);
                // Gains within 0.01 of 1 are treated as unity, and the bytes are copied unchanged.
                if (Math.abs(vol - 1.0f) < 0.01f) {
                  encBuffer.put(((MediaEncoderWrapper) audioTrack).audioBuffer);
                } else {
                  ((MediaEncoderWrapper) audioTrack).audioBuffer.order(
                      encBuffer.order());
                  // Since 6.908 is about ln 1000, this maps vol 0..1 exponentially onto a gain of
                  // 0.001..1. For example, vol 0.5 gives about 0.032.
                  double mult = Math.exp(6.908 * vol) / 1000.0;
                  while (((MediaEncoderWrapper) audioTrack).audioBuffer.remaining() >= 2) {
                    int ival =
                        (int) (mult * ((MediaEncoderWrapper) audioTrack).audioBuffer.getShort());
                    encBuffer.putShort((short) ival);
                  }
                }
              } else {
                encBuffer.put(((MediaEncoderWrapper) audioTrack).audioBuffer);
              }
              // queueInputBuffer reports writeSize bytes, the length copied into the buffer above.
              loaded -= writeSize;
              ((MediaEncoderWrapper) audioTrack).codec.queueInputBuffer(encId, 0, writeSize,
                  timestamp, 0);
            } else {
              break;
            }
          }
          // Leftover bytes are compacted to the front and the position is left at their count,
          // putting the buffer back in fill mode. When nothing is left the buffer is cleared.
          if (loaded > 0) {
            ((MediaEncoderWrapper) audioTrack).audioBuffer.limit(
                ((MediaEncoderWrapper) audioTrack).audioBuffer.position() + loaded);
            ((MediaEncoderWrapper) audioTrack).audioBuffer.compact();
          } else {
            ((MediaEncoderWrapper) audioTrack).audioBuffer.clear();
          }
          ((MediaEncoderWrapper) audioTrack).audioBuffer.position(loaded);
        }
        if (loaded != 0) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Rebuilds the entry list only when completed marks it stale, then clears the flag. Each marker
   * folder gets the lap of its resolved session nearest its timestamp, or no lap. Entries for
   * which copyWithOwner returns null are dropped. The same holder object is refilled and returned.
   */
  public CharacteristicHolder refreshEntries() {
    CharacteristicHolder entries = (CharacteristicHolder) audioTrack;
    TransferManager manager = (TransferManager) lock;
    if (completed) {
      completed = false;
      ArrayList<RouteCopy> resolvedEntries = new ArrayList<>();
      ArrayList items = manager.config.markers;
      int size = items.size();
      for (int index = 0; index < size; index++) {
        SessionFolder entry = (SessionFolder) items.get(index);
        // Entries without a stored match get negative placeholder ids
        int placeholderId = -index - 1;
        RaceSession source = manager.sessionById(entry.resolvedSessionId);
        Channel match = null;
        if (source != null) {
          // Markers of this folder's sessions are matched in output, and others in videoTrack:
          // the lap of the marker's session whose middle lies nearest the marker's timestamp.
          CharacteristicHolder holder = (CharacteristicHolder) (entry.sessionId.isEmpty() ? output : videoTrack);
          for (Object item : holder.items) {
            Channel lap = (Channel) item;
            // Midpoints are computed in double. For a lap from 100 to 200 and a marker at 160, the
            // distance is 10. The strict comparison keeps the earlier lap on ties.
            if (lap.getSession() == source && (match == null || Math.abs((lap.getStart() + (double) lap.getEnd()) / 2 - entry.timestamp)
                < Math.abs((match.getStart() + (double) match.getEnd()) / 2 - entry.timestamp))) {
              match = lap;
            }
          }
        }
        RouteCopy resolved = RouteCopy.copyWithOwner(entry, match, placeholderId);
        if (resolved != null) {
          resolvedEntries.add(resolved);
        }
      }
      entries.clear();
      for (RouteCopy resolved : resolvedEntries) {
        entries.add(resolved);
      }
    }
    return entries;
  }

  /**
   * The muxer starts only once each encoder that is present has a non-negative track index;
   * starting it sets completed. Both encoders are then drained, audio first, with the muxer and
   * whether it has started.
   */
  public void startMuxer() {
    if (!completed) {
      if (((MediaEncoderWrapper) videoTrack) == null ||
          (((MediaEncoderWrapper) videoTrack).trackIndex >= 0)) {
        if (((MediaEncoderWrapper) audioTrack) == null ||
            (((MediaEncoderWrapper) audioTrack).trackIndex >= 0)) {
          ((MediaMuxer) output).start();
          completed = true;
        }
      }
    }

    // Drain the encoders.
    if (((MediaEncoderWrapper) audioTrack) != null) {
      ((MediaEncoderWrapper) audioTrack).drain((MediaMuxer) output, completed);
    }
    if (((MediaEncoderWrapper) videoTrack) != null) {
      ((MediaEncoderWrapper) videoTrack).drain((MediaMuxer) output, completed);
    }
  }

  /**
   * Records the failure when there is one, then returns whatever the owning call's messageDone
   * yields for this session.
   */
  public IOException finishWithException(boolean requestDone, boolean responseDone, IOException e) {
    if (e != null) {
      recordFailure(e);
    }
    return (((Cancelable) lock).messageDone(this, responseDone, requestDone, e));
  }

  /**
   * A result gets this session as its owner. An IOException from the source is recorded before it
   * is rethrown.
   */
  public FetchResult fetchNext(boolean started) throws
      IOException {
    FetchResult task = null;
    try {
      task = (((FetchSource) videoTrack)).nextResult(started);
      if (task != null) task.owner = this;
    } catch (IOException e) {
      recordFailure(e);
      throw e;
    }
    return task;
  }

  /**
   * Marks the fetch as failed and reports the error, then updates the connection's counters under
   * its monitor. Error code 8 stops new uses only from the second occurrence on. Other protocol
   * codes stop new uses, except code 9 on a canceled call. Any other error stops new uses only
   * without a multiplexer or when retryable, and it counts as a connect failure only if the
   * connection never succeeded.
   */
  public void recordFailure(IOException e) {
    completed = true;
    ((ErrorReporter) output).report(e);
    Connection connection =
        ((FetchSource) videoTrack)
            .connection();
    Cancelable task = (Cancelable) lock;
    synchronized (connection) {
      if (e instanceof ProtocolError) {
        if (((ProtocolError) e).errorCode == 8) {
          connection.refusedCount++;
          if (connection.refusedCount > 1) {
            connection.noNewUses = true;
            connection.failureCount++;
          }
        } else if (((ProtocolError) e).errorCode != 9 || !task.canceled) {
          connection.noNewUses = true;
          connection.failureCount++;
        }
      } else if (connection.multiplexer == null || e instanceof RetryableIOException) {
        connection.noNewUses = true;
        if (connection.successCount == 0) {
          Connection.connectFailed(task.client,
              connection.route, e);
          connection.failureCount++;
        }
      }
    }
  }

  /**
   * checkNotComplete throws when the task is already done, so a task completes only once. The
   * listeners are drained outside the lock.
   */
  public void setResult(Object trackManager) {
    synchronized (lock) {
      checkNotComplete();
      completed = true;
      videoTrack = trackManager;
    }
    ((MediaCodecFactory) output).drain(this);
  }

  /**
   * Same single-completion rule as setResult, storing the exception in audioTrack instead of a
   * result.
   */
  public void setException(StatusException exception) {
    synchronized (lock) {
      checkNotComplete();
      completed = true;
      audioTrack = exception;
    }
    ((MediaCodecFactory) output).drain(this);
  }

  /**
   * Meant for after completion. A stored exception is rethrown wrapped in
   * ExecutionFailedException; otherwise the value in videoTrack is returned.
   */
  public Object getResult() {
    synchronized (lock) {
      Preconditions3.checkState("Task is not yet complete", completed);
      Exception exception = (Exception) audioTrack;
      if (exception != null) {
        throw new ExecutionFailedException(exception);
      }
      return videoTrack;
    }
  }

  /**
   * Returns quietly while the task is not complete. Otherwise it throws
   * DuplicateCompletionException describing the existing outcome: "failure" with the exception as
   * cause, the result's text, or "unknown issue". The first flag read is unlocked and is re-read
   * under the lock.
   */
  public void checkNotComplete() {
    if (completed) {
      boolean isComplete;
      synchronized (lock) {
        isComplete = completed;
      }
      IllegalStateException failure;
      if (isComplete) {
        Exception exception;
        synchronized (lock) {
          exception = (Exception) audioTrack;
        }
        String reason;
        if (exception != null) {
          reason = "failure";
        } else if (isSuccessful()) {
          Object result = getResult();
          reason = "result ".concat((String.valueOf(result)));
        } else {
          reason = "unknown issue";
        }
        failure = new DuplicateCompletionException("Complete with: ".concat(reason), exception);
      } else {
        failure = new IllegalStateException("DuplicateTaskCompletionException can only be created" +
            " from completed Task.");
      }
      throw failure;
    }
  }

  /**
   * Listeners are drained only once the task is complete; listener tasks added earlier simply wait
   * until then.
   */
  public void notifyIfCompleted() {
    synchronized (lock) {
      boolean isComplete = completed;
      if (!isComplete) {
        return;
      }
    }
    ((MediaCodecFactory) output).drain(this);
  }

  /**
   * Makes up to five attempts. Attempt i is passed as the retry count, so each retry lowers the
   * bitrate ceiling from 1.0 down to 0 times its share, while bitrateFactor sets how many times
   * the size steps down. An existing encoder returns true at once. A failed attempt releases and
   * clears the half-built encoder so the next one starts fresh. Returns false after all five fail.
   */
  public boolean initializeVideoEncoder(MediaFormat inputFormat,
      int bitrateMode, int videoCodec, int bitrateFactor,
      VideoRenderer glSurfaceRenderer, CacheHolder logger) {
    MediaFormat videoFormat;
    for (int i = 0; i < 5; i++) {
      try {
        logger.log("Input video format: " + inputFormat.toString());
        if (videoTrack != null) return true;
        videoFormat = buildVideoFormat(inputFormat, bitrateMode, videoCodec, i,
            bitrateFactor, logger);
        logger.log("Output video format: " + videoFormat);
        videoTrack = new MediaEncoderWrapper();
        (((MediaEncoderWrapper) videoTrack)
        ).prepare(videoFormat, true);
        // The renderer is sized from the width and height queried from the encoder's EGL surface.
        if (glSurfaceRenderer != null) {
          Document widthSurface = ((MediaEncoderWrapper) videoTrack).surfaceHolder;
          int[] glWidth = new int[1];
          EGL14.eglQuerySurface((EGLDisplay) widthSurface.display,
              (EGLSurface) widthSurface.eglSurface, EGL14.EGL_WIDTH, glWidth, 0);
          Document heightSurface = ((MediaEncoderWrapper) videoTrack).surfaceHolder;
          int[] glHeight = new int[1];
          EGL14.eglQuerySurface((EGLDisplay) heightSurface.display,
              (EGLSurface) heightSurface.eglSurface, EGL14.EGL_HEIGHT, glHeight, 0);
          glSurfaceRenderer.initialize(glWidth[0], glHeight[0]);
        }
        return true;
      } catch (Exception ovcError) {
        logger.logError("OVC initialization failed", ovcError);
        if ((MediaEncoderWrapper) videoTrack != null) {
          (((MediaEncoderWrapper) videoTrack)).release();
          videoTrack = null;
        }
      }
    }
    return false;
  }
}

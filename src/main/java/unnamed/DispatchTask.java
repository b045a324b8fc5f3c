/*
 * Packs a target, a kind code and an argument into one Runnable. run() switches on the kind, casts
 * target and argument to the types that kind expects, and performs one deferred action, such as
 * removing panels, opening a folder picker, applying playback state or forwarding metrics and
 * callback results. The convenience constructors pick kinds 29 to 33, 32 and 31 from their
 * parameters; every other kind comes from the three-argument constructor. A target or argument of
 * the wrong type for its kind makes run() throw ClassCastException. Some branches post further
 * work, as kind 7 queues a kind 8 instance on a handler.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.valrinia.app.ui.analysis.AnalysisActivity;
import com.valrinia.app.ui.gridview.GridView;

import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Runnable that performs one of several deferred actions, selected by kind.
public final class DispatchTask implements Runnable {
  /**
   * Selects the branch of run() and so also fixes how target and argument are cast.
   */
  public final int kind;
  /**
   * Object the action operates on; its required type depends on kind.
   */
  public final Object target;
  /**
   * Payload for the action, boxed to Integer by the constructors that take an int.
   */
  public final Object argument;

  public DispatchTask(Object target, int kind, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  /** Kinds 0 to 3 of an int argument run as kinds 29 to 32; any other kind suspends an ApiClient. */
  public DispatchTask(final int arg, final int kind, final Object tag) {
    // The int becomes the argument and tag the target, so for example (7, 1, x) yields kind 30
    // with argument 7 and target x.
    this(tag, kind >= 0 && kind <= 3 ? 29 + kind : 33, arg);
  }

  public DispatchTask(final int position, final RecyclerView list) {
    // When run, kind 32 asks the list's layout manager to scroll to position.
    this(list, 32, position);
  }

  public DispatchTask(final List<Callback> callbackMap, final int initState, final Throwable cause) {
    // The null check runs first, then the list is copied, so callbacks the caller adds or removes
    // later are not seen; initState becomes the kind-31 argument.
    this(new ArrayList(NullChecks.checkNotNull(callbackMap, "initCallbacks cannot be null")), 31, initState);
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        AnalysisActivity activity = (AnalysisActivity)target;
        ArrayList<Integer> removedPanels = (ArrayList<Integer>)argument;
        // A finishing activity is left untouched, including its updating flag.
        if (!activity.isFinishing()) {
          FragmentManager panelManager = activity.getSupportFragmentManager();
          // All removals go into one transaction so the panels disappear together.
          FragmentTransaction panelTransaction = new FragmentTransaction(panelManager);
          for (int removedIndex : removedPanels) {
            int slot = activity.layoutView.getPanelViewId(removedIndex);
            FragmentRef panel = activity.getSupportFragmentManager().findFragmentById(slot);
            // Slots with no attached fragment are skipped.
            if (panel != null) {
              panelTransaction.remove(panel);
            }
          }
          try {
            // A commit rejected with IllegalStateException is swallowed so the flags below are
            // still reset.
            panelTransaction.commit(false);
          } catch (IllegalStateException ignored) {
          }
          // Clears the busy flag first, then runs updatePanels if an update was marked pending.
          activity.updating = false;
          if (activity.updatePending) {
            activity.updatePanels();
          }
        }
        break;
      case 1:
        ActivityNavigator navigator = (ActivityNavigator)target;
        String initialFolder = (String)argument;
        // Remembered before the picker is launched; cleared again below if no activity can handle
        // the intent.
        navigator.pendingFolderPath = initialFolder;
        Context context = navigator.context;
        String defaultFolder = ExportFolderLister.defaultFolder(initialFolder);
        boolean created = false;
        try {
          // First tries to make the folder directly under external storage; an existing directory
          // counts as success and any exception leaves created false.
          File folder = new File(Environment.getExternalStorageDirectory(), defaultFolder);
          if (folder.isDirectory()) {
            created = true;
          } else {
            created = folder.mkdirs();
          }
        } catch (Exception ignored) {
        }
        // Fallback when direct creation fails: a pending video entry is inserted with
        // relative_path set to the folder, opened for writing, closed and deleted. Every failure
        // here is ignored and the picker still opens.
        if (!created) {
          ContentResolver resolver = context.getContentResolver();
          ContentValues values = new ContentValues();
          values.put(MediaStore.MediaColumns.DISPLAY_NAME, "trackapp_temporary");
          values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
          values.put("relative_path", defaultFolder);
          values.put(MediaStore.MediaColumns.IS_PENDING, 1);
          try {
            Uri insertedUri =
                resolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values);
            if (insertedUri != null) {
              ParcelFileDescriptor descriptor = resolver.openFileDescriptor(insertedUri, "w", null);
              if (descriptor != null) {
                descriptor.close();
              }
              resolver.delete(insertedUri, null, null);
            }
          } catch (Exception ignored) {
          }
        }
        Intent exportFolderIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        exportFolderIntent.addFlags(67);
        String initialDocument = ExportFolderLister.defaultFolder(initialFolder);
        // An empty folder name leaves the picker at its default location instead of pointing it at
        // the primary-storage document for that folder.
        if (!initialDocument.isEmpty()) {
          String documentId = "primary:" + initialDocument;
          exportFolderIntent.putExtra(
              "android.provider.extra.INITIAL_URI",
              DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", documentId));
        }
        try {
          // Prefers the fragment host, then the activity, both with request code 2003. With
          // neither set, nothing is launched and pendingFolderPath keeps its value.
          if (navigator.fragmentHost != null) {
            navigator.fragmentHost.startForResult(2003, exportFolderIntent);
          } else if (navigator.activity != null) {
            navigator.activity.startActivityForResult(exportFolderIntent, 2003);
          }
        } catch (ActivityNotFoundException exception) {
          navigator.pendingFolderPath = null;
        }
        break;
      case 2:
        SerialExecutor executor = (SerialExecutor)target;
        Runnable command = (Runnable)argument;
        try {
          // The finally makes scheduleNext run even when the command throws, so one failing
          // command does not stop the executor moving on.
          command.run();
        } finally {
          executor.scheduleNext();
        }
        break;
      case 3:
        CodecHolder holder0 = (CodecHolder)target;
        DispatchTask dispatchTask = (DispatchTask)argument;
        // The monitor check runs before the lock is taken; refresh and the wrapped task then run
        // together under the codec list's lock.
        holder0.monitor.check();
        CodecList codecList = holder0.codecs;
        synchronized (codecList.lock) {
          codecList.refresh();
          dispatchTask.run();
        }
        break;
      case 4:
        Context context1 = (Context)target;
        AudioReadyListener manager = (AudioReadyListener)argument;
        // The static field is set before the listener is notified, so onAudioManagerReady can
        // already read MiscUtils.audioManager.
        MiscUtils.audioManager = (AudioManager)context1.getSystemService("audio");
        manager.onAudioManagerReady();
        break;
      case 5:
        HandlerPoster playlistHandler = (HandlerPoster)target;
        Delta playlistDelta = (Delta)argument;
        synchronized (playlistDelta) {
        }
        Session2 session21 = playlistHandler.callback;
        String tag21 = Tags.TAG;
        Dispatcher2 dispatcher21 = session21.core.dispatcher;
        dispatcher21.dispatch(
            dispatcher21.getCurrentId(),
            1013,
            new ExtractorFactory(4));
        break;
      case 6:
        HandlerPoster playlistHandler2 = (HandlerPoster)target;
        PlaylistMetadata playlistMetadata = (PlaylistMetadata)argument;
        Session2 session1 = playlistHandler2.callback;
        String tag2 = Tags.TAG;
        CharacteristicHolder.dispatch(session1.core.dispatcher, playlistMetadata);
        break;
      case 7:
        Document document0 = (Document)target;
        AudioDeviceInfo device0 = ((AudioRouting)argument).getRoutedDevice();
        // Only a non-null routed device is passed on, and it is handled as kind 8 on the
        // document's handler rather than on the current thread.
        if (device0 != null) {
          ((Handler)document0.handler).post(new DispatchTask(document0, 8, device0));
        }
        break;
      case 8:
        Document document1 = (Document)target;
        AudioDeviceInfo routedDevice = (AudioDeviceInfo)argument;
        AudioRoutingListener routingListener1 =
            (AudioRoutingListener)document1.listener;
        // Needs both a listener and a watcher, and an unchanged device is ignored, so update runs
        // only when the route actually differs.
        if (routingListener1 != null) {
          AudioDeviceCallback callback1 =
              ((AudioOutput)((TaggedHolder)document1.outputHolder).value).watcher;
          if (callback1 != null && !routedDevice.equals(callback1.routedDevice)) {
            callback1.routedDevice = routedDevice;
            callback1.update(
                AudioCapabilityResolver.resolve(callback1.context, callback1.attributes, routedDevice));
          }
        }
        break;
      case 9:
        StateHolder paint = (StateHolder)target;
        // The function's result replaces state at once, and the same value travels in the posted
        // PendingUpdate.
        Object value = paint.state = ((HandlerThreadProvider)argument)
            .apply(paint.state);
        PendingUpdate runnable = new PendingUpdate(paint, value, 1);
        MessagePoster handler =
            (MessagePoster)paint.poster;
        Looper messageLooper = handler.handler.getLooper();
        // Posts only while the handler's looper thread is alive; otherwise the update is dropped,
        // though state has already changed.
        if (messageLooper.getThread().isAlive()) {
          handler.post(runnable);
        }
        break;
      case 10:
        CallbackRelay future = (CallbackRelay)target;
        RequestFailure functor = (RequestFailure)argument;
        future.callback().onError(functor);
        break;
      case 11:
        CallbackRelay future2 = (CallbackRelay)target;
        RequestResponse functor2 = (RequestResponse)argument;
        future2.callback().onResult(functor2);
        break;
      case 12:
        CallbackRelay future3 = (CallbackRelay)target;
        ErrorResult functor3 = (ErrorResult)argument;
        // Kind 12 unwraps the error from ErrorResult, while kind 10 passes the failure object
        // whole.
        future3.callback().onError(functor3.error);
        break;
      case 13:
        ProgressCallback callback2 = (ProgressCallback)target;
        callback2.onFailure(argument);
        break;
      case 14:
        ProgressCallback callback3 = (ProgressCallback)target;
        CredentialProviderPlayServicesImpl.$r8$lambda$6hgEWG45v25sqOSwyxD9AA8BabI(
            callback3, (ErrorResult)argument);
        break;
      case 15:
        ProgressCallback callback4 = (ProgressCallback)target;
        CredentialProviderPlayServicesImpl.$r8$lambda$YStfLpvTYNV4aBlhmDn_sDCQbtg(
            callback4, (Exception)argument);
        break;
      case 16:
        ValueHolder wrapper = (ValueHolder)target;
        VideoSize pendingTimeline = (VideoSize)argument;
        ((FrameRenderer)wrapper.second).releaseListener.onRelease(pendingTimeline);
        break;
      case 17:
        ListenerBridge listenerBridge = (ListenerBridge)target;
        GattManager manager2 = (GattManager)argument;
        DeviceScanPresenter discoveredDevicesUi1 = listenerBridge.host;
        // Kinds 17 and 18 append the same kind of name-and-address row, from a GattManager or a
        // DeviceEntry, then refresh the activity so the list shows it.
        discoveredDevicesUi1.deviceRows.add(new LabeledText(manager2.getName(), manager2.getAddress()));
        discoveredDevicesUi1.activity.refresh();
        break;
      case 18:
        PrefsEditor prefsEditor = (PrefsEditor)target;
        DeviceEntry device1 = (DeviceEntry)argument;
        DeviceScanPresenter discoveredDevicesUi2 =
            (DeviceScanPresenter)prefsEditor.host;
        discoveredDevicesUi2.deviceRows.add(new LabeledText(device1.name, device1.address));
        discoveredDevicesUi2.activity.refresh();
        break;
      case 19:
        Core set1 = (Core)target;
        StateUpdate data = (StateUpdate)argument;
        // Each update carries a count of the operations it acknowledges, and nothing is applied
        // until the outstanding count reaches zero. For example, 3 pending minus an ackCount of 2
        // leaves 1, so the state waits.
        set1.pendingOperationAcks -= data.ackCount;
        // The reason is kept across partial acknowledgements until a final update applies it.
        if (data.hasReason) {
          set1.pendingReason = data.reason;
          set1.hasPendingChange = true;
        }
        if (set1.pendingOperationAcks == 0) {
          Timeline newTimeline = ((PlaybackState)data.state).timeline;
          // Going from a non-empty timeline to an empty one resets the current index to -1 and the
          // base position to 0.
          if (!set1.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
            set1.currentIndex = -1;
            set1.basePositionMs = 0L;
          }
          if (!newTimeline.isEmpty()) {
            List list = Arrays.asList(
                ((PlaylistTimeline)newTimeline).timelines);
            // The playlist timeline must hold exactly one child per media source holder; each
            // holder then receives its child by index.
            Assertions.checkState(list.size() == set1.mediaSourceHolders.size());
            for (int i = 0; i < list.size(); i++) {
              ((HolderInfo)set1.mediaSourceHolders.get(i)).timeline =
                  (Timeline)list.get(i);
            }
          }
          // Keeps this starting value unless a seek is found to be processed.
          long contentPositionMs = -9223372036854775807L;
          boolean seekProcessed = false;
          int seekPeriodIndex = -1;
          if (set1.hasPendingChange) {
            boolean timelinesEmpty =
                ((PlaybackState)data.state).timeline.isEmpty()
                    && set1.playbackInfo.timeline.isEmpty();
            boolean samePeriod =
                ((PlaybackState)data.state).periodId.equals(set1.playbackInfo.periodId);
            boolean samePosition =
                ((PlaybackState)data.state).requestedPositionUs
                    == set1.playbackInfo.positionUs;
            // A seek counts as processed unless both timelines are empty or both period and
            // position are unchanged. For example, the same periodId with requested 5000000
            // against current 5000000 gives false, and a different periodId gives true.
            seekProcessed = !(timelinesEmpty || samePeriod && samePosition);
            if (seekProcessed) {
              seekPeriodIndex = set1.getCurrentIndex();
              // With an empty timeline or an ad period, the requested position is used as is.
              // Otherwise the period's positionUs from the new timeline is added, so 2000 plus 500
              // gives 2500.
              if (newTimeline.isEmpty()
                  || ((PlaybackState)data.state).periodId.isAd()) {
                contentPositionMs =
                    ((PlaybackState)data.state).requestedPositionUs;
              } else {
                PlaybackState targetState2 =
                    (PlaybackState)data.state;
                MediaPeriodKey targetPeriodId2 = targetState2.periodId;
                long requestedPositionUs5 = targetState2.requestedPositionUs;
                TimelinePosition period = set1.period;
                // Fills the shared period object in place, so its positionUs is read straight
                // after.
                newTimeline.getPeriodByUid(targetPeriodId2.periodUid, period);
                contentPositionMs = requestedPositionUs5 + period.positionUs;
              }
            }
          }
          // Cleared before the update so a later acknowledgement does not start with a stale
          // pending change.
          set1.hasPendingChange = false;
          set1.updatePlaybackInfo(
              (PlaybackState)data.state,
              1,
              seekProcessed,
              set1.pendingReason,
              contentPositionMs,
              seekPeriodIndex,
              false);
        }
        break;
      case 20:
        PreviewSurfaceListener previewSurfaceListener =
            (PreviewSurfaceListener)target;
        SurfaceTexture surface = (SurfaceTexture)argument;
        ((CameraVideoSource)previewSurfaceListener.owner).stopPreview();
        surface.release();
        break;
      case 21:
        JobService jobService = (JobInfoSchedulerService)target;
        JobParameters params = (JobParameters)argument;
        int i = JobInfoSchedulerService.j;
        // Passing false tells the job scheduler not to reschedule this job.
        jobService.jobFinished(params, false);
        break;
      case 22:
        MediaAdapter mediaAdapter0 = (MediaAdapter)target;
        GridView grid0 = (GridView)argument;
        LapPanelController viewModel0 = (LapPanelController)mediaAdapter0.target;
        Channel channel0 =
            viewModel0.listener;
        // Without a listener the row index falls back to 0.
        int lapIndexInList = channel0 != null
            ? viewModel0.presenter.indexOf(channel0)
            : 0;
        int listOffset =
            grid0.layoutManager.maxScrollY();
        int lapOffset = grid0.layoutManager.computeRowOffset(lapIndexInList);
        // Scrolls by the larger of the two offsets: maxScrollY 120 and a row offset of 300 scroll
        // by 300.
        grid0.scrollBy(0, Math.max(listOffset, lapOffset));
        break;
      case 23:
        ReplayPlayer player0 = (ReplayPlayer)target;
        CharacteristicHolder chr0 = (CharacteristicHolder)argument;
        // Stores the value computed with option 0 in the player's result holder.
        player0.result.set(player0.compute(chr0, player0.options, 0));
        break;
      case 24:
        MetricsReporter input3 = (MetricsReporter)target;
        TrackChangeEvent event4 = (TrackChangeEvent)argument;
        // Kinds 24 to 28 each hand one media metrics event to the reporter's playback session, one
        // kind per event type.
        input3.playbackSession.reportTrackChangeEvent(event4);
        break;
      case 25:
        MetricsReporter input2 = (MetricsReporter)target;
        NetworkEvent event3 = (NetworkEvent)argument;
        input2.playbackSession.reportNetworkEvent(event3);
        break;
      case 26:
        MetricsReporter input1 = (MetricsReporter)target;
        PlaybackErrorEvent event2 = (PlaybackErrorEvent)argument;
        input1.playbackSession.reportPlaybackErrorEvent(event2);
        break;
      case 27:
        MetricsReporter input0 = (MetricsReporter)target;
        PlaybackMetrics metrics = (PlaybackMetrics)argument;
        input0.playbackSession.reportPlaybackMetrics(metrics);
        break;
      case 28:
        MetricsReporter input = (MetricsReporter)target;
        PlaybackStateEvent event1 = (PlaybackStateEvent)argument;
        input.playbackSession.reportPlaybackStateEvent(event1);
        break;
      case 29: {
        final FileDownloadTask task = (FileDownloadTask) target;
        final DownloadManager service = task.listener;
        final TrackKey item = service.currentItem;
        // With a current item, its x is set to 4 and its y to the Integer argument, and the queue
        // is persisted before cancelling. Without one, only the cancel happens.
        if (item != null) {
          item.x = 4;
          item.y = (Integer) argument;
          service.persistQueue();
        }
        service.cancelCurrent();
        break;
      }
      case 30: {
        final PermissionChecker delegate = (PermissionChecker) ((TaggedDelegate) target).delegate;
        // A missing delegate makes this a no-op.
        if (delegate != null) {
          delegate.notifyIndex((Integer) argument);
        }
        break;
      }
      case 31: {
        final List<Callback> callbackMap = (List<Callback>) target;
        // An argument of 1 stops every callback. Any other value reports failure to each.
        for (Callback callback : callbackMap) {
          if ((Integer) argument != 1) {
            callback.onFailed();
          } else {
            callback.onStop();
          }
        }
        break;
      }
      case 32: {
        final RecyclerView recyclerView = (RecyclerView) target;
        // Skips the scroll when G is set or w is null.
        if (!recyclerView.G) {
          final HostActivity layoutManager = recyclerView.w;
          if (layoutManager != null) {
            layoutManager.scrollToPosition(recyclerView, (Integer) argument);
          }
        }
        break;
      }
      case 33:
        ((ApiClient) target).onSuspended((Integer) argument);
        break;
      default:
        // Any kind outside 0 to 33 treats the target as a Function2 and hands it the argument
        // unchanged.
        Function2 action0 = (Function2)target;
        action0.accept(argument);
    }
  }
}

/*
 * Runs one of many unrelated deferred or periodic jobs, chosen by the taskId fixed at
 * construction, against a target whose expected type depends on that id; a mismatched target fails
 * its cast with ClassCastException. Several ids post this same instance again after running (poll
 * every 100 ms, channel timing every 20 ms, session packets every 25 ms, a keep-alive every 30 s),
 * so each such post starts a loop that re-arms itself. Id 20 drains a TileLoader's request list
 * and hands each result back through the loader's primaryStore as a DeliveryTask.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Both fields are final, so one instance always performs the same job on the same target.
 */
public final class DispatchRunnable3 implements Runnable {
   public final int taskId;
   public final Object target;

   public DispatchRunnable3(Object target, int taskId) {
      this.taskId = taskId;
      this.target = target;
   }

   // Claims the first unclaimed request, delivers its tile result and removes it, until no request is left.
   private void processPendingRequests() {
      // request ends up null once no unclaimed entry is left, and that null is what ends the loop
      // below.
      SeekCursor request;
      do {
         TileLoader loader = (TileLoader)this.target;
         // Scanning and claiming happen under the observers lock, so a runner taking the same lock
         // sees the claimed flag before choosing and skips entries already taken.
         synchronized(loader.observers) {
            request = null;
            ArrayList pending = loader.observers;

            for(int i = 0; i < pending.size(); ++i) {
               SeekCursor candidate = (SeekCursor)pending.get(i);
               if(!candidate.claimed) {
                  candidate.claimed = true;
                  request = candidate;
                  break;
               }
            }
         }

         boolean delivered = false;
         if(request != null) {
            // The listener is built lazily from the loader's tileSource, index and scale, and is
            // dropped after each successful fetch, so the next request gets a fresh one.
            if(loader.listener == null) {
               loader.listener = new TileListener(loader.tileSource, loader.index, loader.scale);
            }

            // With an invalid listener size nothing is posted for this request, yet it is still
            // removed below, so it is dropped rather than retried.
            if(loader.listener.size.isValid()) {
               delivered = true;
               TileListener fetcher = loader.listener;
               ArrayList pendingTiles = loader.pendingTiles;
               int x = request.x;
               int y = request.y;
               int z = request.z;

               AspectSize size;
               // fetch runs under the fetcher's own lock; a false return leaves size null.
               synchronized(fetcher) {
                  if(fetcher.fetch(x, y, z, pendingTiles)) {
                     size = fetcher.size;
                  } else {
                     size = null;
                  }
               }

               int requestId = request.id;
               int resultX = request.x;
               int resultY = request.y;
               CacheEntry result;
               // Success posts an entry carrying the size and drops the listener; failure still
               // posts an entry, with a null size and delivered set to false, so the receiver gets
               // both outcomes through the same task.
               if(size != null) {
                  result = new CacheEntry(size, resultX, resultY, request.z);
                  loader.listener = null;
               } else {
                  result = new CacheEntry(null, resultX, resultY, request.z);
                  delivered = false;
               }

               // The result is handed to primaryStore with post instead of being delivered on this
               // thread.
               loader.primaryStore.post(new DeliveryTask(this, result, requestId, delivered));
            }
         }

         // Removal also runs when request is null, and the loop then stops; for example, two
         // unclaimed requests take three passes, the last one finding nothing.
         synchronized(loader.observers) {
            loader.observers.remove(request);
         }
      } while(request != null);
   }

   @Override
   public final void run() {
      int id = this.taskId;
      TaggedHolder state = null;
      int offset = 0;

      switch(id) {
      case 0: {
         PollingController pc = (PollingController)this.target;
         pc.poll();
         // Posting this same runnable again makes poll run every 100 ms for as long as the posts
         // keep executing.
         pc.scheduler.postDelayed(this, 100);
         return;
      }
      case 1: {
         AnalysisMapOverlay overlay = (AnalysisMapOverlay)this.target;
         MapController2 map = overlay.mapView;
         // Nothing happens when no map view is attached.
         if(map != null) {
            map.refresh();
         }

         return;
      }
      case 2: {
         long now = System.nanoTime();
         ChannelController channel = (ChannelController)this.target;
         long last = channel.deadline;
         // A deadline of Long.MAX_VALUE means no earlier tick, so the first run only records the
         // time; later runs add the elapsed seconds, e.g. a 20,000,000 ns gap adds 0.02 to target
         // before dispatch(4, 6, 0).
         if(last != Long.MAX_VALUE) {
            channel.target += (now - last) / 1.0E9D;
            channel.dispatch(4, 6, 0);
         }
         // Resetting deadline each tick makes the next run measure only the gap since this one.
         channel.deadline = now;
         channel.scheduler.postDelayed(this, 20);
         return;
      }
      case 3: {
         SchedulerState schedulerState = (SchedulerState)this.target;
         schedulerState.count = 0;
         schedulerState.owner.autoHideTimer.setActive(false);
         return;
      }
      case 4: {
         Host host = (Host)this.target;
         host.updateState();
         host.updateViews();
         return;
      }
      case 5: {
         OverlayHost overlayHost = (OverlayHost)this.target;
         overlayHost.dispatcher.dispatch(7, 1, 0);
         return;
      }
      case 6: {
         DeviceScanner scanner = (DeviceScanner)this.target;
         // The scan starts only if the scanner is still scanning when this delayed task fires.
         if(scanner.scanning) {
            scanner.startScanNow();
         }

         return;
      }
      case 7: {
         LocationFixTask fixTask = (LocationFixTask)this.target;
         fixTask.stop();
         fixTask.finishWith(fixTask.owner.location, null);
         return;
      }
      case 8: {
         ScrubController sc = (ScrubController)this.target;
         // When ready, the position comes from the player in milliseconds converted to seconds
         // (1500 gives 1.5); otherwise it is extrapolated from wall time, so 20 ms since lastNanos
         // adds 0.02.
         if(sc.ready) {
            sc.setPosition(sc.player.getCurrentPosition() / 1000.0D, false, false, true);
            sc.lastNanos = System.nanoTime();
         } else {
            long now = System.nanoTime();
            sc.setPosition(sc.position + (now - sc.lastNanos) / 1.0E9D, true, false, true);
            sc.lastNanos = now;
         }

         // progressTask is posted again every 20 ms only while playing; once playing is false the
         // chain ends after this run.
         if(sc.playing) {
            sc.handler.postDelayed(sc.progressTask, 20L);
         }

         return;
      }
      case 9: {
         LegacyVideoRecorder recorder = (LegacyVideoRecorder)this.target;
         // A networkId of -1 skips reconnecting. Reconnect happens only when the current network
         // differs from the target, i.e. while it is not up. The check repeats every 20 s.
         if(recorder.wifiManager != null && recorder.networkId != -1) {
            String targetNetwork = recorder.targetNetwork;
            if(targetNetwork != null && recorder.currentNetwork == null) {
               recorder.wifiManager.enableNetwork(recorder.networkId, true);
               // reconnect is attempted only when saving the configuration reports success.
               if(recorder.wifiManager.saveConfiguration()) {
                  recorder.wifiManager.reconnect();
               }
            }
         }

         // The next check is scheduled whichever branch ran, even with no wifi manager or a
         // networkId of -1.
         recorder.handler.postDelayed(recorder.reconnectTask, 20000L);
         return;
      }
      case 10:
         ((AuthFormState)this.target).worker.execute();
         return;
      case 11: {
         ListScroller helper = (ListScroller)this.target;
         ListView2 listView = helper.listView;
         ScrollState scrollState = helper.state;
         if(helper.running) {
            // The first frame after a start stamps startTime and lastFrame from the same animation
            // clock, sets endTime to -1 to mean no end yet, and resets ease to 0.5.
            if(helper.needsStart) {
               helper.needsStart = false;
               long startTime = AnimationUtils.currentAnimationTimeMillis();
               scrollState.startTime = startTime;
               scrollState.endTime = -1L;
               scrollState.lastFrame = startTime;
               scrollState.ease = 0.5F;
            }

            // Scrolling goes on while no end is set or the clock is still within duration after
            // endTime; past that, or when shouldAnimate is false, running is cleared and no
            // further frame is posted.
            if(scrollState.endTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scrollState.endTime + scrollState.duration) {
               if(helper.shouldAnimate()) {
                  // A single cancel event goes to the list first, so a touch gesture already in
                  // progress is ended before programmatic scrolling begins.
                  if(helper.needsCancel) {
                     helper.needsCancel = false;
                     long uptime = SystemClock.uptimeMillis();
                     // action 3 is ACTION_CANCEL
                     MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0F, 0.0F, 0);
                     listView.onTouchEvent(cancelEvent);
                     cancelEvent.recycle();
                  }

                  if(scrollState.lastFrame != 0L) {
                     long frameTime = AnimationUtils.currentAnimationTimeMillis();
                     float value = scrollState.valueAt(frameTime);
                     long elapsed = frameTime - scrollState.lastFrame;
                     scrollState.lastFrame = frameTime;
                     // factor is 4v minus 4v², which is 0 at v = 0 and v = 1 and peaks at 1 when v
                     // = 0.5; for v = 0.25, 16 ms elapsed and scale 2, factor is 0.75 and delta is
                     // (int)(16 * 0.75 * 2) = 24.
                     float factor = -4.0F * value * value;
                     factor = value * 4.0F + factor;
                     int delta = (int)(elapsed * factor * scrollState.scale);
                     helper.scroller.scrollListBy(delta);
                     // Posting on the next animation frame keeps the loop going until one of the
                     // stop conditions above clears running.
                     listView.postOnAnimation(this);
                  } else {
                     // lastFrame is set by the start step above, so a zero value means that step
                     // never ran.
                     throw new RuntimeException("Cannot compute scroll delta before calling start()");
                  }
               } else {
                  helper.running = false;
               }
            } else {
               helper.running = false;
            }
         }

         return;
      }
      case 12:
         ((BaseDevice)this.target).onTimer();
         return;
      case 13: {
         DeviceSession session = (DeviceSession)this.target;
         synchronized(session) {
            synchronized(session) {
               ControllerCallbacks controller = session.sessionInput;
               if(controller != null) {
                  state = controller.getState();
               }
            }

            // With no controller state nothing is sent, but the task still posts itself again 25
            // ms later.
            if(state != null) {
               ArrayList entries = session.cache.lookup(state);
               if(entries.size() > 0) {
                  // 5 bytes per entry: one value byte followed by a 4-byte count
                  byte[] packet = new byte[entries.size() * 5];
                  Iterator iterator = entries.iterator();

                  for(int position = offset; iterator.hasNext(); position += 5) {
                     ValueEntry entry = (ValueEntry)iterator.next();
                     packet[position] = (byte)(entry.value & 255);
                     // The count fills the 4 bytes after each value byte; two entries fill bytes 0
                     // to 4 and 5 to 9 of a 10-byte packet.
                     ByteCodec.writeField(entry.count, packet, position + 1, 4);
                  }

                  // A packet of type 5 is sent only when the lookup returned at least one entry.
                  session.send(5, packet);
               }
            }
         }

         ((DeviceSession)this.target).scheduler.postDelayed(this, 25);
         return;
      }
      case 14:
         synchronized((MotionRecorder2)this.target) {
            MotionRecorder2 motionRecorder = (MotionRecorder2)this.target;
            motionRecorder.started = true;
            motionRecorder.sendNextConfig();
            return;
         }
      case 15: {
         GpsSerialDevice gpsDevice = (GpsSerialDevice)this.target;
         synchronized(gpsDevice) {
            GpsSerialDevice device = (GpsSerialDevice)this.target;
            // attempts counts start-stream sends: the first run also calls markActive, and the
            // command goes out at most three times, 10 ms apart through retryTask; after attempts
            // reach 3 the chain stops.
            if(device.attempts == 0) {
               device.markActive();
            }

            device = (GpsSerialDevice)this.target;
            if(device.attempts < 3) {
               ++device.attempts;
               device.send(0, GpsSerialDevice.startStreamCommand);
               device = (GpsSerialDevice)this.target;
               device.scheduler.postDelayed(device.retryTask, 10);
            }

            return;
         }
      }
      case 16: {
         byte[] payload = {1};
         BaseDevice sensorDevice = (BleSensorDevice)this.target;
         sensorDevice.send(1, payload);
         // send is called with 1 and a one-byte payload of 1, then the task re-arms every 30 s.
         sensorDevice.scheduler.postDelayed(this, 30000);
         return;
      }
      case 17: {
         BleGattConnection gattConnection = (BleGattConnection)this.target;
         synchronized(gattConnection) {
            BleGattConnection connection = (BleGattConnection)this.target;
            ByteLineBuffer input = connection.inputBuffer;
            ByteLineBuffer output = connection.outputBuffer;
            // Incoming data is passed to handleData2 only when the output buffer is empty, so new
            // input is handled only after the previous output has been sent; input is cleared
            // afterwards.
            if(output.length <= 0) {
               connection.handleData2(input, output);
               input.reset();
            }

            connection = (BleGattConnection)this.target;
            // input now refers to the output buffer; any bytes produced are copied out at exactly
            // length bytes, sent, and the buffer is reset.
            input = connection.outputBuffer;
            if(input.length != 0) {
               input.ensureArray();
               connection.send(1, Arrays.copyOf(
                  input.data, input.length
               ));
               input.reset();
            }

            connection = (BleGattConnection)this.target;
            // The cycle repeats every 500 ms through connectionQueue and queueTask.
            connection.connectionQueue.postDelayed(connection.queueTask, 500);
            return;
         }
      }
      case 18:
         ((AccelerometerDevice)this.target).send(1, AccelerometerDevice.COMMAND_PREFIX);
         return;
      case 19: {
         BottomSheetBehavior behavior = (BottomSheetBehavior)((MediaAdapter)this.target).target;
         int sheetState = behavior.A;
         // A sheet state of 2 is set back to 0; any other state is left as it is.
         if(sheetState == 2 && sheetState != 0) {
            behavior.A = 0;
         }

         return;
      }
      case 20:
         this.processPendingRequests();
         return;
      case 21:
         try {
            androidx.activity.a.b((androidx.activity.a)this.target);
         } catch (IllegalStateException e) {
            // Only these two framework errors, matched by their exact messages, are swallowed: the
            // state error raised after onSaveInstanceState and the null fragment host handler; any
            // other exception from the call propagates.
            if(!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
               throw e;
            }
         } catch (NullPointerException e) {
            if(!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method \'android.os.Handler android.app.FragmentHostCallback.getHandler()\' on a null object reference")) {
               throw e;
            }
         }

         return;
      case 22: {
         ViewTransitionHolder holder = (ViewTransitionHolder)this.target;
         holder.parent.endViewTransition(holder.child);
         holder.pending.releaseIfEmpty();
         return;
      }
      case 23:
         ((Coordinator)this.target).pendingAction.execute();
         return;
      case 24: {
         AppDialogFragment dialogFragment = (AppDialogFragment)this.target;
         dialogFragment.onDismiss(dialogFragment.dialog);
         return;
      }
      case 25: {
         ListView2 list = (ListView2)this.target;
         list.selector = null;
         list.drawableStateChanged();
         return;
      }
      case 26: {
         FastScroller hider = (FastScroller)this.target;
         ValueAnimator animator = hider.showHideAnimator;
         int animationState = hider.animationState;
         // Only states 1 and 2 lead to hiding: state 1 first cancels the running animator, state 2
         // goes straight on, and any other state returns unchanged.
         if(animationState != 1) {
            if(animationState != 2) {
               return;
            }
         } else {
            animator.cancel();
         }

         hider.animationState = 3;
         // The fade runs from the animator's current value to 0 over 500 ms, so an interrupted
         // show continues from where it stopped instead of jumping.
         animator.setFloatValues(new float[]{((Float)animator.getAnimatedValue()).floatValue(), 0.0F});
         animator.setDuration(500);
         animator.start();
         return;
      }
      case 27: {
         FastScroller scroller = (FastScroller)this.target;
         ValueAnimator animator = scroller.showHideAnimator;
         int animationState = scroller.animationState;
         // Same hide sequence as the previous case: states 1 and 2 only, then a 500 ms fade to 0
         // from the current value.
         if(animationState != 1) {
            if(animationState != 2) {
               return;
            }
         } else {
            animator.cancel();
         }

         scroller.animationState = 3;
         animator.setFloatValues(new float[]{((Float)animator.getAnimatedValue()).floatValue(), 0.0F});
         animator.setDuration(500);
         animator.start();
         return;
      }
      case 28: {
         FragmentRef fragment = (FragmentRef)this.target;
         if(fragment.extras != null) {
            fragment.ensureExtras().getClass();
         }

         return;
      }
      // Any taskId above 28 lands here and calls y(true) on the target.
      default:
         ((ym0)this.target).y(true);
      }
   }
}

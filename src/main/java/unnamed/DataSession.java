/*
 * Hub between a device connection and a set of DataParser listeners. Incoming bytes go through
 * handleData2, which logs them, updates throughput and activity time, and hands them to every
 * listener in order. Activity time and state drive computeState and two SessionTask callbacks
 * posted on the shared task queue. Clock-difference samples are smoothed here and pushed to every
 * session in the pipeline's active slots. startStream and stopStream take and give back a receiver
 * binding, and close tears down all of it.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * Most public methods lock on this instance, so listeners, timers and the log stream change under
 * one monitor; ObdSession listeners are also locked one at a time inside that.
 */
public abstract class DataSession implements ParserRealtimeListener {
   public final ProgramPipeline group;
   public final ExpertDevice config;
   public boolean active = false;
   public final ReceiverBinding receiverBinding;
   public final boolean realtimeEnabled;
   /**
    * Non-null only between startStream and stopStream or close, which hand it back through
    * setSelection.
    */
   public NameValuePair2 binding;
   public boolean started;
   public boolean backgrounded;
   /**
    * Long.MAX_VALUE marks that no activity has been seen yet.
    */
   public long lastActivityNanos = Long.MAX_VALUE;
   public KeepAlive keepAliveState;
   /**
    * Read by computeState; changed through setState.
    */
   public int state = 1;
   /**
    * Default 5 s of idleness before computeState reports 4 while in state 3; setTimeouts replaces
    * it.
    */
   public long idleTimeoutNanos = 5000000000L;
   public long sleepTimeoutNanos = 30000000000L;
   /**
    * Delay in ms used by markActive when reposting idleTask; setTimeouts lowers it to 500.
    */
   public int sleepDelayMs = 5000;
   public final ValueHolder taskQueue;
   public final SessionTask idleTask;
   public final SessionTask sleepTask;
   /**
    * Handed to each parser as it is added, so parsers added before this is set get null.
    */
   public ControllerCallbacks sessionInput = null;
   public final ArrayList listeners = new ArrayList();
   /**
    * Start of the current throughput window; Long.MAX_VALUE until the first data arrives.
    */
   public long sampleStartNanos = Long.MAX_VALUE;
   public int bytesSinceSample;
   public int throughputBps = 0;
   /**
    * Running average of clock differences; Long.MAX_VALUE means no sample yet.
    */
   public long smoothedDifference = Long.MAX_VALUE;
   public int sampleCount = 0;
   public final File logFile;
   public final boolean verbose;
   public final SimpleDateFormat timeFormat;
   /**
    * Keeps sleepTask from being posted again on later entries into state 3.
    */
   public boolean idleScheduled;
   /**
    * Log stream, opened lazily on the first handleData2 call and nulled after any write error.
    */
   public BufferedOutputStream output;

   public DataSession(ExpertDevice device, AppContainer container, File logFile, boolean suppressRealtime) {
      this.group = container.subscriptions;
      this.receiverBinding = container.videoRecorder;
      this.config = device;
      this.logFile = logFile;
      boolean isVerbose = false;
      boolean enabled;
      // Realtime support is on only when the caller does not suppress it and the device has data
      // saving enabled.
      if (!suppressRealtime && device.entry.device.dataSaving) {
         enabled = true;
      } else {
         enabled = false;
      }

      this.realtimeEnabled = enabled;
      this.taskQueue = container.components.getTaskQueue();
      this.idleTask = new SessionTask(this, 0);
      this.sleepTask = new SessionTask(this, 1);
      // Device mode 4 turns on verbose logging with timestamps and direction markers.
      if (device.mode == 4) {
         isVerbose = true;
      }

      this.verbose = isVerbose;
      this.timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
   }

   /**
    * Wires the parser to the current session input and, when realtime is true, routes its realtime
    * callbacks back to this session.
    */
   public final synchronized void addListener(DataParser parser, boolean realtime) {
      this.listeners.add(parser);
      parser.setSessionInput(this.sessionInput);
      if (realtime) {
         parser.setRealtimeListener(this);
      }

   }

   /**
    * Passes a header and channel to every ObdSession listener, to its ECU protocol as a candidate
    * and to its legacy protocol as a registration.
    */
   public synchronized void dispatchEvent(int header, ObdChannel channel) {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         DataParser parser = (DataParser)iterator.next();
         if (parser instanceof ObdSession) {
            ObdSession session = (ObdSession)parser;
            synchronized (session) {
               if (session.ecuProtocol != null) {
                  session.ecuProtocol.addHeaderCandidate(header, channel);
               }

               if (session.legacyProtocol != null) {
                  session.legacyProtocol.registerChannel(header, channel);
               }
            }
         }
      }

   }

   /**
    * Sorts both header lists of each ECU protocol with the same comparator instance.
    */
   public synchronized void sortPendingQueues() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         DataParser parser = (DataParser)iterator.next();
         if (parser instanceof ObdSession) {
            ObdSession session = (ObdSession)parser;
            synchronized (session) {
               if (session.ecuProtocol != null) {
                  SortComparator comparator = new SortComparator(12);
                  Collections.sort(session.ecuProtocol.fallbackHeaders, comparator);
                  Collections.sort(session.ecuProtocol.candidateHeaders, comparator);
               }
            }
         }
      }

   }

   /**
    * Closes the log first, then cancels keep-alive, returns the binding, removes both pending
    * tasks and drops all listeners, leaving the session with no scheduled work.
    */
   public synchronized void close() {
      if (this.output != null) {
         try {
            this.output.close();
         } catch (IOException e) {
         }

         this.output = null;
      }

      this.releaseKeepAlive();
      if (this.binding != null) {
         this.receiverBinding.setSelection(this.binding);
         this.binding = null;
      }

      this.taskQueue.removeCallback(this.idleTask);
      this.taskQueue.removeCallback(this.sleepTask);
      this.listeners.clear();
      this.sessionInput = null;
   }

   public final void finalize() throws Throwable {
      super.finalize();
   }

   /**
    * Looks up a binding only once and only for an authenticated device, using its stored
    * credentials.
    */
   public synchronized void startStream() {
      if (this.binding == null && this.config.authenticated) {
         this.binding = this.receiverBinding.findDevice(this.config.username, this.config.password);
      }

   }

   /**
    * Removes sleepTask but leaves idleTask queued.
    */
   public synchronized void stopStream() {
      if (this.binding != null) {
         this.receiverBinding.setSelection(this.binding);
         this.binding = null;
      }

      this.taskQueue.removeCallback(this.sleepTask);
   }

   /**
    * Removing idleTask before posting it again keeps one pending copy, so it fires sleepDelayMs
    * after the latest call.
    */
   public final synchronized void markActive() {
      this.active = true;
      this.lastActivityNanos = System.nanoTime();
      this.taskQueue.removeCallback(this.idleTask);
      this.taskQueue.postDelayed2(this.idleTask, this.sleepDelayMs);
   }

   /**
    * Example: active, state 3, idleTimeoutNanos 5 s and the last activity 6 s ago gives 4. State 1
    * while backgrounded gives 6. Any other case returns the stored state.
    */
   public final synchronized int computeState() {
      if (this.active && this.state == 3 && this.lastActivityNanos + this.idleTimeoutNanos < System.nanoTime()) {
         return 4;
      } else {
         return this.backgrounded && this.state == 1 ? 6 : this.state;
      }
   }

   /**
    * Counts outgoing records as activity and forwards them to the session input and the keep-alive
    * when present.
    */
   public final synchronized void onSend(BinaryRecordBuffer record) {
      this.lastActivityNanos = System.nanoTime();
      if (this.sessionInput != null) {
         this.sessionInput.setHandler(record);
      }

      if (this.keepAliveState != null) {
         this.keepAliveState.onRecord(record);
      }

   }

   /**
    * Example: smoothed 100 with sampleCount now 2 and difference 200 gives 100 + 100 / 2 = 150.
    * After 200 samples the divisor stays 200, and long division drops the remainder.
    */
   public final void onTimeSample(long difference, long timestamp) {
      synchronized (this) {
         ++this.sampleCount;
         // running average over at most the last 200 samples
         if (this.smoothedDifference != Long.MAX_VALUE) {
            this.smoothedDifference += (difference - this.smoothedDifference) / Math.min(this.sampleCount, 200);
         } else {
            this.smoothedDifference = difference;
         }

         // The smoothed value, not the raw sample, is what is passed on below.
         difference = this.smoothedDifference;
      }

      // Pushing out to other sessions runs outside this session's lock.
      Iterator sessions = ((HashSet)this.group.activeSlots).iterator();

      while (sessions.hasNext()) {
         ((DataSession)sessions.next()).propagateDifference(difference, timestamp);
      }

      ((AppContainer)this.group.context).trackRepository.smoothedDifference = difference;
   }

   /**
    * Gives every listener of this session the smoothed difference and its timestamp.
    */
   public synchronized void propagateDifference(long difference, long timestamp) {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         ((DataParser)iterator.next()).setRealtimeDifference(difference, timestamp);
      }

   }

   public final synchronized void handleData2(ByteLineBuffer input, ByteLineBuffer response) {
      // The first call opens the log file; if opening fails, output stays null and nothing is
      // logged.
      if (!this.started) {
         this.started = true;
         // The lock is already held, so this nested synchronized only re-enters it.
         synchronized (this) {
            if (this.logFile != null) {
               try {
                  this.output = new BufferedOutputStream(new FileOutputStream(this.logFile));
               } catch (IOException e) {
               }
            }
         }
      }

      this.logData(true, input);
      if (input.length > 0) {
         long now = System.nanoTime();
         long start = this.sampleStartNanos;
         // recompute the bit rate at most every two seconds
         if (start == Long.MAX_VALUE || start + 2000000000L < now) {
            // On the first window start is Long.MAX_VALUE, so seconds is negative and the rate
            // comes out 0; the window then starts. Example: 5000 bytes over 2.5 s gives 2000 B/s,
            // so throughputBps is 16000.
            float seconds = (now - start) / 1.0E9F;
            int rate;
            if (seconds > 0.0F) {
               rate = Math.round(this.bytesSinceSample / seconds);
            } else {
               rate = 0;
            }

            this.throughputBps = rate * 8;
            this.sampleStartNanos = System.nanoTime();
            this.bytesSinceSample = 0;
         }

         // The current chunk counts toward the window that has just started.
         this.bytesSinceSample += input.length;
         this.lastActivityNanos = System.nanoTime();
      }

      Iterator iterator = this.listeners.iterator();

      // Each listener writes into the same response buffer, and its content is logged after each
      // listener.
      while (iterator.hasNext()) {
         ((DataParser)iterator.next()).handleData(input, response);
         this.logData(false, response);
      }

   }

   /**
    * Calls reset on each listener in insertion order.
    */
   public final synchronized void resetAll() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         ((DataParser)iterator.next()).reset();
      }

   }

   /**
    * Calls shutdown on each listener in insertion order.
    */
   public final synchronized void shutdownAll() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         ((DataParser)iterator.next()).shutdown();
      }

   }

   public synchronized void onReset2() {
   }

   /**
    * Clears each ObdSession's header search and command queue, then queues one fixed command on
    * the legacy protocol so it starts from a known point.
    */
   public synchronized void clearState() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         DataParser parser = (DataParser)iterator.next();
         if (parser instanceof ObdSession) {
            ObdSession session = (ObdSession)parser;
            synchronized (session) {
               if (session.ecuProtocol != null) {
                  session.ecuProtocol.candidateIndex = 0;
                  session.ecuProtocol.attemptCount = 0;
                  session.ecuProtocol.failureCount = 0;
                  session.ecuProtocol.candidateHeaders.clear();
                  session.ecuProtocol.fallbackHeaders.clear();
               }

               if (session.legacyProtocol != null) {
                  session.legacyProtocol.channelsById.clear();
                  session.legacyProtocol.channels.clear();
                  session.legacyProtocol.headCommand = null;
                  session.legacyProtocol.tailCommand = null;
                  session.legacyProtocol.enqueue("STFCP\r");
               }
            }
         }
      }

   }

   /**
    * Every state change also counts as activity.
    */
   public final synchronized void setState(int newState) {
      this.state = newState;
      this.lastActivityNanos = System.nanoTime();
      // Entering state 3 with realtime enabled posts sleepTask once, 300000 ms (5 min) later.
      if (this.state == 3 && !this.idleScheduled && this.realtimeEnabled) {
         this.idleScheduled = true;
         this.taskQueue.postDelayed2(this.sleepTask, 300000);
      }

   }

   /**
    * Converts milliseconds to nanoseconds, e.g. 2000 ms becomes 2000000000 ns.
    */
   public final synchronized void setTimeouts(long idleMillis, long sleepMillis) {
      this.idleTimeoutNanos = idleMillis * 1000000L;
      this.sleepTimeoutNanos = sleepMillis * 1000000L;
      this.sleepDelayMs = 500;
   }

   /**
    * Removes both keep-alive tasks from its queue before dropping the reference, so neither fires
    * afterwards.
    */
   public final synchronized void releaseKeepAlive() {
      if (this.keepAliveState != null) {
         KeepAlive keepAlive = this.keepAliveState;
         ((ValueHolder)keepAlive.taskQueue).removeCallback((QueuedTask)keepAlive.firstTask);
         ((ValueHolder)keepAlive.taskQueue).removeCallback((QueuedTask)keepAlive.secondTask);
         this.keepAliveState = null;
      }

   }

   /**
    * Non-verbose logging writes only incoming bytes, raw. Verbose logging writes both directions
    * after a timestamped IN or OUT marker, with CR and LF shown as escaped text.
    */
   public final void logData(boolean incoming, ByteLineBuffer buffer) {
      synchronized (this) {
         BufferedOutputStream stream = this.output;
         if (stream != null && buffer != null) {
            int length = buffer.length;
            if (length > 0) {
               try {
                  boolean isVerbose = this.verbose;
                  // non-verbose logs only record incoming data, written raw
                  if (isVerbose || incoming) {
                     if (isVerbose) {
                        stream.write(new StringBuilder("\r\n<--").append(this.timeFormat.format(Calendar.getInstance().getTime()))
                              .append(incoming ? " IN -->" : " OUT-->").toString().getBytes());
                        buffer.ensureArray();
                        byte[] data = buffer.data;
                        this.output.write(new String(data, 0, length).replace("\n", "\\n").replace("\r", "\\r").getBytes());
                     } else {
                        buffer.ensureArray();
                        stream.write(buffer.data, 0, length);
                     }
                  }
               } catch (IOException e) {
                  if (this.output != null) {
                     try {
                        this.output.close();
                     } catch (IOException closeError) {
                     }

                     this.output = null;
                  }
               }
            }
         }
      }
   }
}

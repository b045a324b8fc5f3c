/*
 * Keeps a link to one configured device for as long as streaming runs. startStream sets running
 * and calls startConnection, which takes a bonded device that matches the address or else starts a
 * scan that onUpdate completes; once a device is known, a new program is queued on sender. Resets
 * and failures go through scheduleReconnect, which reposts retryTask with a growing delay and
 * publishes a state code. Incoming bytes enter through writeData, are turned into outBuffer
 * contents and queued as write operations by flushOutput. Entry points synchronize on this, and
 * sender is locked before its queue is touched.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public final class SensorConnection extends DataSession implements StateListener2 {
   public int state2;
   public boolean running;
   public int retryCount;
   public final String address;
   public final String name;
   /**
    * When name and address are equal, onUpdate also accepts a scanned device whose name matches.
    */
   public final boolean matchByName;
   public final ValueHolder scheduler;
   public GattManager currentDevice;
   public final DeviceScanner scanner;
   public final UuidKey config2;
   public final ByteLineBuffer inBuffer;
   public final ByteLineBuffer outBuffer;
   public final ModeTask retryTask;
   public final ModeTask stopTask;
   public final BluetoothScanController sender;

   public SensorConnection(ExpertDevice device, AppContainer container, File metadata, boolean flag) {
      super(device, container, metadata, flag);
      this.scheduler = container.components.getScheduler();
      this.address = device.name;
      this.name = device.model;
      this.matchByName = StringUtil.equalsSafe(this.name, this.address);
      this.inBuffer = new ByteLineBuffer();
      this.outBuffer = new ByteLineBuffer();
      this.config2 = device.decoder;
      ValueHolder taskQueue = container.taskQueue;
      this.scanner = new DeviceScanner((Context) taskQueue.first, this);
      this.sender = new BluetoothScanController(taskQueue, this.config2, this);
      this.retryTask = new ModeTask(this, 1);
      this.stopTask = new ModeTask(this, 0);
   }

   public final void restart() {
      synchronized(this) {
         this.scheduleReconnect();
      }
   }

   public final void writeData(byte[] data) {
      synchronized(this) {
         int state = this.state2;
         // Input is handled only while state2 is 1; otherwise the bytes are dropped.
         if (state == 1) {
            this.inBuffer.wrap(data.length, data);
            ByteLineBuffer inBuffer = this.inBuffer;
            ByteLineBuffer outBuffer = this.outBuffer;
            // New input is turned into output only once the previous output has been flushed;
            // flushOutput then queues whatever outBuffer holds.
            if (outBuffer.length <= 0) {
               this.handleData2(inBuffer, outBuffer);
               inBuffer.reset();
            }

            this.flushOutput();
         }
      }
   }

   @Override
   public final void onReset() {
      synchronized(this) {
         this.cancelConnection();
         // Zeroing retryCount makes the next reconnect use the shortest delay, 1000 ms.
         this.retryCount = 0;
         this.scheduler.removeCallback(this.stopTask);
         this.scheduleReconnect();
      }
   }

   @Override
   public final void onUpdate(GattManager device) {
      synchronized(this) {
         // A scan result is taken only while no device is chosen, and only if it matches the
         // address or, with matchByName, the name.
         if (this.currentDevice == null && (StringUtil.equalsSafe(device.getAddress(), this.address) || this.matchByName && StringUtil.equalsSafe(device.getName(), this.name))) {
            this.scanner.stopScan();
            this.currentDevice = device;
            this.scheduleReconnect();
         }
      }
   }

   @Override
   public final void close() {
      synchronized(this) {
         this.scheduler.removeCallback(this.retryTask);
         this.scheduler.removeCallback(this.stopTask);
         BluetoothScanController sender = this.sender;
         synchronized(sender) {
            // close clears the timers, sender's queue and the scanner, but leaves running and
            // currentDevice unchanged.
            sender.cancelPending();
         }

         this.scanner.release();
      }
   }

   @Override
   public final void startStream() {
      super.startStream();
      synchronized(this) {
         this.running = true;
         this.startConnection();
      }
   }

   @Override
   public final void stopStream() {
      super.stopStream();
      synchronized(this) {
         // State 1 is set before running is cleared; cancelConnection then either queues commands
         // 6 and 8 or stops the scan.
         this.setState(1);
         this.running = false;
         this.cancelConnection();
      }
   }

   public final void startConnection() {
      if (this.running) {
         int status = this.scanner.checkAccess();
         int connectionState = this.scanner.getAdapterState();
         // The method proceeds only when checkAccess reports 1 and the adapter state is 2;
         // otherwise the device is forgotten and a retry is scheduled.
         if (status == 1 && connectionState == 2) {
            this.setState(2);
            if (this.currentDevice != null) {
               this.retryCount = 0;
            } else {
               // Without a chosen device, the bonded devices are searched for the exact address; a
               // match is kept and resets retryCount.
               Iterator devices = this.scanner.getBondedDevices(null).iterator();

               GattManager candidate;
               while(true) {
                  if (devices.hasNext()) {
                     candidate = (GattManager) devices.next();
                     if (!StringUtil.equalsSafe(candidate.getAddress(), this.address)) {
                        continue;
                     }
                  } else {
                     // Known device not found yet: start scanning for it
                     this.scanner.startScan(this.config2, null);
                     return;
                  }

                  this.retryCount = 0;
                  this.currentDevice = candidate;
                  break;
               }
            }

            this.setState(2);
            BluetoothScanController sender = this.sender;
            GattManager device = this.currentDevice;
            boolean enqueued = false;
            // Any previous program is cancelled and its queue cleared before a new program with id
            // 2 starts with command 9; if that command is not enqueued, a retry is scheduled.
            synchronized(sender) {
               if (device != null) {
                  sender.cancelPending();
                  ProgramPipeline pipeline = new ProgramPipeline();
                  pipeline.context = device;
                  sender.activeTask = pipeline;
                  pipeline.programId = 2;
                  ((LinkedList) sender.pendingCommands).clear();
                  sender.started = false;
                  synchronized(sender) {
                     sender.started = false;
                  }

                  enqueued = sender.enqueueCommand(9);
                  sender.start();
               }
            }

            if (!enqueued) {
               this.scheduleReconnect();
            }
         } else {
            this.currentDevice = null;
            this.scheduleReconnect();
         }
      }
   }

   public final void cancelConnection() {
      this.scheduler.removeCallback(this.stopTask);
      this.scheduler.removeCallback(this.retryTask);
      // With a device chosen and a program active, the queue is replaced by commands 6 and 8 under
      // program id 4; with no device, only the scan is stopped. currentDevice itself is kept.
      if (this.currentDevice != null) {
         BluetoothScanController sender = this.sender;
         synchronized(sender) {
            if (sender.activeTask != null) {
               ((LinkedList) sender.pendingCommands).clear();
               sender.started = false;
               ((ProgramPipeline) sender.activeTask).programId = 4;
               sender.enqueueCommand(6);
               sender.enqueueCommand(8);
               sender.start();
            }
         }
      } else {
         this.scanner.stopScan();
      }

   }

   public final void flushOutput() {
      if (this.outBuffer.length != 0) {
         this.outBuffer.compact();
         ByteBuffer data = ByteBuffer.wrap(this.outBuffer.data, 0, this.outBuffer.length);
         BluetoothScanController sender = this.sender;
         synchronized(sender) {
            // Output is queued as a type 4 operation only when a program is active; otherwise it
            // is lost, since outBuffer is reset either way.
            if (sender.activeTask != null && data != null) {
               LinkedList commands = (LinkedList) sender.pendingCommands;
               PendingOperation op = new PendingOperation();
               op.type = 4;
               op.data = data;
               commands.add(op);
               sender.start();
            }
         }

         this.outBuffer.reset();
      }
   }

   public final void scheduleReconnect() {
      ValueHolder scheduler = this.scheduler;
      ModeTask retryTask = this.retryTask;
      // Removing the pending retry first keeps at most one retryTask queued.
      scheduler.removeCallback(retryTask);
      if (this.running) {
         DeviceScanner scanner = this.scanner;
         int connectionState = scanner.getAdapterState();
         int delay = 1000;
         // Adapter state 3 sets state 11 and keeps the 1000 ms delay without counting an attempt.
         if (connectionState == 3) {
            this.setState(11);
         } else {
            // Retry delay grows with the number of attempts
            int retryCount = this.retryCount;
            // The delay uses the count from before the increment: 0 gives 1000 ms, 1 or 2 give
            // 2000, 3 to 9 give 5000 and 10 or more give 15000, so the fourth retry after a reset
            // waits 5000 ms.
            if (retryCount != 0) {
               if (retryCount < 3) {
                  delay = 2000;
               } else if (retryCount < 10) {
                  delay = 5000;
               } else {
                  delay = 15000;
               }
            }

            this.retryCount = retryCount + 1;
            int statusKind = PaintFactory.classify(scanner.checkAccess());
            // The classified access status picks the published state: 1 gives 7, 2 gives 10, 3
            // gives 8 and anything else gives 5.
            if (statusKind != 1) {
               if (statusKind != 2) {
                  if (statusKind != 3) {
                     this.setState(5);
                  } else {
                     this.setState(8);
                  }
               } else {
                  this.setState(10);
               }
            } else {
               this.setState(7);
            }
         }

         scheduler.postDelayed2(retryTask, delay);
      } else {
         // When not running, no retry is posted and state 1 is set.
         this.setState(1);
      }

   }
}

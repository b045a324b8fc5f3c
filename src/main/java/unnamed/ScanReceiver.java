/*
 * One receiver class serves several broadcasts, chosen by kind when it is built; target must be of
 * the type that kind casts it to, or onReceive throws ClassCastException. Kind 0 follows Bluetooth
 * adapter state for a scanner, and kind 1 collects classic discovery results. Kind 2 starts a
 * binding, kind 3 parses and delivers events, and any other kind hands work to the target's
 * executor.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class ScanReceiver extends BroadcastReceiver {
   public final int kind;
   public final Object target;

   public ScanReceiver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      switch(this.kind) {
      case 0:
         DeviceScanner scanner = (DeviceScanner)this.target;
         StateListener2 listener = scanner.listener;
         Handler handler = scanner.handler;
         String stateAction = intent.getAction();
         if (stateAction != null && stateAction.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // A missing extra gives Integer.MIN_VALUE, which matches neither branch, so nothing
            // happens.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            // 12 = adapter on, 13 = adapter turning off
            if (state != 12) {
               if (state == 13) {
                  // The scan is stopped only if one was started, and scanStarted is cleared first.
                  // An IllegalStateException from stopScan is ignored so the listener is still
                  // notified.
                  if (scanner.scanning && scanner.scanStarted) {
                     scanner.scanStarted = false;

                     try {
                        scanner.leScanner.stopScan(scanner.callback);
                     } catch (IllegalStateException ignored) {
                     }
                  }

                  Objects.requireNonNull(listener);
                  handler.post(new MultiTaskRunnable(listener, 1));
               }
            } else {
               // When the adapter comes on, a scan is restarted only if scanning was requested;
               // the listener is notified in both the on and turning-off cases.
               if (scanner.scanning) {
                  scanner.startScanNow();
               }

               Objects.requireNonNull(listener);
               handler.post(new MultiTaskRunnable(listener, 1));
            }
         }
         break;
      case 1:
         BluetoothScanController controller = (BluetoothScanController)this.target;
         HashSet seenAddresses = (HashSet)controller.attributes;
         // A null action matches neither literal equals check. When discovery finishes while
         // controller.started is set, discovery is started again, so it keeps running until that
         // flag is cleared.
         String deviceAction = intent.getAction();
         if ("android.bluetooth.device.action.FOUND".equals(deviceAction)) {
            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // type 2 is a Bluetooth LE-only device
            if (device != null && device.getType() != 2 && !StringUtil.isEmpty(device.getName()) && ((List)controller.activeTask == null || AnnotationMapBuilder.matchesAny(device.getName(), (List)controller.activeTask)) && !seenAddresses.contains(device.getAddress())) {
               // A device is reported once per address held in the set, and only if it is not
               // LE-only, has a non-empty name, and matches the active name list when one is set.
               seenAddresses.add(device.getAddress());
               PrefsEditor editor = (PrefsEditor)controller.worker;
               DeviceEntry info = new DeviceEntry(device.getName(), device.getAddress());
               ((DeviceScanPresenter)editor.host).adapterHost.post(new DispatchTask(editor, 18, info));
            }
         } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(deviceAction) && controller.started) {
            ((BluetoothAdapter)controller.bluetoothAdapter).startDiscovery();
         }
         break;
      case 2:
         ((ReceiverBinding)this.target).start();
         break;
      case 3:
         // Skips the sticky broadcast replayed at registration, so only live changes are parsed
         // and delivered.
         if (!this.isInitialStickyBroadcast()) {
            ReceiverCallback callback = (ReceiverCallback)this.target;
            ReceiverMode mode = callback.flags;
            SourceId sourceId = callback.sourceId;
            ReceiverEvents events = ReceiverEvents.parse(context, intent, mode, sourceId);
            callback.deliver(events);
         }
         break;
      default:
         // The work runs on the target's executor, not on the receiver's thread.
         Executor executor = (Executor)((ResourceMonitor)this.target).key;
         executor.execute(new ReceiverTask(this, 1, context));
      }

   }
}

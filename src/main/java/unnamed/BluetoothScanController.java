/*
 * Holds five final Object slots plus activeTask and pendingCommands, and each of the four
 * constructors fills them with different kinds of objects. Each method casts a slot to the type it
 * needs, so it only works on an instance built by a constructor that put that type there.
 * getScanStatus needs the Context and LocationManager set by the third constructor. start and
 * enqueueCommand need the GattTransferHandler and LinkedList set by the first. pruneInactive needs
 * the ArrayList worker set by the second. postMessage needs the Executor worker set by the fourth.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.Executor;

public final class BluetoothScanController {
   public final Object context;
   public final Object worker;
   public final Object attributes;
   public final Object bluetoothAdapter;
   public final Object locationManager;
   public Object activeTask;
   public Object pendingCommands;
   public boolean started;

   /**
    * The worker is a GattTransferHandler built around this instance, and pendingCommands is an
    * empty queue that enqueueCommand appends to. bluetoothAdapter, locationManager and context
    * receive the results of parsing three fixed UUID strings, whatever their names suggest.
    */
   public BluetoothScanController(ValueHolder handler, UuidKey callbacks, SensorConnection client) {
      this.pendingCommands = new LinkedList<>();
      this.worker = new GattTransferHandler(this, client);
      this.attributes = callbacks;
      this.bluetoothAdapter = ValueHolder.parseUuid("cacc07ff-ffff-4c48-8fae-a9ef71b75e26");
      this.locationManager = ValueHolder.parseUuid("1cce1ea8-bd34-4813-a00a-c76e028fadcb");
      this.context = ValueHolder.parseUuid("20b9794f-da1a-4d14-8014-a0fb9cefb2f7");
   }

   /**
    * worker starts as an empty ArrayList, which is the list that pruneInactive scans. context also
    * starts as an empty ArrayList.
    */
   public BluetoothScanController(MediaLoader owner, DataSession3 settings, ResultListenerState loader, ArrayList filters, FilterStage nextFilter) {
      this.bluetoothAdapter = owner;
      this.locationManager = settings;
      this.attributes = loader;
      this.activeTask = filters;
      this.pendingCommands = nextFilter;
      this.worker = new ArrayList<>();
      this.context = new ArrayList<>();
      this.started = false;
   }

   /**
    * Removes every entry that is no longer active
    */
   public void pruneInactive() {
      // Locks the list object itself, so removals cannot interleave with other blocks synchronized
      // on that same list.
      synchronized (worker) {
         // Walking backwards means removing index i only shifts entries that were already checked.
         // For example, with size 3 and entries 2 and 1 inactive, index 2 is removed, then index
         // 1, and index 0 is still visited.
         for (int i = ((ArrayList) worker).size() - 1; i >= 0; i--) {
            SeekCursor input = ((ArrayList<SeekCursor>) worker).get(i);
            if (!input.active) ((ArrayList) worker).remove(i);
         }
      }
   }

   /**
    * getScanStatus depends on this constructor, because here context holds the Context and
    * locationManager holds the system LocationManager.
    */
   public BluetoothScanController(Context station, BluetoothAdapter adapter, PrefsEditor listener) {
      this.pendingCommands = new ScanReceiver(this, 1);

      this.context = station;
      this.worker = listener;
      this.attributes = new HashSet<>();
      this.bluetoothAdapter = adapter;
      this.locationManager = (LocationManager) station.getSystemService(Context.LOCATION_SERVICE);
   }

   /**
    * Gets the scan status.
    *
    * @return 4 if Bluetooth permissions are missing, 2 if fine location is missing,
    * 3 if location is disabled, 1 otherwise
    */
   public int getScanStatus() {
      Context station = (Context) context;

      // From API 31 on, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted, and either one
      // missing returns 4 before location is looked at.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         if (Permissions.check(station, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || Permissions.check(station, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return 4; // permissions error
         }
      }

      // This version test is the exact complement of the one above, so only one of the two
      // permission branches ever runs. Below API 31, fine location permission is required instead.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
         if (Permissions.check(station, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 2; // Fine location not granted
         }
      }

      // Location services must be on at every API level. This check runs last, so a permission
      // problem is reported ahead of a disabled location.
      if (!((LocationManager) locationManager).isLocationEnabled()) {
         return 3; // Location disabled
      }

      return 1;
   }

   /**
    * Starts processing once
    */
   public synchronized void start() {
      // Together with the synchronized modifier, the flag ensures processNext runs at most once
      // per instance, even under concurrent calls.
      if (!started) {
         started = true;
         ((GattTransferHandler) worker).processNext();
      }
   }

   /**
    * Opens a file from an asset manager
    *
    * @return the stream, or null if the asset could not be opened
    */
   public FileInputStream openAssetStream(AssetManager assetMgr, String path) throws IOException {
      AssetFileDescriptor assetFD;
      // Only FileNotFoundException is caught, and it leads to a null return. Any other IOException
      // from openFd or createInputStream reaches the caller.
      try {
         assetFD = assetMgr.openFd(path);
         return assetFD.createInputStream();
      } catch (FileNotFoundException e) {
         String message = e.getMessage();
         if (message != null && message.contains("compressed")) {
         }
      }
      return null;
   }

   /**
    * Adding to a LinkedList always returns true. The lock is this instance, which start and
    * cancelPending also hold.
    */
   public synchronized boolean enqueueCommand(int connectionIndex) {
      return ((LinkedList<PendingOperation>) pendingCommands).add(new PendingOperation(connectionIndex));
   }

   /**
    * Cancels the currently running request
    */
   public synchronized void cancelPending() {
      // Cancels through the pipeline's context, cast to GattManager, and then clears the field, so
      // a second call does nothing.
      ProgramPipeline pending = (ProgramPipeline) activeTask;
      if (pending != null) {
         ((GattManager) pending.context).cancel();
         activeTask = null;
      }
   }

   /**
    * The runnable carries the event, a constant 0, this controller and the data. It runs on
    * whatever thread the Executor in worker chooses.
    */
   public void postMessage(int event, Serializable data) {
      ((Executor) worker).execute(new EventDispatchRunnable(event, 0, this, data));
   }

   /**
    * locationManager receives a byte array chosen by API level, and context holds the directory.
    */
   public BluetoothScanController(AssetManager manager, Executor executor, ResultCallback callback, String fileName, File directory) {
      this.started = false;

      this.worker = executor;
      this.bluetoothAdapter = callback;
      this.attributes = fileName;
      this.context = directory;

      byte[] version = null;
      // UPSIDE_DOWN_CAKE is API 34. API 31 to 34 get forApi31 and API 28 to 30 get forApi28. Any
      // other level leaves null: for example, API 29 gets forApi28, while API 27 or 35 gets null.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         switch (Build.VERSION.SDK_INT) {
            case 31:
            case 32:
            case 33:
            case 34:
               version = ColorUtil.forApi31;
               break;
            case 28:
            case 29:
            case 30:
               version = ColorUtil.forApi28;
               break;
         }
      }
      this.locationManager = version;
   }
}

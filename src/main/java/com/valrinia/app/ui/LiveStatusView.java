package com.valrinia.app.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.model.LapData;
import com.valrinia.model.Segment;
import com.valrinia.model.Session;

import java.util.List;

import unnamed.Device;

/**
 * A live status view. The live status view shows the status of the session being recorded. It is a row with text on screen and
 * reports the status of the recording devices.
 */
public class LiveStatusView extends FrameLayout
{
   /** Runnable that updates the status display. */
   UpdateTask updateTask;

   /** The handler running the status update task. */
   Handler handler;

   /** The text showing session recording status. */
   private TextView recordingText;

   /** The text showing device status. */
   private TextView deviceText;

   /** Index of displayed field during session recording. */
   private int cycleIndex;

   /**
    * Constructor.
    * 
    * @param context
    *           The context.
    * @param attrs
    *           The attribute set.
    */
   public LiveStatusView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init();
   }

   /**
    * Constructor.
    * 
    * @param context
    *           The context.
    * @param attrs
    *           The attribute set.
    * @param defStyle
    *           The default style.
    */
   public LiveStatusView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      init();
   }

   /**
    * Initializes the live status view.
    */
   private void init()
   {
      cycleIndex = 0;
      // The layout is inflated without a parent and then added as this view's only child. This
      // must happen before the findViewById calls below, or they return null.
      addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.live_status, null));
      recordingText = (TextView) findViewById(R.id.live_status_recording);
      deviceText = (TextView) findViewById(R.id.live_status_device);
      // The first update runs right away, so the row has content before the first delayed run one
      // second (1 * 1000 ms) later.
      updateStatus();
      handler = new Handler();
      updateTask = new UpdateTask(this, (byte) 0);
      handler.postDelayed(updateTask, 1 * 1000);
   }

   /**
    * Updates the live status view.
    */
   public final void updateStatus()
   {
      Session session;
      Device deviceThatStopped;
      List<Device> devices;
      LapData fix;
      Segment segment;

      // Get status of active session
      deviceThatStopped = null;
      // With no current session or no segment, nothing changes: both texts keep their last content
      // and cycleIndex does not advance.
      session = Engine.getInstance().getSessions().getCurrentSession();
      if (session != null)
      {
         segment = session.getSegment();
         if (segment != null)
         {
            // Get the device list
            devices = Engine.getInstance().getDevices().getDeviceList();

            // Get the current fix
            fix = segment.getLap(-1);

            // Pick the device to report as disconnected: not in status 3, with the lowest last seen value
            for (Device device : devices)
            {
               // Any device whose status is not 3 turns the device text into a warning, whatever
               // the fix. Because the comparison is strict, the earlier device in the list wins on
               // equal last-seen values.
               if ((device.getStatus() != 3) && ((deviceThatStopped == null) || (device.getLastSeen() < deviceThatStopped.getLastSeen())))
               {
                  deviceThatStopped = device;
               }
            }

            if (deviceThatStopped != null)
            {
               // Disconnected
               deviceText.setText(String.format(
                  getResources().getString(R.string.live_status_device_disconnected),
                  (Engine.getInstance().getFormatter().getDeviceName(deviceThatStopped.getId()))));
               deviceText.setBackgroundColor(getResources().getColor(R.color.live_status_warning_background));
            }
            else
            {
               // Still connected, so report the fix status
               int accuracy;
               int satellites;

               accuracy = (fix != null ? fix.getChannelValue(30003) : 0);
               satellites = (fix != null ? fix.getChannelValue(30002) : 0);
               // A null fix gives 0 for both values and so lands here. Integer.MAX_VALUE, an
               // accuracy of zero or less, or zero satellites all count as no fix.
               if ((accuracy == Integer.MAX_VALUE) || (accuracy <= 0) || (satellites == 0))
               {
                  deviceText.setText(R.string.live_status_device_no_fix);
                  deviceText.setBackgroundColor(getResources().getColor(R.color.live_status_warning_background));
               }
               else
               {
                  deviceText.setText(String.format(getResources().getString(R.string.live_status_device_fix), satellites));
                  deviceText.setBackgroundColor(getResources().getColor(R.color.live_status_normal_background));
               }
            }

            // Cycles between total time, distance traveled and elapsed time
            String str;

            // cycleIndex runs 0 to 8, so each field stays for three updates: 0-2 show total time,
            // 3-5 distance and 6-8 elapsed time.
            if (cycleIndex < 3)
            {
               // Total time
               long unixTime;

               unixTime = session.getTotalTime();
               // Long.MAX_VALUE means there is no total time yet, and it is shown as "0:00".
               str = (unixTime != Long.MAX_VALUE ? Engine.getInstance().getFormatter().formatDuration(unixTime, 0, false, false, true) : "0:00");
            }
            else if (cycleIndex < 6)
            {
               // Distance traveled
               long distanceTraveled;

               distanceTraveled = session.getTotalDistance();
               // Long.MAX_VALUE means no distance yet, and it is formatted as zero.
               if (distanceTraveled == Long.MAX_VALUE)
               {
                  distanceTraveled = 0;
               }

               str = Engine.getInstance().getFormatter().formatDistance(distanceTraveled);
            }
            else
            {
               // Session time
               long sessionTime;

               sessionTime = session.getElapsedTime();
               str = Engine.getInstance().getFormatter().formatRecordingTime(sessionTime);
            }

            recordingText.setText(String.format(getResources().getString(R.string.live_status_recording), str));
            recordingText.setBackgroundColor(getResources().getColor(R.color.live_status_normal_background));

            cycleIndex += 1;
            // After nine updates the cycle wraps back to total time.
            if (cycleIndex == 9)
            {
               cycleIndex = 0;
            }
         }
      }
   }
}

/*
 * Shows a live two-line status for the current session: a device line and a recording line.
 * Construction inflates the layout, refreshes once, then schedules UpdateTask on a Handler.
 * UpdateTask calls refreshStatus and reposts itself every 1000 ms. Each refresh reads the session
 * and device list from AppContext. The device line warns about the device the loop picks, or else
 * shows the fix value from the sample set's channel values, or a no-fix warning. The recording
 * line cycles through three values using tickCount.
 */
package com.valrinia.app.ui.live;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.List;

import unnamed.AppContext;
import unnamed.ChannelValues;
import unnamed.Device;
import unnamed.SampleSet;
import unnamed.Session;

public class LiveStatusView extends FrameLayout {
  private TextView recordingText;
  private TextView deviceText;

  // Rotates the recording text between time, distance and size
  private int tickCount;

  /**
   * Reposts itself after every refresh, so the refresh loop keeps running on the looper of the
   * thread that built the view, since the Handler is created there with no arguments.
   */
  private class UpdateTask implements Runnable {
    @Override
    public void run() {
      refreshStatus();
      handler.postDelayed(updateTask, 1000);
    }
  }

  UpdateTask updateTask;
  Handler handler;

  @SuppressWarnings({"UnusedDeclaration"})
  public LiveStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  @SuppressWarnings({"UnusedDeclaration"})
  public LiveStatusView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private void initView() {
    tickCount = 0;

    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent and then added, so the layout becomes this frame's child and the
    // findViewById calls below search inside it.
    View view = inflater.inflate(R.layout.live_status, null);
    addView(view);

    recordingText = (TextView) findViewById(R.id.live_status_recording);
    deviceText = (TextView) findViewById(R.id.live_status_device);

    refreshStatus();

    handler = new Handler();
    updateTask = new UpdateTask();
    handler.postDelayed(updateTask, 1000);
  }

  public final void refreshStatus() {
    Session session = AppContext.getInstance().getSessionManager().getCurrentSession();
    // Without a session or sample set the view keeps its previous text, and tickCount does not
    // advance.
    if (session == null) {
      return;
    }

    SampleSet sampleSet = session.getSampleSet();
    if (sampleSet == null) {
      return;
    }

    List<Device> devices = AppContext.getInstance().getDeviceManager().getDevices();
    ChannelValues values = sampleSet.getChannelValues(-2);

    // Pick the device with the lowest order whose status is not 3
    Device latest = null;
    // Ties keep the earlier device in list order, because a later one replaces it only when its
    // order is strictly lower. Example: orders 4, 2, 2 with no status 3 yield the first device
    // with order 2.
    for (Device device : devices) {
      Device tmp = device;
      if (device.getStatus() == 3
          || (latest != null && (device.getOrder() >= latest.getOrder()))) {
        tmp = latest;
      }

      latest = tmp;
    }

    if (latest != null) {
      deviceText.setText(String.format(
          getResources().getString(R.string.live_status_device_disconnected),
          AppContext.getInstance().getFormatter().formatDeviceType(latest.getType())));
      deviceText.setBackgroundColor(getResources().getColor(R
          .color.live_status_warning_background));
    } else {
      int fix = 0;
      int quality = 0;
      // With no channel values both stay 0, which falls into the no-fix branch.
      if (values != null) {
        quality = values.getInt(30003);
        fix = values.getInt(30002);
      }

      // Integer.MAX_VALUE is treated like a missing quality, so it also shows the no-fix warning.
      if (quality == Integer.MAX_VALUE || quality <= 0 || fix == 0) {
        deviceText.setText(R.string.live_status_device_no_fix);
        deviceText.setBackgroundColor(getResources().getColor(R
            .color.live_status_warning_background));
      } else {
        deviceText.setText(String.format(
            getResources().getString(R.string.live_status_device_fix), fix));
        deviceText.setBackgroundColor(getResources().getColor(R
            .color.live_status_normal_background));
      }
    }

    String time;
    // tickCount 0–2 shows recording time, 3–5 distance and 6–8 size, so at one refresh per second
    // each value stays about three seconds. A Long.MAX_VALUE from the session is shown as zero.
    if (tickCount < 3) {
      long timestamp = session.getRecordingTime();
      time = (timestamp == Long.MAX_VALUE) ? "0:00" : AppContext.getInstance().getFormatter()
          .formatTime(timestamp, 0, false, false, true);
    } else if (tickCount < 6) {
      long timestamp = session.getRecordingDistance();
      time = AppContext.getInstance().getFormatter().formatDistance(
          (timestamp == Long.MAX_VALUE) ? 0 : timestamp, 2, 0, true);
    } else {
      time = AppContext.getInstance().getFormatter().formatSize(session.getRecordingSize());
    }

    recordingText.setText(String.format(
        getResources().getString(R.string.live_status_recording),
        time));
    recordingText.setBackgroundColor(getResources().getColor(R
        .color.live_status_normal_background));

    // Wraps at 9 so the counter stays within 0–8.
    tickCount++;
    if (tickCount == 9) {
      tickCount = 0;
    }
  }
}

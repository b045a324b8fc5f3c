/*
 * Shows one stored session's lap count, best and optimal lap times, distance, time of day and
 * selected track, and offers lap lists, route analysis, track picking or editing, resume, export
 * and delete or hide. onCreate takes the session path from the saved state or the launching intent
 * and loads the session through the engine. It finishes if either is missing; otherwise it binds
 * the views, which updateViews fills. Between onResume and onPause the activity listens to the
 * session's statistics and track selection, so their callbacks refresh the views. Results of
 * Bluetooth enabling and track picking come back through onActivityResult.
 */
package com.valrinia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.ui.utils.Dialogs;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.LongPressListener;
import com.valrinia.model.Session;
import com.valrinia.model.SessionListener;

import unnamed.SessionTabAdapter;

/**
 * A session activity.
 *
 */
public class SessionActivity extends SherlockFragmentActivity implements SessionListener, LongPressListener
{
   /**
    * Starts a session activity.
    * 
    * @param context
    *           The context.
    * @param sessionPath
    *           The session path.
    */
   public static void start(Context context, String sessionPath)
   {
      Intent intent;

      intent = new Intent(context, SessionActivity.class);
      // The "sessionPath" key must match the one onCreate reads and onSaveInstanceState writes.
      intent.putExtra("sessionPath", sessionPath);
      context.startActivity(intent);
   }

   /** The current tab adapter. */
   private SessionTabAdapter tabAdapter;

   /** The current session path. */
   String sessionPath;

   /** The current session. */
   private Session session;

   /** The lap count view. */
   private TextView lapsCountView;

   /** The best lap view. */
   private TextView bestLapView;

   /** The optimal lap view. */
   private TextView optimalLapView;

   /** The total distance view. */
   private TextView distanceView;

   /** The total time view. */
   private TextView timeView;

   /** The track static name view. */
   private TextView trackNameView;

   /** The track static description view. */
   private TextView trackDescriptionView;

   /** The edit track button. */
   private ImageButton editTrackButton;

   /** The track pick button. */
   private TextView selectTrackView;

   /** Updates the views. */
   private void updateViews()
   {
      LibraryTrack track;
      long bestLapTime;
      long distance;
      long optimalLapTime;
      long time;

      // Without a session nothing is touched; the views were never bound in that case either,
      // since onCreate binds them only after a successful load.
      if (session != null)
      {
         bestLapTime = session.getStatistics().getBestLapTime();
         optimalLapTime = session.getStatistics().getOptimalLapTime();
         lapsCountView.setText(Integer.toString(session.getStatistics().getLapCount()));

         // Best lap time
         if (bestLapTime != Long.MAX_VALUE)
         {
            // Long.MAX_VALUE marks a lap time that is not available, and a dash is shown instead
            // of a formatted duration.
            bestLapView.setText(Engine.getInstance().getFormatter().formatDuration(bestLapTime, 2, false, true, true));
         }
         else
         {
            bestLapView.setText("-");
         }
         // The optimal lap time uses the same Long.MAX_VALUE sentinel as the best lap time.
         if (optimalLapTime != Long.MAX_VALUE)
         {
            optimalLapView.setText(Engine.getInstance().getFormatter().formatDuration(optimalLapTime, 2, false, true, true));
         }
         else
         {
            optimalLapView.setText("-");
         }
         distance = session.getTotalDistance();
         time = session.getTotalTime();
         // Distance and total time follow the same rule: Long.MAX_VALUE shows as a dash. The time
         // is shown as a time of day rather than as a duration.
         if (distance != Long.MAX_VALUE)
         {
            distanceView.setText(Engine.getInstance().getFormatter().formatDistance(distance));
         }
         else
         {
            distanceView.setText("-");
         }
         if (time != Long.MAX_VALUE)
         {
            timeView.setText(Engine.getInstance().getFormatter().formatTimeOfDay(time));
         }
         else
         {
            timeView.setText("-");
         }

         // Track selection
         track = session.getTrackSelection().getTrack();
         // With a track, the pick prompt is hidden and the name, edit button and any description
         // are shown; without one, only the pick prompt is visible.
         if (track != null)
         {
            selectTrackView.setVisibility(View.GONE);
            trackNameView.setVisibility(View.VISIBLE);
            trackNameView.setText(track.getName());
            // A null description hides the description view rather than leaving earlier text in
            // it.
            if (track.getDescription() != null)
            {
               trackDescriptionView.setText(track.getDescription());
               trackDescriptionView.setVisibility(View.VISIBLE);
            }
            else
            {
               trackDescriptionView.setVisibility(View.GONE);
            }
            editTrackButton.setVisibility(View.VISIBLE);
         }
         else
         {
            selectTrackView.setVisibility(View.VISIBLE);
            trackNameView.setVisibility(View.GONE);
            trackDescriptionView.setVisibility(View.GONE);
            editTrackButton.setVisibility(View.GONE);
         }
      }
   }

   /** Starts the timer service if ready. */
   final void startTimerIfReady()
   {
      Intent intent;

      // Each call takes one step only: Bluetooth is checked first, then GPS, and the session is
      // started only when neither needs enabling. Each check applies only when the engine reports
      // that the adapter or GPS can be enabled.
      if (Engine.getInstance().getSettings().getStatus().isBluetoothDisabled() && Engine.getInstance().getDevices().canEnableBluetooth())
      {
         // The Bluetooth adapter is disabled, ask the user to turn it on
         intent = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
         // The request code sends the answer to the first case of onActivityResult, which calls
         // this method again to go on to the GPS check and the start.
         startActivityForResult(intent, RACE_BEFORE_STARTING_BLUETOOTH);
      }
      else if (Engine.getInstance().getSettings().getStatus().isGpsDisabled() && Engine.getInstance().getDevices().canEnableGps())
      {
         // The internal GPS is disabled, show an alert to the user
         Dialogs.createConfirmation(this, R.string.alert_internal_gps_disabled_title, R.string.alert_internal_gps_disabled_text, new EnableGpsListener(this)).show();
      }
      else if (Engine.getInstance().getSessions().startSession(sessionPath))
      {
         // Session started, switch to timer activity
         intent = new Intent(this, TimerActivity.class);
         // The timer activity opens only when startSession returns true; on false the method does
         // nothing further.
         startActivity(intent);
      }
   }

   /** Invoked when the statistics change. */
   @Override
   public final void onStatisticsChanged()
   {
      // Called only while registered, from onResume until onPause, like the other change
      // callbacks.
      updateViews();
   }

   /** Invoked when the track selection changes. */
   @Override
   public final void onTrackChanged(LibraryTrack track)
   {
      updateViews();
   }

   /** Invoked when an activity returns to us. */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      Bundle extras;
      long libraryId;

      switch (requestCode)
      {
         case RACE_BEFORE_STARTING_BLUETOOTH:
         {
            if (resultCode == RESULT_OK)
            {
               // Only a successful Bluetooth enabling retries the start; a cancelled request
               // leaves the activity as it is.
               startTimerIfReady();
            }
            break;
         }
         case RACE_BEFORE_PICKING_TRACK:
         {
            if (resultCode == RESULT_OK)
            {
               // Both picker results carry the chosen id as a long under "libraryId" and store it
               // on the session's library. data and its extras are read without a null check, so
               // an OK result has to include them.
               extras = data.getExtras();
               libraryId = extras.getLong("libraryId");
               session.getLibrary().setLibraryId(libraryId);
            }
            break;
         }
         // A finish pick is handled exactly like a track pick.
         case RACE_BEFORE_PICKING_FINISH:
         {
            if (resultCode == RESULT_OK)
            {
               extras = data.getExtras();
               libraryId = extras.getLong("libraryId");
               session.getLibrary().setLibraryId(libraryId);
            }
            break;
         }
      }
   }

   /** Invoked when the user clicks on a button. */
   public void onClick(View sender)
   {
      // Dispatch is by the clicked view's id; any other id is ignored.
      switch (sender.getId())
      {
         case R.id.session_laps:
         {
            LapListActivity.launch(this, sessionPath);
            break;
         }
         case R.id.session_route:
         {
            AnalyzeActivity.startRouteAnalysis(this, session);
            break;
         }
         case R.id.session_track_pick_button:
         {
            // The track list is opened for selection around the session's latitude and longitude.
            TrackListActivity.startForSelection(this, session.getLatitude(), session.getLongitude());
            break;
         }
         case R.id.session_track_edit_button:
         {
            TrackActivity.start(this, session.getLibrary().getLibraryId(), sessionPath, 2);
            break;
         }
      }
   }

   /** Invoked when the activity is created. */
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      Bundle extras;

      // Retrieve the parameters
      super.onCreate(savedInstanceState);
      this.sessionPath = null;
      // Saved state takes precedence over the intent, so a recreated activity reuses the path
      // stored by onSaveInstanceState.
      extras = (savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
      if (extras != null)
      {
         this.sessionPath = extras.getString("sessionPath");
      }
      if (this.sessionPath == null)
      {
         // finish does not leave onCreate; the else branch is what keeps the loading code from
         // running.
         finish();
      }
      else
      {
         // Loads session
         this.session = Engine.getInstance().getSessions().loadSession(this.sessionPath);
         if (session != null)
         {

            setContentView(R.layout.session);
            // The tab adapter is built only here, with the loaded session; the export menu item
            // works through it.
            tabAdapter = new SessionTabAdapter(this, getSupportFragmentManager(), session);
            lapsCountView = (TextView) this.findViewById(R.id.session_laps_count);
            bestLapView = (TextView) this.findViewById(R.id.session_laps_best);
            optimalLapView = (TextView) this.findViewById(R.id.session_laps_optimal);
            distanceView = (TextView) this.findViewById(R.id.session_route_distance);
            timeView = (TextView) this.findViewById(R.id.session_route_time);
            trackNameView = (TextView) this.findViewById(R.id.session_track_name);
            trackDescriptionView = (TextView) this.findViewById(R.id.session_track_description);
            selectTrackView = (TextView) this.findViewById(R.id.session_track_select);
            editTrackButton = (ImageButton) this.findViewById(R.id.session_track_edit_button);
            // The views are filled right away. onResume fills them again after registering the
            // listeners.
            updateViews();
         }
         else
         {
            finish();
         }
      }
   }

   /** Invoked when the menu is created. */
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      MenuInflater inflater;

      inflater = this.getSupportMenuInflater();
      inflater.inflate(R.menu.session, menu);
      // When no session loaded, the menu items keep their inflated visibility.
      if (this.session != null)
      {
         // Protected sessions hide both delete and resume; example sessions also hide resume.
         menu.findItem(R.id.menu_delete).setVisible(!this.session.isProtected());
         menu.findItem(R.id.menu_resume).setVisible(!this.session.isProtected() && !this.session.getLibrary().isExample());
      }
      return true;
   }

   /** Invoked when the activity is destroyed. */
   @Override
   public void onDestroy()
   {
      super.onDestroy();
      this.session = null;
   }

   /** Invoked when an option item is selected. */
   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean result;

      switch (item.getItemId())
      {
         case R.id.menu_resume:
         {
            // Creates dialog
            Dialogs.createConfirmation(this, R.string.session_confirm_resume_title, R.string.session_confirm_resume_text, new ResumeSessionListener(this)).show();
            result = true;
            break;
         }
         case R.id.menu_export:
         {
            tabAdapter.exportLaps(Integer.MAX_VALUE);
            result = true;
            break;
         }
         case R.id.menu_delete:
         {
            // Creates dialog
            if (!this.session.getLibrary().isExample())
            {
               // Ordinary sessions get a delete confirmation, while example sessions are offered
               // hiding instead, each with its own listener.
               Dialogs.createConfirmation(this, R.string.session_confirm_delete_title, R.string.session_confirm_delete_text, new DeleteSessionListener(this)).show();
            }
            else
            {
               Dialogs.createConfirmation(this, R.string.confirm_hide_example_title, R.string.confirm_hide_example_text, new HideExampleListener(this)).show();
            }
            result = true;
            break;
         }
         default:
         {
            // Unhandled items go to the superclass, which decides the result.
            result = super.onOptionsItemSelected(item);
            break;
         }
      }
      return result;
   }

   /** Invoked when the activity pauses. */
   @Override
   public void onPause()
   {
      super.onPause();
      if (this.session != null)
      {
         // Pausing stops the session and removes both listeners that onResume added, so no change
         // callbacks arrive while the activity is paused.
         this.session.stop();
         this.session.getStatistics().removeListener(this);
         this.session.getTrackSelection().removeListener(this);
      }
   }

   /** Invoked when the activity resumes. */
   @Override
   public void onResume()
   {
      super.onResume();
      if (this.session != null)
      {
         // The listeners are added before updateViews, so the refresh also picks up changes made
         // while the activity was paused.
         this.session.getStatistics().addListener(this);
         this.session.getTrackSelection().addListener(this);
         updateViews();
      }
   }

   /** Invoked to save the activity state. */
   @Override
   protected void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      // The path is saved under the same key the intent uses, so onCreate can read either source
      // the same way.
      outState.putString("sessionPath", sessionPath);
   }

   /** Invoked when the session statistics are cleared. */
   @Override
   public final void onSessionCleared()
   {
      updateViews();
   }

   /** The request code for Bluetooth activation. */
   private static final int RACE_BEFORE_STARTING_BLUETOOTH = 3;

   /** The request code for track picking. */
   private static final int RACE_BEFORE_PICKING_TRACK = 1;

   /** The request code for finish detection. */
   private static final int RACE_BEFORE_PICKING_FINISH = 2;
}

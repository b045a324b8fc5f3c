package com.valrinia.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ZoomControls;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.engine.TrackFactory;
import com.valrinia.app.ui.maps.LiveMapView;
import com.valrinia.model.ChannelListener;
import com.valrinia.model.LapData;
import com.valrinia.model.LapListener;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.Sector;
import com.valrinia.model.Segment;
import com.valrinia.model.Session;
import com.valrinia.model.SessionListener;
import com.valrinia.model.jni.ChannelValueVector;

/**
 * The activity for live data collection.
 * 
 */
public class TimerActivity extends SherlockMapActivity implements View.OnClickListener,
		SessionListener, LapListener, ChannelListener {
	
	/**
	 * The parent ViewAnimator flipping between the lap timer and the maps.
	 */
	private ViewAnimator flipper;
	
	/**
	 * The map, for tracking path.
	 */
	private LiveMapView mapView;
	
	/**
	 * The gauge for satellite view.
	 */
	private SatelliteAzimuthView satelliteAzimuth;
	
	/**
	 * Text showing the number of received fixes per second.
	 */
	private TextView hzText;
	
	/**
	 * The session attached to this activity.
	 */
	private Session session;
	
	/**
	 * The setup panel for no track.
	 */
	private ViewGroup noTrackPanel;
	
	/**
	 * The collapse button for no-track panel.
	 */
	private View noTrackCollapse;
	
	/**
	 * The expand button for no-track panel.
	 */
	private View noTrackExpand;
	
	/**
	 * The content of the no-track panel.
	 */
	private View noTrackContent;
	
	/**
	 * The setup panel for no start line.
	 */
	private ViewGroup noStartPanel;
	
	/**
	 * The collapse button for no-start panel.
	 */
	private View noStartCollapse;
	
	/**
	 * The expand button for no-start panel.
	 */
	private View noStartExpand;
	
	/**
	 * The content of the no-start panel.
	 */
	private View noStartContent;
	
	/**
	 * The setup panel for no finish line.
	 */
	private ViewGroup noFinishPanel;
	
	/**
	 * The collapse button for no-finish panel.
	 */
	private View noFinishCollapse;
	
	/**
	 * The expand button for no-finish panel.
	 */
	private View noFinishExpand;
	
	/**
	 * The content of the no-finish panel.
	 */
	private View noFinishContent;
	
	/**
	 * Panel toggle state; when set, the panel contents are hidden and the expand button is shown.
	 */
	private boolean expanded;
	
	/**
	 * The segment used as timing source.
	 */
	private Segment timingSource;
	
	/**
	 * Timestamp of the previous sample, for the update rate.
	 */
	private long lastLapTime;
	
	/**
	 * Inflate the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.lap_timer, menu);
		return true;
	}
	
	/**
	 * Start listening to notifications.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// Clears any path left from an earlier resume; onChannelValues fills it again once the
		// request below answers.
		mapView.setPathData((ChannelValueVector)null);
		
		// Listeners are only registered when both are set, and onPause checks the same condition,
		// so every add has a matching remove.
		if (session != null && timingSource != null) {
			session.getTrackSelection().addListener(this);
			timingSource.addListener(this);
			// Results are delivered to this activity through onChannelValues, which hands them to
			// the map as the path.
			timingSource.requestChannelValues(this, -1, Integer.MAX_VALUE, 3, 1, timingSource.getRangeStart(), Long.MAX_VALUE,
					timingSource.getRangeEnd(), 2500, false);

			mapView.setSample(session.getTrackSelection().getTrack());
			updateNoTrackPanels();
		}
	}
	
	/**
	 * Stop listening to notifications.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		// Same guard as onResume, so only listeners that were actually added get removed.
		if (session != null && timingSource != null) {
			timingSource.removeListener(this);
			session.getTrackSelection().removeListener(this);
		}
	};
	
	/**
	 * Clear reference to the session.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		session = null;
	}
	
	/**
	 * Handle the menu items.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean handled = false;
		
		switch (item.getItemId()) {
		
		case R.id.menu_rotate_screen:
			handled = true;
			
			Engine.getInstance().getSettings().setLandscape(!Engine.getInstance().getSettings().isLandscape());
			updateOrientation();
			break;
			
		case R.id.menu_view_session:
			handled = true;
			
			SessionActivity.start(this, Engine.getInstance().getSessionManager().getCurrentSession().getInfo().getId());
			break;
			
		case R.id.menu_settings:
			handled = true;
			SettingsActivity.start(this);
			break;
		
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		
		}
		
		return handled;
		
	}
	
	/***
	 * Tell the map API that no route is displayed.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Request code for {@link TrackListActivity}.
	 */
	private final int libraryRequestCode = 1;
	
	/**
	 * Act upon return code from sub-activities.
	 * <p>
	 * When the library successfully selects a track, tell the current session
	 * to use it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		
		// Usable as a case label because a final field with a constant initializer is a
		// compile-time constant.
		case libraryRequestCode:
			if (resultCode == RESULT_OK) {
				// Only the session's track id is changed here; the screen itself is not refreshed
				// in this method.
				long libraryId = data.getExtras().getLong("libraryId");
				session.getInfo().setTrackId(libraryId);
			}
			break;
		
		}
	}
	
	/**
	 * Ask for confirmation when exiting the activity.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
			.setTitle(R.string.confirm_stop_title)
			.setMessage(R.string.confirm_stop_text)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(android.R.string.yes, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exitSession();
				}
			})
			.setNegativeButton(android.R.string.no, null)
			.show();
	}
	
	/**
	 * Handle the various button clicks.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.timer_set_finish:
			// Marker types follow setMarker: 1 start, 2 finish, 3 start-finish.
			setMarker(2);
			break;

		case R.id.timer_set_start_finish:
			setMarker(3);
			break;

		case R.id.timer_set_start:
			setMarker(1);
			break;
		
		case R.id.timer_flipper:
			// Tapping the flipper itself switches between the lap timer and the map.
			flipper.showNext();
			break;
		
		case R.id.timer_pick_track_button:
			TrackListActivity.startForSelection(this, session.getLatitude(), session.getLongitude());
			break;
		
		case R.id.timer_new_track_button:
			// The new track is added to the library and saved before the session is pointed at its
			// id.
			LibraryTrack track = TrackFactory.createTrack(Engine.getInstance().getTrackLibrary(), session.getInfo().getLocation());
			Engine.getInstance().getTrackLibrary().add(track);
			Engine.getInstance().getTrackLibrary().save();
			session.getInfo().setTrackId(track.getId());
			break;
		
		case R.id.timer_no_track_title:
		case R.id.timer_no_start_title:
		case R.id.timer_no_finish_title:
			// All three panels share one flag, so tapping any title toggles whichever panel is
			// showing.
			expanded = !expanded;
			updateNoTrackPanels();
			break;
		
		}
	}
	
	/**
	 * Set up the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Starts as true, which shows the panels with their contents hidden.
		expanded = true;
		// Long.MAX_VALUE means no previous sample yet, so the first sample only records its time
		// and shows no rate.
		lastLapTime = Long.MAX_VALUE;
		
		session = Engine.getInstance().getSessionManager().getCurrentSession();
		
		// If no session is current, try to restore one before giving up.
		if (session == null && Engine.getInstance().restoreSession()) {
			session = Engine.getInstance().getSessionManager().getCurrentSession();
		}
		
		// The activity finishes without a layout, so every view field stays null.
		if (session == null) {
			finish();
		} else {
			
			timingSource = session.getTimingSource();
			if (timingSource == null) {
				finish();
			} else {
				// Keeps the display on for the whole time the activity is shown.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
				// The orientation is requested before the layout is inflated.
				updateOrientation();
				
				setContentView(R.layout.timer);
				
				flipper = (ViewAnimator)findViewById(R.id.timer_flipper);
				flipper.setOnClickListener(this);
				
				Animation out = new FlipAnimation(0f, 90f);
				out.setDuration(250l);
				out.setFillAfter(false);
				out.setInterpolator(new AccelerateInterpolator());
				flipper.setOutAnimation(out);
				
				Animation in = new FlipAnimation(270f, 360f);
				// Starts once the 250 ms out-animation ends, so the two halves run back to back
				// for 500 ms in total.
				in.setStartOffset(250l);
				in.setDuration(250l);
				in.setFillAfter(false);
				in.setInterpolator(new DecelerateInterpolator());
				flipper.setInAnimation(in);
				
				mapView = (LiveMapView)findViewById(R.id.timer_map_map);
				mapView.setZoomLevel(18);
				mapView.setZoomControls((ZoomControls)findViewById(R.id.map_zoom));
				
				satelliteAzimuth = (SatelliteAzimuthView)findViewById(R.id.timer_gauge_satellites);
				hzText = (TextView)findViewById(R.id.timer_gauge_hz);
				
				noTrackPanel = (ViewGroup)findViewById(R.id.timer_no_track);
				noTrackCollapse = findViewById(R.id.timer_no_track_collapse);
				noTrackExpand = findViewById(R.id.timer_no_track_expand);
				noTrackContent = findViewById(R.id.timer_no_track_content);
				
				noStartPanel = (ViewGroup)findViewById(R.id.timer_no_start);
				noStartCollapse = findViewById(R.id.timer_no_start_collapse);
				noStartExpand = findViewById(R.id.timer_no_start_expand);
				noStartContent = findViewById(R.id.timer_no_start_content);

				noFinishPanel = (ViewGroup)findViewById(R.id.timer_no_finish);
				noFinishCollapse = findViewById(R.id.timer_no_finish_collapse);
				noFinishExpand = findViewById(R.id.timer_no_finish_expand);
				noFinishContent = findViewById(R.id.timer_no_finish_content);
				
				updateNoTrackPanels();
			}
			
		}
	}
	
	/**
	 * Either enforce landscape or portrait orientation, as set in the settings.
	 */
	private void updateOrientation() {
		if (Engine.getInstance().getSettings().isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * Show one of the various "no-track" boxes, or none if the track is good to go.
	 */
	private void updateNoTrackPanels() {
		// Checks run in order: no track, then no start line, then no finish line. At most one
		// panel is visible. A start-finish line counts as both a start and a finish.
		LibraryTrack track = session.getTrackSelection().getTrack();
		if (track == null) {
			noStartPanel.setVisibility(View.GONE);
			noFinishPanel.setVisibility(View.GONE);
			noTrackPanel.setVisibility(View.VISIBLE);
			
			noTrackContent.setVisibility(!expanded ? View.VISIBLE : View.GONE);
			// INVISIBLE rather than GONE keeps the space of the hidden button in the layout.
			noTrackExpand.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
			noTrackCollapse.setVisibility(!expanded ? View.VISIBLE : View.INVISIBLE);
		} else if (!track.hasStartFinishLine() && !track.hasStartLine()) { // has no start line
			noTrackPanel.setVisibility(View.GONE);
			noFinishPanel.setVisibility(View.GONE);
			noStartPanel.setVisibility(View.VISIBLE);
			
			noStartContent.setVisibility(!expanded ? View.VISIBLE : View.GONE);
			noStartExpand.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
			noStartCollapse.setVisibility(!expanded ? View.VISIBLE : View.INVISIBLE);
		} else if (!track.hasStartFinishLine() && !track.hasFinishLine()) { // has no finish line
			noStartPanel.setVisibility(View.GONE);
			noTrackPanel.setVisibility(View.GONE);
			noFinishPanel.setVisibility(View.VISIBLE);
			
			noFinishContent.setVisibility(!expanded ? View.VISIBLE : View.GONE);
			noFinishExpand.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
			noFinishCollapse.setVisibility(!expanded ? View.VISIBLE : View.INVISIBLE);
		} else {
			noTrackPanel.setVisibility(View.GONE);
			noStartPanel.setVisibility(View.GONE);
			noFinishPanel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Add a marker of the given type at current location.
	 * <p>
	 * The type is 1 for a start line, 2 for a finish line and 3 for a start-finish line.
	 */
	private void setMarker(int type) {
		if (session != null && session.getTimingSource() != null) {
			LibraryTrack track = session.getTrackSelection().getTrack();
			if (track != null) {
				// Index -1 takes the newest sample, as in updateLapDisplay.
				LapData lap = session.getTimingSource().getSample(-1);
				if (lap != null) {
					int latitude = lap.getLatitude(3);
					int longitude = lap.getLongitude(3);
					int precision = lap.getIntValue(6);
					
					// Integer.MAX_VALUE marks a missing value; a sector is only added when the
					// position and channel 6 are both present.
					if (precision != Integer.MAX_VALUE && latitude != Integer.MAX_VALUE && longitude != Integer.MAX_VALUE) {
						Sector sector = TrackFactory.createSector(track);

						sector.setType(type);
						sector.setLocation(latitude, longitude);
						sector.setPrecision(precision);
						sector.setWidth(50000);
						sector.setEnabled(true);
						sector.setFlags(0);
						sector.update();
						
						// The sector is attached to the track first, then the library is updated
						// and saved.
						track.addSector(sector);
						
						Engine.getInstance().getTrackLibrary().update(track);
						Engine.getInstance().getTrackLibrary().save();
					}
				}
			}
		}
	}
	
	/**
	 * Exit the activity and stop the engine.
	 */
	public final void exitSession() {
		// The engine is stopped before the activity closes.
		Engine.getInstance().stop();
		finish();
	}
	
	/**
	 * Show the newest sample on the map and the gauges.
	 */
	@Override
	public final void updateLapDisplay() {
		if (session != null && session.getTimingSource() != null) {
			
			LapData lap = session.getTimingSource().getSample(-1);
			if (lap != null) {
				int latitude = lap.getLatitude(3);
				int longitude = lap.getLongitude(3);
			
				mapView.addPoint(latitude, longitude);
				int mi = lap.getIntValue(6);
				mapView.setMarkerIndex(mi);
			
				satelliteAzimuth.setFix(lap);
				
				long lt = lap.getLongValue(1);
				// Long.MAX_VALUE marks a sample without a time; such samples leave lastLapTime
				// unchanged.
				if (lt != Long.MAX_VALUE) {
					// Equal or earlier timestamps skip the display update but still replace
					// lastLapTime.
					if (lastLapTime != Long.MAX_VALUE && lastLapTime < lt) {
						double interval = lt - lastLapTime;
						// For example, samples 100 apart give 1000 / 100 = 10.
						double hz = 1000d / interval;
						hzText.setText(Engine.getInstance().getFormatter().formatNumber(hz));
					}
					lastLapTime = lt;
				}
				
			}
		}
	}

	/**
	 * Refresh the map and the setup panels.
	 */
	@Override
	public final void onSessionCleared() {
		mapView.refresh();
		updateNoTrackPanels();
	}
	
	/**
	 * Show the new track on the map and update the setup panels.
	 */
	@Override
	public final void onSessionChanged(LibraryTrack track) {
		mapView.setSample(track);
		updateNoTrackPanels();
	}
	
	@Override
	public final void onChannelValues(ChannelValueVector values) {
		// Answers the channel value request made in onResume.
		mapView.setPathData(values);
	}

}

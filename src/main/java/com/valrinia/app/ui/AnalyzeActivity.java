package com.valrinia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.ZoomControls;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.ui.graphs.GraphInfoView;
import com.valrinia.app.ui.graphs.GraphMapView;
import com.valrinia.app.ui.graphs.GraphMode;
import com.valrinia.app.ui.graphs.GraphView;
import com.valrinia.app.ui.utils.ListPreferenceMultiSelect;
import com.valrinia.model.Lap;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.Sector;
import com.valrinia.model.Segment;
import com.valrinia.model.Session;
import com.valrinia.model.TimeSpan;
import com.valrinia.model.jni.ChannelInfo;

import java.util.Iterator;
import java.util.List;

import unnamed.ComparisonHelper;
import unnamed.ComparisonHelperImpl;
import unnamed.GraphModel;

/**
 * Graphical data analysis with a graph and a map, in {@link GraphMode#Route route mode},
 * {@link GraphMode#Lap lap mode} or {@link GraphMode#Sector sector mode}.
 */
public class AnalyzeActivity extends SherlockMapActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /** Shared preferences, either for lap and sector mode or for route mode */
  SharedPreferences preferences;
  /** Graph model for {@link GraphView} and {@link GraphMapView} */
  GraphModel analysis;
  /** The current graph mode (see {@link GraphMode}) */
  private GraphMode graphMode;
  /** Primary lap in lap and sector mode */
  Lap primaryLap;
  /** Comparison lap in lap and sector mode */
  Lap comparisonLap;
  /** Start trap in lap and sector mode */
  Sector startTrap;
  /** Finish trap in lap and sector mode */
  Sector finishTrap;
  private int startTrapIndex;
  private int finishTrapIndex;
  /** Handles the comparison lap in lap and sector mode */
  ComparisonHelper comparisonHelper;
  List primaryLaps;
  List comparisonLaps;
  /** Selected fragment in route mode */
  Segment fragment;
  List fragments;

  private SplitMode splitMode;
  private GraphView graphView;
  private ViewGroup graphGroup;
  private GraphInfoView graphInfoView;
  private ImageButton graphCollapseButton;
  private ImageButton graphExpandButton;
  private GraphMapView mapView;
  private ViewGroup mapGroup;
  private ImageButton mapExpandButton;
  private ImageButton mapCollapseButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Saved state takes precedence over the launch extras, so a rotation restores the user's last
    // selection.
    Bundle bundle = savedInstanceState;
    if (bundle == null) {
      bundle = getIntent().getExtras();
    }
    // With neither saved state nor extras there is no session path, so the activity closes.
    if (bundle == null) {
      finish();
      return;
    }

    Session session = Engine.getInstance().getSessionStore().loadSession(bundle.getString("sessionPath"));
    if (session == null) {
      finish();
      return;
    }

    primaryLaps = session.getLaps().getSelectableLaps(true);
    comparisonLaps = session.getLaps().getSelectableLaps(false);
    fragments = session.getFragments();

    analysis = new GraphModel(session);

    // The string must be a GraphMode name: a missing or unknown value makes valueOf throw.
    graphMode = GraphMode.valueOf(bundle.getString("mode"));
    switch (graphMode) {
    case Lap:
    case Sector:
      // Lap and sector mode share one preference file, and route mode has its own.
      preferences = getSharedPreferences("graph_laps_preferences", MODE_PRIVATE);
      break;
    case Route:
      preferences = getSharedPreferences("graph_route_preferences", MODE_PRIVATE);
      break;
    default:
      break;
    }

    // Unregistered in onDestroy.
    preferences.registerOnSharedPreferenceChangeListener(this);

    // Apply the x axis preference before the model is configured; the comparison and channel
    // preferences are applied at the end.

    applyXAxisPreference(preferences, null);

    // Select the primary lap and the traps in the analysis model.

    switch (graphMode) {
    case Lap:
    case Sector:
      {
        // Integer.MAX_VALUE marks an unset lap number or trap index throughout the extras and
        // saved state.
        int primaryLapNumber = Integer.MAX_VALUE;
        if (bundle.containsKey("primaryLapNumber")) {
          primaryLapNumber = bundle.getInt("primaryLapNumber");
        }
        startTrapIndex = finishTrapIndex = Integer.MAX_VALUE;
        if (bundle.containsKey("startTrapIndex")) {
          startTrapIndex = bundle.getInt("startTrapIndex");
        }
        if (bundle.containsKey("finishTrapIndex")) {
          finishTrapIndex = bundle.getInt("finishTrapIndex");
        }
        LibraryTrack track = analysis.getSession().getTrackSettings().getTrack();
        // Without a track both traps stay null.
        if (track != null) {
          startTrap = track.getTrap(startTrapIndex);
          finishTrap = track.getTrap(finishTrapIndex);
        }
        primaryLap = analysis.getSession().getLaps().findLap(primaryLapNumber);
        // If no lap matches, the model gets no primary lap here, and the primary trace check below
        // may close the activity.
        if (primaryLap != null) {
          analysis.setPrimaryLap(primaryLap, startTrap, finishTrap);
        }

        // Create the comparison helper for the comparison lap.

        comparisonHelper = new ComparisonHelperImpl(analysis);

        // Without a saved comparison lap number, the lap list picks the comparison lap.

        int comparisonLapNumber = Integer.MAX_VALUE;
        if (bundle.containsKey("comparisonLapNumber")) {
          comparisonLapNumber = bundle.getInt("comparisonLapNumber");
        }
        // A saved Integer.MAX_VALUE means no comparison lap was chosen, so one is looked up again
        // just as on first launch.
        if (comparisonLapNumber != Integer.MAX_VALUE) {
          comparisonLap = analysis.getSession().getLaps().findLap(comparisonLapNumber);
        }
        else {
          comparisonLap = analysis.getSession().getLaps().findComparisonLap((Lap) null);
        }
        comparisonHelper.setComparisonLap(comparisonLap, startTrap, finishTrap);
      }
      break;
    case Route:
      // An explicit fragment id wins, and otherwise the last fragment is selected.
      if (bundle.containsKey("sessionFragmentId")) {
        fragment = session.getFragment(bundle.getInt("sessionFragmentId"));
      }
      else if (fragments.size() > 0){
        fragment = (Segment) fragments.get(fragments.size() - 1);
      }
      if (fragment != null) {
        analysis.setFragment(fragment.getHeader().getId());
      }
      break;
    }
    // Everything below dereferences the primary trace, so without one there is nothing to show.
    if (analysis.getPrimaryTrace() == null) {
      finish();
      return;
    }

    // Restore the saved position for the current x axis mode (1 is time, 2 is distance), or start
    // at the beginning of the primary data.

    if (bundle != null && (bundle.containsKey("timestamp") || bundle.containsKey("distance"))) {
      // getXAxisMode already reflects the preference applied above. A saved key that does not
      // match the current mode leaves the position unchanged.
      if (analysis.getXAxisMode() == 1 && bundle.containsKey("timestamp")) {
        analysis.setPosition(bundle.getLong("timestamp"));
      }
      else if (analysis.getXAxisMode() == 2 && bundle.containsKey("distance")) {
        analysis.setPosition(bundle.getLong("distance"));
      }
    }
    else {
      // On first launch without a position, the view starts at the start of the primary trace.
      analysis.setPosition(analysis.getPrimaryTrace().getStartPosition());
    }

    // Create the views; the expand and collapse buttons switch the split mode.

    setContentView(R.layout.analyze);

    // The views exist only from here on. If onCreate returned earlier they stay null, which
    // onDestroy allows for.
    mapGroup = (ViewGroup)findViewById(R.id.analyze_map_group);
    mapView = (GraphMapView)findViewById(R.id.analyze_map);
    mapView.setGraphModel(analysis);

    ZoomControls mapZoomControls = (ZoomControls)findViewById(R.id.map_zoom);
    mapView.setZoomControls(mapZoomControls);

    mapExpandButton = (ImageButton)findViewById(R.id.analyze_map_expand);
    mapCollapseButton = (ImageButton)findViewById(R.id.analyze_map_collapse);

    graphGroup = (ViewGroup)findViewById(R.id.analyze_graph_group);
    graphView = (GraphView)findViewById(R.id.analyze_graph);
    graphView.setGraphModel(analysis, graphMode);

    ZoomControls graphZoomControls = (ZoomControls) findViewById(R.id.graph_zoom);
    graphView.setZoomControls(graphZoomControls);
    graphInfoView = (GraphInfoView)findViewById(R.id.analyze_graph_info);
    graphInfoView.setGraphModel(analysis);

    graphExpandButton = (ImageButton)findViewById(R.id.analyze_graph_expand);
    graphCollapseButton = (ImageButton)findViewById(R.id.analyze_graph_collapse);

    // Zoom factor 1.0 is the default. Without a saved map zoom level the view keeps its own.
    if (bundle != null && bundle.containsKey("graphZoomFactor")) {
      float factor = bundle.getFloat("graphZoomFactor");
      graphView.setZoomFactor(factor);
    }
    else {
      graphView.setZoomFactor(1.0f);
    }
    if (bundle != null && bundle.containsKey("mapZoomLevel")) {
      int level = bundle.getInt("mapZoomLevel");
      mapView.setZoomLevel(level);
    }

    if (bundle != null && bundle.containsKey("splitMode")) {
      // The string must be a SplitMode name.
      splitMode = SplitMode.valueOf(bundle.getString("splitMode"));
    }
    else {
      splitMode = SplitMode.Split;
    }

    // This runs last because it needs comparisonHelper and the primary trace. A null key applies
    // every comparison and channel preference.
    applyComparisonPreferences(preferences, null);
    // The buttons and groups it toggles must already be found, so this must run after
    // setContentView.
    updateSplitLayout();
  }

  /**
   * Switches between {@link SplitMode split mode} settings.
   *
   * @param view the button view that was clicked.
   */
  public void onClick(View view) {
    // Expanding one side shows only that view, and either collapse button returns to the split
    // layout.
    switch (view.getId()) {
    case R.id.analyze_map_expand:
      splitMode = SplitMode.MapOnly;
      updateSplitLayout();
      break;
    case R.id.analyze_map_collapse:
      splitMode = SplitMode.Split;
      updateSplitLayout();
      break;
    case R.id.analyze_graph_collapse:
      splitMode = SplitMode.Split;
      updateSplitLayout();
      break;
    case R.id.analyze_graph_expand:
      splitMode = SplitMode.GraphOnly;
      updateSplitLayout();
      break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getSupportMenuInflater().inflate(R.menu.analyze, menu);
    switch (graphMode) {
    case Lap:
    case Sector:
      // In {@link GraphMode#Lap lap mode} and {@link GraphMode#Sector sector mode} the options menu
      // provides a spinner for selecting the primary lap and, if the comparison helper allows it, a
      // spinner for selecting the comparison lap.
      {
        final Spinner primarySpinner = (Spinner)menu.findItem(R.id.menu_analyze_select_lap).
            getActionView();
        populateLapSpinner(primarySpinner, primaryLaps);
        // The spinner is filled in list order, so the list index is the spinner position.
        primarySpinner.setSelection(primaryLaps.indexOf(primaryLap));
        primarySpinner.setOnItemSelectedListener(new PrimaryLapSelectionListener(this));
        // Checked only when the menu is built.
        if (comparisonHelper.isEnabled()) {
          final Spinner comparisonSpinner =
              (Spinner)menu.findItem(R.id.menu_analyze_select_comparison_lap).getActionView();
          populateLapSpinner(comparisonSpinner, comparisonLaps);
          comparisonSpinner.setSelection(comparisonLaps.indexOf(comparisonLap));
          comparisonSpinner.setOnItemSelectedListener(new ComparisonLapSelectionListener(this));
        }
        else {
          menu.findItem(R.id.menu_analyze_select_comparison_lap).setVisible(false);
        }
        menu.findItem(R.id.menu_analyze_select_fragment).setVisible(false);
      }
      break;
    case Route:
      // During {@link GraphMode#Route route mode} the options menu provides a spinner for selecting
      // the desired fragment.
      {
        final Spinner fragmentSpinner = (Spinner) menu.findItem(R.id.menu_analyze_select_fragment).
            getActionView();
        // Entries are added in fragments order, so spinner positions match fragments indexes.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.actionbar_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (Iterator it = fragments.iterator(); it.hasNext();) {
          Segment fragmentForSpinner = (Segment)it.next();
          adapter.add(getString(R.string.session_fragment_title_short,
              fragmentForSpinner.getHeader().getId()));
        }
        fragmentSpinner.setAdapter(adapter);
        fragmentSpinner.setSelection(fragments.indexOf(fragment));
        fragmentSpinner.setOnItemSelectedListener(new FragmentSelectionListener(this));
        menu.findItem(R.id.menu_analyze_select_lap).setVisible(false);
        menu.findItem(R.id.menu_analyze_select_comparison_lap).setVisible(false);
      }
      break;
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case R.id.menu_analyze_settings:
      AnalyzeSettingsActivity.launch(this,
          analysis.getPrimaryTrace().getSource().getSession().getSessionFile().getPath(),
          analysis.getPrimaryTrace().getDescriptor(), graphMode);
      return true;
    case R.id.menu_about:
      AboutActivity.open(this);
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onDestroy() {
    // Any of these fields may be null if onCreate finished early, hence each check.
    super.onDestroy();

    if (preferences != null) {
      preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
    // The views are detached before the model is released, so no view keeps a released model.
    if (graphView != null) {
      graphView.setGraphModel(null, graphMode);
    }
    if (graphInfoView != null) {
      graphInfoView.setGraphModel((GraphModel) null);
    }
    if (mapView != null) {
      mapView.setGraphModel((GraphModel) null);
    }
    if (analysis != null) {
      analysis.release();
      analysis = null;
    }
  }

  /**
   * Stores the current state of the activity for restore after a stop or rotate.
   *
   * @param outState the bundle where the state will be stored.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Assumes onCreate completed with a primary trace, since this dereferences it.
    outState.putString("sessionPath",
        analysis.getPrimaryTrace().getSource().getSession().getSessionFile().getPath());
    outState.putString("mode", graphMode.toString());
    // The position is stored under the key for the current x axis mode, which onCreate matches
    // when restoring.
    if (analysis.getXAxisMode() == 1) {
      outState.putLong("timestamp", analysis.getPosition());
    }
    else if (analysis.getXAxisMode() == 2) {
      outState.putLong("distance", analysis.getPosition());
    }
    switch (graphMode) {
    case Lap:
    case Sector:
      if (primaryLap != null) {
        outState.putInt("primaryLapNumber", primaryLap.getNumber());
      }
      else {
        // Integer.MAX_VALUE is stored for a missing lap. On restore an unset comparison lap is
        // then looked up again.
        outState.putInt("primaryLapNumber", Integer.MAX_VALUE);
      }
      if (comparisonLap != null) {
        outState.putInt("comparisonLapNumber", comparisonLap.getNumber());
      }
      else {
        outState.putInt("comparisonLapNumber", Integer.MAX_VALUE);
      }
      // Unset trap indices are left out so that onCreate keeps its Integer.MAX_VALUE default.
      if (startTrapIndex != Integer.MAX_VALUE) {
        outState.putInt("startTrapIndex", startTrapIndex);
      }
      if (finishTrapIndex != Integer.MAX_VALUE) {
        outState.putInt("finishTrapIndex", finishTrapIndex);
      }
      break;
    case Route:
      if (fragment != null) {
        outState.putInt("sessionFragmentId", fragment.getHeader().getId());
      }
      else {
        outState.putInt("sessionFragmentId", Integer.MAX_VALUE);
      }
      break;
    }
    outState.putFloat("graphZoomFactor", graphView.getZoomFactor());
    outState.putInt("mapZoomLevel", mapView.getZoomLevel());
    outState.putString("splitMode", splitMode.toString());
  }

  /**
   * Required by the map activity, indicates that no route is displayed.
   *
   * @return {@code false} always.
   */
  @Override
  protected boolean isRouteDisplayed() {
    return false;
  }

  /**
   * Starts the analysis/graph view in route mode.
   *
   * @param context the context to use when starting the activity.
   * @param session the current session to graph.
   */
  public static void startRouteAnalysis(Context context, Session session) {
    // All sentinels mean no lap, trap, time or distance extras. launchAnalysis never writes a
    // fragment id, so onCreate selects the last fragment.
    launchAnalysis(context, session.getSessionFile().getPath(), GraphMode.Route, Integer.MAX_VALUE,
        Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE);
  }

  /**
   * Starts the analysis/graph view in lap mode.
   *
   * @param context the context to use when starting the activity.
   * @param session the current session.
   * @param lap the lap to graph.
   * @param timestamp the timestamp to graph.
   * @param distance the distance to graph.
   */
  public static void startLapAnalysis(Context context, Session session, Lap lap, long timestamp,
      long distance) {
    // A null or empty lap launches nothing.
    if (lap != null && !lap.isEmpty()) {
      launchAnalysis(context, session.getSessionFile().getPath(), GraphMode.Lap, Integer.MAX_VALUE,
          lap.getNumber(), Integer.MAX_VALUE, Integer.MAX_VALUE, timestamp, distance);
    }
  }

  /**
   * Starts the analysis/graph view in sector mode.
   *
   * @param context the context to use when starting the activity.
   * @param session the current session.
   * @param startTrap the span at whose trap the sector starts.
   * @param finishTrap the span at whose trap the sector finishes, or null.
   * @param timestamp the timestamp to graph.
   * @param distance the distance to graph.
   */
  public static void startSectorAnalysis(Context context, Session session, TimeSpan startTrap,
      TimeSpan finishTrap, long timestamp, long distance) {
    // Trap indices come from the track, so without a track nothing is launched.
    LibraryTrack track = session.getTrackSettings().getTrack();
    if (track != null) {
      int startTrapIndex = track.indexOfTrap(startTrap.getTrap());
      int finishTrapIndex =
          finishTrap != null ? track.indexOfTrap(finishTrap.getTrap()) : Integer.MAX_VALUE;
      launchAnalysis(context, session.getSessionFile().getPath(), GraphMode.Sector,
          Integer.MAX_VALUE, startTrap.getLap().getNumber(), startTrapIndex, finishTrapIndex,
          timestamp, distance);
    }
  }

  /**
   * Starts the analysis/graph view.
   *
   * @param context the context to use when starting the activity.
   * @param sessionPath the path of the session to graph.
   * @param mode the graph mode to use: {@link GraphMode}
   * @param sessionFragmentId not used.
   * @param primaryLapNumber the primary lap number to use for lap and sector mode.
   * @param startTrapIndex the starting trap index for sector mode.
   * @param finishTrapIndex the finishing trap index for sector mode.
   * @param timestamp the timestamp to graph.
   * @param distance the distance to graph.
   */
  private static void launchAnalysis(Context context, String sessionPath, GraphMode mode,
      int sessionFragmentId, int primaryLapNumber, int startTrapIndex, int finishTrapIndex,
      long timestamp, long distance) {
    Intent intent = new Intent(context, AnalyzeActivity.class);
    intent.putExtra("sessionPath", sessionPath);
    intent.putExtra("mode", mode.toString());
    // Sentinel values are omitted rather than written, so onCreate's containsKey checks treat them
    // as unset.
    if (primaryLapNumber != Integer.MAX_VALUE) {
      intent.putExtra("primaryLapNumber", primaryLapNumber);
    }
    if (startTrapIndex != Integer.MAX_VALUE) {
      intent.putExtra("startTrapIndex", startTrapIndex);
    }
    if (finishTrapIndex != Integer.MAX_VALUE) {
      intent.putExtra("finishTrapIndex", finishTrapIndex);
    }
    if (timestamp != Long.MAX_VALUE) {
      intent.putExtra("timestamp", timestamp);
    }
    if (distance != Long.MAX_VALUE) {
      intent.putExtra("distance", distance);
    }
    context.startActivity(intent);
  }

  /**
   * Callback used when application {@link SharedPreferences} are changed.
   *
   * @param sharedPreferences current shared preferences.
   * @param key the changed key (null for full rebuild).
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The x axis mode is applied before the comparison and channel preferences, the same order as
    // in onCreate.
    applyXAxisPreference(sharedPreferences, key);
    applyComparisonPreferences(sharedPreferences, key);
  }

  /**
   * Populates and configures the spinner to provide a selection of laps. This is used for
   * {@link GraphMode#Lap lap mode}, and {@link GraphMode#Sector sector mode}.
   *
   * @param spinner the spinner {@link View}.
   * @param laps the list of selectable laps, each a {@link Lap}.
   */
  private void populateLapSpinner(Spinner spinner, List laps) {
    ArrayAdapter adapter = new ArrayAdapter(this, R.layout.actionbar_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    for (Iterator it = laps.iterator(); it.hasNext();) {
      Lap lapForSpinner = (Lap)it.next();
      // A duration of Long.MAX_VALUE means the lap has no time, so the title without a time is
      // used.
      if (lapForSpinner.getDuration() != Long.MAX_VALUE) {
        String lapDuration = Engine.getInstance().getFormatter().formatTime(
            lapForSpinner.getDuration(), 2, false, true, true);
        adapter.add(getString(R.string.session_lap_title_short, lapForSpinner.getNumber(),
            lapDuration));
      }
      else {
        adapter.add(getString(R.string.session_lap_title_short_no_time, lapForSpinner.getNumber()));
      }
    }
    spinner.setAdapter(adapter);
  }

  /** Applies the x axis preference to the analysis model. */
  private void applyXAxisPreference(SharedPreferences sharedPreferences, String key) {
    // A null key applies the setting unconditionally. The default "2" is distance.
    if (sharedPreferences != null && (key == null || key.equals("graph_xaxis"))) {
      try {
        int setting =
            Integer.parseInt(sharedPreferences.getString("graph_xaxis", "2"));
        analysis.setXAxisMode(setting);
      }
      catch (NumberFormatException nfex) {
        // Keep the current setting if the preference is invalid.
      }
    }
  }

  /**
   * Applies the comparison and device channel preferences; a null key applies all of them.
   */
  final void applyComparisonPreferences(SharedPreferences sharedPreferences, String key) {
    // Enable or disable comparison.
    if (key == null || key.equals("graph_comparison_enabled")) {
      // comparisonHelper is only created in lap and sector mode, so in route mode these
      // preferences are ignored.
      if (comparisonHelper != null) {
        if (sharedPreferences.getBoolean("graph_comparison_enabled", true)) {
          comparisonHelper.enable();
        }
        else {
          comparisonHelper.disable();
        }
      }
    }

    // Update graph scaling on preference change.
    if (key == null || key.equals("graph_comparison_scaled")) {
      if (comparisonHelper != null) {
        comparisonHelper.setScaled(sharedPreferences.getBoolean("graph_comparison_scaled", true));
      }
    }

    // Rebuild the channel selection if any device channel preference changed.
    ChannelInfo info = analysis.getPrimaryTrace().getSource().getChannelInfo();
    if (info == null) {
      return;
    }
    boolean changed = false;
    for (Iterator dit = info.getDeviceList().iterator(); dit.hasNext();) {
      ChannelInfo.Device device = (ChannelInfo.Device)dit.next();
      // "$1" is literal text here, so device index 3 gives "graph_device_channels_$13". The key
      // built below must use the same format.
      String deviceKey = String.format("graph_device_channels_$1%d", device.getDeviceIndex());
      // This loop only decides whether a rebuild is needed and stops at the first match.
      if (key == null || key.equals(deviceKey)) {
        changed = true;
        break;
      }
    }
    if (changed) {
      // The whole channel selection is rebuilt for every device, not only the changed one, between
      // begin and end.
      analysis.beginChannelUpdate();
      for (Iterator dit = info.getDeviceList().iterator(); dit.hasNext();) {
        ChannelInfo.Device device = (ChannelInfo.Device)dit.next();
        String defaultValue = "";

        // A device of type 1 at the configured default device index defaults to channel 4.

        if (device.getDeviceType() == 1 &&
            device.getDeviceIndex() ==
                analysis.getPrimaryTrace().getSource().getSettings().getDefaultDeviceIndex()) {
          defaultValue = "4";
        }

        // Now add the selected channels of the device.

        String deviceKey = String.format("graph_device_channels_$1%d", device.getDeviceIndex());
        int channels[] = ListPreferenceMultiSelect.parseIntValues(
            sharedPreferences.getString(deviceKey, defaultValue));
        // A null parse result adds no channels for this device.
        if (channels != null) {
          for (int channelIndex : channels) {
            ChannelInfo.Channel channel = device.getChannel(channelIndex);
            // Unknown channel indices and long channels are skipped.
            if (channel != null && !channel.isLong()) {
              analysis.addChannel(device.getDeviceIndex(), channel.getSubDeviceIndex(),
                  channel.getChannelId());
            }
          }
        }
      }
      analysis.endChannelUpdate();
    }
  }

  /** Switches the current layout to match the selected {@link SplitMode split mode}. */
  private void updateSplitLayout() {
    // In the single-view modes the hidden group is GONE so the visible one takes the space, and
    // only its collapse button shows.
    switch (splitMode) {
    case GraphOnly:
      graphExpandButton.setVisibility(View.INVISIBLE);
      graphCollapseButton.setVisibility(View.VISIBLE);
      graphGroup.setVisibility(View.VISIBLE);
      mapExpandButton.setVisibility(View.INVISIBLE);
      mapCollapseButton.setVisibility(View.INVISIBLE);
      mapGroup.setVisibility(View.GONE);
      break;
    case MapOnly:
      graphExpandButton.setVisibility(View.INVISIBLE);
      graphCollapseButton.setVisibility(View.INVISIBLE);
      graphGroup.setVisibility(View.GONE);
      mapExpandButton.setVisibility(View.INVISIBLE);
      mapCollapseButton.setVisibility(View.VISIBLE);
      mapGroup.setVisibility(View.VISIBLE);
      break;
    case Split:
      graphExpandButton.setVisibility(View.VISIBLE);
      graphCollapseButton.setVisibility(View.INVISIBLE);
      graphGroup.setVisibility(View.VISIBLE);
      mapExpandButton.setVisibility(View.VISIBLE);
      mapCollapseButton.setVisibility(View.INVISIBLE);
      mapGroup.setVisibility(View.VISIBLE);
      break;
    }
  }
}

/*
 * Binds the track map screen to a TrackController presenter, whose integer state picks which info
 * and editor panels are shown. onCreate looks up every panel and widget, keeps the bottom editor
 * clear of the status bar inset, adds the map fragment and attaches listeners that each wrap the
 * controller. updateViews reads the controller's state, track and editor trap to set visibility
 * and text for every panel, then redraws the map; bindTrapEditorListeners pushes controller values
 * back into the editor widgets. The options menu, Up and shouldUseFragments all defer to the
 * controller.
 */
package com.valrinia.app.ui.track;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AnnotatedBase;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.BufferUtil;
import unnamed.ColorUtil;
import unnamed.DelegateAdapter;
import unnamed.PermissionChecker;
import unnamed.PresenterBase;
import unnamed.Animator2;
import unnamed.RequestSpec;
import unnamed.StateToggle;
import unnamed.ThemeUtils;
import unnamed.TimeUtil;
import unnamed.GeoBounds;
import unnamed.Track2;
import unnamed.ActionHandler4;
import unnamed.TrackController;
import unnamed.TrackLockAction;
import unnamed.TrackMapFragment;
import unnamed.TrackMapController;
import unnamed.RouteMenuAction;
import unnamed.TextCapItem;
import unnamed.TrapSeekBarAction;
import unnamed.SelectionListModel;
import unnamed.TrustCheckBase;
import unnamed.ViewBinder;
import unnamed.ViewCompat;

/**
 * A map showing the track and the individual timing traps which define the track, with editors
 * for the track and its traps.
 */
public class TrackActivity extends BaseAppCompatActivity {
    /**
     * The track info panel is visible only when a track exists and the state is 1 or 2.
     */
    public ViewGroup trackInfoLayout;

    public TextView trackInfoName;
    public TextView trackInfoDescription;
    public ImageButton trackInfoEditButton;
    public View trackInfoSelectButton;

    /**
     * The trap info panel is visible in states 2, 4, 5, 6 and 7 and invisible in 1 and 3.
     */
    public ViewGroup trapInfoLayout;
    public ImageButton trapInfoEditButton;
    public ImageButton trapInfoDeleteButton;
    public TextView trapInfoName;
    public TextView trapInfoType;
    public ImageView trapInfoIcon;

    /**
     * Each of these five editor panels is visible in exactly one state, from 3 to 7, and gone
     * otherwise.
     */
    public ViewGroup trapEditorInfoLayout;
    public ViewGroup trapEditorWidthLayout;
    public ViewGroup trapEditorRotateLayout;
    public ViewGroup trapEditorMoveLayout;
    public ViewGroup trackEditorInfoLayout;

    /**
     * Shown only in state 5, together with the move panel.
     */
    public View crosshair;

    public TextView trapEditorWidthValue;
    public TextView trapEditorRotateValue;
    public SeekBar trapEditorWidthSeekBar;
    public SeekBar trapEditorRotateSeekBar;
    public CheckBox trapEditorUnidirectionalCheckBox;
    public EditText trapEditorNameEdit;
    public EditText trackEditorNameEdit;
    public EditText trackEditorDescriptionEdit;
    public Spinner trapEditorTypeSpinner;
    public View progressLayout;
    public View helpLayout;
    public TextView helpText;

    public TrackActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because the action bar may be absent under some themes.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_track);

        helpLayout = findViewById(R.id.help_layout);
        helpText = (TextView) findViewById(R.id.track_help_text);
        trackInfoLayout = (ViewGroup) findViewById(R.id.info_layout);
        trackInfoName = (TextView) findViewById(R.id.track_info_name);
        trackInfoDescription = (TextView) findViewById(R.id.track_info_description);
        trackInfoEditButton = (ImageButton) findViewById(R.id.track_info_edit_button);
        trackInfoSelectButton = findViewById(R.id.track_info_select_another_button);
        trapInfoLayout = (ViewGroup) findViewById(R.id.trap_info_layout);
        trapInfoIcon = (ImageView) findViewById(R.id.trap_info_icon);
        trapInfoName = (TextView) findViewById(R.id.trap_info_name);
        trapInfoType = (TextView) findViewById(R.id.trap_info_type);
        trapInfoDeleteButton = (ImageButton) findViewById(R.id.trap_info_delete_button);
        trapInfoEditButton = (ImageButton) findViewById(R.id.trap_info_edit_button);
        crosshair = findViewById(R.id.crosshair);
        trapEditorMoveLayout = (ViewGroup) findViewById(R.id.track_trap_editor_move);
        trapEditorRotateLayout = (ViewGroup) findViewById(R.id.track_trap_editor_rotate);
        trapEditorWidthLayout = (ViewGroup) findViewById(R.id.track_trap_editor_width);
        trapEditorWidthValue = (TextView) findViewById(R.id.track_trap_editor_width_value);
        trapEditorRotateValue = (TextView) findViewById(R.id.track_trap_editor_rotate_value);
        trapEditorInfoLayout = (ViewGroup) findViewById(R.id.track_trap_editor_info);
        trackEditorInfoLayout = (ViewGroup) findViewById(R.id.track_editor_info);
        trapEditorWidthSeekBar = (SeekBar) findViewById(R.id.track_trap_editor_width_seekbar);
        trapEditorRotateSeekBar = (SeekBar) findViewById(R.id.track_trap_editor_rotate_seekbar);
        trapEditorUnidirectionalCheckBox = (CheckBox) findViewById(R.id.track_trap_editor_rotate_unidirectional_checkbox);
        trapEditorNameEdit = (EditText) findViewById(R.id.track_trap_editor_name_edit);
        trapEditorTypeSpinner = (Spinner) findViewById(R.id.track_trap_editor_type_spinner);
        trackEditorNameEdit = (EditText) findViewById(R.id.track_editor_info_name_edit);
        trackEditorDescriptionEdit = (EditText) findViewById(R.id.track_editor_info_description_edit);
        progressLayout = findViewById(R.id.progress_layout);

        // The top inset is replaced with 0 while left, right and bottom are kept, so the lower
        // editor pads for side and bottom bars but not the status bar; insets of (0, 24, 0, 48)
        // become (0, 0, 0, 48).
        View editorLowLayout = findViewById(R.id.track_editor_low);
        ViewCompat.setOnApplyWindowInsetsListener(editorLowLayout, (v, insets) -> {
            insets = insets.replaceSystemWindowInsets(
                    insets.getSystemWindowInsetLeft(),
                    0,
                    insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom());
            return ViewCompat.onApplyWindowInsets(v, insets);
        });

        // Lookups and the inset listener are set up even without a controller; the map fragment
        // and all listeners below need one.
        if (fragment == null) {
            return;
        }

        // Checking the container keeps a restored map fragment from being added a second time
        // after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.track_map) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.track_map, new TrackMapFragment())
                    .commit();
        }

        // Every wrapper here is rebuilt with the same number in bindTrapEditorListeners or
        // updateViews to refresh that widget, so the pairs must stay matched when one side
        // changes.
        ViewBinder.bindClick(trackInfoEditButton, new ActionHandler4((TrackController)fragment, 1));
        ViewBinder.bindClick(trackInfoSelectButton, new ActionHandler4((TrackController)fragment, 2));
        ViewBinder.bindClick(trapInfoDeleteButton, new ActionHandler4((TrackController)fragment, 3));
        ViewBinder.bindClick(trapInfoEditButton, new ActionHandler4((TrackController)fragment, 0));
        BufferUtil.setSeekBarListener(trapEditorWidthSeekBar, new TrapSeekBarAction((TrackController)fragment, 1));
        BufferUtil.setSeekBarListener(trapEditorRotateSeekBar, new TrapSeekBarAction((TrackController)fragment, 0));
        TimeUtil.bindCheckedListener(trapEditorUnidirectionalCheckBox, new StateToggle((TrackController)fragment, 9));
        ColorUtil.addTextWatcher(trapEditorNameEdit, new TextCapItem((TrackController)fragment, 0));
        // The spinner takes its entries from SelectionListModel and draws each with the
        // view_normal_spinner_item layout.
        TrustCheckBase.setupSpinner(this, trapEditorTypeSpinner, new SelectionListModel((TrackController)fragment), R.layout.view_normal_spinner_item);
        ColorUtil.addTextWatcher(trackEditorNameEdit, new TextCapItem((TrackController)fragment, 1));
        ColorUtil.addTextWatcher(trackEditorDescriptionEdit, new TextCapItem((TrackController)fragment, 2));
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new TrackController(AppContainer.instance, navigator, this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No controller means no menu.
        if (fragment == null) {
            return false;
        }

        ArrayList items = new ArrayList<>();
        // All ten entries go through addMenuItems with true as its last argument; the lock and
        // unlock entries use TrackLockAction with true and false, every other entry uses
        // RouteMenuAction.
        items.add(RequestSpec.ofFlagged(R.drawable.ic_place_black_24dp, R.string.menu_add_trap, false, new RouteMenuAction((TrackController)fragment, 9)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_cloud_upload_black_24dp, R.string.menu_submit_track, false, new RouteMenuAction((TrackController)fragment, 4)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_content_copy_black_24dp, R.string.menu_copy_track, false, new RouteMenuAction((TrackController)fragment, 7)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_lock_outline_black_24dp, R.string.menu_locked_track, false, new TrackLockAction((TrackController)fragment, true, 1)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_lock_open_black_24dp, R.string.menu_unlocked_track, false, new TrackLockAction((TrackController)fragment, false, 1)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_directions_black_24dp, R.string.menu_navigate, false, new RouteMenuAction((TrackController)fragment, 11)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_save_white_24dp, R.string.menu_save, true, new RouteMenuAction((TrackController)fragment, 8)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_file_download_white_24dp, R.string.menu_download, true, new RouteMenuAction((TrackController)fragment, 6)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_share_black_24dp, R.string.menu_share, false, new RouteMenuAction((TrackController)fragment, 10)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_delete_white_24dp, R.string.menu_delete, true, new RouteMenuAction((TrackController)fragment, 5)));
        AnnotatedBase.addMenuItems(this, menu, items, true);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The activity finishes only when handleBack returns true; either way Up is
                // reported as handled.
                if (((TrackController)fragment).handleBack()) {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean shouldUseFragments() {
        // Returns the opposite of handleBack, so the controller is consulted here as well as on
        // Up.
        return !((TrackController)fragment).handleBack();
    }

    /**
     * Uses the update helpers paired with the set or add helpers from onCreate, with matching
     * wrapper numbers, to refresh the editor widgets from the controller.
     */
    public final void bindTrapEditorListeners() {
        BufferUtil.updateSeekBar(trapEditorWidthSeekBar, new TrapSeekBarAction((TrackController)fragment, 1));
        BufferUtil.updateSeekBar(trapEditorRotateSeekBar, new TrapSeekBarAction((TrackController)fragment, 0));
        TimeUtil.updateChecked(trapEditorUnidirectionalCheckBox, new StateToggle((TrackController)fragment, 9));
        ColorUtil.updateText(trapEditorNameEdit, new TextCapItem((TrackController)fragment, 0));
        TrustCheckBase.updateSpinner(trapEditorTypeSpinner, new SelectionListModel((TrackController)fragment));
        ColorUtil.updateText(trackEditorNameEdit, new TextCapItem((TrackController)fragment, 1));
        ColorUtil.updateText(trackEditorDescriptionEdit, new TextCapItem((TrackController)fragment, 2));
    }

    // editor states: 3 edits the track, 4 edits the trap, 5 moves it, 6 rotates it, 7 sets its width
    public final void updateViews() {
        // The progress overlay tracks isLoadingTrack alone, independent of state.
        progressLayout.setVisibility(((TrackController)fragment).isLoadingTrack ? View.VISIBLE : View.GONE);

        // check if there is a track yet
        helpLayout.setVisibility(((TrackController)fragment).track != null
                && ((TrackController)fragment).state == 1
                ? View.VISIBLE
                : View.INVISIBLE
        );

        // Help text is also computed for state 2, even though the help layout is hidden then.
        helpText.setText(getHelpText(((TrackController)fragment).state, ((TrackController)fragment).track));

        // INVISIBLE rather than GONE, so hiding the panel does not shift the views around it.
        trackInfoLayout.setVisibility(((TrackController)fragment).track != null
                && (((TrackController)fragment).state == 2 || ((TrackController)fragment).state == 1)
                ? View.VISIBLE
                : View.INVISIBLE);

        ViewBinder.updateViewState(trackInfoSelectButton, new ActionHandler4((TrackController)fragment, 2));

        // An empty name is shown while no track is loaded.
        trackInfoName.setText(((TrackController)fragment).track != null
                ? ((TrackController)fragment).track.name
                : "");

        // The placeholder string 1716 is used when the track is null, its description is null, or
        // the description is empty.
        trackInfoDescription.setText(
                ((TrackController)fragment).track != null && ((TrackController)fragment).track.description != null && ((TrackController)fragment).track.description.length() > 0
                ? ((TrackController)fragment).track.description
                : ((TrackController)fragment).services.fileStorage.getString(1716)
        );

        ViewBinder.updateViewState(trackInfoEditButton, new ActionHandler4((TrackController)fragment, 1));

        // States 1 and 3 hide the trap panel; any other state outside 2 and 4 to 7 hides it too.
        trapInfoLayout.setVisibility(((TrackController)fragment).state == 2
                || ((TrackController)fragment).state == 4
                || ((TrackController)fragment).state == 5
                || ((TrackController)fragment).state == 6
                || ((TrackController)fragment).state == 7
                ? View.VISIBLE
                : View.INVISIBLE);

        ViewBinder.updateViewState(trapInfoEditButton, new ActionHandler4((TrackController)fragment, 0));
        ViewBinder.updateViewState(trapInfoDeleteButton, new ActionHandler4((TrackController)fragment, 3));

        // getEditorTrap may return null; both uses below fall back, to an empty name and to rank
        // 0.
        GeoBounds nameTrap = ((TrackController)fragment).getEditorTrap();
        trapInfoName.setText(nameTrap == null
                ? ""
                : nameTrap.label
        );

        GeoBounds iconTrap = ((TrackController)fragment).getEditorTrap();
        // Finish is tested first, then start, then split, so a rank matching several gets the
        // first; rank 0 when there is no trap falls to whatever these checks give for 0.
        int trapRank = iconTrap == null ? 0 : iconTrap.rank;
        trapInfoIcon.setImageResource(
                PermissionChecker.isFinishMarker(trapRank)
                ? R.drawable.maps_finish_marker
                : PermissionChecker.isStartMarker(trapRank)
                ? R.drawable.maps_start_marker
                : PermissionChecker.isSplitMarker(trapRank)
                ? R.drawable.maps_split_marker
                : R.drawable.maps_disabled_marker
        );

        trapInfoType.setText(traptext());

        // GONE is used here so hidden editor panels take no space.
        trapEditorInfoLayout.setVisibility(((TrackController)fragment).state == 4 ? View.VISIBLE : View.GONE);
        trapEditorWidthLayout.setVisibility(((TrackController)fragment).state == 7 ? View.VISIBLE : View.GONE);
        trapEditorRotateLayout.setVisibility(((TrackController)fragment).state == 6 ? View.VISIBLE : View.GONE);
        trapEditorMoveLayout.setVisibility(((TrackController)fragment).state == 5 ? View.VISIBLE : View.GONE);
        trackEditorInfoLayout.setVisibility(((TrackController)fragment).state == 3 ? View.VISIBLE : View.GONE);
        crosshair.setVisibility(((TrackController)fragment).state == 5 ? View.VISIBLE : View.GONE);
        // Width converts radiusMm with AnnotatedBase.toSeconds and formats with code 3; rotation
        // formats headingDegrees with code 11, the same calls traptext uses.
        trapEditorWidthValue.setText(((TrackController)fragment).services.cacheStore.formatMeasure(AnnotatedBase.toSeconds(((TrackController)fragment).editorTrap.radiusMm), 3, -1, true));
        trapEditorRotateValue.setText(((TrackController)fragment).services.cacheStore.formatMeasure(((TrackController)fragment).editorTrap.headingDegrees(), 11, -1, true));
        // The map is redrawn last, after every panel reflects the current state.
        updateMap();
    }

    /** Redraws the track map once its controller and map view exist. */
    private void updateMap() {
        TrackMapController map = ((TrackController) fragment).trackMap;
        // If the controller has no map yet, or its map view is null, the redraw is skipped; the
        // next updateViews call tries again.
        if (map != null && map.map != null) {
            map.refreshMap();
        }
    }

    /**
     * Hint telling which of the start and finish lines the track still lacks.
     */
    private String getHelpText(int state, Track2 track) {
        // Only states 1 and 2 with a track give text: both lines missing gives 1712, only finish
        // missing 1713, only start missing 1714, both present 1715; a track with a start line but
        // no finish gives 1713.
        return (state == 1 || state == 2) && track != null
            ? !track.hasStartLine() && !track.hasFinishLine()
                ? ((TrackController)fragment).services.fileStorage.getString(1712)
                : !track.hasFinishLine()
                  ? ((TrackController)fragment).services.fileStorage.getString(1713)
                  : !track.hasStartLine()
                    ? ((TrackController)fragment).services.fileStorage.getString(1714)
                    : ((TrackController)fragment).services.fileStorage.getString(1715)
            : "";
    }

    // position while moving, otherwise type, heading and width of the trap
    private String traptext() {
        TrackController controller = (TrackController)fragment;
        GeoBounds trap = controller.getEditorTrap();
        // With no editor trap the type line is empty.
        if (trap == null) {
            return "";
        }
        // In state 5 the line shows the trap centre as latitude and longitude, each formatted with
        // code 21.
        if (controller.state == 5) {
            return controller.services.cacheStore.formatMeasure(trap.centerLat, 21, -1, true) + ", "
                    + controller.services.cacheStore.formatMeasure(trap.centerLng, 21, -1, true);
        }
        // Otherwise it shows the rank through formatValue, then heading and width formatted as in
        // the editor value labels.
        return controller.services.fileStorage.formatValue(4, trap.rank, 0) + ", "
                + controller.services.cacheStore.formatMeasure(trap.headingDegrees(), 11, -1, true) + ", "
                + controller.services.cacheStore.formatMeasure(AnnotatedBase.toSeconds(trap.radiusMm), 3, -1, true);
    }

    /**
     * permissionLauncher holds what startActionMode returned in setupPermissionLauncher.
     */
    public Animator2 permissionLauncher;
    public Animator2 secondaryLauncher;

    /**
     * The keyboard is hidden only when asked; the action mode starts only while permissionLauncher
     * is null, so repeat calls reuse the first one.
     */
    public final void setupPermissionLauncher(boolean hideKeyboard) {
        if (hideKeyboard)
            ThemeUtils.hideKeyboard(this);
        if (permissionLauncher == null)
            permissionLauncher = startActionMode(new DelegateAdapter(this));
    }
}

/*
 * Shows a track on a map, optionally with a recorded session laid over it, and lets the user
 * inspect, add, edit and delete its traps and edit the track's name and description. A single
 * viewMode value decides which panels updateView shows. The begin methods switch into an editing
 * mode and open an action mode. endTrapEdit and endTrackInfoEdit leave that mode: they commit when
 * the action mode ends while editing, and discard when back is pressed. Trap edits act on
 * editorTrap, a separate Sector that is copied into or added to the track only on commit. The
 * track comes from the library in loadTrack or later through onTrackLoaded, and the mode, map
 * position and editor fields are saved to and restored from the instance state bundle.
 */
package com.valrinia.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.engine.TrackFactory;
import com.valrinia.app.engine.TrackLibraryListener;
import com.valrinia.app.ui.maps.TrackMapView;
import com.valrinia.app.ui.utils.ConfirmDialog;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.Sector;
import com.valrinia.model.Segment;
import com.valrinia.model.Session;
import com.valrinia.model.TrackListener;

import unnamed.MapListener;

/**
 * Implements the spinner, action mode and listener interfaces itself, so spinner selections,
 * editor action mode events, track load results, trap selections and map-center reports all arrive
 * as callbacks on this one instance.
 */
public class TrackActivity extends SherlockMapActivity implements AdapterView.OnItemSelectedListener, ActionMode.Callback,
        TrackLibraryListener, TrackListener, MapListener {
    /**
     * Library identifier of the shown track. onCreate first sets it to Long.MAX_VALUE, then reads
     * it from the intent extras or saved state, and onSaveInstanceState writes it back.
     */
    long libraryId;
    /**
     * Path of an optional session to overlay. It is null when none was passed, and then no session
     * is loaded.
     */
    private String sessionPath;

    /**
     * Track being shown. It stays null until loadTrack finds it in a library or onTrackLoaded
     * delivers it, and most UI updates are skipped while it is null.
     */
    LibraryTrack track;
    /**
     * Set by loadTrack to its canDownload argument when a download is requested. onTrackLoaded
     * uses it to mark the track as a library track, to save it, and to decide whether a failed
     * request closes the activity.
     */
    private boolean downloading;

    TrackMapView mapView;

    /**
     * Current screen mode. updateView uses it to choose which panels and editors are visible, and
     * it is saved by enum name and restored with ViewMode.valueOf.
     */
    ViewMode viewMode;

    /**
     * True once the map has been centered from the track, the session, a reported center or
     * restored state. It keeps later updateView calls and center reports from moving the map
     * again.
     */
    private boolean mapCentered;

    /**
     * Action mode that is open during any editing mode, and null otherwise. The begin methods
     * start one only when none is open, so switching between trap editors reuses the same action
     * mode.
     */
    private ActionMode actionMode;

    private ViewGroup trackInfoPanel;
    private TextView trackNameText;
    private TextView trackDescriptionText;
    private ImageButton trackEditButton;
    private ViewGroup trapInfoPanel;
    private TextView trapNameText;
    private TextView trapTypeText;
    private ImageButton trapEditButton;
    private ImageButton trapDeleteButton;

    private ViewGroup trackInfoEditor;
    private EditText trackNameEdit;
    private EditText trackDescriptionEdit;

    // Editors
    private ViewGroup nameEditor;
    private ViewGroup typeEditor;
    private ViewGroup widthEditor;
    private ViewGroup rotateEditor;
    private ViewGroup moveEditor;
    /**
     * Index of the trap shown or edited. Integer.MAX_VALUE means no trap is selected or, while
     * editing, that editorTrap is a new trap to be added rather than copied over an existing one.
     */
    int currentTrapIndex;
    /**
     * Working copy of the trap being edited. Changes from the editors stay here until endTrapEdit
     * commits them to the track.
     */
    Sector editorTrap;

    // Editor name
    private EditText trapNameEdit;

    // Editor type
    private Spinner typeSpinner;

    // Editor width
    private SeekBar widthSeekBar;
    private TextView widthValueText;

    // Editor rotate
    private TextView rotateValueLabel;
    private SeekBar rotateSeekBar;
    CheckBox unidirectionalCheckBox;

    /**
     * Trap type codes in spinner order. Spinner position i maps to typeValues[i], and typeNames
     * holds the matching display names.
     */
    private int[] typeValues;
    private CharSequence[] typeNames;

    /**
     * Track name and description to place in the track info editor fields. They are filled from
     * the track when editing starts, or from saved state on restore.
     */
    private String editorTrackName;
    private String editorTrackDescription;

    /**
     * Session loaded from sessionPath. It is used as a map overlay and as a fallback map center
     * when the track has none.
     */
    private Session storedSession;

    /**
     * Start track activity.
     *
     * @param context Context to start from.
     * @param libraryId Library track to load.
     */
    public static void start(Activity context, long libraryId) {
        // Passing Integer.MAX_VALUE as the request code tells the other overload to start the
        // activity without expecting a result.
        TrackActivity.start(context, libraryId, null, Integer.MAX_VALUE);
    }

    /**
     * Start track activity.
     *
     * @param context Context to start from.
     * @param libraryId Library track to load.
     * @param sessionPath Session to overlap.
     * @param requestCode When set returns with this code when done.
     */
    public static void start(Activity context, long libraryId, String sessionPath, int requestCode) {
        Intent intent;

        intent = new Intent(context, TrackActivity.class);
        // These extras keys match the ones read in onCreate and written in onSaveInstanceState. A
        // null sessionPath is stored as a null string extra.
        intent.putExtra("libraryId", libraryId);
        intent.putExtra("sessionPath", sessionPath);
        // Integer.MAX_VALUE is the only value that skips startActivityForResult. Any other code,
        // zero included, starts the activity for a result.
        if (requestCode == Integer.MAX_VALUE) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Initialize a library track.
     *
     * @param canDownload Allowed to download track from the repository.
     */
    private void loadTrack(boolean canDownload) {
        // The track library is searched only when no track is held yet, so a track already
        // delivered by onTrackLoaded is kept.
        if (track == null) {
            track = Engine.getInstance().getTrackLibrary().getTrack(libraryId);
        }
        // When the library has no track for this id, or the held track reports isLoaded, the local
        // library is tried and a download is requested. Otherwise, with canDownload set, the held
        // track is marked as a library track and saved without a new request.
        if (track == null || track.isLoaded()) {
            if (track == null) {
                track = Engine.getInstance().getLocalTrackLibrary().getTrack(libraryId);
            }
            // Recorded before the request so onTrackLoaded can tell a download chosen from the
            // menu apart from the initial load in onCreate, which passes false.
            downloading = canDownload;
            // The progress indicator appears only when the downloader accepts the request;
            // onTrackLoaded hides it again.
            if (Engine.getInstance().getLibraryDownloader().requestDownload(libraryId, this)) {
                setSupportProgressBarIndeterminateVisibility(true);
            }
        } else if (track != null && canDownload) {
            Toast.makeText(this, R.string.track_toast_downloaded, Toast.LENGTH_SHORT).show();
            track.setLibraryTrack(true);
            Engine.getInstance().getTrackLibrary().saveTrack(track);
            updateView();
        }
    }

    /**
     * Focus on a trap.
     *
     * @param initializing Set when method is called during initialization.
     * @param index Trap to focus on.
     */
    private void selectTrap(boolean initializing, int index) {
        if (track != null) {
            Sector trap;

            trap = track.getSector(index);
            if (trap != null) {
                // Outside initialization, the selection is cleared and the map view is asked to
                // focus the trap's center. It is handed a SelectTrapCallback that carries the
                // index.
                if (!initializing) {
                    // Clearing the index first means the updateView call below shows no trap panel
                    // while the map focuses.
                    currentTrapIndex = Integer.MAX_VALUE;
                    updateView();
                    mapView.focusSector(
                            trap.getCenterLatitude(), trap.getCenterLongitude(),
                            new SelectTrapCallback(this, index));
                } else {
                    // During restore, the mode and index are set directly without moving the map,
                    // because onCreate has already applied the saved map center.
                    viewMode = ViewMode.ViewingTrap;
                    currentTrapIndex = index;
                    updateView();
                }
            }
        }
    }

    /**
     * Start editing track info.
     */
    private void beginTrackInfoEdit() {
        // The mode is set before startActionMode because onCreateActionMode reads viewMode to
        // leave out the trap editor menu.
        viewMode = ViewMode.TrackInfo;
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
        // populateEditor fills the track fields from editorTrackName and editorTrackDescription,
        // so callers must set those first.
        populateEditor();
        updateView();
    }

    /**
     * Commit changes to track info.
     *
     * @param commitChanges When set all changes are applied.
     */
    private void endTrackInfoEdit(boolean commitChanges) {
        if (commitChanges) {
            // An empty field leaves the current value unchanged, so this editor cannot clear the
            // name or description.
            if (trackNameEdit.getText().length() > 0) {
                track.setName(trackNameEdit.getText().toString());
            }

            if (trackDescriptionEdit.getText().length() > 0) {
                track.setDescription(trackDescriptionEdit.getText().toString());
            }

            // Only a committed edit is written to the library.
            Engine.getInstance().getTrackLibrary().updateTrack(track);
        }

        // The viewing mode is set before the action mode is finished. That way
        // onDestroyActionMode, if finish triggers it, matches no editing case and does not commit
        // a second time. This order is also what keeps a cancelled edit uncommitted.
        viewMode = ViewMode.ViewingTrack;
        if (actionMode != null) {
            actionMode.finish();
        }
        actionMode = null;
        updateView();
    }

    /**
     * Finish editing trap.
     *
     * @param commitChanges When set all changes are applied.
     */
    private void endTrapEdit(boolean commitChanges) {
        if (commitChanges) {
            // Integer.MAX_VALUE marks a trap created from the add menu, which is appended.
            // Otherwise the working copy is written over the existing sector, and nothing is
            // written if that index no longer holds a sector.
            if (currentTrapIndex != Integer.MAX_VALUE) {
                Sector trap;

                trap = track.getSector(currentTrapIndex);
                if (trap != null) {
                    trap.copyFrom(editorTrap);
                }
            } else {
                track.addSector(editorTrap);
            }

            Engine.getInstance().getTrackLibrary().updateTrack(track);
        }
        // The map selection is cleared and refreshed whether or not changes were committed, so a
        // cancelled edit also drops the editor's preview.
        mapView.clearSelection();
        mapView.refresh();
        // As in endTrackInfoEdit, the viewing mode is set before finish so the destroy callback
        // does not commit again.
        viewMode = ViewMode.ViewingTrap;
        if (actionMode != null) {
            actionMode.finish();
        }
        actionMode = null;
        updateView();
    }

    /**
     * Populate trap editor fields.
     */
    private void populateEditor() {
        int index;

        // The width seek bar has 20 steps. Steps 0 to 9 cover widths up to 100000 in steps of
        // 10000, and steps 10 to 19 cover up to 350000 in steps of 25000. For example, 50000 gives
        // 49999 / 10000 = 4, 100000 gives 9, and 350000 gives 249999 / 25000 + 10 = 19.
        widthSeekBar.setMax(19);
        // Widths of zero or below map to step 0. Widths above 350000 match no branch and leave the
        // seek bar progress as it was.
        if (editorTrap.getWidth() <= 0) {
            widthSeekBar.setProgress(0);
        } else if (editorTrap.getWidth() <= 100000) {
            widthSeekBar.setProgress((editorTrap.getWidth() - 1) / 10000);
        } else if (editorTrap.getWidth() <= 350000) {
            widthSeekBar.setProgress(((editorTrap.getWidth() - 100000 - 1) / 25000) + 10);
        }

        rotateSeekBar.setMax(359);
        // Progress is the bearing divided by 1000 on a 0 to 359 scale, so a bearing of 90000 shows
        // as 90.
        rotateSeekBar.setProgress(editorTrap.getBearing() / (1000 * 1));
        unidirectionalCheckBox.setChecked(editorTrap.isUnidirectional());

        trapNameEdit.setText(editorTrap.getName());

        // The index stays 0, the first spinner entry, when the trap's type matches none of the
        // listed codes.
        index = 0;

        // The codes list 5 before 4, so spinner order is not numeric order: a trap of type 4
        // selects position 5. The array is rebuilt on every call, and onItemSelected reads it to
        // map positions back to codes.
        this.typeValues = new int[] {0, 1, 2, 3, 5, 4};

        this.typeNames = new CharSequence[this.typeValues.length];
        for (int type = 0; type < this.typeValues.length; type++) {
            if (this.typeValues[type] == editorTrap.getType()) {
                index = type;
            }
            this.typeNames[type] = Engine.getInstance().getFormatter().getTypeName(this.typeValues[type]);
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item, this.typeNames);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        // Setting the selection may fire onItemSelected, which then writes the matching code back
        // into editorTrap.
        typeSpinner.setSelection(index);

        // Track text fields are filled only when a track is held.
        if (track != null) {
            trackNameEdit.setText(editorTrackName);
            trackDescriptionEdit.setText(editorTrackDescription);
        }
    }

    /**
     * Set labels for editor.
     */
    final void updateEditorLabels() {
        // Called by each begin method after populateEditor, so the labels match the copied or
        // restored trap values.
        widthValueText.setText(
                Engine.getInstance().getFormatter().format(editorTrap.getWidth(), 3));
        rotateValueLabel.setText(
                Engine.getInstance().getFormatter().format(editorTrap.getBearing(), 11));
    }

    /**
     * Start editing trap type.
     *
     * @param initializing Set when method is called during initialization.
     */
    private void beginTypeEdit(boolean initializing) {
        // The mode is set before startActionMode so that onCreateActionMode inflates the trap
        // editor menu.
        viewMode = ViewMode.TrapType;
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
        // prepareEdit is called on the working copy each time an editor opens, and the editor
        // fields are then refilled from it.
        editorTrap.prepareEdit();
        populateEditor();
        updateEditorLabels();
        // The type editor marks the trap with setSelection; the other editors pass it to
        // selectLap, previewSelection or showSelection instead.
        mapView.setSelection(editorTrap);
        // During initialization the map is centered on the trap at once. Otherwise focusSector is
        // used, with no callback.
        if (!initializing) {
            mapView.focusSector(
                    editorTrap.getCenterLatitude(),
                    editorTrap.getCenterLongitude(),
                    null);
        } else {
            mapView.setMapCenter(
                    editorTrap.getCenterLatitude(),
                    editorTrap.getCenterLongitude());
        }
        updateView();
    }

    /**
     * Hide on-screen keyboard.
     */
    private void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm;

            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Start editing trap movement.
     *
     * @param initializing Set when method is called during initialization.
     */
    final void beginMoveEdit(boolean initializing) {
        viewMode = ViewMode.TrapMoving;
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
        editorTrap.prepareEdit();
        populateEditor();
        updateEditorLabels();
        // In TrapMoving mode updateView hides every editor panel, so it must run before the move
        // editor is shown below.
        updateView();
        // Outside initialization, the map view receives the trap center together with a
        // MoveEditCallback. During restore, the selection and the move panel are shown right away.
        if (!initializing) {
            mapView.focusSector(
                    editorTrap.getCenterLatitude(),
                    editorTrap.getCenterLongitude(),
                    new MoveEditCallback(this));
        } else {
            mapView.showSelection(editorTrap);
            moveEditor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Start editing trap rotation.
     *
     * @param initializing Set when method is called during initialization.
     */
    private void beginRotateEdit(boolean initializing) {
        viewMode = ViewMode.TrapRotating;
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
        editorTrap.prepareEdit();
        populateEditor();
        updateEditorLabels();
        // Rotation edits hand the working copy to selectLap rather than setSelection.
        mapView.selectLap(editorTrap);
        if (!initializing) {
            mapView.focusSector(
                    editorTrap.getCenterLatitude(),
                    editorTrap.getCenterLongitude(),
                    null);
        } else {
            mapView.setMapCenter(
                    editorTrap.getCenterLatitude(),
                    editorTrap.getCenterLongitude());
        }
        updateView();
    }

    /**
     * Start editing trap width.
     *
     * @param initializing Set when method is called during initialization.
     */
    private void beginWidthEdit(boolean initializing) {
        viewMode = ViewMode.TrapWidth;
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
        editorTrap.prepareEdit();
        populateEditor();
        updateEditorLabels();
        // Width edits give the uncommitted working copy to previewSelection.
        mapView.previewSelection(editorTrap);
        if (!initializing) {
            mapView.focusSector(
                    editorTrap.getCenterLatitude(),
                    editorTrap.getCenterLongitude(),
                    null);
        } else {
            mapView.setMapCenter(
                    editorTrap.getCenterLatitude(),
                    editorTrap.getCenterLongitude());
        }
        updateView();
    }

    /**
     * Update view for current track.
     */
    final void updateView() {
        // While no track is held, this only invalidates the options menu.
        if (track != null) {
            mapView.setSample(track);

            if (!mapCentered) {
                int latitude;
                int longitude;

                // Center on track
                latitude = track.getMapCenterLatitude();
                longitude = track.getMapCenterLongitude();
                // Integer.MAX_VALUE in either coordinate means the track has no stored center; the
                // session's center is tried next.
                if (latitude == Integer.MAX_VALUE || longitude == Integer.MAX_VALUE) {
                    // No map center, if session given then center on that
                    if (storedSession != null) {
                        latitude = storedSession.getCenterLatitude();
                        longitude = storedSession.getCenterLongitude();
                    }
                }
                // If neither source gives a center, a location fix is requested, and mapCentered
                // stays false so onMapCenterSet can center the map when a center is reported.
                if (latitude != Integer.MAX_VALUE && longitude != Integer.MAX_VALUE) {
                    mapView.setMapCenter(latitude, longitude);
                    mapCentered = true;
                } else {
                    Engine.getInstance().getLocationProvider().requestLocation();
                }
            }

            // Each editing case sets all eight panels explicitly. The viewing cases leave the trap
            // panel untouched when no valid trap is selected.
            switch (viewMode) {
                case TrapType:
                    nameEditor.setVisibility(View.VISIBLE);
                    typeEditor.setVisibility(View.VISIBLE);

                    widthEditor.setVisibility(View.GONE);
                    rotateEditor.setVisibility(View.GONE);
                    moveEditor.setVisibility(View.GONE);
                    trackInfoPanel.setVisibility(View.GONE);
                    trackInfoEditor.setVisibility(View.GONE);
                    trapInfoPanel.setVisibility(View.GONE);
                    break;
                case TrapRotating:
                    rotateEditor.setVisibility(View.VISIBLE);

                    nameEditor.setVisibility(View.GONE);
                    typeEditor.setVisibility(View.GONE);
                    widthEditor.setVisibility(View.GONE);
                    moveEditor.setVisibility(View.GONE);

                    trackInfoPanel.setVisibility(View.GONE);
                    trackInfoEditor.setVisibility(View.GONE);
                    trapInfoPanel.setVisibility(View.GONE);
                    break;
                // TrapMoving hides every panel here; during restore, beginMoveEdit shows the move
                // editor after this call.
                case TrapMoving:
                    nameEditor.setVisibility(View.GONE);
                    typeEditor.setVisibility(View.GONE);
                    widthEditor.setVisibility(View.GONE);
                    rotateEditor.setVisibility(View.GONE);
                    moveEditor.setVisibility(View.GONE);
                    trackInfoPanel.setVisibility(View.GONE);
                    trackInfoEditor.setVisibility(View.GONE);
                    trapInfoPanel.setVisibility(View.GONE);
                    break;
                case TrapWidth:
                    nameEditor.setVisibility(View.GONE);
                    typeEditor.setVisibility(View.GONE);

                    widthEditor.setVisibility(View.VISIBLE);

                    rotateEditor.setVisibility(View.GONE);
                    moveEditor.setVisibility(View.GONE);

                    trackInfoPanel.setVisibility(View.GONE);
                    trackInfoEditor.setVisibility(View.GONE);
                    trapInfoPanel.setVisibility(View.GONE);
                    break;
                case TrackInfo:
                    nameEditor.setVisibility(View.GONE);
                    typeEditor.setVisibility(View.GONE);
                    widthEditor.setVisibility(View.GONE);
                    rotateEditor.setVisibility(View.GONE);
                    moveEditor.setVisibility(View.GONE);
                    trackInfoPanel.setVisibility(View.GONE);
                    trackInfoEditor.setVisibility(View.VISIBLE);
                    trapInfoPanel.setVisibility(View.GONE);
                    break;
                case ViewingTrap:
                case ViewingTrack:
                    nameEditor.setVisibility(View.GONE);
                    typeEditor.setVisibility(View.GONE);
                    widthEditor.setVisibility(View.GONE);
                    rotateEditor.setVisibility(View.GONE);
                    moveEditor.setVisibility(View.GONE);
                    trackInfoEditor.setVisibility(View.GONE);

                    // In ViewingTrap the trap panel is filled only when the index points at an
                    // existing sector; otherwise its visibility is left as it was.
                    if (viewMode == ViewMode.ViewingTrap) {
                        Sector trap;

                        if (track != null && currentTrapIndex != Integer.MAX_VALUE) {
                            trap = track.getSector(currentTrapIndex);
                            if (trap != null) {
                                trapInfoPanel.setVisibility(View.VISIBLE);
                                // The background marks start or finish traps first, then split
                                // traps, then all others.
                                if (trap.isStart() || trap.isFinish()) {
                                    trapInfoPanel.setBackgroundColor(getResources().getColor(R.color.track_trap_info_background_start_finish));
                                } else if (trap.isSplit()) {
                                    trapInfoPanel.setBackgroundColor(getResources().getColor(R.color.track_trap_info_background_split));
                                } else {
                                    trapInfoPanel.setBackgroundColor(getResources().getColor(R.color.track_trap_info_background_other));
                                }
                                trapNameText.setText(trap.getName());
                                trapTypeText.setText(
                                    Engine.getInstance().getFormatter().getTypeName(trap.getType()) +
                                    ", " + Engine.getInstance().getFormatter().format(trap.getBearing(), 11) +
                                    ", " + Engine.getInstance().getFormatter().format(trap.getWidth(), 3)
                                );
                                // Delete and edit buttons are hidden on locked tracks, in line
                                // with the add-trap menu item being disabled while locked.
                                trapDeleteButton.setVisibility(
                                        track.isLocked() ? View.GONE : View.VISIBLE);
                                trapEditButton.setVisibility(
                                        track.isLocked() ? View.GONE : View.VISIBLE);
                            }
                        }
                    } else {
                        trapInfoPanel.setVisibility(View.GONE);
                    }

                    if (track != null) {
                        trackInfoPanel.setVisibility(View.VISIBLE);
                        trackNameText.setText(track.getName());
                        trackDescriptionText.setText(track.getDescription());
                        trackEditButton.setVisibility(
                                track.isLocked() ? View.GONE : View.VISIBLE);
                    } else {
                        trackInfoPanel.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // The options menu is rebuilt on every call, because its items depend on whether a track
        // is held and on its lock and download state.
        invalidateOptionsMenu();
    }

    /**
     * Track retrieved event.
     *
     * @param succes Request succeeded.
     * @param track Returned track.
     */
    @Override
    public final void onTrackLoaded(boolean succes, LibraryTrack track) {
        // The progress indicator is turned off on both success and failure.
        setSupportProgressBarIndeterminateVisibility(false);
        if (succes) {
            this.track = track;
            // A track delivered by a menu download becomes a library track and is saved. One from
            // the initial load is marked as not being a library track.
            this.track.setLibraryTrack(downloading);
            if (downloading) {
                Toast.makeText(this, R.string.track_toast_downloaded, Toast.LENGTH_SHORT).show();
                Engine.getInstance().getTrackLibrary().saveTrack(this.track);
            }
            updateView();
            // A trap restored in ViewingTrap mode is selected again now that the track exists,
            // which also asks the map to focus on it.
            if (viewMode == ViewMode.ViewingTrap) {
                selectTrap(false, currentTrapIndex);
            }
        } else if (!downloading) {
            finish();
        }
    }

    /**
     * Track trap selected event.
     *
     * @param index Selected trap index.
     */
    @Override
    public final void onTrapSelected(int index) {
        // Integer.MAX_VALUE means no trap was picked, which returns the screen to track viewing
        // with no selection.
        if (index != Integer.MAX_VALUE) {
            selectTrap(false, index);
        } else {
            viewMode = ViewMode.ViewingTrack;
            currentTrapIndex = Integer.MAX_VALUE;
            updateView();
        }
    }

    /**
     * Map center changed callback.
     *
     * @param latitude Map center latitude.
     * @param longitude Map center longitude.
     */
    @Override
    public final void onMapCenterSet(int latitude, int longitude) {
        // A reported center is applied only while the map has not yet been centered by updateView,
        // by restore or by an earlier report.
        if (!mapCentered) {
            mapView.setMapCenter(latitude, longitude);
            mapCentered = true;
        }
    }

    /**
     * Prepare options menu.
     *
     * @param menu Options menu to prepare.
     * @return When true display the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater;

        menuInflater = getSupportMenuInflater();
        // Returning false while no track is held shows no menu. updateView invalidates the menu,
        // so it is rebuilt once the track arrives.
        if (track != null) {
            // Library tracks offer download, delete and copy. Download shows until the track is
            // downloaded and delete only after that, while copy is disabled whenever isLoaded is
            // true.
            if (track.isLibraryTrack()) {
                menuInflater.inflate(R.menu.track_library, menu);
                menu.findItem(R.id.menu_download_track).setVisible(!track.isDownloaded());
                menu.findItem(R.id.menu_delete).setVisible(track.isDownloaded());
                menu.findItem(R.id.menu_copy_track).setEnabled(!track.isLoaded());
            } else {
                // Local tracks show exactly one of the two lock items, matching the current lock
                // state, and disable adding traps while locked. Submitting is enabled only when
                // the submit service allows it.
                menuInflater.inflate(R.menu.track_local, menu);
                menu.findItem(R.id.menu_unlocked_track).setVisible(!track.isLocked());
                menu.findItem(R.id.menu_locked_track).setVisible(track.isLocked());
                menu.findItem(R.id.menu_add_trap).setEnabled(!track.isLocked());
                menu.findItem(R.id.menu_submit_track).setEnabled(
                    Engine.getInstance().getSubmitService().canSubmit());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Options menu item selection event.
     *
     * @param item Selected menu item.
     * @return When true action has been consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_download_track:
                // Calls the same loadTrack used at startup, now allowed to download, so a
                // successful result is saved as a library track.
                loadTrack(true);
                break;
            case R.id.menu_delete:
                // Example tracks get a hide confirmation instead of a delete confirmation. The
                // actual work is done by the listener once the user confirms.
                if (track != null && track.isExample()) {
                    ConfirmDialog.show(this,
                            R.string.confirm_hide_example_title,
                            R.string.confirm_hide_example_text,
                            new HideExampleListener(this)).show();
                } else {
                    ConfirmDialog.show(this,
                            R.string.track_confirm_delete_track_title,
                            R.string.track_confirm_delete_track_text,
                            new DeleteTrackListener(this)).show();
                }
                break;
            case R.id.menu_copy_track:
                ConfirmDialog.show(this,
                        R.string.track_confirm_copy_track_title,
                        R.string.track_confirm_copy_track_text,
                        new CopyTrackListener(this)).show();
                break;
            case R.id.menu_unlocked_track:
                // Choosing the item shown for an unlocked track locks it. updateView then rebuilds
                // the menu so the opposite item appears, and hides the trap and track edit
                // buttons.
                track.setLocked(true);
                updateView();
                break;
            case R.id.menu_locked_track:
                track.setLocked(false);
                updateView();
                break;
            case R.id.menu_add_trap:
                // A new trap starts at the current map center with bearing 90000, width 50000,
                // type 4 and unidirectional set. In the editors these show as rotation 90, width
                // step 4 and spinner position 5.
                editorTrap = TrackFactory.createTrap(track);
                editorTrap.setBearing(90 * 1000);
                editorTrap.setCenter(
                        mapView.getMapCenterLatitude(),
                        mapView.getMapCenterLongitude());
                editorTrap.setWidth(50 * 1000);
                editorTrap.setType(4);
                editorTrap.setUnidirectional(true);
                editorTrap.setOrderValue(0);
                // Integer.MAX_VALUE tells endTrapEdit to add this trap instead of overwriting an
                // existing one.
                currentTrapIndex = Integer.MAX_VALUE;
                // Passing true centers the map on the new trap directly, which already sits at the
                // map center.
                beginTypeEdit(true);
                break;
            // The progress dialog is built before confirmation, cannot be cancelled, and is handed
            // to both the confirm listener and the result listener.
            case R.id.menu_submit_track: {
                    String title;
                    final String message;
                    final ProgressDialog progressDialog;
                    final SubmitResultListener listener;

                    title = this.getString(R.string.track_progress_submit_title);
                    message = this.getString(R.string.track_progress_submit_text);
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle(title);
                    progressDialog.setMessage(message);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    listener = new SubmitResultListener(this, progressDialog);

                    ConfirmDialog.show(
                            this,
                            R.string.track_confirm_upload_track_title,
                            R.string.track_confirm_upload_track_text,
                            new SubmitConfirmListener(this, listener, progressDialog)
                    ).show();
                }
                break;
        }
        // Every item, including unhandled ones, is reported as consumed.
        return true;
    }

    /**
     * Initialize (or restore, when state is given) activity.
     *
     * @param savedInstanceState Saved activity state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Session session;
        Bundle extras;

        super.onCreate(savedInstanceState);

        // These defaults apply when there are no extras. When extras exist but lack libraryId,
        // Bundle.getLong returns 0.
        libraryId = Long.MAX_VALUE;
        sessionPath = null;

        // Registered here and removed again in onDestroy.
        Engine.getInstance().getLocationProvider().addListener(this);

        // A fresh start reads the launch extras. A restore reads the same keys from the saved
        // bundle, where onSaveInstanceState stored them.
        if (savedInstanceState == null) {
            extras = getIntent().getExtras();
        } else {
            extras = savedInstanceState;
        }

        if (extras != null) {
            libraryId = extras.getLong("libraryId");
            sessionPath = extras.getString("sessionPath");
        }

        storedSession = null;
        if (sessionPath != null) {
            storedSession = Engine.getInstance().getSessionStore().loadSession(sessionPath);
        }

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.track);

        mapView = (TrackMapView)findViewById(R.id.track_map);
        // The map's info overlay reports to this activity as its MapListener.
        mapView.getInfoOverlay().setMapListener(this);
        mapView.setZoomControls((ZoomControls) findViewById(R.id.map_zoom));
        if (storedSession != null) {
            mapView.setSession(storedSession.getSegment());
        }

        trackInfoPanel = (ViewGroup)findViewById(R.id.track_info);
        trackNameText = (TextView)findViewById(R.id.track_info_name);
        trackDescriptionText = (TextView)findViewById(R.id.track_info_description);
        trapInfoPanel = (ViewGroup)findViewById(R.id.track_trap_info);
        trackEditButton = (ImageButton)findViewById(R.id.track_info_edit_button);
        trapNameText = (TextView)findViewById(R.id.track_trap_info_name);
        trapTypeText = (TextView)findViewById(R.id.track_trap_info_type);
        trapDeleteButton = (ImageButton)findViewById(R.id.track_trap_info_delete_button);
        trapEditButton = (ImageButton)findViewById(R.id.track_trap_info_edit_button);

        moveEditor = (ViewGroup)findViewById(R.id.track_trap_editor_move);
        rotateEditor = (ViewGroup)findViewById(R.id.track_trap_editor_rotate);
        widthEditor = (ViewGroup)findViewById(R.id.track_trap_editor_width);
        widthValueText = (TextView)findViewById(R.id.track_trap_editor_width_value);
        widthSeekBar = (SeekBar)findViewById(R.id.track_trap_editor_width_seekbar);
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekBarListener(this));
        rotateValueLabel = (TextView)findViewById(R.id.track_trap_editor_rotate_value);
        rotateSeekBar = (SeekBar)findViewById(R.id.track_trap_editor_rotate_seekbar);
        rotateSeekBar.setOnSeekBarChangeListener(new RotateSeekBarListener(this));
        unidirectionalCheckBox = (CheckBox)findViewById(R.id.track_trap_editor_rotate_unidirectional_checkbox);
        unidirectionalCheckBox.setOnCheckedChangeListener(new UnidirectionalCheckListener(this));

        nameEditor = (ViewGroup)findViewById(R.id.track_trap_editor_name);
        trapNameEdit = (EditText)findViewById(R.id.track_trap_editor_name_edit);
        trapNameEdit.addTextChangedListener(new TrapNameWatcher(this));

        // Editor type
        typeEditor = (ViewGroup)findViewById(R.id.track_trap_editor_type);
        typeSpinner = (Spinner)findViewById(R.id.track_trap_editor_type_spinner);
        typeSpinner.setOnItemSelectedListener(this);

        // Track info editor
        trackInfoEditor = (ViewGroup)findViewById(R.id.track_editor_info);
        trackNameEdit = (EditText)findViewById(R.id.track_editor_info_name_edit);
        trackDescriptionEdit = (EditText)findViewById(R.id.track_editor_info_description_edit);

        // The progress indicator starts hidden; loadTrack shows it if a download is requested.
        setSupportProgressBarIndeterminateVisibility(false);

        // The track is looked up before state is restored, so the editors and trap selection
        // reopened below can use it.
        loadTrack(false);

        if (savedInstanceState != null) {
            // Restore rebuilds editorTrap from the saved fields. Missing values fall back to
            // Integer.MAX_VALUE for bearing, center and width, type 0, unidirectional true and
            // order 0.
            viewMode = ViewMode.valueOf(savedInstanceState.getString("state"));
            currentTrapIndex = savedInstanceState.getInt("currentTrapIndex");
            mapView.setZoomLevel(savedInstanceState.getInt("mapZoomLevel"));
            mapView.setMapCenter(
                    savedInstanceState.getInt("mapCenterLatitude", Integer.MAX_VALUE),
                    savedInstanceState.getInt("mapCenterLongitude", Integer.MAX_VALUE));
            // The saved map center counts as final, so updateView does not recenter on the track.
            mapCentered = true;
            editorTrap = new Sector();
            editorTrap.setBearing(savedInstanceState.getInt("editorTrapBearing", Integer.MAX_VALUE));
            editorTrap.setCenter(
                    savedInstanceState.getInt("editorTrapCenterLatitude", Integer.MAX_VALUE),
                    savedInstanceState.getInt("editorTrapCenterLongitude", Integer.MAX_VALUE));
            editorTrap.setWidth(savedInstanceState.getInt("editorTrapWidth", Integer.MAX_VALUE));
            editorTrap.setType(savedInstanceState.getInt("editorTrapType", 0));
            editorTrap.setUnidirectional(savedInstanceState.getBoolean("editorTrapUnidirectional", true));
            editorTrap.setOrderValue(savedInstanceState.getInt("editorTrapOrderValue", 0));
            editorTrap.setName(savedInstanceState.getString("editorTrapName"));
            editorTrackName = savedInstanceState.getString("editorTrackName");
            editorTrackDescription = savedInstanceState.getString("editorTrackDescription");

            // Each editing mode is reopened with initializing set, which centers the map directly
            // instead of focusing it. ViewingTrack has no case and relies on the updateView call
            // at the end.
            switch (viewMode) {
                case TrapType:
                    beginTypeEdit(true);
                    break;
                case TrapRotating:
                    beginRotateEdit(true);
                    break;
                case TrapMoving:
                    beginMoveEdit(true);
                    break;
                case TrapWidth:
                    beginWidthEdit(true);
                    break;
                case TrackInfo:
                    beginTrackInfoEdit();
                    break;
                case ViewingTrap:
                    selectTrap(true, currentTrapIndex);
                    break;
            }
        } else {
            // A fresh start shows the whole track with an empty working trap and no selection,
            // leaving updateView to center the map.
            viewMode = ViewMode.ViewingTrack;

            editorTrap = new Sector();
            editorTrackName = null;
            editorTrackDescription = null;

            currentTrapIndex = Integer.MAX_VALUE;
            mapCentered = false;
        }
        updateView();
    }

    /**
     * Cleanup after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the listener registration from onCreate and drops the session overlay from the
        // map.
        Engine.getInstance().getLocationProvider().removeListener(this);
        storedSession = null;
        mapView.setSession((Segment)null);
    }

    /**
     * Store track on pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Asks the track library to flush on every pause.
        Engine.getInstance().getTrackLibrary().flush();
    }

    /**
     * Save activity state.
     *
     * @param outState Bundle for state storage.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Store track identifier
        outState.putLong("libraryId", libraryId);
        outState.putString("sessionPath", sessionPath);

        // Store map state
        outState.putString("state", viewMode.toString());
        outState.putInt("mapZoomLevel", mapView.getZoomLevel());
        outState.putInt("mapCenterLatitude", mapView.getMapCenterLatitude());
        outState.putInt("mapCenterLongitude", mapView.getMapCenterLongitude());
        outState.putInt("currentTrapIndex", currentTrapIndex);

        // Editor
        outState.putInt("editorTrapBearing", editorTrap.getBearing());
        outState.putInt("editorTrapCenterLatitude", editorTrap.getCenterLatitude());
        outState.putInt("editorTrapCenterLongitude", editorTrap.getCenterLongitude());
        outState.putInt("editorTrapWidth", editorTrap.getWidth());
        outState.putInt("editorTrapType", editorTrap.getType());
        outState.putBoolean("editorTrapUnidirectional", editorTrap.isUnidirectional());
        outState.putInt("editorTrapOrderValue", editorTrap.getOrderValue());
        outState.putString("editorTrapName", trapNameEdit.getText().toString());
        outState.putString("editorTrackName", trackNameEdit.getText().toString());
        outState.putString("editorTrackDescription", trackDescriptionEdit.getText().toString());
    }

    /**
     * Handle button clicks.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.track_info_edit_button:
                if (track != null) {
                    // The track's current texts are copied into the editor sources before
                    // beginTrackInfoEdit calls populateEditor.
                    editorTrackName = track.getName();
                    editorTrackDescription = track.getDescription();
                    beginTrackInfoEdit();
                }
                break;
            case R.id.track_trap_info_edit_button:
                Sector trap;

                trap = track.getSector(currentTrapIndex);
                if (trap != null) {
                    // Edits go to a new Sector copied from the track's trap, leaving the track's
                    // own sector unchanged until endTrapEdit copies the result back.
                    editorTrap = new Sector().copyFrom(trap);
                    beginTypeEdit(false);
                }
                break;
            case R.id.track_trap_info_delete_button:
                // Deletion happens in DeleteTrapListener after the user confirms.
                ConfirmDialog.show(
                        this,
                        R.string.track_confirm_delete_trap_title,
                        R.string.track_confirm_delete_trap_text,
                        new DeleteTrapListener(this)
                ).show();
                break;
        }
    }

    /**
     * Create action menu during editor.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater;

        inflater = getSupportMenuInflater();
        // Track info editing gets an action mode with no items. Trap editing shows the editor
        // switch items that onActionItemClicked handles.
        if (viewMode != ViewMode.TrackInfo) {
            inflater.inflate(R.menu.track_editor, menu);
        }

        return true;
    }

    /**
     * Cleanup after action mode has been terminated.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // When the action mode ends while an editing mode is still active, the edit is committed.
        // endTrapEdit and endTrackInfoEdit set a viewing mode before they finish the mode, so ends
        // they trigger match no case here.
        actionMode = null;
        switch (viewMode) {
            case TrapType:
            case TrapRotating:
            case TrapMoving:
            case TrapWidth:
                hideKeyboard();
                endTrapEdit(true);
                break;
            case TrackInfo:
                hideKeyboard();
                endTrackInfoEdit(true);
                break;
        }
    }

    /**
     * Editor action selected.
     *
     * @param mode Action mode.
     * @param action Selected action.
     * @return When true action has been consumed.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem action) {
        // Switches between trap editors inside the same action mode. Each begin method reuses the
        // open mode and calls prepareEdit on the working copy again.
        switch (action.getItemId()) {
            case R.id.menu_type_trap:
                hideKeyboard();
                beginTypeEdit(false);
                break;
            case R.id.menu_move_trap:
                hideKeyboard();
                beginMoveEdit(false);
                break;
            case R.id.menu_rotate_trap:
                hideKeyboard();
                beginRotateEdit(false);
                break;
            case R.id.menu_width_trap:
                hideKeyboard();
                beginWidthEdit(false);
                break;
        }
        return true;
    }

    /**
     * Modify available actions.
     *
     * @param mode Current action mode.
     * @param menu Menu to modify.
     * @return When true show the menu.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    /**
     * Store selected trap type.
     *
     * @param parent Type spinner.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Only the type spinner is handled. The position is mapped back through typeValues, so
        // position 5 stores type 4.
        if (parent == typeSpinner) {
            if (editorTrap != null) {
                editorTrap.setType(typeValues[position]);
            }
        }
    }

    /**
     * Required event handler.
     */
    @Override
    public void onNothingSelected(AdapterView arg0) {
        // Ignore
    }

    /**
     * Handle back button.
     */
    @Override
    public void onBackPressed() {
        // Back cancels an editor without committing, unlike ending the action mode. In the viewing
        // modes it returns the track's library id as the result, when a track is held, and then
        // lets the default back handling run.
        switch (viewMode) {
            case TrapType:
            case TrapRotating:
            case TrapMoving:
            case TrapWidth:
                endTrapEdit(false);
                break;
            case TrackInfo:
                endTrackInfoEdit(false);
                break;
            case ViewingTrap:
            case ViewingTrack:
                if (track != null) {
                    Intent data = new Intent();
                    data.putExtra("libraryId", track.getLibraryId());
                    setResult(RESULT_OK, data);
                }
                super.onBackPressed();
                break;
        }
    }

    /**
     * Required by the map activity base class; this screen shows no route.
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }
}

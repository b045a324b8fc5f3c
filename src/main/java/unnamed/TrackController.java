/*
 * Presenter for the track editor screen. It holds the current Track2 and a 1 to 7 view/edit state,
 * and loads tracks from the schedule entry, local storage, an open session or the network. It
 * drives both TrackActivity and a TrackMapController. restoreState has to run before the map
 * controller is built, because loadTrack and the trap editors dereference libraryRef and
 * editorTrap, which restoreState fills. TrackMapController's constructor then registers itself as
 * trackMap, replays state and calls loadTrack. Trap edits work on the detached editorTrap copy
 * until commitEditorTrap writes it into the track, notifies storage and returns to viewing.
 */
package unnamed;

import android.os.BaseBundle;

import com.valrinia.app.R;
import com.valrinia.app.ui.track.TrackActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Track editor activity presenter.
 */
public final class TrackController extends PresenterBase {

    public static final double[] SCALE_DISTANCES = {
            10, 15, 20, 25, 30, 35, 50, 75, 100, 150, 200, 250, 300, 350, 500,
    };

    public final AppContainer services;
    /**
     * Opened by restoreState only when a sessionPath was saved. loadTrack searches this session's
     * monitor, TrackMapController uses it as its track source, and releaseResources clears it.
     */
    public TransferManager session;
    public final ActivityNavigator stateStore;
    public final TrackActivity activity;

    public TrackMapController trackMap;

    // State: 1 ViewingTrack, 2 ViewingTrap, 3 TrackInfoEditor, 4 TrapEditorType,
    // 5 TrapEditorPosition, 6 TrapEditorRotation, 7 TrapEditorWidth.
    public int state;
    /**
     * Integer.MAX_VALUE means no trap is selected; getEditorTrap, commitEditorTrap and
     * restoreState all read it that way.
     */
    public int trapIndex;
    /**
     * Both flags are read back from the saved state by restoreState; buildState is what writes
     * them.
     */
    public boolean trackSelectEnabled;
    public boolean trackDeleteEnabled;
    /**
     * Working copy changed by the trap editors; the track itself is not touched until
     * commitEditorTrap copies this into it.
     */
    public GeoBounds editorTrap;
    public ListenerRelease pendingSave;
    /**
     * Subscription for the in-flight network fetch started by loadTrack; releaseResources releases
     * it.
     */
    public ListenerRelease pendingLoad;
    public Track2 track;
    /**
     * Set just before the network fetch, so the activity.updateViews call that follows sees a load
     * in progress.
     */
    public boolean isLoadingTrack;
    /**
     * Starts non-null because saveState serializes it even before any track is set.
     */
    public ScheduleEntry trackRef = new ScheduleEntry();
    /**
     * restoreState always leaves this non-null, and loadTrack dereferences it when
     * TrackMapController is built.
     */
    public ScheduleEntry libraryRef;

    /**
     * Creates the controller.
     */
    public TrackController(final AppContainer services, final ActivityNavigator stateStore, final TrackActivity activity) {
        super(12);
        this.services = services;
        this.stateStore = stateStore;
        this.activity = activity;
    }

    /**
     * Creates a save state with association with a libraryRef.
     */
    public static CoStateBundle buildState(final AppContainer services, final ScheduleEntry libraryRef, final int sessionFolderId, final String sessionPath, final boolean isTrackSelectEnabled, final boolean isTrackDeleteEnabled) {
        // libraryId is a JSON string here, while handleBack and onActivityResult put a long under
        // the same key, so readers must know which path wrote it.
        final CoStateBundle state = services.createSaveState();
        state.putString("libraryId", services.getJsonStore().toJson(libraryRef, ScheduleEntry.class, false));
        // restoreState uses sessionFolderId and sessionPath to reopen the session; a null
        // sessionPath leaves session unset.
        state.putInt("sessionFolderId", sessionFolderId);
        state.putString("sessionPath", sessionPath);
        state.putBoolean("isTrackSelectEnabled", isTrackSelectEnabled);
        state.putBoolean("isTrackDeleteEnabled", isTrackDeleteEnabled);
        return state;
    }

    public static boolean hasTrackLoaded(final TrackController controller) {
        // True only when a track is set and track storage still holds an entry under its id. A
        // track taken from the network or a session without needsSaving gives false.
        return (controller.track != null && controller.services.getTrackStorage().tracks.get(controller.track.id) != null);
    }

    /**
     * Sets the track to edit.
     */
    public final void setTrack(final ScheduleEntry scheduleEntry, final Track2 track, final boolean needsSaving) {
        // When needsSaving is set, the track is stored locally and trackRef is replaced with a
        // reference keyed on its id, so saveState later serializes that id rather than the
        // original entry.
        trackRef = scheduleEntry;
        this.track = track;
        if (needsSaving) {
            stateStore.showToast(services.fileStorage.getString(1701), false);
            services.getTrackStorage().store(this.track);
            trackRef = ScheduleEntry.forTime(this.track.id);
        }
        // Before the map controller exists this is skipped; the TrackMapController constructor
        // later picks up this.track itself.
        if (trackMap != null) trackMap.setTrack(this.track);
        activity.updateViews();
        // In ViewingTrap, the trap is reselected with false, which clears trapIndex and moves the
        // camera, handing the index on in a SwitchTask.
        if (state == 2) {
            selectTrap(trapIndex, false);
        }
    }

    /**
     * Returns the selected trap while viewing a trap, else the trap being edited.
     */
    public final GeoBounds getEditorTrap() {
        // State 2 returns the track's own trap object, or null without a track or selection. Every
        // other state returns the editorTrap copy, which restoreState may have filled with
        // defaults.
        if (state == 2) {
            return (track != null && trapIndex != Integer.MAX_VALUE) ? track.getTrap(trapIndex) : null;
        }
        return editorTrap;
    }

    /**
     * Handles back button.
     */
    public final boolean handleBack() {
        // Going by the case comments, cases 0 and 1 cover the two viewing states and 2 to 6 the
        // five editors. Editors commit and return false, while viewing and unknown states return
        // true.
        switch (EnumUtil.ordinal(state)) {
            // ViewingTrack, ViewingTrap
            case 0:
            case 1: {
                // A pending trackRef suppresses the result. Otherwise the caller receives the
                // track id as a long under libraryId, the same form onActivityResult reads with
                // getLong.
                if (track != null && !trackRef.isPending()) {
                    final CoStateBundle state = services.createSaveState();
                    state.putLong("libraryId", track.id);
                    stateStore.setActivityResult(state);
                }
                return true;
            }

            // Editors
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                commitEditorTrap();
                return false;
            }

            default: {
                return true;
            }
        }
    }

    /**
     * Loads a track from a schedule, repositories or network.
     */
    public final void loadTrack(ScheduleEntry scheduleEntry, final boolean needsSaving) {
        // scheduleEntry.timeMillis serves as the track id in every lookup below. The first source
        // that yields a track wins, and only the network path is asynchronous.
        Track2 loadedTrack = scheduleEntry.job;
        if (loadedTrack == null) {
            // If the track is not part of the entry, check if we have it in our local storage.
            loadedTrack = services.getTrackStorage().tracks.get(scheduleEntry.timeMillis);
            // Otherwise look in the current session.
            if (loadedTrack == null && session != null) {
                loadedTrack = session.monitor.tracks.get(scheduleEntry.timeMillis);
            }
            // Let's just play it safe and download it ;)
            if (loadedTrack == null) {
                isLoadingTrack = true;
                activity.updateViews();
                final NetworkClient client = services.networkClient;
                final long trackId = scheduleEntry.timeMillis;
                // getClass() only forces a NullPointerException when networkClient is null, before
                // the request is built.
                client.getClass();
                final HashMap m = new HashMap();
                m.put("trackId", Long.toString(trackId));
                // CompletionCallback2 receives this controller, the entry and needsSaving, so all
                // three are carried to the response handler.
                pendingLoad = client.fetchAuthenticated(true, TrackResponse.class, "track/get", m).subscribe(new CompletionCallback2(this, scheduleEntry, needsSaving));
                return; // EARLY EXIT
            }
        }
        // A track found locally is applied synchronously, and isLoadingTrack is left untouched.
        setTrack(scheduleEntry, loadedTrack, needsSaving);
    }

    /**
     * Displays the track information editor.
     */
    public final void showTrackInfoEditor() {
        state = 3;
        // The action mode is started only once and reused while showing; a null result from
        // startActionMode leaves the title unset.
        if (activity.secondaryLauncher == null) {
            activity.secondaryLauncher = activity.startActionMode(new ItemFactory(activity, 8));
            if (activity.secondaryLauncher != null) {
                activity.secondaryLauncher.setTitle(R.string.track_editor_title);
            }
        }
        activity.bindTrapEditorListeners();
        activity.updateViews();
    }

    /**
     * Displays the trap position editor sub-mode.
     */
    public final void showTrapEditorPosition() {
        state = 5;
        // All trap editors require editorTrap to be non-null, and restoreState always creates
        // it.
        editorTrap.computeBounds();
        // The position editor passes centerOnTrap true and always jumps the camera instead of
        // animating it.
        if (trackMap != null) trackMap.showEditorTrap(editorTrap, true, true);
        activity.setupPermissionLauncher(true);
        activity.bindTrapEditorListeners();
        activity.updateViews();
    }

    /**
     * Displays the trap rotation editor sub-mode.
     */
    public final void showTrapEditorRotation(final boolean centerOnNewTrap) {
        state = 6;
        editorTrap.computeBounds();
        // centerOnTrap is false here; the caller's flag chooses between an instant recenter (true)
        // and an animated one (false).
        if (trackMap != null) trackMap.showEditorTrap(editorTrap, false, centerOnNewTrap);
        activity.setupPermissionLauncher(true);
        activity.bindTrapEditorListeners();
        activity.updateViews();
    }

    /**
     * Displays the trap type editor sub-mode.
     */
    public final void showTrapEditorType(final boolean centerOnNewTrap) {
        state = 4;
        editorTrap.computeBounds();
        if (trackMap != null) trackMap.showEditorTrap(editorTrap, false, centerOnNewTrap);
        // Unlike the position, rotation and width editors, the type editor passes false here.
        activity.setupPermissionLauncher(false);
        activity.bindTrapEditorListeners();
        activity.updateViews();
    }

    /**
     * Displays the trap width editor sub-mode.
     */
    public final void showTrapEditorWidth(final boolean centerOnNewTrap) {
        state = 7;
        editorTrap.computeBounds();
        if (trackMap != null) trackMap.showEditorTrap(editorTrap, false, centerOnNewTrap);
        activity.setupPermissionLauncher(true);
        activity.bindTrapEditorListeners();
        activity.updateViews();
    }

    /**
     * Selects a trap.
     */
    public final void selectTrap(final int index, final boolean animateToNewTrap) {
        // Does nothing without a track or map, or when the index has no trap; state and trapIndex
        // are then left unchanged.
        if (track == null || trackMap == null) {
            return; // EARLY EXIT
        }

        final GeoBounds trap = track.getTrap(index);
        if (trap == null) {
            return; // EARLY EXIT
        }

        if (animateToNewTrap) {
            // Despite the flag's name, this branch does not move the camera. It switches straight
            // to ViewingTrap and highlights the trap.
            state = 2;
            trapIndex = index;
            if (trackMap.trapLayer != null) trackMap.trapLayer.highlight(trap);
            activity.updateViews();
        } else {
            // trapIndex reads as no selection while the camera moves, and state is left unchanged;
            // SwitchTask carries the index with 6.
            trapIndex = Integer.MAX_VALUE;
            activity.updateViews();
            final TrackMapController map = trackMap;
            final SwitchTask task = new SwitchTask(index, 6, this);
            // Without a renderer the camera is not moved and the SwitchTask is never handed over.
            if (map.map != null) {
                map.map.getCamera().animateCenter(map.tileSource.projectX(trap.centerLat, trap.centerLng), map.tileSource.projectY(trap.centerLat, trap.centerLng), task);
            }
        }
    }

    /**
     * Commits the trap that is currently being edited.
     */
    public final void commitEditorTrap() {
        // Ordinal 2, the track info editor, goes to the tail below. Ordinals 3 to 6 commit a trap,
        // and any other state returns at once.
        final int ordinal = EnumUtil.ordinal(state);
        if (ordinal != 2) {
            // Only the trap editors commit a trap.
            if (ordinal != 3 && ordinal != 4 && ordinal != 5 && ordinal != 6) {
                return; // EARLY EXIT
            }
            // track must be non-null here. A valid trapIndex overwrites that trap in place; with
            // no selection or an index with no trap, the edited copy is appended and trapIndex is
            // re-read with indexOfTrap.
            final GeoBounds existing = (trapIndex != Integer.MAX_VALUE) ? track.getTrap(trapIndex) : null;
            GeoBounds trap;
            if (existing != null) {
                existing.copyFrom(editorTrap);
                trap = existing;
            } else {
                // Add the trap at the end.
                trap = new GeoBounds();
                trap.copyFrom(editorTrap);
                track.addTrap(trap);
                trapIndex = track.indexOfTrap(trap);
            }

            services.getTrackStorage().notifyUpdate(track, trap);

            if (trackMap != null) {
                // Drops the map's editor-trap display, cancels any active gesture and marks every
                // marker dirty.
                trackMap.editorTrap = null;
                trackMap.centerOnTrap = false;
                final TrapLayer layer = trackMap.trapLayer;
                if (layer != null) {
                    if (layer.activeGesture != null) layer.activeGesture.cancel();
                    layer.isGestureActive = false;
                    layer.activeGesture = null;
                    final ArrayList markers = layer.markers;
                    final int size = markers.size();
                    for (int i = 0; i < size; i++) {
                        ((TrapMarker) markers.get(i)).dirty = true;
                    }
                    layer.highlight(existing);
                }
            }

            if (activity.permissionLauncher != null) {
                activity.permissionLauncher.finish();
                activity.permissionLauncher = null;
            }
            // With true, selectTrap sets state 2 and the committed index. If the track or map is
            // missing, state keeps its editor value.
            selectTrap(trapIndex, true);
            return;
        }

        // Track info editor.
        services.getTrackStorage().notifyUpdate(track, null);
        state = 1;
        if (activity.secondaryLauncher != null) {
            activity.secondaryLauncher.finish();
            activity.secondaryLauncher = null;
        }
        activity.updateViews();
    }

    @Override
    public final boolean restoreState(final CoStateBundle savedState, final CoStateBundle callerState) {
        // A null savedState returns false and leaves every field as it was.
        if (savedState == null) return false; // EARLY EXIT

        // Restore stuff that can change from the saved state.
        final BaseBundle savedStateCore = savedState.bundle;
        // These flags and the session come only from savedState; everything from libraryId onward
        // prefers callerState when one is given.
        trackSelectEnabled = savedStateCore.getBoolean("isTrackSelectEnabled", false);
        trackDeleteEnabled = savedStateCore.getBoolean("isTrackDeleteEnabled", false);
        final int sessionFolderId = savedStateCore.getInt("sessionFolderId", 0);
        final String sessionPath = savedStateCore.getString("sessionPath");
        if (sessionPath != null) {
            session = services.deviceStorage.openSession(sessionPath, sessionFolderId);
        }

        final BaseBundle callerStateCore = (callerState != null ? callerState : savedState).bundle;
        libraryRef = null;
        if (callerStateCore.containsKey("libraryId")) {
            // Parsed from JSON, the form that buildState and saveState write.
            libraryRef = (ScheduleEntry) services.getJsonStore().fromJson(ScheduleEntry.class, callerStateCore.getString("libraryId"));
        }
        if (libraryRef == null) libraryRef = new ScheduleEntry();

        // Read from the caller state or restore last state.
        if (callerStateCore.containsKey("state")) {
            // These names must match the ones written by saveState.
            final String enumName = callerStateCore.getString("state");
            int parsedState;
            if (enumName != null) {
                if (enumName.equals("ViewingTrack")) {
                    parsedState = 1;
                } else if (enumName.equals("ViewingTrap")) {
                    parsedState = 2;
                } else if (enumName.equals("TrackInfoEditor")) {
                    parsedState = 3;
                } else if (enumName.equals("TrapEditorType")) {
                    parsedState = 4;
                } else if (enumName.equals("TrapEditorPosition")) {
                    parsedState = 5;
                } else if (enumName.equals("TrapEditorRotation")) {
                    parsedState = 6;
                } else if (enumName.equals("TrapEditorWidth")) {
                    parsedState = 7;
                } else {
                    Preconditions.throwIllegalArgument("No enum constant com.valrinia.lib.app.ui.track.TrackController.State.".concat(enumName));
                    parsedState = 0;
                }
            } else {
                NullChecks.throwNpe("Name is null");
                parsedState = 0;
            }
            state = parsedState;
        } else {
            // With no state key, the screen starts fresh in ViewingTrack.
            state = 1;
        }

        // Missing keys fall back to these defaults: no selected trap, a NaN center,
        // Integer.MAX_VALUE heading and width, and unidirectional true. saveState writes all of
        // them, so only a bundle without them, such as one from buildState, gets these defaults.
        trapIndex = callerStateCore.getInt("currentTrapIndex", Integer.MAX_VALUE);
        editorTrap = new GeoBounds();
        editorTrap.headingE3 = callerStateCore.getInt("editorTrapBearing", Integer.MAX_VALUE);
        editorTrap.centerLat = callerStateCore.getDouble("editorTrapCenterLatitude", Double.NaN);
        editorTrap.centerLng = callerStateCore.getDouble("editorTrapCenterLongitude", Double.NaN);
        editorTrap.radiusMm = callerStateCore.getInt("editorTrapWidth", Integer.MAX_VALUE);
        editorTrap.rank = callerStateCore.getInt("editorTrapType", 0);
        editorTrap.enabled = callerStateCore.getBoolean("editorTrapUnidirectional", true);
        editorTrap.zoom = callerStateCore.getInt("editorTrapOrderValue", 0);

        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        final CoStateBundle state = services.createSaveState();
        // Saved under libraryId so that restoreState reads it back into libraryRef.
        state.putString("libraryId", services.getJsonStore().toJson(trackRef, ScheduleEntry.class, false));
        final String stateName;
        switch (this.state) {
            case 1:
                stateName = "ViewingTrack";
                break;
            case 2:
                stateName = "ViewingTrap";
                break;
            case 3:
                stateName = "TrackInfoEditor";
                break;
            case 4:
                stateName = "TrapEditorType";
                break;
            case 5:
                stateName = "TrapEditorPosition";
                break;
            case 6:
                stateName = "TrapEditorRotation";
                break;
            case 7:
                stateName = "TrapEditorWidth";
                break;
            default:
                // state has to be 1 to 7 here; throw null raises a NullPointerException for
                // anything else, such as a controller whose restoreState returned early.
                throw null;
        }
        state.putString("state", stateName);
        state.putInt("currentTrapIndex", trapIndex);
        final int heading = editorTrap.headingE3;
        // editorTrap must be non-null here. A negative heading is shifted by 360000, so -90000 is
        // saved as 270000; a value at or below -360000 would stay negative.
        state.putInt("editorTrapBearing", heading < 0 ? heading + 360000 : heading);
        state.putDouble("editorTrapCenterLatitude", editorTrap.centerLat);
        state.putDouble("editorTrapCenterLongitude", editorTrap.centerLng);
        state.putInt("editorTrapWidth", editorTrap.radiusMm);
        state.putInt("editorTrapType", editorTrap.rank);
        state.putBoolean("editorTrapUnidirectional", editorTrap.enabled);
        state.putInt("editorTrapOrderValue", editorTrap.zoom);

        return state;
    }

    @Override
    public final void releaseResources() {
        // Detaches the map's track source and releases both subscriptions; the map's controller
        // back-references are pointed at this controller rather than cleared.
        session = null;
        if (trackMap != null) {
            trackMap.parentController = this;
            if (trackMap.trapLayer != null) trackMap.trapLayer.controller = this;
            trackMap.setTrackSource(null);
        }
        if (pendingSave != null) pendingSave.release();
        if (pendingLoad != null) pendingLoad.release();
    }

    @Override
    public final void onPause() {
        // Track storage is saved on every pause.
        services.getTrackStorage().save();
    }

    @Override
    public final void onResume() {
        // This is only a null check on typeRegistry; resuming does nothing else.
        services.typeRegistry.getClass();
    }

    @Override
    public final void onActivityResult(final CoStateBundle requestPayload, final int requestCode) {
        switch (requestCode) {
            case 5: {
                // Request 5 carries a long libraryId, which is wrapped with forTime and loaded
                // without saving; other request codes are ignored.
                loadTrack(ScheduleEntry.forTime(requestPayload.bundle.getLong("libraryId")), false);
                activity.updateViews();
            }
            break;
        }
    }
}

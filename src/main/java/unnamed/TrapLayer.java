package unnamed;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * The traps of a track on a map: one text label per trap at its centre, showing its name. The
 * highlighted trap's label shows even when the other traps are hidden (showTraps false); the
 * trap being edited is drawn by its own TrapOverlay. Tapping a label selects its trap in the
 * controller. The methods come under several names, as the map screens call them.
 */
public class TrapLayer {
    public final MapController2 map;
    public final ThemeResources style;
    public final float minWidth;
    public final float maxWidth;
    public final boolean showTraps;
    public final boolean editable;
    /** The track screen that a tapped trap is selected in; null where none is. */
    public TrackController controller;
    public Track2 track;
    public TileSource tileSource;
    /** One TrapMarker per trap of the track, in the track's order; labels holds their labels. */
    public final ArrayList markers = new ArrayList();
    public final ArrayList labels = new ArrayList();
    public GeoBounds highlighted;
    public GeoBounds editorTrap;
    public TrapOverlay trapOverlay;
    /** The drag of the edited trap in progress, if any. */
    public Animator activeGesture;
    public boolean isGestureActive;

    public TrapLayer(MapController2 map, ThemeResources style, float minWidth, float maxWidth, boolean showTraps, boolean editable) {
        this.map = map;
        this.style = style;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.showTraps = showTraps;
        this.editable = editable;
    }

    /** Shows the traps of track (none for null) in place of the ones shown before. */
    public final void setTrack(Track2 track) {
        release();
        this.track = track;
        if (track != null) {
            for (GeoBounds trap : track.traps) {
                markers.add(new TrapMarker(trap));
                labels.add(null);
            }
        }
        draw();
    }

    public final void setProjection(TileSource tileSource) {
        this.tileSource = tileSource;
        markAllDirty();
        draw();
    }

    public final void setTileSource(TileSource tileSource) {
        setProjection(tileSource);
    }

    /** Draws again every label whose trap changed since it was last drawn. */
    public final void draw() {
        for (int i = 0; i < markers.size(); i++) {
            TrapMarker marker = (TrapMarker) markers.get(i);
            if (!marker.dirty) {
                continue;
            }
            GeoBounds trap = marker.trap;
            MapTextLabel label = (MapTextLabel) labels.get(i);
            boolean added = label != null;
            if (label == null) {
                label = new MapTextLabel(trap.label != null ? trap.label : "", 12);
                label.tag = trap;
                labels.set(i, label);
            }
            label.text = trap.label != null ? trap.label : "";
            label.anchorLat = trap.centerLat;
            label.anchorLon = trap.centerLng;
            label.visible = trap != editorTrap && (showTraps || trap == highlighted);
            if (added) {
                map.updateOverlay(label, true);
            } else {
                map.addOverlay(label);
            }
            marker.dirty = false;
        }
        if (trapOverlay != null) {
            trapOverlay.redraw();
        }
    }

    public final void initialize() {
        draw();
    }

    public final void handleDataLoaded() {
        draw();
    }

    public final void refresh() {
        markAllDirty();
        draw();
    }

    /** Shows trap as the highlighted one; null highlights none. */
    public final void highlight(GeoBounds trap) {
        this.highlighted = trap;
        markAllDirty();
        draw();
    }

    public final void setHighlight(GeoBounds trap) {
        highlight(trap);
    }

    public final void setBounds(GeoBounds trap) {
        highlight(trap);
    }

    /** A tapped label selects its trap in the controller. */
    public final void handleItemSelected(MapTextLabel item) {
        int index = labels.indexOf(item);
        if (index >= 0 && controller != null) {
            controller.selectTrap(index, true);
        }
    }

    public final void selectLabel(MapTextLabel item) {
        handleItemSelected(item);
    }

    /** Draws trap as the one being edited, over its plain label; null ends the editing. */
    public final void setEditorTrap(GeoBounds trap, boolean centerOnTrap) {
        if (trapOverlay != null) {
            trapOverlay.release();
        }
        this.editorTrap = trap;
        this.trapOverlay = trap != null && editable ? new TrapOverlay(this, trap) : null;
        markAllDirty();
        draw();
    }

    /** Takes every label of this layer off the map. */
    public final void release() {
        for (Object label : labels) {
            if (label != null) {
                map.detachOverlay((MapTextLabel) label);
            }
        }
        labels.clear();
        markers.clear();
        if (trapOverlay != null) {
            trapOverlay.release();
        }
    }

    private void markAllDirty() {
        for (Object marker : markers) {
            ((TrapMarker) marker).dirty = true;
        }
    }
}

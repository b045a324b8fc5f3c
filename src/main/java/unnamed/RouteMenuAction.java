/*
 * Implements one track-screen menu action chosen by an integer code, reading visibility,
 * enablement and click behaviour from the shared TrackController state. isVisible and isEnabled
 * switch on the same code and fall back to the base handler for codes they don't list. onClick
 * opens confirm dialogs whose listeners carry this action and a sub-code, reloads the referenced
 * track, starts a new trap draft at the map centre, shares the track as JSON or launches external
 * navigation.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valrinia.app.R;

import java.util.Locale;

public final class RouteMenuAction extends BaseHandler2 {
    /**
     * Drives all three switches; codes 0 to 3 only act on click, and 11 or any unlisted code
     * reaches the navigation default on click.
     */
    public final int actionType;
    public final TrackController fragment;

    public RouteMenuAction(TrackController fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public boolean isEnabled() {
        switch (actionType) {
            case 4:
                // Requires a login plus a complete track that is stored and has data.
                return fragment.services.loginManager.loggedIn && fragment.track != null
                    && fragment.track.localUuid != null && fragment.track.isComplete()
                    && fragment.track.hasData();
            // Codes 7 and 10 both require an unlocked track, while 9 checks isReadOnly instead.
            case 7:
                return (fragment.track != null && !fragment.track.locked);
            case 9:
                return (fragment.track != null && !fragment.track.isReadOnly());
            case 10:
                return (fragment.track != null && !fragment.track.locked);
            default:
                return super.isEnabled();
        }
    }

    @Override
    public boolean isVisible() {
        switch (actionType) {
            // Every listed case requires that no load is running and a track exists; they then
            // differ on whether trackRef is set, whether the track id is remote and whether it has
            // been loaded.
            case 4:
                return !fragment.isLoadingTrack && fragment.track != null
                    && !fragment.trackRef.isEmpty() && !Track2.isRemote(fragment.track.id);
            case 5:
                return !fragment.isLoadingTrack && fragment.track != null
                    && !fragment.trackRef.isEmpty() && TrackController.hasTrackLoaded(fragment)
                    && fragment.trackDeleteEnabled;
            // Shown only for a remote track that is referenced but not yet loaded, which is when
            // its click reloads via loadTrack.
            case 6:
                return !fragment.isLoadingTrack && fragment.track != null
                    && !fragment.trackRef.isEmpty() && !TrackController.hasTrackLoaded(fragment)
                    && Track2.isRemote(fragment.track.id);
            case 7:
                return !fragment.isLoadingTrack && fragment.track != null
                    && (fragment.trackRef.isEmpty()
                        || !Track2.isRemote(fragment.track.id)
                        || TrackController.hasTrackLoaded(fragment));
            case 8:
                // Shown only when trackRef is empty; its click passes that empty reference to
                // loadTrack.
                return !fragment.isLoadingTrack && fragment.track != null
                    && fragment.trackRef.isEmpty();
            case 9:
                return !fragment.isLoadingTrack && fragment.track != null
                    && !fragment.trackRef.isEmpty() && !Track2.isRemote(fragment.track.id)
                    && TrackController.hasTrackLoaded(fragment);
            case 10:
                return (fragment.track != null && !fragment.isLoadingTrack);
            case 11:
                return (fragment.track != null && !fragment.isLoadingTrack);
            default:
                return super.isVisible();
        }
    }

    @Override
    public final void onClick(View ignored) {
        switch (actionType) {
            case 0:
                fragment.showTrapEditorType(false);
                break;
            case 1:
                fragment.showTrapEditorPosition();
                break;
            case 2:
                fragment.showTrapEditorRotation(false);
                break;
            case 3:
                fragment.showTrapEditorWidth(false);
                break;
            case 4: {
                // The listener gets this action and sub-code 0; case 7 uses the same listener
                // class with sub-code 1.
                ActivityNavigator navigator = fragment.stateStore;
                AppContainer container = fragment.services;
                navigator.showConfirmDialog(container.fileStorage.getText(1707),
                    container.fileStorage.getText(1708),
                    false, new DialogConfirmListener(this, 0), null);
                break;
            }
            case 5: {
                Track2 track = fragment.track;
                AppContainer services2 = fragment.services;
                // A locked track gets its own dialog texts and sub-code 1; otherwise the message
                // is formatted with the track name and the third argument is true.
                if (track != null && track.locked) {
                    fragment.stateStore.showConfirmDialog(services2.fileStorage.getText(1503),
                        services2.fileStorage.getText(1504),
                        false, new ConfirmDialogListener(this, 1), null);
                } else {
                    fragment.stateStore.showConfirmDialog(services2.fileStorage.getText(3501),
                        services2.fileStorage.formatText(fragment.track.name, 3502),
                        true, new ConfirmDialogListener(this, 0), null);
                }
                break;
            }
            case 6:
                fragment.loadTrack(fragment.trackRef, true);
                break;
            case 7: {
                ActivityNavigator navigator = fragment.stateStore;
                AppContainer services = fragment.services;
                navigator.showConfirmDialog(services.fileStorage.getText(1702),
                    services.fileStorage.getText(1703),
                    false, new DialogConfirmListener(this, 1), null);
                break;
            }
            case 8:
                fragment.loadTrack(fragment.trackRef, true);
                break;
            case 9: {
                TrackMapController trackMap = fragment.trackMap;
                // Without a map, or when the viewport centre isn't finite, the method returns
                // without touching the fragment.
                if (trackMap != null) {
                    GeoPoint center = new GeoPoint(
                        trackMap.map.getViewport().getCenterLatitude(),
                        trackMap.map.getViewport().getCenterLongitude());
                    double longitude2 = center.longitude;
                    double latitude2 = center.latitude;
                    if (GeoPoint.areFinite(latitude2, longitude2)) {
                        // The fresh GeoBounds is stored on the fragment as editorTrap before
                        // showTrapEditorType(true) runs.
                        GeoBounds trap = fragment.editorTrap = new GeoBounds();
                        ArrowMarker trapOverlay = fragment.trackMap.trapOverlay;
                        // The heading defaults to 0 when there is no trap overlay or its heading
                        // is NaN.
                        double degrees = 0.0d;
                        if (trapOverlay != null) {
                            degrees = trapOverlay.heading;
                            if (Double.isNaN(degrees)) {
                                degrees = 0.0d;
                            }
                        }
                        // The heading is kept in thousandths of a degree, so 12.3456 degrees
                        // becomes round(12345.6) = 12346.
                        trap.headingE3 = Double.isNaN(degrees) ? Integer.MAX_VALUE : (int) Math.round(degrees * 1000.0d);
                        trap.centerLat = latitude2;
                        trap.centerLng = longitude2;
                        // The radius is stored as 50000, the value 50 scaled by 1000 like the
                        // heading.
                        trap.radiusMm = Double.isNaN(50.0d) ? Integer.MAX_VALUE : (int) Math.round(50000.0d);
                        trap.rank = 4;
                        trap.enabled = true;
                        trap.zoom = 0;
                        // trapIndex is set before the type editor opens, with the draft already
                        // filled in.
                        fragment.trapIndex = Integer.MAX_VALUE;
                        fragment.showTrapEditorType(true);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 10: {
                ActivityNavigator navigator = fragment.stateStore;
                AppContainer services = fragment.services;
                Track2 track = fragment.track;
                // The track is serialized to JSON under the key trackJson in a new save-state
                // bundle, and that bundle is what the share-out dialog receives.
                CoStateBundle bundle = services.createSaveState();
                bundle.putString("trackJson", services.getJsonStore().toJson(
                    track, Track2.class, false));
                navigator.showShareOutDialog(bundle);
                break;
            }
            default: {
                ActivityNavigator navigator = fragment.stateStore;
                // Reached by code 11 and by any code without its own case; the track's centre
                // becomes the navigation destination.
                String trackName = fragment.track.name;
                double lat = fragment.track.getCenterLatitude();
                double lng = fragment.track.getCenterLongitude();
                Context activity = navigator.context;
                try {
                    activity.startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse(
                            String.format(Locale.US, "google.navigation:q=%f,%f",
                                lat, lng)))
                            .addFlags(268435456));
                    return;
                } catch (ActivityNotFoundException ex) {
                    navigator.showToast(activity.getString(R.string.navigation_app_not_found), false);
                    return;
                }
            }
        }
    }
}

/*
 * Keeps a track widget fragment's title, alert text, help text and four buttons in step with the
 * transfer manager's tracker and monitor. onStart registers this object on three listener lists of
 * the manager and redraws, and onStop removes the same three registrations, so the calls must come
 * in pairs. Most callbacks, such as errors, bounds updates and change notices, just call
 * updateViews, which recomputes every text and visibility from current state rather than applying
 * deltas. Activity results of type 5 or 6 select a track by the libraryId stored in the result
 * bundle.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class LibraryStatusBinder extends PresenterBase implements TrapListener, LibraryListener, Notifiable {
   public final AppContainer container;
   public final TransferManager transferManager;
   public final ActivityNavigator navigator;
   public final TrackWidgetFragment fragment;

   public LibraryStatusBinder(final LiveSessionPresenter presenter, final ActivityNavigator navigator, final TrackWidgetFragment fragment) {
      super(12);
      // Container and manager references are taken from the presenter once, at construction; later
      // reassignment of the presenter's fields is not seen here.
      this.container = presenter.context;
      this.transferManager = presenter.currentSession;
      this.navigator = navigator;
      this.fragment = fragment;
   }

   @Override
   public final void onFailure(final Exception e) {
   }

   @Override
   public final void onError(final Track2 track, final Throwable e) {
      this.updateViews();
   }

   @Override
   public final void onRefresh() {
      TransferManager manager = this.transferManager;
      // Redraws only when the monitor has a current track but the tracker has no selection, a
      // state in which the title may show a computed distance.
      if (manager.monitor.currentTrack != null && (Track2)manager.tracker.tracksByName == null) {
         this.updateViews();
      }

   }

   @Override
   public final void notifyChanged() {
      this.updateViews();
   }

   @Override
   public final void onUpdate(final GeoBounds bounds) {
      this.updateViews();
   }

   @Override
   public final void onStart() {
      TransferManager manager = this.transferManager;
      if (manager != null) {
         // The same three lists are cleared in onStop; a registration added here without the
         // matching removal would keep receiving events after the screen stops.
         manager.tracker.listeners.addListener(this);
         manager.monitor.statusEvents.addListener(this);
         manager.listeners.addListener(this);
      }
      this.updateViews();
   }

   @Override
   public final void onStop() {
      TransferManager manager = this.transferManager;
      if (manager != null) {
         manager.tracker.listeners.removeListener(this);
         manager.monitor.statusEvents.removeListener(this);
         manager.listeners.removeListener(this);
      }

   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onActivityResult(final CoStateBundle state, final int type) {
      final TransferManager manager = this.transferManager;
      // Types 5 and 6 both select the track whose id is stored under libraryId; any other type
      // returns without change.
      if (type != 5) {
         if (type != 6) {
            return;
         }

         manager.tracker.selectTrack(state.bundle.getLong("libraryId"));
      } else {
         manager.tracker.selectTrack(state.bundle.getLong("libraryId"));
      }

   }

   public final void updateViews() {
      final TrackWidgetFragment fragment = this.fragment;
      TextView titleText = fragment.titleText;
      // State is read through fragment.presenter cast to this class rather than through this, so
      // whatever presenter the fragment holds is the one shown.
      LibraryStatusBinder presenter = (LibraryStatusBinder)fragment.presenter;
      AppContainer container = presenter.container;
      TransferManager manager = presenter.transferManager;
      TrackController2 tracker = manager.tracker;
      Track2 selected = (Track2)tracker.tracksByName;
      String title;
      // Title precedence: a selected track's name wins; otherwise a currentTrackId other than
      // Long.MAX_VALUE gives string 2101; otherwise a current track with a finite distance gives
      // the labelled distance, and every remaining case gives string 2103.
      if (selected == null) {
         if (tracker.currentTrackId != Long.MAX_VALUE) {
            title = container.fileStorage.getString(2101);
         } else {
            Track2 current = manager.monitor.currentTrack;
            if (current != null) {
               double distance = current.distanceTo(manager.getFlowRate(), manager.getPeakRate());
               // A NaN distance falls back to string 2103 just like having no current track.
               if (!Double.isNaN(distance)) {
                  String label = container.fileStorage.getString(2102);
                  String name = current.name;
                  MediaFormatter formatter = container.cacheStore;
                  // Built as label, colon, name and formatted distance in brackets; e.g. label L,
                  // name N and formatted distance D give "L: N (D)".
                  title = label + ": " + name + " (" + formatter.formatMeasure(distance, UnitConversions.lookupCode(5009), 1, true) + ")";
               } else {
                  title = container.fileStorage.getString(2103);
               }
            } else {
               title = container.fileStorage.getString(2103);
            }
         }
      } else {
         title = selected.name;
      }

      titleText.setText(title);
      LibraryStatusBinder alertPresenter = (LibraryStatusBinder)fragment.presenter;
      AppContainer alertContainer = alertPresenter.container;
      Track2 track = (Track2)alertPresenter.transferManager.tracker.tracksByName;
      String helpMessage = null;
      String alertMessage;
      // An alert appears only for a selected track: string 2104 when it has no data, else 2105
      // when it is not ready, else none.
      if (track != null) {
         if (!track.hasData()) {
            alertMessage = alertContainer.fileStorage.getString(2104);
         } else if (!track.isReady()) {
            alertMessage = alertContainer.fileStorage.getString(2105);
         } else {
            alertMessage = null;
         }
      } else {
         alertMessage = null;
      }

      fragment.alertText.setText(alertMessage);
      View alertView = fragment.alertText;
      int hidden = 8;
      // 0 and 8 are View.VISIBLE and View.GONE, so the alert view takes no space when there is no
      // message.
      alertView.setVisibility(alertMessage != null ? 0 : 8);
      LibraryStatusBinder helpPresenter = (LibraryStatusBinder)fragment.presenter;
      TransferManager helpManager = helpPresenter.transferManager;
      TrackController2 helpTracker = helpManager.tracker;
      // Help text shows only when nothing is selected and currentTrackId is Long.MAX_VALUE: string
      // 2106 if the monitor has a current track, 2107 if not.
      if ((Track2)helpTracker.tracksByName == null && helpTracker.currentTrackId == Long.MAX_VALUE) {
         Track2 current = helpManager.monitor.currentTrack;
         AppContainer helpContainer = helpPresenter.container;
         if (current != null) {
            helpMessage = helpContainer.fileStorage.getString(2106);
         } else {
            helpMessage = helpContainer.fileStorage.getString(2107);
         }
      }

      fragment.helpText.setText(helpMessage);
      fragment.helpText.setVisibility(helpMessage != null ? 0 : hidden);
      // Each button gets a new PanelClickAction with its own index from 0 to 3, which is how the
      // action tells the four buttons apart.
      ViewBinder.updateViewState(fragment.pickTrackButton, new PanelClickAction((LibraryStatusBinder)fragment.presenter, 0));
      ViewBinder.updateViewState(fragment.createTrackButton, new PanelClickAction((LibraryStatusBinder)fragment.presenter, 1));
      ViewBinder.updateViewState(fragment.openTrackButton, new PanelClickAction((LibraryStatusBinder)fragment.presenter, 2));
      ViewBinder.updateViewState(fragment.addTrapButton, new PanelClickAction((LibraryStatusBinder)fragment.presenter, 3));
   }
}

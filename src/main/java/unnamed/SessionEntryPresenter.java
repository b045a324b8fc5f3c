/*
 * Presents the visible channels of one session, chosen by path and folder id, as one row per
 * channel. It drives title, list, empty, progress and content views. setSession moves the
 * listeners from the old TransferManager to the new one, then rebuildRows and refreshViews redraw;
 * the listener callbacks repeat that redraw. sessionPath and sessionFolderId go through state
 * bundles, so after a restore onStart looks the session up again.
 */
package unnamed;

import android.os.BaseBundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SessionEntryPresenter extends HostActivity2 implements Notifiable,
		TileChangeListener, TrackObserver {
	public final SessionListPresenter parent;
	public final AppContainer host;
	public final ActivityNavigator components;
	public final ArrayList rows;
	public final ThemeResources state;
	public String sessionPath;
	public TransferManager currentEntry;
	public int sessionFolderId;
	public final ViewHostA viewHolder;

	public SessionEntryPresenter(SessionListPresenter controller, ViewHostA vm) {
		super(12);
		host = controller.app;
		components = controller.navigator;
		this.viewHolder = vm;
		rows = new ArrayList<>();
		parent = controller;
		// Links back, so the parent's entryPresenter points at this presenter.
		controller.entryPresenter = this;
		state = host.createScreenController(FetchPolicy.None);
		sessionFolderId = 0;
	}

	public final void setSession(String path, int vehicleId) {
		// Listeners are rewired only when the path or the folder id changes; rows and views are
		// refreshed either way.
		if (!StringUtil.areEqual(sessionPath, path) || sessionFolderId != vehicleId) {
			sessionFolderId = vehicleId;
			sessionPath = path;
			TransferManager sessionEntry = currentEntry;
			if (sessionEntry != null) {
				// Detaches from both the entry and its sample source before replacing the entry,
				// so the old session stops calling back into this presenter.
				sessionEntry.listeners.removeListener(this);
				currentEntry.sampleSource.listeners.removeListener(this);
			}

			if (path != null) {
				currentEntry = host.deviceStorage.findSession(path, vehicleId);
				// A lookup that finds nothing sets currentEntry to null, so refreshViews shows the
				// progress view and hides the content.
				if (currentEntry != null) {
					currentEntry.listeners.addListener(this);
					currentEntry.sampleSource.listeners.addListener(this);
				}
			}
		}

		rebuildRows();
		refreshViews();
	}

	public final void rebuildRows() {
		ArrayList rows = this.rows;
		// Rows are rebuilt from scratch each time; with no session the list stays empty.
		rows.clear();
		TransferManager sessionEntry = currentEntry;
		if (sessionEntry != null) {
			// The renderer's current channel is passed to every row.
			Channel firstIgnored = currentEntry.sampleSource.tileRenderer.getCurrent();
			Recorder useCase = currentEntry.sampleSource.tileRenderer;
			useCase.getClass();
			ArrayList result = new ArrayList();
			ArrayList list = useCase.cache.items;
			int size = list.size();

			Object value;
			Channel item;
			int index;
			for (index = 0; index < size; ++index) {
				value = list.get(index);
				item = (Channel) value;
				// Keeps only channels that are not hidden and have a session. For example, of
				// three channels where one is hidden and one has no session, one row results.
				if (!item.hidden && item.getSession() != null) {
					result.add(value);
				}
			}

			index = 0;
			for (int resultSize = result.size(); index < resultSize; ++index) {
				item = (Channel) result.get(index);
				rows.add(new SessionRow(
						this, item, firstIgnored));
			}
		}

	}

	public final void refreshViews() {
		ViewHostA vh = viewHolder;
		TextView textView = vh.titleView;
		SessionEntryPresenter controller = (SessionEntryPresenter) vh.presenter;
		TransferManager session = controller.currentEntry;
		String value = session != null ? controller.host.cacheStore.formatItemName(session.config) : "";
		FragmentBase.setText(textView, value);
		RecyclerView rvColumns = vh.recyclerView;
		controller = (SessionEntryPresenter) vh.presenter;
		TransferManager entry = controller.currentEntry;
		boolean noContent = false;
		boolean showList;
		// The list shows only for a non-null entry that is not notified and has at least one row.
		if (entry != null && !entry.notified) {
			showList = entry == null || entry.notified || controller.rows.size() != 0;
		} else {
			showList = false;
		}

		PermissionChecker.setVisible(rvColumns, showList);
		View emptyView = vh.emptyView;
		controller = (SessionEntryPresenter) vh.presenter;
		TransferManager session2 = controller.currentEntry;
		// The empty view shows for a non-null, not-notified entry with no rows. The progress view
		// shows when there is no entry or it is notified, and the content view shows in exactly
		// the opposite case.
		PermissionChecker.setVisible(emptyView, (boolean) (session2 != null && !session2.notified && controller.rows.size() == 0));
		View progressView = vh.progressView;
		TransferManager session3 = ((SessionEntryPresenter) vh.presenter)
				.currentEntry;
		PermissionChecker.setVisible(progressView, (boolean) (session3 == null || session3.notified));
		View errorView = vh.contentView;
		TransferManager session4 = ((SessionEntryPresenter) vh.presenter)
				.currentEntry;
		if (session4 == null || session4.notified) {
			noContent = true;
		}

		PermissionChecker.setVisible(errorView, !noContent);
		TextView retryButton = vh.actionButton;
		controller = (SessionEntryPresenter) vh.presenter;
		ViewBinder
				.updateViewState(retryButton, new ActionHandler2(controller, 7));
		vh.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onTrackChanged(Track2 track, Throwable error) {
	}

	@Override
	public final AppContainer getAppContainer() {
		return host;
	}

	@Override
	public final boolean onRestoreState(CoStateBundle savedInstanceState, CoStateBundle coargs) {
		// Only the coargs bundle is read, with defaults of folder 0 and a null path. Restoring
		// doesn't load the session; onStart does that.
		if (coargs != null) {
			BaseBundle b = coargs.bundle;
			sessionFolderId = b.getInt("sessionFolderId", 0);
			sessionPath = b.getString("sessionPath");
		}

		return true;
	}

	@Override
	public final CoStateBundle onSaveState() {
		CoStateBundle b = host.createSaveState();
		b.putInt("sessionFolderId", sessionFolderId);
		b.putString("sessionPath", sessionPath);
		return b;
	}

	@Override
	public final void onTrackChanged(GeoBounds baseLocationVelocity) {
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final void onTilesChanged() {
		rebuildRows();
		refreshViews();
	}

	@Override
	public final void onStop() {
		// Listeners are removed but currentEntry is kept, so onStart can attach them again.
		TransferManager sessionEntry = currentEntry;
		if (sessionEntry != null) {
			sessionEntry.listeners.removeListener(this);
			currentEntry.sampleSource.listeners.removeListener(this);
		}

	}

	@Override
	public final void onFinished(Exception error) {
		rebuildRows();
		refreshViews();
	}

	@Override
	public final void onStart() {
		host.typeRegistry.getClass();
		TransferManager session = currentEntry;
		// An entry kept from onStop just gets its listeners back. Without one, a saved path
		// triggers a full setSession lookup.
		if (session != null) {
			session.listeners.addListener(this);
			currentEntry.sampleSource.listeners.addListener(this);
			refreshViews();
		} else {
			String sessionId = this.sessionPath;
			if (sessionId != null) {
				this.setSession(sessionId, this.sessionFolderId);
			}
		}

	}

	@Override
	public final void notifyChanged() {
		refreshViews();
	}

	@Override
	public final ActivityNavigator getNavigator() {
		return components;
	}
}

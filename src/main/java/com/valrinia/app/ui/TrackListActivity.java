/*
 * Shows three tabbed track lists (the user's own tracks, a server library grouped by tag, and
 * tracks near a position) and opens or returns the track the user taps. onCreate reads the
 * selection mode and coordinates from saved state or the launch intent, wires adapters and tabs,
 * and onStart fills every list from local data. Selecting a tab flips the ViewAnimator and may
 * start a library or nearby download. The location, library and nearby callbacks then clear the
 * flags waitingForLocation, nearbyLoading and refreshingLibrary, which drive the refresh menu item
 * and the progress spinner. Integer.MAX_VALUE in latitude or longitude means no known position.
 */
package com.valrinia.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.engine.TrackFactory;
import com.valrinia.app.engine.TrackLibraryListener;
import com.valrinia.model.LibraryTrack;
import com.valrinia.model.Tag;
import com.valrinia.model.TrackSelectionListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrackLoadListener;

public class TrackListActivity extends SherlockActivity implements TrackLoadListener, AdapterView.OnItemClickListener,
		ExpandableListView.OnChildClickListener, ActionBar.TabListener, TrackLibraryListener, TrackSelectionListener {
	private TextView nearbyEmptyView;
	private TextView nearbyNoLocationView;
	private ListView nearbyList;
	private TextView myEmptyView;
	private ListView myList;
	private TextView libraryEmptyView;
	private TextView librarySignInView;
	private ExpandableListView libraryList;
	private ViewAnimator flipper;
	/**
	 * Tab position (0 my tracks, 1 library, 2 nearby); the same value is used as the flipper's
	 * child index.
	 */
	private int currentTab;
	/**
	 * Integer.MAX_VALUE here or in longitude means unknown; getTrackView then leaves distances
	 * empty and the nearby tab shows its no-location view.
	 */
	int latitude;
	int longitude;
	/**
	 * Set when a nearby refresh was asked for without a position; onLocationChanged clears it and
	 * forces the refresh.
	 */
	private boolean waitingForLocation;
	private boolean nearbyLoading;
	private boolean refreshingLibrary;
	private TrackAdapter nearbyAdapter;
	private TrackAdapter myAdapter;
	private LibraryAdapter libraryAdapter;
	/**
	 * True when launched by startForSelection; a chosen or newly created track is then returned as
	 * the result instead of opened.
	 */
	private boolean doSelect;

	// Group row of the library list
	static View getTagView(TrackListActivity activity, Tag tag, View view) {
		// Reuses the recycled row when given, otherwise inflates a new one without a parent.
		if (view == null) {
			view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.track_list_tagitem, null);
		}
		// A null tag leaves a recycled row's previous text unchanged.
		if (tag != null) {
			TextView nameView = (TextView) view.findViewById(R.id.track_list_tagitem_name);
			if (tag.getName() != null) {
				nameView.setText(tag.getName());
			} else {
				nameView.setText("");
			}
		}
		return view;
	}

	// Track row; nearby rows show the memory icon, other rows the cloud icon
	static View getTrackView(TrackListActivity activity, LibraryTrack track, View view, boolean nearby) {
		if (view == null) {
			view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.track_list_item, null);
		}
		if (track != null) {
			// onItemClick and onChildClick read this tag back to learn which track a tapped row
			// shows.
			view.setTag(track);
			TextView nameView = (TextView) view.findViewById(R.id.track_list_item_name);
			if (track.getName() != null) {
				nameView.setText(track.getName());
			} else {
				nameView.setText("");
			}
			TextView distanceView = (TextView) view.findViewById(R.id.track_list_item_distance);
			// A distance needs both coordinates known; otherwise the field is cleared so a
			// recycled row shows no stale value.
			if (activity.latitude != Integer.MAX_VALUE && activity.longitude != Integer.MAX_VALUE) {
				long distance = track.distanceTo(activity.latitude, activity.longitude);
				distanceView.setText(Engine.getInstance().getFormatter().formatDistance(distance, 2));
			} else {
				distanceView.setText("");
			}
			TextView tagsView = (TextView) view.findViewById(R.id.track_list_item_tags);
			StringBuilder builder = new StringBuilder();
			// Category 0 adds nothing; tag names follow it, comma separated, e.g. category
			// "Hiking" plus tags A and B gives "Hiking, A, B".
			if (track.getCategory() != 0) {
				builder.append(Engine.getInstance().getFormatter().formatCategory(track.getCategory()));
			}
			if (track.getTagIds() != null) {
				for (Long tagId : (List<Long>) track.getTagIds()) {
					Tag tag = Engine.getInstance().getTagManager().getTag(tagId.longValue());
					// Tag ids the tag manager cannot resolve are skipped.
					if (tag != null) {
						if (builder.length() > 0) {
							builder.append(", ");
						}
						builder.append(tag.getName());
					}
				}
			}
			if (builder.length() > 0) {
				tagsView.setText(builder.toString());
			} else {
				tagsView.setText(R.string.tags_none);
			}
			TextView descriptionView = (TextView) view.findViewById(R.id.track_list_item_description);
			if (track.getDescription() != null) {
				descriptionView.setText(track.getDescription());
			} else {
				descriptionView.setText(R.string.track_list_no_description);
			}
			ImageView memoryIcon = (ImageView) view.findViewById(R.id.track_list_item_memory_icon);
			// The memory icon appears only in nearby rows, and only if the track is also held in
			// local track storage.
			if (nearby && Engine.getInstance().getTrackStorage().findTrack(track.getId()) != null) {
				memoryIcon.setVisibility(View.VISIBLE);
			} else {
				memoryIcon.setVisibility(View.GONE);
			}
			ImageView cloudIcon = (ImageView) view.findViewById(R.id.track_list_item_cloud_icon);
			// The cloud icon appears only in rows outside the nearby list.
			if (!nearby && track.isInCloud()) {
				cloudIcon.setVisibility(View.VISIBLE);
			} else {
				cloudIcon.setVisibility(View.GONE);
			}
		}
		return view;
	}

	public static void start(Activity context) {
		Intent intent = new Intent(context, TrackListActivity.class);
		intent.putExtra("doSelect", false);
		context.startActivity(intent);
	}

	/**
	 * Uses request code 1; on success the caller receives the chosen track id under "libraryId".
	 * The passed coordinates let the nearby tab list tracks before any location update.
	 */
	public static void startForSelection(Activity context, int latitude, int longitude) {
		Intent intent = new Intent(context, TrackListActivity.class);
		intent.putExtra("doSelect", true);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		context.startActivityForResult(intent, 1);
	}

	private void openTrack(LibraryTrack track) {
		// Selection mode hands the id back and closes; browsing mode opens the track's own screen.
		if (doSelect) {
			Intent intent = new Intent();
			intent.putExtra("libraryId", track.getId());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			TrackActivity.start(this, track.getId());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, and the spinner calls below
		// rely on this one.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.track_list);

		latitude = Integer.MAX_VALUE;
		longitude = Integer.MAX_VALUE;

		Bundle extras;

		// Saved state wins over the intent; both use the same keys that onSaveInstanceState
		// writes.
		if (savedInstanceState == null) {
			extras = getIntent().getExtras();
		} else {
			extras = savedInstanceState;
		}

		if (extras != null) {
			doSelect = extras.getBoolean("doSelect", false);
			latitude = extras.getInt("latitude", Integer.MAX_VALUE);
			longitude = extras.getInt("longitude", Integer.MAX_VALUE);
		} else {
			doSelect = false;
		}

		int initialTab = 0;

		// A restored tab comes first; otherwise selection mode opens on the nearby tab (2) and
		// browsing on my tracks (0).
		if (savedInstanceState != null) {
			initialTab = savedInstanceState.getInt("currentTab", 0);
		} else if (doSelect) {
			initialTab = 2;
		}

		// Registered here and removed in onDestroy, so location updates reach this activity for
		// its whole lifetime.
		Engine.getInstance().getLocationService().addListener(this);

		flipper = (ViewAnimator) findViewById(R.id.track_list_flipper);

		nearbyEmptyView = (TextView) findViewById(R.id.track_list_nearby_empty);
		nearbyNoLocationView = (TextView) findViewById(R.id.track_list_nearby_no_location);
		nearbyList = (ListView) findViewById(R.id.track_list_nearby);
		nearbyAdapter = new TrackAdapter(this, this, true);
		nearbyList.setAdapter(nearbyAdapter);
		nearbyList.setOnItemClickListener(this);

		myEmptyView = (TextView) findViewById(R.id.track_list_my_empty);
		myList = (ListView) findViewById(R.id.track_list_my);
		myAdapter = new TrackAdapter(this, this, false);
		myList.setAdapter(myAdapter);
		myList.setOnItemClickListener(this);

		libraryEmptyView = (TextView) findViewById(R.id.track_list_library_empty);
		librarySignInView = (TextView) findViewById(R.id.track_list_library_signin);
		libraryList = (ExpandableListView) findViewById(R.id.track_list_library);
		libraryAdapter = new LibraryAdapter(this);
		libraryList.setAdapter(libraryAdapter);
		libraryList.setOnChildClickListener(this);

		setSupportProgressBarIndeterminateVisibility(false);

		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Tabs are added in the order my, library, nearby so their positions match the flipper's
		// child order.
		ActionBar.Tab tab = getSupportActionBar().newTab();
		tab.setText(getResources().getString(R.string.track_list_tab_my));
		tab.setTabListener(this);
		getSupportActionBar().addTab(tab);

		ActionBar.Tab tab2 = getSupportActionBar().newTab();
		tab2.setText(getResources().getString(R.string.track_list_tab_library));
		tab2.setTabListener(this);
		getSupportActionBar().addTab(tab2);

		ActionBar.Tab tab3 = getSupportActionBar().newTab();
		tab3.setText(getResources().getString(R.string.track_list_tab_nearby));
		tab3.setTabListener(this);
		getSupportActionBar().addTab(tab3);

		// Selecting a tab runs onTabSelected, which sets currentTab and may start a download.
		switch (initialTab) {
			case 0:
				tab.select();
				break;
			case 1:
				tab2.select();
				break;
			case 2:
				tab3.select();
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.track_list, menu);

		boolean refreshEnabled = false;

		// Refresh is enabled only on the nearby tab when nothing is loading and no position is
		// awaited, or on the library tab while no refresh runs; the my-tracks tab never enables
		// it.
		refreshEnabled |= currentTab == 2 && !nearbyLoading && !waitingForLocation;
		refreshEnabled |= currentTab == 1 && !refreshingLibrary;

		menu.findItem(R.id.menu_refresh).setEnabled(refreshEnabled);

		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("doSelect", doSelect);
		outState.putInt("currentTab", currentTab);
		outState.putInt("latitude", latitude);
		outState.putInt("longitude", longitude);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Engine.getInstance().getLocationService().removeListener(this);
		// Persists local track storage, including tracks merged from nearby downloads.
		Engine.getInstance().getTrackStorage().save();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_new_track:
				// The new track is added and saved before its id is returned or opened, so the
				// receiver can find it in storage.
				LibraryTrack track = TrackFactory.createTrack(Engine.getInstance().getTrackStorage(), null);
				Engine.getInstance().getTrackStorage().addTrack(track);
				Engine.getInstance().getTrackStorage().save();
				if (doSelect) {
					Intent intent = new Intent();
					intent.putExtra("libraryId", track.getId());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					TrackActivity.start(this, track.getId());
				}
				break;
			case R.id.menu_refresh:
				// Refresh on the my-tracks tab does nothing.
				switch (currentTab) {
					case 2:
						refreshNearby(true);
						break;
					case 1:
						refreshLibrary(true);
						break;
				}
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void loadMyTracks() {
		// Lists only the tracks stored for the current user's id; the list and empty text swap
		// visibility by count.
		myAdapter.setTracks(Engine.getInstance().getTrackStorage().getTracks(Engine.getInstance().getUserProfile().getUserId()));
		myList.setVisibility(myAdapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
		myEmptyView.setVisibility(myAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private void updateNearbyList(List tracks) {
		// Downloaded tracks are merged into storage first, and the list is then read back from
		// storage, so it shows all stored nearby tracks, not just this download; null just
		// re-reads.
		if (tracks != null) {
			Engine.getInstance().getTrackStorage().addTracks(tracks);
		}

		if (latitude != Integer.MAX_VALUE && longitude != Integer.MAX_VALUE) {
			List nearbyTracks = Engine.getInstance().getTrackStorage().getNearbyTracks(latitude, longitude);
			nearbyAdapter.setTracks(nearbyTracks);
			nearbyList.setVisibility(nearbyAdapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
			nearbyEmptyView.setVisibility(nearbyAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
			nearbyNoLocationView.setVisibility(View.INVISIBLE);
		} else {
			nearbyList.setVisibility(View.INVISIBLE);
			nearbyEmptyView.setVisibility(View.INVISIBLE);
			nearbyNoLocationView.setVisibility(View.VISIBLE);
		}
	}

	private void updateCurrentTab() {
		flipper.setDisplayedChild(currentTab);
	}

	private void refreshNearby(boolean forceRefresh) {
		// Without a position no download starts; waitingForLocation makes onLocationChanged retry
		// with a forced refresh.
		if (latitude == Integer.MAX_VALUE || longitude == Integer.MAX_VALUE) {
			waitingForLocation = true;
			invalidateOptionsMenu();
			setSupportProgressBarIndeterminateVisibility(true);
		} else {
			// A true return means a download started and onNearbyTracksLoaded will clear
			// nearbyLoading; false leaves nothing pending, so the spinner is hidden.
			if (Engine.getInstance().getDownloadService().downloadNearbyTracks(latitude, longitude, forceRefresh, this)) {
				nearbyLoading = true;
				invalidateOptionsMenu();
				setSupportProgressBarIndeterminateVisibility(true);
			} else {
				invalidateOptionsMenu();
				setSupportProgressBarIndeterminateVisibility(false);
			}
		}
	}

	private void refreshLibrary(boolean force) {
		// Unforced refreshes go ahead only if the library reports it needs one; if no download
		// starts the flags stay unchanged.
		if (force || Engine.getInstance().getTrackLibrary().needsRefresh()) {
			if (Engine.getInstance().getDownloadService().downloadLibrary(this)) {
				refreshingLibrary = true;
				invalidateOptionsMenu();
				setSupportProgressBarIndeterminateVisibility(true);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Rebuilds every list from local data each time the activity becomes visible; no download
		// starts here.
		loadMyTracks();
		updateLibraryList();
		updateNearbyList(null);

		updateCurrentTab();
	}

	private void updateLibraryList() {
		List<Tag> tags = Engine.getInstance().getTagManager().getTags();
		List<Tag> displayedTags = new ArrayList<Tag>();
		List<List<LibraryTrack>> trackLists = new ArrayList<List<LibraryTrack>>();

		// Groups and their track lists are filled in step so each index pairs a tag with its
		// tracks; tags with no tracks are dropped.
		for (Tag tag : tags) {
			List<LibraryTrack> tagTracks = Engine.getInstance().getTrackLibrary().getTracksByTag(tag.getId());
			if (tagTracks != null && tagTracks.size() > 0) {
				displayedTags.add(tag);
				trackLists.add(tagTracks);
			}
		}

		// Three generated groups follow the real tags in fixed order (unofficial, submitted,
		// rejected), each only when non-empty; e.g. tag A with two tracks, tag B with none and one
		// submitted track gives groups A and Submitted.
		List<LibraryTrack> unofficialTracks = Engine.getInstance().getTrackLibrary().getUnofficialTracks();
		if (unofficialTracks != null && unofficialTracks.size() > 0) {
			displayedTags.add(new Tag(getString(R.string.track_list_tag_unofficial), "generated"));
			trackLists.add(unofficialTracks);
		}

		List<LibraryTrack> submittedTracks = Engine.getInstance().getTrackLibrary().getSubmittedTracks();
		if (submittedTracks != null && submittedTracks.size() > 0) {
			displayedTags.add(new Tag(getString(R.string.track_list_tag_submitted), "generated"));
			trackLists.add(submittedTracks);
		}

		List<LibraryTrack> rejectedTracks = Engine.getInstance().getTrackLibrary().getRejectedTracks();
		if (rejectedTracks != null && rejectedTracks.size() > 0) {
			displayedTags.add(new Tag(getString(R.string.track_list_tag_rejected), "generated"));
			trackLists.add(rejectedTracks);
		}

		libraryAdapter.setGroups(displayedTags, trackLists);
		// Signed out, the sign-in prompt is shown whatever groups exist.
		if (Engine.getInstance().getAccount().isSignedIn()) {
			libraryList.setVisibility(libraryAdapter.getGroupCount() > 0 ? View.VISIBLE : View.INVISIBLE);
			libraryEmptyView.setVisibility(libraryAdapter.getGroupCount() == 0 ? View.VISIBLE : View.INVISIBLE);
			librarySignInView.setVisibility(View.INVISIBLE);
		} else {
			libraryList.setVisibility(View.INVISIBLE);
			libraryEmptyView.setVisibility(View.INVISIBLE);
			librarySignInView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// The tab position selects the flipper child, and the menu is rebuilt so refresh matches
		// the new tab.
		currentTab = tab.getPosition();
		updateCurrentTab();
		invalidateOptionsMenu();
		switch (currentTab) {
			case 1:
				refreshLibrary(false);
				break;
			case 2:
				// An unknown position triggers a location request; refreshNearby then marks that
				// it is waiting.
				if (latitude == Integer.MAX_VALUE || longitude == Integer.MAX_VALUE) {
					Engine.getInstance().getLocationService().requestLocation();
				}
				refreshNearby(false);
				break;
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only rows built by getTrackView carry a LibraryTrack tag; other clicks are ignored.
		if (view.getTag() instanceof LibraryTrack) {
			LibraryTrack track = (LibraryTrack) view.getTag();
			if (track != null) {
				openTrack(track);
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		if (view.getTag() instanceof LibraryTrack) {
			LibraryTrack track = (LibraryTrack) view.getTag();
			if (track != null) {
				openTrack(track);
			}
		} else {
			// False for children without a track lets the list handle the click itself.
			return false;
		}
		return true;
	}

	@Override
	public void onLocationChanged(int latitude, int longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		// Both track adapters are refreshed so shown distances follow the new position.
		myAdapter.refresh();
		nearbyAdapter.refresh();
		updateNearbyList(null);
		// A refresh that was waiting for a position now runs forced.
		if (waitingForLocation) {
			waitingForLocation = false;
			refreshNearby(true);
		}
	}

	@Override
	public void onRefreshFinished(boolean success) {
		// The spinner and flag are cleared whether or not the refresh succeeded, so refresh is
		// enabled again; the list is rebuilt only on success.
		setSupportProgressBarIndeterminateVisibility(false);
		refreshingLibrary = false;
		invalidateOptionsMenu();
		if (success) {
			updateLibraryList();
			updateCurrentTab();
		}
	}

	@Override
	public void onNearbyTracksLoaded(boolean success, List tracks) {
		// As with the library, state is reset on failure too, but only a successful load merges
		// and redisplays the tracks.
		setSupportProgressBarIndeterminateVisibility(false);
		nearbyLoading = false;
		invalidateOptionsMenu();
		if (success) {
			updateNearbyList(tracks);
			updateCurrentTab();
		}
	}
}

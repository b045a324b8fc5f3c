/*
 * Shows library tracks as a list of headers, each followed by its track rows while open. When
 * logged in and either paused is set or nothing is selected, setPaused replaces two cached
 * fetches, "tag/list" and "track/library", and raises the loading flags that isActive and isIdle
 * read. buildGroups rebuilds the header rows from selectedTracks and the keys in dataSource.k.
 * applyState opens or closes one header by splicing its rows into groups right after it and
 * telling the host adapter. openedGroups keeps the allItems indices of open headers, and saveState
 * and restoreState carry it under "openedGroups".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

public final class GroupedLibraryList extends BaseController2 {
    public CacheHolder dataSource;
    public ListenerRelease tagRequest;
    public ListenerRelease trackRequest;
    /**
     * Visible rows in adapter order, holding headers plus the track rows of opened headers;
     * getItem and getItemCount read it.
     */
    public ArrayList groups;
    /**
     * Holds indices into allItems, not positions in groups, because groups positions shift as rows
     * are inserted.
     */
    public HashSet openedGroups;
    /**
     * Holds header items only; applyState never adds track rows here, so a header's index does not
     * move when other headers open.
     */
    public ArrayList allItems;
    public boolean loadingTags;
    public boolean loadingTracks;
    public List selectedTracks;

    @Override
    public final ViewType createKey() {
        return ViewType.Library;
    }

    @Override
    public final CacheHolder createState() {
        return dataSource;
    }

    @Override
    public final boolean isActive() {
        // True while either fetch started by setPaused is still marked as loading.
        return loadingTags || loadingTracks;
    }

    @Override
    public final void onDataChanged() {
        detach();
    }

    @Override
    public final void applyState(final GroupItem2 item) {
        final HashSet openedGroups = this.openedGroups;
        final ArrayList allItems = this.allItems;
        // A header that is already expanded is closed by this call; otherwise it is opened.
        final boolean g = item.expanded;
        final List e = item.tags;
        final ArrayList groups = this.groups;
        final PresenterFragment host = this.host;

        if (g) {
            final int index = allItems.indexOf(item);
            if (index >= 0) {
                openedGroups.remove(index);
            }

            final int index2 = groups.indexOf(item);
            if (index2 >= 0) {
                item.expanded = false;
                // bind runs after expanded is flipped, so it sees the new value.
                item.holder.bind();
                if (e != null) {
                    // Removes the rows that follow the header, one per entry of item.tags; for
                    // example, a header at position 2 with 3 entries clears positions 3 to 5 and
                    // reports 3 removed from position 3.
                    groups.subList(index2 + 1, index2 + 1 + e.size()).clear();
                    ((ListAdapter2) host).onItemRangeRemoved(index2 + 1, e.size());
                }
            }

        } else {
            int index = allItems.indexOf(item);
            if (index >= 0) {
                openedGroups.add(index);
            }

            final int index2 = groups.indexOf(item);
            if (index2 >= 0) {
                item.expanded = true;
                item.holder.bind();
                index = index2 + 1;
                // Each entry is inserted after the previous one, so the order is kept; for a
                // header at position 2 with 2 entries, rows land at 3 and 4.
                for (final Iterator iterator = e.iterator(); iterator.hasNext(); ++index) {
                    groups.add(index, new GroupItem2(this, (Track2) iterator.next(), null, null));
                }

                ((ListAdapter2) host).onItemRangeChanged(index2 + 1, e.size());
            }
        }
    }

    @Override
    public final void setPaused(final boolean paused) {
        // This reloads only when paused is set or nothing is selected yet, and only while
        // config.loginManager.loggedIn holds.
        if (paused || selectedTracks.size() == 0) {
            final AppContainer config = this.config;
            if (config.loginManager.loggedIn) {
                // The old subscription is released before the field is overwritten, so it is not
                // left running.
                if (tagRequest != null) {
                    tagRequest.release();
                }
                loadingTags = true;
                // The last LoadCallback2 argument is 0 here and 1 for the track fetch, which tells
                // the two results apart.
                tagRequest = config.networkClient.fetchCached(paused, false, ItemList2.class, "tag/list", null, 1209600L).subscribe(new LoadCallback2(this, paused, 0));
                if (trackRequest != null) {
                    trackRequest.release();
                }
                loadingTracks = true;
                trackRequest = config.networkClient.fetchCached(paused, true, TrackListRequest.class, "track/library", null, 1209600L).subscribe(new LoadCallback2(this, paused, 1));
            }
        }
        // detach runs whether or not a fetch was started.
        detach();
    }

    public GroupedLibraryList(final ListContext listContext, final ListAdapter2 listAdapter2) {
        super(listContext, listAdapter2);
    }

    @Override
    public final boolean restoreState(final CoStateBundle coStateBundle, final CoStateBundle state) {
        final HashSet openedGroups = this.openedGroups;
        if (state != null && state.bundle.containsKey("openedGroups")) {
            final ArrayList<Integer> integerArrayList = state.bundle.getIntegerArrayList("openedGroups");
            openedGroups.clear();
            openedGroups.addAll(integerArrayList);
            return true;
        }

        // Without saved state, openedGroups is reset to hold just index 0, the first header; both
        // paths return true.
        final List<Integer> singletonList = Collections.singletonList(0);
        openedGroups.clear();
        openedGroups.addAll(singletonList);
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        final CoStateBundle saveState = config.createSaveState();
        // Stored under the same key that restoreState reads.
        saveState.putIntegerList("openedGroups", openedGroups);
        return saveState;
    }

    @Override
    public final void onDestroy() {
        if (tagRequest != null) {
            tagRequest.release();
        }
        if (trackRequest != null) {
            trackRequest.release();
        }
    }

    @Override
    public final GroupItem2 getItem(final int position) {
        return (GroupItem2) groups.get(position);
    }

    @Override
    public final int resolveIndex(final int position) {
        // Returns the row's kind, not a position.
        return getItem(position).kind;
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    /**
     * This is true only when nothing is loading and config.loginManager.loggedIn is not set.
     */
    public final boolean isIdle() {
        return !isActive() && !config.loginManager.loggedIn;
    }

    public static void buildGroups(final GroupedLibraryList tracks) {
        final AppContainer appContainer = tracks.config;
        final ArrayList groups = tracks.groups;
        // Clearing first means an empty selection leaves groups empty.
        groups.clear();

        if (tracks.selectedTracks.size() == 0) {
            return;
        }

        final CacheHolder dataSource = tracks.dataSource;
        Objects.requireNonNull(dataSource);

        // The tag keys are sorted with ClipComparator(19), and that order becomes the order of the
        // tag headers.
        final ArrayList list = new ArrayList();
        for (final Object next : (ArrayList) dataSource.k) {
            list.add((ExpiringKey) next);
        }
        Collections.sort((List<Object>) list, new ClipComparator(19));

        final List<Track2> list2 = (List<Track2>) tracks.selectedTracks;
        final HashMap hashMap = new HashMap();
        final ArrayList list3 = new ArrayList();
        final ArrayList list4 = new ArrayList();
        final ArrayList list5 = new ArrayList();
        // Tracks are bucketed by reviewStatus: 2 goes to one list per tag, 4 to list3, 1 to list4,
        // anything else to list5. A status-2 track tagged a and b appears under both tags, and one
        // with null tags appears nowhere.
        for (final Track2 track2 : list2) {
            switch (track2.reviewStatus) {
                case 1: {
                    list4.add(track2);
                    break;
                }

                case 2: {
                    final TreeSet m = track2.tags;
                    if (m != null) {
                        for (final Object next3 : m) {
                            List list6 = (List) hashMap.get(next3);
                            if (list6 == null) {
                                list6 = new ArrayList();
                                hashMap.put(next3, list6);
                            }
                            list6.add(track2);
                        }
                    }
                    break;
                }

                case 4: {
                    list3.add(track2);
                    break;
                }

                default: {
                    list5.add(track2);
                    break;
                }
            }
        }

        // Every bucket, including each per-tag list, is sorted with the same ClipComparator(20).
        final ClipComparator clipComparator = new ClipComparator(20);
        final Collection<List> values = hashMap.values();
        for (final List list7 : values) {
            Collections.sort(list7, clipComparator);
        }
        Collections.sort(list3, clipComparator);
        Collections.sort(list4, clipComparator);
        Collections.sort(list5, clipComparator);

        // Headers and their track lists are kept as parallel lists. Tag headers come first in
        // sorted order, only when tracks match their id. Then come the groups for h 4, h 1
        // and the rest, each only if non-empty.
        final ArrayList list8 = new ArrayList();
        final ArrayList list9 = new ArrayList();
        for (final Object next6 : list) {
            // A tag gets a header only if its id is a key in the map; tracks whose tags match no
            // key in k get no header here.
            final List list10 = (List) hashMap.get(((ExpiringKey) next6).id);
            if (list10 != null && list10.size() > 0) {
                list8.add(next6);
                list9.add(list10);
            }
        }
        if (list3.size() > 0) {
            // The fixed headers take their labels from fileStorage strings instead of tag keys.
            list8.add(new ExpiringKey(appContainer.fileStorage.getString(1201)));
            list9.add(list3);
        }
        if (list4.size() > 0) {
            list8.add(new ExpiringKey(appContainer.fileStorage.getString(1202)));
            list9.add(list4);
        }
        if (list5.size() > 0) {
            list8.add(new ExpiringKey(appContainer.fileStorage.getString(1203)));
            list9.add(list5);
        }

        // Headers and their lists are always added in pairs, so both lists have the same size;
        // each pair becomes one GroupItem2 that is added to both groups and allItems.
        for (int i = 0, size = Math.min(list9.size(), list8.size()); i < size; ++i) {
            final GroupItem2 e = new GroupItem2(tracks, null, (ExpiringKey) list8.get(i), (List) list9.get(i));
            groups.add(e);
            tracks.allItems.add(e);
        }
    }
}

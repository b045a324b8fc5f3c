/*
 * Binds one row of a list that mixes tag-group headers and track rows; the view type passed at
 * construction decides which it is. The constructor finds only the views its type uses. bind fills
 * them from groupItem, which must be set before bind or a click runs. A track row shows the
 * track's name, its distance from the session position, its rating and tags, its description, and
 * memory and cloud icons set by the controller's view type. A header shows the group name, its tag
 * count and an arrow rotated by its expanded state. A click on a track either returns it in pick
 * mode or opens it; a click on a header goes back to the controller.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinia.app.R;

import java.util.HashMap;
import java.util.TreeSet;

public final class TrackListViewHolder extends ViewHolder implements View.OnClickListener {
    /**
     * 0 is a tag-group header and 1 is a track row. Any other value finds no views, and bind does
     * nothing for it.
     */
    public final int viewType;
    public TextView descriptionView;
    public TextView distanceView;
    public GroupItem2 groupItem;
    public ImageView expandIcon;
    public ImageView cloudIcon;
    public ImageView memoryIcon;
    public TextView nameView;
    public TextView tagCountView;
    public TextView tagNameView;
    public TextView tagsView;

    /**
     * Views for the other type stay null. Every row, whatever its type, registers itself as the
     * click listener.
     */
    public TrackListViewHolder(View paramView, int paramInt) {
        super(paramView);
        viewType = paramInt;
        if (paramInt != 0) {
            if (paramInt == 1) {
                nameView = paramView.findViewById(R.id.track_list_item_name);
                distanceView = paramView.findViewById(R.id.track_list_item_distance);
                tagsView = paramView.findViewById(R.id.track_list_item_tags);
                descriptionView = paramView.findViewById(R.id.track_list_item_description);
                memoryIcon = paramView.findViewById(R.id.track_list_item_memory_icon);
                cloudIcon = paramView.findViewById(R.id.track_list_item_cloud_icon);
            }
        } else {
            expandIcon = paramView.findViewById(R.id.expand_icon);
            tagNameView = paramView.findViewById(R.id.track_list_tagitem_name);
            tagCountView = paramView.findViewById(R.id.track_list_tagitem_count);
        }
        paramView.setOnClickListener(this);
    }

    public final void bind() {
        String str2 = "";
        int i = viewType;
        if (i != 0) {
            if (i != 1) {
                return;
            }
            String trackName = groupItem.track.name;
            nameView.setText(trackName == null ? "" : trackName);
            GroupItem2 item = groupItem;
            BaseController2 baseController2 = item.controller;
            ListContext listContext = baseController2.session;
            double d;
            // Distance is computed only when both session coordinates are finite; otherwise NaN
            // leaves the distance text empty.
            if (GeoPoint.areFinite(listContext.latitude, listContext.longitude)) {
                d = item.track.distanceTo(listContext.latitude, listContext.longitude);
            } else {
                d = Double.NaN;
            }
            String distance = "";
            if (!Double.isNaN(d))
                distance = baseController2.config.cacheStore.formatMeasure(d, UnitConversions.lookupCode(2), 1, true);
            distanceView.setText(distance);
            item = groupItem;
            BaseController2 controller = item.controller;
            AppContainer container = controller.config;
            StringBuilder localStringBuilder = new StringBuilder();
            Track2 track2 = item.track;
            int rating = track2.rating;
            // A non-zero rating is written first, then each known tag name, separated by commas.
            // For example, rating text then "A, B".
            if (rating != 0) {
                ValueStack statSubmitter = container.cacheStore.resources;
                localStringBuilder.append(statSubmitter.formatString("", 7, rating));
            }
            TreeSet tagIds = track2.tags;
            if (tagIds != null)
                for (Long localLong : (TreeSet<Long>) tagIds) {
                    CacheHolder cacheHolder = controller.createState();
                    ExpiringKey tag;
                    // The id Long.MAX_VALUE is never looked up, and ids missing from the tag map
                    // are skipped as well.
                    if (localLong.longValue() == Long.MAX_VALUE) {
                        tag = null;
                    } else {
                        tag = (ExpiringKey) ((HashMap) cacheHolder.tags).get(localLong);
                    }
                    if (tag != null) {
                        if (localStringBuilder.length() > 0) localStringBuilder.append(", ");
                        localStringBuilder.append(tag.name);
                    }
                }
            String tagsText;
            // String 1204 is shown only when there is neither a rating nor any tag.
            if (localStringBuilder.length() > 0) {
                tagsText = localStringBuilder.toString();
            } else {
                tagsText = container.fileStorage.getString(1204);
            }
            tagsView.setText(tagsText);
            String description = groupItem.track.description;
            if (description == null) {
                description = groupItem.controller.config.fileStorage.getString(1301);
            }
            descriptionView.setText(description);
            item = groupItem;
            int memoryVisibility;
            // 0 is View.VISIBLE and 8 is View.GONE. The memory icon shows only in the Library view
            // when the track storage can find this id.
            if (item.controller.createKey() == ViewType.Library) {
                TrackStorage storage = item.controller.config.getTrackStorage();
                long id = item.track.id;
                if (storage.tracks.find(id) != null) {
                    memoryVisibility = 0;
                } else {
                    memoryVisibility = 8;
                }
            } else {
                memoryVisibility = 8;
            }
            memoryIcon.setVisibility(memoryVisibility);
            item = groupItem;
            // The cloud icon shows only outside the Library view, and only when Track2 reports the
            // id as available.
            int cloudVisibility = item.controller.createKey() != ViewType.Library
                    && Track2.isAvailable(item.track.id) ? 0 : 8;
            cloudIcon.setVisibility(cloudVisibility);
        } else {
            String str1 = groupItem.tagGroup.name;
            String localObject1 = str1;
            if (str1 == null) localObject1 = str2;
            tagNameView.setText(localObject1);
            tagCountView.setText(Integer.toString(groupItem.tags.size()));
            float f;
            // The arrow animates to 180° for an expanded group and back to 0° for a collapsed one.
            if (groupItem.expanded) {
                f = 180.0F;
            } else {
                f = 0.0F;
            }
            expandIcon.animate().rotation(f);
        }
    }

    @Override
    public final void onClick(View paramView) {
        // The branch is chosen by the item's kind rather than by the holder's viewType.
        GroupItem2 item = groupItem;
        BaseController2 baseController2 = item.controller;
        if (item.kind == 1) {
            ListContext listContext = baseController2.session;
            Track2 track2 = item.track;
            boolean notLibrary = baseController2.createKey() != ViewType.Library;
            ActivityNavigator localActivityNavigator = listContext.navigator;
            boolean bool3 = listContext.pickMode;
            AppContainer appContainer = listContext.container;
            // In pick mode the track id is returned as "libraryId" and the screen closes without
            // opening the track.
            if (bool3) {
                CoStateBundle state = appContainer.createSaveState();
                state.putLong("libraryId", track2.id);
                localActivityNavigator.setActivityResult(state);
                localActivityNavigator.close();
                return;
            }
            // Outside the Library view an available track is opened with its object; otherwise it
            // is opened by id alone.
            ScheduleEntry entry = notLibrary && Track2.isAvailable(track2.id)
                    ? new ScheduleEntry(track2.id, track2)
                    : ScheduleEntry.forId(track2.id);
            localActivityNavigator.openTrack(TrackController.buildState(appContainer, entry, 0, null, false, true));
            return;
        }
        // Header clicks hand the whole item to the controller's applyState.
        if (item.kind == 0) {
            baseController2.applyState(item);
        }
    }
}

/*
 * Restores a channel picker from saved state and turns its sections into a flat list of rows. The
 * channel data and the current selector arrive as JSON strings that the app's JSON store
 * deserializes. restoreState must succeed before buildItems runs, because buildItems reads
 * channels without a null check.
 */
package unnamed;

import android.os.BaseBundle;

import java.util.ArrayList;

public final class ChannelSelectionPresenter extends BaseFragment3 {
    public String id;
    public String title;
    public SectionModel channels;
    public DeviceSelector selector;
    public final ValueHolder preferences;

    public ChannelSelectionPresenter(AppContainer appContainer, ActivityNavigator activityNavigator, ChannelSelectFragment channelSelectFragment) {
        super(appContainer, activityNavigator, channelSelectFragment);
        this.preferences = appContainer.components.createPreferences();
    }

    @Override // unnamed.BaseFragment3
    public final boolean restoreState(CoStateBundle coStateBundle, CoStateBundle coStateBundle2) {
        this.id = coStateBundle.bundle.getString("id");
        BaseBundle bundle = coStateBundle.bundle;
        this.title = bundle.getString("title");
        AppContainer appContainer = this.app;
        this.channels = (SectionModel) appContainer.getJsonStore().deserialize(SectionModel.class, bundle.getString("selectableChannels"));
        this.selector = (DeviceSelector) appContainer.getJsonStore().deserialize(DeviceSelector.class, bundle.getString("currentChannelSelector"));
        // A false result means no channel list could be restored; a missing selector on its own
        // still counts as success.
        return this.channels != null;
    }

    @Override // unnamed.BaseFragment3
    public final void buildItems() {
        ArrayList arrayList = new ArrayList<>();
        ArrayList sections = this.channels.sections;
        int sectionCount = sections.size();
        int sectionIndex = 0;
        int position = 0;
        while (position < sectionCount) {
            ListEntry listEntry = (ListEntry) sections.get(position);
            position++;
            ArrayList children = listEntry.children;
            int childCount = children.size();
            boolean headerAdded = false;
            int childPosition = 0;
            while (childPosition < childCount) {
                ChannelEntry3 channelEntry3 = (ChannelEntry3) children.get(childPosition);
                childPosition++;
                // A header is added only once a section has a child, so empty sections add no row.
                // A section with a null name gets no header but keeps its entries.
                if (!headerAdded) {
                    String str = listEntry.name;
                    if (str != null) {
                        arrayList.add(new HeaderItem(sectionIndex, 0, str, listEntry.label));
                    }
                    headerAdded = true;
                }
                arrayList.add(new SortedEntry(this, channelEntry3.selector, sectionIndex));
            }
            // sectionIndex counts every section, empty ones included. For example, with sections A
            // (2 children), B (none) and C (1), the entries carry indices 0, 0 and 2.
            sectionIndex++;
        }
        setItems(arrayList);
    }
}

/*
 * Builds the rows of an analysis settings list and passes them to the presenter through setItems.
 * populate turns the current series into sections. Each section adds a header row and then one
 * channel row per entry; an entry gets the stored ref whose device maps to the same id as the
 * section's device under the subject key. A metrics header and optional setting rows follow,
 * chosen by chartType and by flags read once in the constructor. removedKeys ends up holding the
 * stored refs that no row claimed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AnalysisRowsBuilder extends FragmentBase {
    public final HashSet removedKeys;
    public final ChannelController series;
    public final int chartType;
    public final AnalysisPresenter owner;
    public final FileStorage resources;
    public final ItemList stateHolder;
    public final AppContainer context;
    public final boolean scalingPremium;
    public final boolean markersEnabled;
    public final boolean comparisonEnabled;

    public AnalysisRowsBuilder(AnalysisPresenter owner) {
        this.owner = owner;
        this.context = owner.app;
        this.resources = this.context.fileStorage;

        AbstractPlaybackFragment fragment = owner.fragment;
        // Chart type is read once from the fragment's current index, so a builder reflects the
        // page that was current when it was created.
        this.chartType = fragment.getCurrentIndex();
        this.series = fragment.getAdapter();
        LayoutSettings.Flags activityGate = this.context.cameraController.state;
        // Both flags are copied at construction; later changes to the controller state are not
        // seen by this builder.
        this.scalingPremium = activityGate.value;
        this.markersEnabled = activityGate.video;
        // Comparison rows appear only for chart types 2 and 3.
        this.comparisonEnabled = this.chartType == 2 || this.chartType == 3;
        this.removedKeys = new HashSet();
        this.stateHolder = ItemList.create(this.context, fragment.getController());
    }

    @Override
    public void populate() {
        AnalysisModel currentSubject = this.series.currentNode;
        // With no current node, no rows are built and setItems is not called.
        if (currentSubject == null) {
            return;
        }

        ArrayList rows = new ArrayList();
        ChannelController series = this.series;
        ItemFactory factory = new ItemFactory(this.context, 3);
        DefaultValues values = DefaultValues.EMPTY;
        SectionModel sections = SectionModel.fromRoute(series, factory, values, false);
        // Refilled from every stored ref on each populate, so repeated calls do not pile up.
        // Matched refs are removed below.
        this.removedKeys.clear();
        this.removedKeys.addAll(this.stateHolder.items);
        int sectionIndex = 0;
        List sectionList = sections.sections;
        int sectionCount = sectionList.size();
        for (int index = 0; index < sectionCount; index++) {
            ListEntry section = (ListEntry) sectionList.get(index);
            String name = section.name;
            String label = section.label;
            rows.add(new HeaderItem(sectionIndex, 0, name, label));
            // A single subject key, the current node's activeKey, so the ownership loop checks
            // exactly one tracker.
            Collection subjectKeys = Collections.singletonList(currentSubject.activeKey);
            DeviceSelector2 selector = section.owner;
            HashMap refs = new HashMap();
            ArrayList stored = this.stateHolder.items;
            int storedCount = stored.size();
            for (int storedIndex = 0; storedIndex < storedCount; storedIndex++) {
                IndexedRef ref = (IndexedRef) stored.get(storedIndex);
                // The ref is taken over only if every subject key maps both devices to the same id.
                boolean owned = true;
                Iterator keysIterator = subjectKeys.iterator();
                while (keysIterator.hasNext()) {
                    RaceSessionTable session = ((RaceSession) keysIterator.next()).recorded;
                    DeviceSelector2 deviceType = ref.element.deviceType;
                    Registry tracker = session.tracker;
                    // The stored ref's device type and the section's selector must resolve to the
                    // same tracker id. One mismatch rejects the ref.
                    if (tracker.lookupId(deviceType) != tracker.lookupId(selector)) {
                        owned = false;
                        break;
                    }
                }
                if (owned) {
                    DeviceSelector element = ref.element;
                    // Re-keyed with the section's selector plus the stored sub-device and channel
                    // ids, which is the form entries are looked up by. When two refs produce the
                    // same key, the later one replaces the earlier one in the map.
                    DeviceSelector key = new DeviceSelector(selector, element.subDeviceId, element.channelId);
                    refs.put(key, ref);
                }
            }
            List entries = section.children;
            int entryCount = entries.size();
            for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                ChannelEntry3 entry = (ChannelEntry3) entries.get(entryIndex);
                // The ref is null when nothing matched; the row then gets null, and removing null
                // from the set changes nothing.
                IndexedRef ref = (IndexedRef) refs.get(entry.selector);
                rows.add(new ChannelRow(this.context, entry.selector, entry.generated, ref, sections.keys, entry.comparisonIndexes, sectionIndex, this));
                this.removedKeys.remove(ref);
            }
            // After the loop this equals the number of sections, so the metrics group comes after
            // every section.
            sectionIndex++;
        }
        String metricsLabel = this.context.fileStorage.formatInt(2808);
        rows.add(new HeaderItem(sectionIndex, 0, metricsLabel, null));
        // Position within the metrics group, where the header holds 0. For chart type 2 with
        // markers enabled: X axis 1, comparison toggle 2, scaling 3, markers 4. For type 5, no X
        // axis row is added, so numbering starts at 1.
        int index = 1;
        if (this.chartType != 5) {
            // Choice values 2 and 1 pair by position with the two titles below, stored under the
            // "analysisGraphAxisX" setting.
            Integer[] tickValues = new Integer[]{2, 1};
            List ticks = Arrays.asList(tickValues);

            String label = this.context.cacheStore.formatTitle(2);
            String label2 = this.context.cacheStore.formatTitle(1);

            String[] labels = new String[]{label, label2};
            List lbls = Arrays.asList(labels);

            AxisKind key = this.context.settings;
            ApiResult tick = new ApiResult(key, "analysisGraphAxisX");
            ChoiceSettings axis = ChoiceSettings.create(tick, ticks, lbls, false);
            String attr = this.resources.formatInt(2803);
            rows.add(new ImportTask2(axis, attr, sectionIndex, 1));
            index = 2;
        }
        // The toggle row comes before the scaling row, and each consumes one position.
        if (this.comparisonEnabled) {
            AxisKind key = this.context.settings;
            ApiResult tick = new ApiResult(key, "analysisComparisonEnabled");
            String label = this.resources.formatInt(2801);
            String attr = this.resources.formatInt(2802);
            rows.add(new TextElement(tick, label, attr, sectionIndex, index++));
        }
        if (this.comparisonEnabled) {
            // The premium variant adds choice 2 and stores under its own setting key, so the two
            // variants keep separate values.
            List ticks = this.scalingPremium ? Arrays.asList(2, 1, 0) : Arrays.asList(1, 0);
            AxisKind key = this.context.settings;
            ApiResult tick = new ApiResult(key, this.scalingPremium ? "analysisComparisonScalingPremium" : "analysisComparisonScalingNormal");
            ArrayList labels = new ArrayList();
            Iterator valIterator = ticks.iterator();
            while (valIterator.hasNext()) {
                int tickValue = (Integer) valIterator.next();
                // Maps choice values 0, 1 and 2 to their formatted strings and any other value to
                // an empty label, keeping labels in the same order as ticks.
                labels.add(tickValue != 0 ? tickValue != 1 ? tickValue != 2 ? "" : this.context.fileStorage.formatInt(2810) : this.context.fileStorage.formatInt(2809) : this.context.fileStorage.formatInt(2521));
            }
            ChoiceSettings axis = ChoiceSettings.create(tick, ticks, labels, false);
            String attr = this.resources.formatInt(2806);
            rows.add(new ImportTask2(axis, attr, sectionIndex, index++));
        }
        // Skipped for chart type 5, like the X axis row. It reuses the current index without
        // advancing it because it is the last row.
        if (this.chartType != 5 && this.markersEnabled) {
            AxisKind key = this.context.settings;
            ApiResult tick = new ApiResult(key, "analysisGraphVideoMarkersEnabled");
            String attr = this.resources.formatInt(2804);
            String label = this.resources.formatInt(2805);
            rows.add(new TextElement(tick, attr, label, sectionIndex, index));
        }
        // The full row list, sections first and then metrics, goes to the presenter in one call.
        this.owner.setItems(rows);
    }
}

/*
 * Builds the sections shown for a set of channel keys, each a ListEntry with ChannelEntry3
 * children. The factory methods fill a ClassAnnotations with RawSource entries, taken either from
 * a controller's current and active nodes or from a list of sessions. They call
 * ClassAnnotations.resolve and pass the result to the main constructor. That constructor gathers
 * the raw source keys into a sorted set and turns each non-empty resolved group into one section.
 * An optional legend section holding a time entry comes first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class SectionModel {
    public final ArrayList sections;
    public final TreeSet keys;

    public SectionModel(ArrayList sections, ArrayList keys) {
        this.sections = sections;
        // Copying into a TreeSet drops duplicates and orders keys naturally, which requires the
        // elements to be mutually comparable.
        this.keys = new TreeSet(keys);
    }

    public SectionModel(ClassAnnotations annotations, StringResolver resolver, boolean addLegend) {
        this.keys = new TreeSet();
        this.sections = new ArrayList();
        ArrayList resolvedSections = (ArrayList) annotations.resolvedSections;
        TreeSet rawKeySet = new TreeSet();
        ArrayList rawSources = (ArrayList) annotations.rawSources;
        int i = 0;
        // Gathers each raw source's key; repeats collapse in the TreeSet before they join keys.
        for (int size = rawSources.size(); i < size; size = size) {
            RawSource rawSource = (RawSource) rawSources.get(i);
            rawKeySet.add(rawSource.key);
            i++;
        }
        this.keys.addAll(rawKeySet);
        if (addLegend) {
            ChannelDefinition legend = ChannelDefinition.LEGEND;
            // The legend passes Integer.MAX_VALUE where other sections pass their definition's
            // type.
            ListEntry legendEntry = new ListEntry(Integer.MAX_VALUE, legend, null, null);
            DeviceSelector timeConfig = DeviceSelector.TIME;
            ChannelEntry3 timeEntry = new ChannelEntry3(timeConfig, null, false);
            legendEntry.children.add(timeEntry);
            this.sections.add(legendEntry);
        }
        int j = 0;
        int n = resolvedSections.size();
        while (j < n) {
            Object obj = resolvedSections.get(j);
            j++;
            ThreeSourceIndex group = (ThreeSourceIndex) obj;
            HashSet channels = group.primarySet;
            DeviceSelector2 def = group.primary;
            // A group with no primary channels produces no section.
            if (channels.size() > 0) {
                String sectionName = resolver.formatLabel(def);
                String sectionUnits = resolver.formatDescription(def);
                int step = def.type;
                DeviceSelector2 sectionParent = group.secondary;
                ListEntry section = new ListEntry(step, sectionParent, sectionName, sectionUnits);
                Iterator it = channels.iterator();
                while (it.hasNext()) {
                    DeviceSelector channel = (DeviceSelector) it.next();
                    HashSet rawSourceIndices = new HashSet();
                    // For each channel, records every key of group.map whose ThreeSourceIndex
                    // holds that channel in its primarySet. These keys are the indices stored with
                    // the entry.
                    for (Map.Entry entry : (Set<Map.Entry>) group.map.entrySet()) {
                        ThreeSourceIndex value = (ThreeSourceIndex) entry.getValue();
                        if (value.primarySet.contains(channel)) {
                            rawSourceIndices.add((Integer) entry.getKey());
                        }
                    }
                    // A channel is flagged when it also appears in the group's secondarySet.
                    boolean pinned = group.secondarySet.contains(channel);
                    ChannelEntry3 entryModel = new ChannelEntry3(channel, rawSourceIndices, pinned);
                    section.children.add(entryModel);
                }
                this.sections.add(section);
            }
        }
    }

    public static SectionModel fromRoute(ChannelController controller, StringResolver resolver, Collection keys, boolean addLegend) {
        ClassAnnotations annotations = new ClassAnnotations(0);
        ArrayList rawSources = (ArrayList) annotations.rawSources;
        AnalysisModel currentNode = controller.currentNode;
        // The current node is added first, with flag true. When the controller is active and its
        // control state has a model, that model follows with flag false.
        if (currentNode != null) {
            RaceSession sourceSession = currentNode.session;
            int currentSourceIdx = currentNode.slot;
            rawSources.add(new RawSource(sourceSession, currentSourceIdx, true));
            if (controller.isActive()) {
                AnalysisModel rawSourceNode = controller.controlState.model;
                if (rawSourceNode != null) {
                    RaceSession rawSourceSession = rawSourceNode.session;
                    int rawSourceIdx = rawSourceNode.slot;
                    RawSource rawSource = new RawSource(rawSourceSession, rawSourceIdx, false);
                    rawSources.add(rawSource);
                }
            }
        }
        ClassAnnotations.resolve(annotations, keys, true, controller.isActive(), false);
        return new SectionModel(annotations, resolver, addLegend);
    }

    public static SectionModel fromList(AppContainer context, List sessions, Collection keys, boolean sort, boolean sortKeys) {
        ClassAnnotations annotations = new ClassAnnotations(0);
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            RaceSession session = (RaceSession) iterator.next();
            ArrayList rawSources = (ArrayList) annotations.rawSources;
            // Every session is added with slot 1 and flag true. No legend is added, and labels
            // come from an ItemFactory over the app container.
            RawSource source = new RawSource(session, 1, true);
            rawSources.add(source);
        }
        ClassAnnotations.resolve(annotations, keys, sort, false, sortKeys);
        return new SectionModel(annotations, new ItemFactory(context, 3), false);
    }
}

package unnamed;

import java.util.Set;

/**
 * A list row in one of two shapes. Kind 0, on the vehicle profile screen, shows one type of
 * information (item) of the profile (group): clicking edits it, the delete action removes it after
 * a confirmation. Kind 1, in the analysis options, shows a channel (track) that a click adds to the
 * graph as a series (selected) or removes from it.
 */
public final class ChannelRow extends ItemModel {
    public final int kind;
    public final BaseFragment3 fragment;
    public final VehicleProfile group;
    public final ActivityTypeInfo item;
    public final AppContainer context;
    public final DeviceSelector track;
    public final boolean generated;
    public final Set keys;
    public final Set<Integer> comparisonIndexes;
    public final AnalysisRowsBuilder builder;
    public IndexedRef selected;

    public ChannelRow(VehicleProfileScreen fragment, VehicleProfile group, ActivityTypeInfo item) {
        super(1, 0, 0);
        this.kind = 0;
        this.fragment = fragment;
        this.group = group;
        this.item = item;
        this.context = fragment.app;
        this.track = null;
        this.generated = false;
        this.keys = null;
        this.comparisonIndexes = null;
        this.builder = null;
    }

    public ChannelRow(AppContainer context, DeviceSelector track, boolean generated, IndexedRef selected, Set keys,
                      Set<Integer> comparisonIndexes, int section, AnalysisRowsBuilder builder) {
        super(1, section, 0);
        this.kind = 1;
        this.fragment = null;
        this.group = null;
        this.item = null;
        this.context = context;
        this.track = track;
        this.generated = generated;
        this.selected = selected;
        this.keys = keys;
        this.comparisonIndexes = comparisonIndexes;
        this.builder = builder;
    }

    @Override
    public String getTitle() {
        return kind == 0 ? context.cacheStore.formatTrackType(item) : TimeUtil.describe(track);
    }

    @Override
    public String getDescription() {
        return kind == 0 ? item.typeName : null;
    }

    @Override
    public boolean isChecked() {
        return selected != null;
    }

    @Override
    public ActionBase getLaunchAction() {
        return kind == 0 ? new ClickAction(this, 1) : new ActionItem2(this, 17);
    }

    @Override
    public ActionBase getDeleteAction() {
        return kind == 0 ? new ClickAction(this, 0) : super.getDeleteAction();
    }

    /** Shows the row again after its series changed. */
    public void update() {
        refresh();
    }

    /** Takes the row's series off the graph. */
    public void clear() {
        selected = null;
        refresh();
    }
}

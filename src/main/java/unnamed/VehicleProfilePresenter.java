/*
 * restoreState reads the edited info from saved state or the dialog arguments, fixes
 * originalInfoId, and builds typeIds from the known types minus those used elsewhere. saveState
 * writes all three back, so a recreated dialog resumes the same edit with the same offered types.
 * valueOptions reads and writes info.typeName through the labels of info.typeId.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Presenter of the vehicle profile information dialog: edits one ActivityTypeInfo (a type and its
 * value) and offers the types the profile does not use yet.
 */
public final class VehicleProfilePresenter extends PresenterBase {
    public final AppContainer appContainer;
    public final ActivityNavigator navigator;
    public final VehicleProfileDialog view;
    public ActivityTypeInfo info = new ActivityTypeInfo();
    /**
     * The type the info had when the dialog first opened; it stays offered even though usedIds
     * contains it.
     */
    public int originalInfoId;
    /**
     * Type ids other profiles' entries already use; null offers every known type.
     */
    public ArrayList<Integer> usedIds;
    /** The type ids offered, in priority order. */
    public final ArrayList<Integer> typeIds = new ArrayList<>();
    /** The fixed values of the current type, offered when the type has labels. */
    public final BaseChoice valueOptions = new BaseChoice() {
        @Override
        public List getItems() {
            List labels = ActivityTypeInfo.getTypeLabels(info.typeId);
            return labels != null ? labels : Collections.emptyList();
        }

        @Override
        public int selectedIndex() {
            // Gives -1 when typeName is not one of the current type's labels.
            return getItems().indexOf(info.typeName);
        }

        @Override
        public void select(int index) {
            // Stores the label text itself, not its index, in info.typeName.
            info.typeName = (String) getItems().get(index);
        }

        @Override
        public boolean isVisible() {
            return ActivityTypeInfo.getTypeLabels(info.typeId) != null;
        }
    };

    public VehicleProfilePresenter(AppContainer appContainer, ActivityNavigator navigator, VehicleProfileDialog view) {
        super(12);
        this.appContainer = appContainer;
        this.navigator = navigator;
        this.view = view;
    }

    /** The dialog's arguments: the info to edit (null for a new one) and the type ids already used. */
    public static CoStateBundle buildVehicleProfiles(AppContainer app, ActivityTypeInfo item, Collection<Integer> usedIds) {
        CoStateBundle state = app.createSaveState();
        // When item is null, "info" is left out, so restoreState keeps the fresh ActivityTypeInfo.
        if (item != null) {
            state.putString("info", app.getJsonStore().toJson(item, ActivityTypeInfo.class, false));
        }
        state.putIntegerList("usedIds", usedIds);
        return state;
    }

    @Override
    public boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        // Saved state wins over the arguments, because it holds the in-progress edit.
        CoStateBundle state = savedState != null ? savedState : args;
        if (state == null) {
            return false;
        }
        String json = state.bundle.getString("info");
        if (json != null) {
            info = (ActivityTypeInfo) appContainer.getJsonStore().readString(ActivityTypeInfo.class, json);
        }
        // After recreation, info.typeId may already be changed, so the original is read back from
        // saved state; on first open it is the info's own typeId.
        originalInfoId = savedState != null ? savedState.bundle.getInt("originalInfoId") : info.typeId;
        usedIds = state.bundle.getIntegerArrayList("usedIds");
        typeIds.clear();
        for (Integer id : ActivityTypeInfo.knownTypeIds) {
            // For example, with usedIds [3, 5] and originalInfoId 5, type 3 is dropped while 0 and
            // 5 are kept.
            if (id == 0 || id == originalInfoId || usedIds == null || !usedIds.contains(id)) {
                typeIds.add(id);
            }
        }
        // Sorting runs after filtering, so the offered order does not depend on the order of
        // knownTypeIds.
        Collections.sort(typeIds, new SortComparator2(this, 4));
        return true;
    }

    @Override
    public CoStateBundle saveState() {
        CoStateBundle state = appContainer.createSaveState();
        state.putString("info", appContainer.getJsonStore().toJson(info, ActivityTypeInfo.class, false));
        state.putInt("originalInfoId", originalInfoId);
        state.putIntegerList("usedIds", usedIds);
        return state;
    }
}

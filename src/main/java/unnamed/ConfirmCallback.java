package unnamed;

/**
 * Runs once the user confirms a question of a settings list. Kind 1 deletes a type row (its
 * ActivityTypeInfo) from the vehicle profile the row belongs to, then shows and saves the profile.
 */
public final class ConfirmCallback implements Finishable {
    public final BaseFragment3 fragment;
    public final int kind;
    public final ChannelRow row;

    public ConfirmCallback(BaseFragment3 fragment, int kind, ChannelRow row) {
        this.fragment = fragment;
        this.kind = kind;
        this.row = row;
    }

    @Override
    public void onFinish() {
        VehicleProfileScreen screen = (VehicleProfileScreen) fragment;
        row.group.groupsById.remove(row.item.typeId);
        screen.buildItems();
        screen.activity.onDataChanged();
        screen.saveProfile();
    }
}

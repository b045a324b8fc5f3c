/*
 * Colour entry that cannot be selected and reports the owner's selected colour; applying it turns
 * on the owner's edit mode and notifies the owner's change notifier.
 */
package unnamed;

public final class ExportAdapter extends ColorBase {
    public final ActionController owner;

    public ExportAdapter(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final int getColor() {
        return owner.selectedColor;
    }

    @Override
    public final void applyColor(boolean custom) {
        // Opens the editing of the custom colour.
        owner.editMode = true;
        owner.changeNotifier.notifyChanged();
    }
}

/*
 * Adapts one of three choice lists of a ChannelEditorPresenter to BaseChoice: kind 0 uses the
 * primary ids and items, kind 1 the secondary, and any other kind the tertiary. All three share
 * the owner's single packed selection int. The low 15 bits hold the primary id, while
 * BufferUtil.getHigh and getMiddle read the secondary and tertiary ids. Reading maps the current
 * id to a list position. Writing repacks the int with one part replaced and the other two kept,
 * then refreshes the owner's labels and notifies it.
 */
package unnamed;

import java.util.List;

public final class ChoiceAdapter extends BaseChoice {
    public final int kind;
    public final ChannelEditorPresenter owner;

    public ChoiceAdapter(ChannelEditorPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean isEnabled() {
        boolean locked;
        // Every branch reads the same flag, so the enabled state does not depend on kind: the
        // choice is enabled exactly while the owner is unlocked.
        switch(this.kind) {
            case 0:
                locked = this.owner.locked;
                break;
            case 1:
                locked = this.owner.locked;
                break;
            default:
                locked = this.owner.locked;
                break;
        }
        return !locked;
    }

    @Override
    public final int getSelectedIndex() {
        switch(this.kind) {
            case 0:
                // indexOf gives -1 when the current id is not in the list, and Math.max turns that
                // into 0, so an unknown id shows the first entry. Example: selection 0x8005 masks
                // to 5, and if primaryIds is [3, 5] the index is 1.
                return Math.max(0, this.owner.primaryIds.indexOf(Integer.valueOf(this.owner.selection & 0x7fff)));
            case 1:
                return Math.max(0, this.owner.secondaryIds.indexOf(Integer.valueOf(BufferUtil.getHigh(this.owner.selection))));
            default:
                return Math.max(0, this.owner.tertiaryIds.indexOf(Integer.valueOf(BufferUtil.getMiddle(this.owner.selection))));
        }
    }

    @Override
    public final List getItems() {
        return this.kind != 0 ? (this.kind != 1 ? this.owner.tertiaryItems : this.owner.secondaryItems) : this.owner.primaryItems;
    }

    @Override
    public final void setSelectedIndex(int position) {
        switch(this.kind) {
            case 0:
                ChannelEditorPresenter tertiary = this.owner;
                // Takes the new primary id from the list and keeps the current middle and high
                // parts. The repacked value is written back before refreshLabels and the listeners
                // see it. A position outside primaryIds throws from get.
                tertiary.selection = BufferUtil.packWithHigh(BufferUtil.packLowMiddle((Integer)tertiary.primaryIds.get(position), BufferUtil.getMiddle(tertiary.selection)), BufferUtil.getHigh(tertiary.selection));
                tertiary.refreshLabels();
                tertiary.notifySelectionChanged(false);
                break;
            case 1:
                tertiary = this.owner;
                int primary = tertiary.selection;
                // The current primary part is masked to 15 bits before repacking, so only the high
                // part changes to the chosen secondary id.
                tertiary.selection = BufferUtil.packWithHigh(BufferUtil.packLowMiddle(primary & 0x7fff, BufferUtil.getMiddle(primary)), (Integer)tertiary.secondaryIds.get(position));
                tertiary.refreshLabels();
                tertiary.notifySelectionChanged(false);
                break;
            default:
                tertiary = this.owner;
                tertiary.selection = BufferUtil.packWithHigh(BufferUtil.packLowMiddle(tertiary.selection & 0x7fff, (Integer)tertiary.tertiaryIds.get(position)), BufferUtil.getHigh(tertiary.selection));
                tertiary.refreshLabels();
                tertiary.notifySelectionChanged(false);
        }

    }
}

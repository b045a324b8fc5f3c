package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A choice among labelled options, shown as a spinner or a segmented control. Subclasses name
 * their hooks differently (getItems, getDisplayOptions, select, canMove ...); each default hands
 * on to the next name, so a subclass overrides whichever one it uses.
 */
public abstract class BaseChoice extends ActionBase {
    private boolean segmentsGiven;

    public int getSelectedIndex() {
        return selectedIndex();
    }

    public int selectedIndex() {
        return -1;
    }

    public List getLabels() {
        return getItems();
    }

    public List getItems() {
        return getDisplayOptions();
    }

    public List getDisplayOptions() {
        return Collections.emptyList();
    }

    public void setSelectedIndex(int index) {
        select(index);
    }

    public void select(int index) {
    }

    /** Whether the choice is offered at all. */
    public boolean isVisible() {
        return isAvailable();
    }

    public boolean isAvailable() {
        return canMove();
    }

    public boolean canMove() {
        return hasOptions();
    }

    public boolean hasOptions() {
        return isMultiChoice();
    }

    public boolean isMultiChoice() {
        return true;
    }

    public boolean isEnabled() {
        return !isFixed() && hasValue();
    }

    public boolean isItemEnabled() {
        return isEnabled();
    }

    public boolean isFixed() {
        return false;
    }

    public boolean hasValue() {
        return true;
    }

    public boolean isSkippable() {
        return true;
    }

    /** Reloads the options; true when they changed. */
    public boolean refreshItems() {
        return updateValues();
    }

    public boolean updateValues() {
        return false;
    }

    public boolean useSegmentedControl() {
        return hasSegments();
    }

    public boolean hasSegments() {
        return false;
    }

    /** True on the first call and whenever the options changed since. */
    public boolean hasNewSegments() {
        boolean changed = refreshItems() || !this.segmentsGiven;
        this.segmentsGiven = true;
        return changed;
    }

    public List getSegments() {
        return getLabels();
    }

    /** As a menu entry, a click moves to the next option. */
    @Override
    public void onClick(View view) {
        int count = getLabels().size();
        if (count > 0) {
            setSelectedIndex((getSelectedIndex() + 1) % count);
        }
    }
}

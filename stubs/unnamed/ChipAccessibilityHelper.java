// Stand-in for Material Components' Chip accessibility helper: virtual view 0 is the chip and 1 its close icon.
package unnamed;

import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip) {
        super(chip);
        this.chip = chip;
    }
}

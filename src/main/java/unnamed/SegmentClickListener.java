package unnamed;

import android.view.View;
import com.valrinia.app.ui.utils.SegmentedControl;

/**
 * The click listener of one segment. Kind 1 selects the segment at position in the control and
 * tells the control's listener.
 */
public final class SegmentClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public SegmentClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        SegmentedControl control = (SegmentedControl) target;
        control.setSelection(position);
        if (control.onItemSelectedListener != null) {
            control.onItemSelectedListener.onItemSelected(control.getSelectedItemPosition());
        }
    }
}

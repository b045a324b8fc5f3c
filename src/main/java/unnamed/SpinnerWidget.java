package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** A spinner whose popup is themed by the context it was created in. */
public class SpinnerWidget extends Spinner {
    public SpinnerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Context getPopupContext() {
        return getContext();
    }
}

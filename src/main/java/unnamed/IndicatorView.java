package unnamed;

import android.content.Context;
import android.view.View;

/** A view with an indicator line whose height follows the corner radius of its background. */
public class IndicatorView extends View {
    public int lineHeight;

    public IndicatorView(Context context) {
        super(context);
    }

    public void updateLayout() {
        requestLayout();
    }
}

package unnamed;

import android.content.Context;
import android.widget.Spinner;

/** Binds a choice to a spinner of the export screen, with the normal spinner item layout. */
public final class SpinnerBinder {
    public static void bind(Context context, Spinner spinner, BaseChoice choice) {
        TrustCheckBase.bindSpinner(context, spinner, choice, com.valrinia.app.R.layout.view_normal_spinner_item);
    }
}

package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The delegate installed as the activity's layout inflater factory. It leaves every view to the
 * platform inflater.
 */
public final class ActivityDelegateImpl implements ActivityDelegate, LayoutInflater.Factory2 {
    public final Context context;
    public boolean created;

    public ActivityDelegateImpl(Context context) {
        this.context = context;
    }

    @Override
    public final void onCreate() {
        created = true;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}

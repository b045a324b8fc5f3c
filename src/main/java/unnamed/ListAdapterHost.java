package unnamed;

import android.widget.BaseAdapter;

/** An adapter over data that can turn invalid; dataValid tells whether it may be read. */
public abstract class ListAdapterHost extends BaseAdapter {
    public boolean dataValid;
}

package unnamed;

import android.content.Context;
import android.widget.SearchView;

/** The search field of the session list's action bar. */
public final class QuerySearchView extends SearchView {
    public QuerySearchView(Context context) {
        super(context);
    }
}

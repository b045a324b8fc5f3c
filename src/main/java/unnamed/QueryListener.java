package unnamed;

import android.widget.SearchView;

/** Hands the text of a search field to the text model it edits. */
public final class QueryListener implements SearchView.OnQueryTextListener {
    public final MediaTrack model;
    public final int kind;

    public QueryListener(MediaTrack model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        model.setName(text);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String text) {
        model.setName(text);
        return true;
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A frozen header cell of the lap grid: it picks what its column of layout (index) shows,
 * selected being the chosen entry, and tells its grid when the choice changes.
 */
public final class GridHeaderView extends View {
    public final ThemeResources theme;
    public GridHost gridView;
    public SegmentLayout layout;
    public int index;
    public int selected;

    public GridHeaderView(Context context, ThemeResources theme) {
        super(context);
        this.theme = theme;
    }

    public final void setListener(GridHost gridView) {
        this.gridView = gridView;
    }
}

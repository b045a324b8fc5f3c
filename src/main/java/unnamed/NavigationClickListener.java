package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/** A click on the toolbar's navigation button goes to the window callback as the home item. */
public final class NavigationClickListener implements View.OnClickListener {
    public final ToolbarWrapper wrapper;
    public final MenuItem homeItem;

    public NavigationClickListener(ToolbarWrapper wrapper) {
        this.wrapper = wrapper;
        this.homeItem = new PopupMenu(wrapper.toolbar.getContext(), wrapper.toolbar).getMenu()
                .add(0, android.R.id.home, 0, wrapper.title);
    }

    @Override
    public void onClick(View view) {
        if (wrapper.callback != null && wrapper.menuPrepared) {
            wrapper.callback.onMenuItemSelected(0, homeItem);
        }
    }
}

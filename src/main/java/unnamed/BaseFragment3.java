package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter of a settings list. buildItems fills the rows, which are built again on each resume;
 * the screen (a SettingsListener) is told when the rows change, and a result that comes back to
 * the screen goes to the first row that takes it.
 */
public abstract class BaseFragment3 extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final SettingsListener listener;
    public final ArrayList<ItemModel> items = new ArrayList<>();

    public BaseFragment3(AppContainer app, ActivityNavigator navigator, SettingsListener listener) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.listener = listener;
    }

    public abstract void buildItems();

    /** Replaces the rows with newItems, sorted by group and order; the caller tells its screen. */
    public void setItems(List newItems) {
        for (ItemModel item : items) {
            if (!newItems.contains(item)) {
                item.commit();
            }
        }
        items.clear();
        items.addAll(newItems);
        Collections.sort(items);
    }

    @Override
    public void onResume() {
        buildItems();
    }

    @Override
    public void onActivityResult(CoStateBundle result, int requestCode) {
        for (ItemModel item : new ArrayList<>(items)) {
            if (item.onResult(result, requestCode)) {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        for (ItemModel item : items) {
            item.commit();
        }
    }
}

/*
 * Base for list-page controllers that share one ListContext. Each controller registers itself in
 * the context's controllers map under the key from createKey. Subclasses supply the items, the
 * count, index mapping, pausing and state. detach refreshes the host list's empty state and
 * adapter, then the options menu.
 */
package unnamed;

public abstract class BaseController2 extends PresenterBase {
    public final ListContext session;
    public final PresenterFragment host;
    public final AppContainer config;
    public final ActivityNavigator dispatcher;

    public BaseController2(ListContext adapterContext, ListAdapter2 presenterFragment) {
        super(12);
        this.session = adapterContext;
        this.host = (PresenterFragment) presenterFragment;
        this.config = adapterContext.container;
        this.dispatcher = adapterContext.navigator;
        // createKey runs inside this constructor, before subclass fields are assigned, so it must
        // not depend on them. A second controller with an equal key replaces the first in the map.
        session.controllers.put(createKey(), this);
    }

    public abstract void applyState(GroupItem2 groupItem3);

    public abstract ViewType createKey();

    /** The tracks changed: load the list again. */
    public abstract void onDataChanged();

    /** The page shows: its list is read again and loaded from the server when it has none. */
    @Override
    public void onStart() {
        // The list is reloaded before the controller is unpaused.
        onDataChanged();
        setPaused(false);
    }

    public abstract CacheHolder createState();

    public final void detach() {
        PresenterFragment host = this.host;
        ((ListAdapter2) host).updateEmptyState();
        ((ListAdapter2) host).refreshAdapter();
        session.binding.invalidateOptionsMenu();
    }

    public abstract GroupItem2 getItem(int i);

    public abstract int getItemCount();

    public abstract boolean isActive();

    public abstract void setPaused(boolean z);

    public abstract int resolveIndex(int i);
}

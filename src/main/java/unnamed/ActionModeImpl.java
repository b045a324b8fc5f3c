/*
 * Implements a contextual action mode tied to an action bar delegate. It owns a menu whose
 * callback is this object, sends title, subtitle, custom view and title-optional changes to the
 * delegate's actionModeView, and routes menu events to the callback holder. finish acts only while
 * the delegate's activeMode is this instance. It hands the callback to the delegate or destroys
 * it, then clears it and detaches itself, so later menu events do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends Animator2 implements MenuCallback {
    public final Context context;
    public final MenuBuilder menu;
    public final ActionBarDelegate owner;
    /**
     * Set to null by finish; onMenuModeChange and onMenuItemSelected test for null before using
     * it.
     */
    public ValueHolder callback;
    /**
     * Holds the view weakly, so getCustomView returns null when no view was set or once the view
     * has been collected.
     */
    public WeakReference customViewRef;

    public ActionModeImpl(ActionBarDelegate owner, Context context, ValueHolder callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        MenuBuilder menu = new MenuBuilder(context);
        menu.defaultShowAsAction = 1;
        this.menu = menu;
        // Registering this mode as the menu callback routes item selection and mode changes into
        // onMenuItemSelected and onMenuModeChange.
        this.menu.callback = this;
    }

    @Override
    public void finish() {
        ActionBarDelegate actionBar = this.owner;
        // A mode that has been replaced, or already finished, returns here without touching the
        // delegate.
        if (actionBar.activeMode != this) {
            return;
        }
        // When the delegate defers closing, this mode and its callback are parked in pendingMode
        // and pendingCallback, and onDestroyActionMode is not called here.
        if (actionBar.deferClose) {
            actionBar.pendingMode = this;
            actionBar.pendingCallback = this.callback;
        } else {
            this.callback.onDestroyActionMode(this);
        }
        this.callback = null;
        actionBar.updateVisibility(false);
        ActionBarContextView context = actionBar.actionModeView;
        if (context.t == null) {
            context.e();
        }
        // Restores the overlay's hide-on-content-scroll setting from the delegate's stored flag.
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        // Cleared last, so the activeMode guards in finish and invalidate reject any later call on
        // this instance.
        actionBar.activeMode = null;
    }

    @Override
    public View getCustomView() {
        if (this.customViewRef != null) {
            return (View) this.customViewRef.get();
        }
        return null;
    }

    @Override
    public MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new ModeMenuInflater(this.context);
    }

    @Override
    public CharSequence getSubtitle() {
        return this.owner.actionModeView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.owner.actionModeView.getTitle();
    }

    @Override
    public void invalidate() {
        if (this.owner.activeMode != this) {
            return;
        }
        MenuBuilder m = this.menu;
        // Dispatch of item changes is stopped while the callback prepares the menu. It is
        // restarted in finally, so an exception thrown by the callback cannot leave dispatch
        // stopped.
        m.stopDispatchingItemsChanged();
        try {
            this.callback.onPrepareActionMode(this, m);
        } finally {
            m.startDispatchingItemsChanged();
        }
    }

    @Override
    public boolean isTitleOptional() {
        return this.owner.actionModeView.B;
    }

    @Override
    public void setCustomView(View view) {
        this.owner.actionModeView.setCustomView(view);
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public void setSubtitle(int subtitleId) {
        // Resolves the string through the delegate's hostContext, not this mode's own context.
        this.setSubtitle(this.owner.hostContext.getResources().getString(subtitleId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.owner.actionModeView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int titleId) {
        this.setTitle(this.owner.hostContext.getResources().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.owner.actionModeView.setTitle(title);
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
        this.owner.actionModeView.setTitleOptional(titleOptional);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // After finish this does nothing. Otherwise it re-prepares the menu through invalidate and
        // dismisses any popups held by the context view's presenter.
        if (this.callback != null) {
            this.invalidate();
            OverflowMenuPresenter presenter = this.owner.actionModeView.m;
            if (presenter != null) {
                presenter.dismissPopups();
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returns false once finished; otherwise returns what the ActionModeCallback stored in
        // callback.first reports for the click.
        return this.callback != null && ((ActionModeCallback) this.callback.first).onActionItemClicked(this, item);
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * The window's action bar as seen by its action modes: the context bar that stands in for the bar
 * while a mode runs, and the mode that runs.
 */
public final class ActionBarDelegate {
    public final Context hostContext;
    public final ActionBarOverlayLayout overlayLayout;
    public final ActionBarContextView actionModeView;
    /** The bar itself, hidden while a mode shows the context bar. */
    public final View barView;
    public Animator2 activeMode;
    /** Set while the bar is hidden, so a finished mode's destroy waits until it shows again. */
    public boolean deferClose;
    public Animator2 pendingMode;
    public ValueHolder pendingCallback;
    public boolean hideOnContentScroll;

    public ActionBarDelegate(Context hostContext, ActionBarOverlayLayout overlayLayout, ActionBarContextView actionModeView, View barView) {
        this.hostContext = hostContext;
        this.overlayLayout = overlayLayout;
        this.actionModeView = actionModeView;
        this.barView = barView;
    }

    /** Shows the context bar in place of the bar when toActionMode, and the bar again otherwise. */
    public void updateVisibility(boolean toActionMode) {
        actionModeView.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
        if (barView != null) {
            barView.setVisibility(toActionMode ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

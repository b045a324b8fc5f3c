package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionBarContextView;

/**
 * The window delegate of a compat activity or dialog: its decor, its panels (feature 0 the options
 * panel, 108 the action bar), the action-mode bar with its fade and popup, and the night mode.
 */
public final class Refreshable3 {
    public final Context context;
    public final Window window;
    /** The sub-decor that holds the content; decorView is the same view under the name the insets code uses. */
    public ViewGroup container;
    public ViewGroup decorView;
    public View contentView;
    public View statusGuard;
    public Rect tempRect;
    public Rect tempRect2;
    public boolean overlayActionBar;
    public boolean hasActionBar;
    public boolean destroyed;
    public boolean decorInstalled;
    public boolean panelUpdatePosted;
    public int pendingPanelFeatures;
    public ViewState[] panels;
    /** The action-mode bar, its running fade, and the popup that shows it when it has no place in the decor. */
    public ActionBarContextView animatedView;
    public ViewPropertyAnimatorCompat activeAnimator;
    public PopupWindow pendingCallback;
    public Runnable scheduledRunnable;
    /** The running action mode. */
    public Object transitionState;
    /** Tells the night mode to follow (getMode 2 night, 1 day); none keeps the day. */
    public ReceiverBinding nightMode;
    public boolean closingActionMenu;

    public Refreshable3(Context context, Window window) {
        this.context = context;
        this.window = window;
        this.scheduledRunnable = new PopupShowTask(this, 1);
    }

    public final ViewState getPanelState(int featureId) {
        ViewState[] states = panels;
        if (states == null || states.length <= featureId) {
            ViewState[] grown = new ViewState[featureId + 1];
            if (states != null) {
                System.arraycopy(states, 0, grown, 0, states.length);
            }
            panels = grown;
            states = grown;
        }
        ViewState state = states[featureId];
        if (state == null) {
            state = new ViewState();
            state.startX = featureId;
            states[featureId] = state;
        }
        return state;
    }

    /** Takes the panel off the window; with doCallback the window callback hears that it closed. */
    public final void closePanel(ViewState panel, boolean doCallback) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && panel.visible && panel.listener != null) {
            windowManager.removeView(panel.listener);
            if (doCallback) {
                reopenPanel(panel.startX, panel, null);
            }
        }
        panel.visible = false;
        panel.primaryView = null;
    }

    /** Tells the window callback that the panel of featureId closed, with its menu. */
    public final void reopenPanel(int featureId, ViewState panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.animator;
        }
        if (panel != null && !panel.visible) {
            return;
        }
        Window.Callback callback = window.getCallback();
        if (callback != null && !destroyed) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /** Drops the panel's menu so that it is built again when the panel is next prepared. */
    public final void invalidatePanel(int featureId) {
        ViewState panel = getPanelState(featureId);
        panel.animator = null;
    }

    /** Closes the action menu: the window callback hears that the action bar's panel closed. */
    public final void refresh(Menu menu) {
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        Window.Callback callback = window.getCallback();
        if (callback != null && !destroyed) {
            callback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }

    /**
     * Applies the night mode that nightMode tells; a change recreates the activity when allowed and
     * otherwise updates the resources. Returns whether the mode changed.
     */
    public final boolean refresh(boolean allowRecreation, boolean updateResources) {
        int night = nightMode != null && nightMode.getMode() == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Configuration current = context.getResources().getConfiguration();
        if ((current.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return false;
        }
        if (allowRecreation && context instanceof Activity) {
            ((Activity) context).recreate();
        } else if (updateResources) {
            Configuration config = new Configuration(current);
            config.uiMode = night | (current.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        return true;
    }

    /** A back key released goes to onBackPressed. */
    public final boolean handleKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return onBackPressed();
        }
        return false;
    }

    /** Back closes the open options panel first; returns whether it did anything. */
    public final boolean onBackPressed() {
        ViewState panel = getPanelState(0);
        if (panel.visible) {
            closePanel(panel, true);
            return true;
        }
        return false;
    }

    /** Ends the action mode's hold on the window once it is finished. */
    public final void finish() {
        if (pendingCallback != null && pendingCallback.isShowing()) {
            pendingCallback.dismiss();
        }
        transitionState = null;
    }
}

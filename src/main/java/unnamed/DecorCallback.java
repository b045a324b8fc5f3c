/*
 * Handles menu callbacks and window-inset dispatch for a Refreshable3 host. onMenuClosed finds the
 * panel that holds the closed menu's root and closes it, reopening it first when a submenu closed.
 * onApplyWindowInsets moves the content view's margins to the fitted system insets. It also keeps
 * a status guard view over the top margin and, when that guard takes the top inset, rebuilds the
 * insets before dispatching them to the view. It shares the host's temporary rects and guard view
 * across calls, and caches the reflected fit method in FileUtils statics.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.valrinia.app.R;

import java.lang.reflect.Method;

public final class DecorCallback implements WindowInsetsListener, MenuPresenterCallback
{
    /**
     * Host whose panels, views, window and flags this callback both reads and changes.
     */
    public final Refreshable3 host;

    public DecorCallback(Refreshable3 decorView)
    {
        this.host = decorView;
    }

    @Override
    public void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing)
    {
        MenuBuilder rootMenu = menu.getRootMenu();
        // Panels hold root menus, so a submenu is swapped for its root before the identity lookup
        // below.
        boolean isSubmenu = rootMenu != menu;

        if (isSubmenu)
        {
            menu = rootMenu;
        }

        Refreshable3 decorView = this.host;
        ViewState[] panels = decorView.panels;
        // A null panels array counts as empty: no panel matches and nothing is closed.
        int count = (panels != null) ? panels.length : 0;
        ViewState panel = null;
        for (int i = 0; i < count; i++)
        {
            ViewState panelState = panels[i];
            if (panelState != null && panelState.animator == menu)
            {
                panel = panelState;
                break;
            }
        }

        if (panel != null)
        {
            if (isSubmenu)
            {
                // For a submenu, the panel is reopened with the root menu at its startX and only
                // then closed with true, not with allMenusAreClosing.
                decorView.reopenPanel(panel.startX, panel, rootMenu);
                decorView.closePanel(panel, true);
            }
            else
            {
                decorView.closePanel(panel, allMenusAreClosing);
            }
        }
    }

    @Override
    public SavedStateData onApplyWindowInsets(View view, SavedStateData insets)
    {
        // oldInset keeps the incoming top inset. newInset starts equal and only changes when the
        // guard takes the inset, which decides whether new insets are built below.
        int oldInset = insets.impl.getSystemInsets().top;
        SavedStateData newInsets = insets;

        Refreshable3 host = this.host;
        Context context = host.context;

        int newInset = insets.impl.getSystemInsets().top;
        boolean showGuard = false;
        // Margins are handled only when a content view with margin layout params exists. Otherwise
        // showGuard stays false and any guard is hidden.
        if (host.contentView != null && host.contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) host.contentView.getLayoutParams();
            boolean marginChanged = false;
            if (host.contentView.isShown())
            {
                // Both rects are allocated together on first use and reused on every later
                // dispatch.
                if (host.tempRect == null)
                {
                    host.tempRect = new Rect();
                    host.tempRect2 = new Rect();
                }

                Rect contentRect = host.tempRect;
                Rect systemRect = host.tempRect2;

                // contentRect starts as the raw system insets, and after the fit computation its
                // top, left and right become the content margins.
                contentRect.set(insets.impl.getSystemInsets().left, insets.impl.getSystemInsets().top, insets.impl.getSystemInsets().right, insets.impl.getSystemInsets().bottom);

                ViewGroup decorView = host.decorView;
                if (Build.VERSION.SDK_INT >= 29)
                {
                    Api29Helper.computeInsets(decorView, contentRect, systemRect);
                }
                else
                {
                    // The hidden method is looked up at most once per process. If it is missing,
                    // computeFitMethod stays null and the call is skipped on every later dispatch.
                    if (!FileUtils.computeFitChecked)
                    {
                        FileUtils.computeFitChecked = true;
                        Method method = null;
                        try
                        {
                            method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            if (!method.isAccessible())
                            {
                                method.setAccessible(true);
                            }
                        }
                        catch (NoSuchMethodException e)
                        {
                            // hidden method not available on this platform
                        }
                        FileUtils.computeFitMethod = method;
                    }

                    Method computeFitMethod = FileUtils.computeFitMethod;
                    if (computeFitMethod != null)
                    {
                        try
                        {
                            // If invocation fails, contentRect keeps the raw system insets as
                            // margins.
                            computeFitMethod.invoke(decorView, contentRect, systemRect);
                        }
                        catch (Exception e)
                        {
                            // failures of the hidden method are ignored
                        }
                    }
                }

                int topMargin = contentRect.top;
                int leftMargin = contentRect.left;
                int rightMargin = contentRect.right;

                ViewGroup decorView2 = host.decorView;

                SavedStateData decorInsets = WindowInsetsHelper.getRootWindowInsets(decorView2);
                // Without root insets the guard's side margins fall back to 0.
                int decorLeft = (decorInsets == null) ? 0 : decorInsets.impl.getSystemInsets().left;
                int decorRight = (decorInsets == null) ? 0 : decorInsets.impl.getSystemInsets().right;

                // Params are rewritten only when a value differs, so setLayoutParams below runs
                // only on a real change.
                if (params.topMargin != topMargin || params.leftMargin != leftMargin || params.rightMargin != rightMargin)
                {
                    marginChanged = true;
                    params.topMargin = topMargin;
                    params.leftMargin = leftMargin;
                    params.rightMargin = rightMargin;
                }

                // The guard is created once, only when the top margin is positive. It is full
                // width (-1), as tall as the top margin and hidden at first, and it is appended to
                // the decor view.
                if (topMargin > 0 && host.statusGuard == null)
                {
                    host.statusGuard = new View(context);
                    host.statusGuard.setVisibility(View.GONE);

                    FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(-1, params.topMargin, Gravity.LEFT | Gravity.TOP);
                    guardParams.leftMargin = decorLeft;
                    guardParams.rightMargin = decorRight;

                    host.decorView.addView(host.statusGuard, -1, guardParams);
                }
                else if (host.statusGuard != null)
                {
                    // An existing guard follows later margin changes and is only re-laid out when
                    // its height or side margins differ.
                    ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) host.statusGuard.getLayoutParams();
                    if (guardParams.height != params.topMargin || guardParams.leftMargin != decorLeft || guardParams.rightMargin != decorRight)
                    {
                        guardParams.height = params.topMargin;
                        guardParams.leftMargin = decorLeft;
                        guardParams.rightMargin = decorRight;

                        host.statusGuard.setLayoutParams(guardParams);
                    }
                }

                boolean hasGuard = host.statusGuard != null;
                // The color is picked only while the guard is not yet visible: the light color
                // when the light status bar flag is set, else the normal color.
                if (hasGuard && host.statusGuard.getVisibility() != View.VISIBLE)
                {
                    View guard = host.statusGuard;
                    guard.setBackgroundColor((guard.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? context.getColor(R.color.abc_decor_view_status_guard_light) : context.getColor(R.color.abc_decor_view_status_guard));
                }

                // the status guard consumes the top inset unless the action bar overlays the content
                if (!host.overlayActionBar && hasGuard)
                {
                    newInset = 0;
                }

                // The guard is shown whenever it exists while the content view is shown, even when
                // its top margin has dropped to 0.
                showGuard = hasGuard;
            }
            else if (params.topMargin != 0)
            {
                // When the content view is not shown, its top margin goes back to 0 and the guard
                // is hidden further down.
                params.topMargin = 0;
                marginChanged = true;
            }

            if (marginChanged)
            {
                host.contentView.setLayoutParams(params);
            }
        }

        if (host.statusGuard != null)
        {
            host.statusGuard.setVisibility(showGuard ? View.VISIBLE : View.GONE);
        }

        // Example: with a top inset of 63, a guard and no overlay action bar, newInset becomes 0.
        // New insets are then built with top 0 and the same left, right and bottom. The builder
        // depends on the SDK level: 30 and up, 29, or older.
        if (oldInset != newInset)
        {
            int left = insets.impl.getSystemInsets().left;
            int right = insets.impl.getSystemInsets().right;
            int bottom = insets.impl.getSystemInsets().bottom;
            BaseController controller;
            if (Build.VERSION.SDK_INT >= 30)
            {
                controller = new ViewSavedState(insets);
            }
            else if (Build.VERSION.SDK_INT >= 29)
            {
                controller = new BaseSavedState(insets);
            }
            else
            {
                controller = new WindowInsetsCompatImpl20(insets);
            }

            controller.onUpdate(InsetsCompat.of(left, newInset, right, bottom));

            newInsets = controller.createState();
        }

        // Null platform insets skip dispatch. If the dispatched result differs from what was
        // passed, that result is wrapped and returned instead.
        WindowInsets platformInsets = newInsets.toWindowInsets();
        if (platformInsets != null)
        {
            WindowInsets dispatched = ViewCompat2.dispatchApplyWindowInsets(view, platformInsets);
            if (!dispatched.equals(platformInsets))
            {
                newInsets = SavedStateData.fromWindowInsets(dispatched, view);
            }
        }

        return newInsets;
    }

    @Override
    public boolean onMenuOpened(MenuBuilder menu)
    {
        // Only a root menu is reported. Submenus and every other case still return true.
        if (menu == menu.getRootMenu())
        {
            Refreshable3 decorView = this.host;
            if (decorView.hasActionBar)
            {
                Window.Callback callback = decorView.window.getCallback();
                // A missing window callback or a destroyed host suppresses the notification.
                if (callback != null && !decorView.destroyed)
                {
                    // 108 is the feature id of the support action bar
                    callback.onMenuOpened(108, menu);
                }
            }
        }

        return true;
    }
}

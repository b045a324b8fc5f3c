/*
 * Runs the end and disable steps of an animation for one of three targets, chosen by actionType.
 * Types 0 and 1 both reach a Refreshable3: type 0 through a PopupShowTask's delegate, type 1
 * directly. On end they restore full alpha and detach and clear the active animator. Any other
 * type reads the Refreshable3 from a ValueHolder's second item and on end hides the view, then
 * dismisses its popup or refreshes the parent, releases the animator and refreshes the container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimationAction extends ThemeUtils {
    public final int actionType;
    public final Object target;

    /**
     * The type must match the target's class: 0 needs a PopupShowTask, 1 a Refreshable3 and any
     * other value a ValueHolder, or the casts in the callbacks throw ClassCastException.
     */
    public AnimationAction(Object target, int type) {
        super();
        this.actionType = type;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd() {
        switch(this.actionType) {
            case 0: {
                Refreshable3 host = ((PopupShowTask)this.target).delegate;
                host.animatedView.setAlpha(1f);
                // The listener is removed before the animator field is dropped, so this action
                // receives no further callbacks from it.
                host.activeAnimator.setListener(null);
                host.activeAnimator = null;
                return;
            }
            case 1: {
                Refreshable3 floatingAction = (Refreshable3)this.target;
                floatingAction.animatedView.setAlpha(1f);
                floatingAction.activeAnimator.setListener(null);
                floatingAction.activeAnimator = null;
                return;
            }
            default: {
                Refreshable3 model = (Refreshable3)((ValueHolder)this.target).second;
                // 8 is View.GONE, so the view no longer takes layout space.
                model.animatedView.setVisibility(8);
                PopupWindow popup = model.pendingCallback;
                // A popup that hosts the view is dismissed instead of refreshing the parent. The
                // parent is refreshed only when it is a View, since getParent can return another
                // kind of ViewParent.
                if (popup != null) {
                    popup.dismiss();
                } else if (model.animatedView.getParent() instanceof View) {
                    View parent = (View) model.animatedView.getParent();
                    WeakHashMap map = ViewCompat.viewInfos;
                    ViewStateHelper.refreshState(parent);
                }
                model.animatedView.e();
                model.activeAnimator.setListener(null);
                model.activeAnimator = null;
                ViewGroup container = model.container;
                WeakHashMap map = ViewCompat.viewInfos;
                ViewStateHelper.refreshState(container);
                return;
            }
        }
    }

    @Override
    public void onDisable() {
        switch(this.actionType) {
            case 0: {
                ((PopupShowTask)this.target).delegate.animatedView.setVisibility(0);
                return;
            }
            case 1: {
                Refreshable3 overlay = (Refreshable3)this.target;
                // 0 is View.VISIBLE. The view is shown when the animation is disabled, and its
                // parent is refreshed when it is a View.
                overlay.animatedView.setVisibility(0);
                if (overlay.animatedView.getParent() instanceof View) {
                    View parent = (View) overlay.animatedView.getParent();
                    WeakHashMap map = ViewCompat.viewInfos;
                    ViewStateHelper.refreshState(parent);
                }
                return;
            }
            // Other types need no step on disable.
            default: {
                return;
            }
        }
    }

}

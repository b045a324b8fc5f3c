package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * actionType decides how target is read. For 0 it is a PopupShowTask, for 1 a Refreshable3, and
 * otherwise a ValueHolder whose second is a Refreshable3.
 */
public final class AnimationAction extends ThemeUtils {
    public final int actionType;
    public final Object target;

    public AnimationAction(Object target, int type) {
        super();
        this.actionType = type;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd() {
        switch(this.actionType) {
            case 0: {
                Refreshable3 host = ((PopupShowTask)this.target).host;
                // Restores full opacity. The callback is cleared before the animation is dropped,
                // so the finished animation no longer calls back.
                host.view.setAlpha(1f);
                host.animation.setCallback(null);
                host.animation = null;
                return;
            }
            case 1: {
                Refreshable3 floatingAction = (Refreshable3)this.target;
                floatingAction.view.setAlpha(1f);
                floatingAction.animation.setCallback(null);
                floatingAction.animation = null;
                return;
            }
            default: {
                Refreshable3 model = (Refreshable3)((ValueHolder)this.target).second;
                // 8 is View.GONE. A view with a popup has it dismissed; otherwise the parent's
                // state is refreshed.
                model.view.setVisibility(8);
                PopupWindow popup = model.popup;
                if (popup != null) {
                    popup.dismiss();
                } else if (model.view.getParent() instanceof View) {
                    View parent = (View) model.view.getParent();
                    WeakHashMap map = inst.tagMap;
                    ViewStateHelper.refreshState(parent);
                }
                model.view.hide();
                model.animation.setCallback(null);
                model.animation = null;
                // The container is refreshed after the animation is cleared.
                ViewGroup container = model.container;
                WeakHashMap map = inst.tagMap;
                ViewStateHelper.refreshState(container);
                return;
            }
        }
    }

    @Override
    public void onDisable() {
        switch(this.actionType) {
            case 0: {
                ((PopupShowTask)this.target).host.view.setVisibility(0);
                return;
            }
            case 1: {
                Refreshable3 overlay = (Refreshable3)this.target;
                overlay.view.setVisibility(0);
                if (overlay.view.getParent() instanceof View) {
                    View parent = (View) overlay.view.getParent();
                    WeakHashMap map = inst.tagMap;
                    ViewStateHelper.refreshState(parent);
                }
                return;
            }
            default: {
                return;
            }
        }
    }

}

/*
 * Animator listener whose behaviour depends on kind, with target cast to a different type for each
 * kind. Kind 0 clears the overlay layout's current top animator and fling flag on end or cancel.
 * Kind 1 applies tint from a TintedView's holders at start and end, and kind 2 hides the view on
 * cancel and end. Any other kind notifies an AnimationHost on end and then detaches itself. The
 * kind given to the constructor must fit the target's type, or the casts throw ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.ArrayList;

public final class AnimationStateListener extends AnimatorListenerAdapter {
  public final int kind;
  public final Object target;

  public AnimationStateListener(Object target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    // On cancel, kind 1 and unknown kinds fall through to the adapter's empty default; the host is
    // not notified.
    switch(this.kind) {
      case 0:
        ActionBarOverlayLayout layout = (ActionBarOverlayLayout)this.target;
        layout.mCurrentActionBarTopAnimator = null;
        layout.mAnimatingForFling = false;
        break;
      case 1:
      default:
        super.onAnimationCancel(animator);
        break;
      case 2:
        ((View)this.target).setVisibility(8);
    }
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    switch(this.kind) {
      case 0:
        ActionBarOverlayLayout layout = (ActionBarOverlayLayout)this.target;
        layout.mCurrentActionBarTopAnimator = null;
        layout.mAnimatingForFling = false;
        break;
      case 1:
        TintedView view = (TintedView)this.target;
        // Iterates a copy of the holder list, so changes to view.holders during the loop do not
        // affect it.
        ArrayList holders = new ArrayList(view.holders);
        int count = holders.size();

        for(int index = 0; index < count; ++index) {
          TintHolder holder = (TintHolder)holders.get(index);
          ColorStateList tintList = holder.state.tintList;
          if (tintList != null) {
            // Each holder with a tint list applies it in turn, so the last such holder's list is
            // the one left on the view.
            view.setTintList(tintList);
          }
        }
        break;
      case 2:
        ((View)this.target).setVisibility(8);
        break;
      default:
        ((AnimationHost)this.target).onAnimationFinished();
        // Removing itself after notifying means a later run of the same animator no longer reaches
        // the host.
        animator.removeListener(this);
    }

  }

  @Override
  public void onAnimationStart(Animator animator) {
    switch(this.kind) {
      case 1:
        TintedView view = (TintedView)this.target;
        ArrayList holders = new ArrayList(view.holders);
        int count = holders.size();

        for(int index = 0; index < count; ++index) {
          TintState state = ((TintHolder)holders.get(index)).state;
          ColorStateList tintList = state.tintList;
          if (tintList != null) {
            // At start, a single colour is set: the tint list's colour for the holder's drawable
            // state, or its default colour when no state matches. As at end, the last holder with
            // a list wins.
            view.setTint(tintList.getColorForState(state.drawableState, tintList.getDefaultColor()));
          }
        }
        break;
      default:
        super.onAnimationStart(animator);
    }

  }
}

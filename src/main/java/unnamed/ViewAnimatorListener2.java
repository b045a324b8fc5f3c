/*
 * Finishes one half of a list item change animation: variant 0 handles the old holder and any
 * other variant the new one. When the animation ends, it detaches itself, restores the view's
 * alpha and translation, recycles the holder, removes it from changeAnimations and asks the
 * animator to report completion once idle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener2
extends AnimatorListenerAdapter {

	 @Override
	 public final void onAnimationEnd(final Animator animator) {
		switch(this.variant) {
		 case 0: {
		  // View.animate() hands back the same animator for a view, so the listener is cleared to
		  // stop later animations on this view from calling back here.
		  this.animation.setListener(null);
		  final View view = this.view;
		  // Alpha 1 and zero translation return the view to rest before it is recycled.
		  view.setAlpha(1.0f);
		  view.setTranslationX(0.0f);
		  view.setTranslationY(0.0f);
		  final ChangeInfoB item = this.holder;
		  final ViewHolder viewholder = item.oldHolder;
		  final ListItemAnimator adapter = this.adapter;
		  adapter.recycleAnimatedView(viewholder);
		  // The holder leaves changeAnimations before dispatchFinishedWhenIdle, so the idle check
		  // sees this change as done.
		  adapter.changeAnimations.remove(item.oldHolder);
		  adapter.dispatchFinishedWhenIdle();
		  return;
		 }
		 default: {
		  this.animation.setListener(null);
		  final View view = this.view;
		  view.setAlpha(1.0f);
		  view.setTranslationX(0.0f);
		  view.setTranslationY(0.0f);
		  final ChangeInfoB item = this.holder;
		  final ViewHolder viewholder1 = item.newHolder;
		  final ListItemAnimator adapter = this.adapter;
		  adapter.recycleAnimatedView(viewholder1);
		  adapter.changeAnimations.remove(item.newHolder);
		  adapter.dispatchFinishedWhenIdle();
		  return;
		 }
		}
	 }

	 @Override
	 public final void onAnimationStart(final Animator animator) {
		switch(this.variant) {
		 case 0: {
		  this.adapter.getClass();
		  return;
		 }
		 default: {
		  this.adapter.getClass();
		  return;
		 }
		}
	 }
	 public final ViewPropertyAnimator animation;
	 public final ChangeInfoB holder;
	 public final ListItemAnimator adapter;
	 /**
	  * A value of 0 selects oldHolder; any other value selects newHolder.
	  */
	 public final int variant;
	 public final View view;

	 public ViewAnimatorListener2(final ListItemAnimator itemAnimator, final ChangeInfoB record, final ViewPropertyAnimator propertyAnimator, final View v, final int n) {
		this.variant = n;

		this.adapter = itemAnimator;
		this.holder = record;
		this.animation = propertyAnimator;
		this.view = v;
	 }
}

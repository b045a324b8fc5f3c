/*
 * Routes Animator listener callbacks by a kind tag fixed in the constructor. Kind 0 pairs an
 * AnimationHost with an ArrayMap: start adds the animator to the host's activeAnimators list, and
 * end removes it from both the map and that list. Kind 1 forwards start, end and cancel to an
 * AnimationCallbacks object, while kind 0 leaves cancel to the adapter default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorDispatcher extends AnimatorListenerAdapter
{
	public final int kind;
	public final Object target;
	public final Object callback;

	public AnimatorDispatcher(AnimationHost host, ArrayMap map)
	{
		kind = 0;
		target = host;
		callback = map;
	}

	public AnimatorDispatcher(AnimationCallbacks callbacks, View view)
	{
		kind = 1;
		callback = callbacks;
		target = view;
	}

	@Override
	public void onAnimationCancel(Animator animator)
	{
		switch (kind)
		{
			default:
			{
				super.onAnimationCancel(animator);
				return;
			}
			case 1:
			{
				((AnimationCallbacks)callback).onCancel();
				return;
			}
		}
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		switch (kind)
		{
			case 0:
			{
				final AnimationHost host = (AnimationHost)target;
				((ArrayMap)callback).remove(animator);
				host.activeAnimators.remove(animator);
				return;
			}

			default:
			{
				((AnimationCallbacks)callback).onEnd();
				return;
			}
		}
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		switch (kind)
		{
			case 0:
			{
				final AnimationHost host = (AnimationHost)target;
				host.activeAnimators.add(animator);
				return;
			}

			default:
			{
				((AnimationCallbacks)callback).onStart();
				return;
			}
		}
	}
}

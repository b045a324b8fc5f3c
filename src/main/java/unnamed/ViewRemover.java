/*
 * When a transition is removed, drops it from the list kept for the container's scene root and
 * unregisters this listener from that transition.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewRemover extends NoOpListener {

  public final TransitionPreDrawListener container;
  public final ArrayMap viewMap;

  public ViewRemover(TransitionPreDrawListener container, ArrayMap viewMap) {
    this.container = container;
    this.viewMap = viewMap;
  }

  @Override
  public void onTransitionRemoved(AnimationHost transition) {
    ViewGroup sceneRoot = container.sceneRoot;
    ((ArrayList) viewMap.get(sceneRoot)).remove(transition);
    transition.removeListener(this);
  }
}

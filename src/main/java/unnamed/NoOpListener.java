/*
 * Transition listener base with empty bodies for these four callbacks, so a subclass overrides
 * only the ones it needs.
 */
package unnamed;

public abstract class NoOpListener
implements TransitionListener {
    @Override
    public void onStart(AnimationHost animationHost) {
    }

    @Override
    public void onProgress(AnimationHost animationHost) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFinish() {
    }
}

package unnamed;

/**
 * Told of a transition's start, end, cancel, pause and resume. The listeners built on
 * NoOpListener name these onStart, onTransitionRemoved (end), onProgress (cancel), onStop (pause)
 * and onFinish (resume); every callback is a no-op unless overridden.
 */
public interface TransitionListener {
    default void onTransitionStart(AnimationHost transition) {
        onStart(transition);
    }

    default void onTransitionEnd(AnimationHost transition) {
        onTransitionRemoved(transition);
    }

    default void onTransitionCancel(AnimationHost transition) {
        onProgress(transition);
    }

    default void onTransitionPause() {
        onStop();
    }

    default void onTransitionResume() {
        onFinish();
    }

    default void onStart(AnimationHost transition) {
    }

    default void onTransitionRemoved(AnimationHost transition) {
    }

    default void onProgress(AnimationHost transition) {
    }

    default void onStop() {
    }

    default void onFinish() {
    }
}

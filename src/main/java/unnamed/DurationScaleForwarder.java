/*
 * Listens for animator duration-scale changes and stores each new scale in the host's scheduler,
 * which must be an AnimationScheduler for the cast to succeed.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleForwarder implements ValueAnimator.DurationScaleChangeListener {
    public final CharacteristicHolder host;

    public DurationScaleForwarder(CharacteristicHolder host) {
        this.host = host;
    }

    @Override
    public final void onChanged(float scale) {
        ((AnimationScheduler) host.scheduler).durationScale = scale;
    }
}

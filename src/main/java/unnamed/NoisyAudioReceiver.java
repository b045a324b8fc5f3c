/*
 * Broadcast receiver that reacts only to the audio-becoming-noisy action, posting a
 * MultiTaskRunnable of kind 7 onto scheduler so the work runs there instead of inside onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final LayerConfig owner;
    public final MessagePoster scheduler;
    public final Session2 listener;

    public NoisyAudioReceiver(LayerConfig owner, MessagePoster scheduler, Session2 session2) {
        this.owner = owner;
        this.scheduler = scheduler;
        this.listener = session2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other intent action is ignored.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            this.scheduler.post(new MultiTaskRunnable(this, 7));
        }
    }
}

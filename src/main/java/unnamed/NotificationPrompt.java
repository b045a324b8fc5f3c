package unnamed;

import com.valrinia.lib.app.ui.startup.StartupSequence;

/**
 * A step of the startup sequence that asks for a permission once the user agrees. When the answer
 * comes, it stops listening and lets the sequence go on.
 */
public final class NotificationPrompt implements Resettable {
    public final StartupSequence startup;
    public boolean pending;

    public NotificationPrompt(StartupSequence startup) {
        this.startup = startup;
        this.pending = true;
    }

    @Override
    public void reset() {
        ((MediaSeekIndex) startup.cache.analyticsTracker.owner).removeReference(this);
        startup.proceed();
    }
}

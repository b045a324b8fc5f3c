package unnamed;

import com.valrinia.lib.app.ui.startup.StartupSequence;

/**
 * One step of a StartupSequence, linked to the next by next. start runs the step; a step ends by
 * calling the sequence's advanceStep. Steps are found again by name after recreation.
 */
public abstract class DialogDelegate {
    public final StartupSequence sequence;
    public final String name;
    public DialogDelegate next;

    public DialogDelegate(StartupSequence sequence, String name) {
        this.sequence = sequence;
        this.name = name;
    }

    public abstract void start();

    /** The sequence was paused; a step holding UI lets go of it here. */
    public void pause() {
    }

    /** True while this step is the current one of a running, resumed sequence. */
    public final boolean isActive() {
        return sequence.active && sequence.started && sequence.currentStep == this;
    }
}

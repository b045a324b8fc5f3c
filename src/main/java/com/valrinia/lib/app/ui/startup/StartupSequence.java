/*
 * Runs a startup flow as a chain of DialogDelegate steps linked through their next fields,
 * starting at firstStep. appendStep builds the chain and startSteps marks the flow started. A step
 * only starts through restoreStep, and only once the flow is both started and active; onResume
 * supplies the active part. advanceStep then moves along the chain and, after the last step,
 * reports step to the callback as added. currentStepName records the running step so restoreStep
 * can pick it up again after a pause.
 */
package com.valrinia.lib.app.ui.startup;

import java.nio.charset.StandardCharsets;

import unnamed.ActivityNavigator;
import unnamed.AlertDialog2;
import unnamed.AppContainer;
import unnamed.ChangeListener;
import unnamed.DialogDelegate;
import unnamed.HostActivity2;
import unnamed.ItemRecord;
import unnamed.PresenterBase;

public abstract class StartupSequence extends PresenterBase {
    /**
     * These four strings are set once, in the static initializer, from the tables below, and
     * nothing else assigns them.
     */
    public static final String encodedTextA;
    public static final String encodedTextB;
    public static final String encodedTextC;
    public static final String encodedTextD;

    static {
        // Decode the obfuscated constant strings
        byte[] rawA = {(byte) 26, (byte) 125, (byte) 60, (byte) 150};
        // Subtraction binds tighter than &, so 49 is subtracted first and only then is the result
        // masked to eight bits.
        byte[] decodedA = {(byte) (rawA[0] ^ 0x77), (byte) (rawA[1] ^ 0x12), (byte) (rawA[2] ^ 0x58), (byte) (rawA[3] - 49 & 0xff)};
        encodedTextA = new String(decodedA, StandardCharsets.UTF_8);

        int seedB = 11692;
        byte[] expectedB = {(byte) 207, (byte) 246, (byte) 52, (byte) 151, (byte) 117, (byte) 89, (byte) 254, (byte) 173, (byte) 85, (byte) 204};
        byte[] decodedB = new byte[10];
        int stateB = seedB;
        for (int i = 0; i < 10; i++) {
            // & binds tighter than ^, so only the low byte of stateB takes part in the XOR, while
            // the state itself may overflow int freely.
            decodedB[i] = (byte) (expectedB[i] ^ stateB & 0xFF);
            // The state is stepped after every byte, so the bytes must be processed strictly in
            // order for the sequence to line up.
            stateB = (stateB * 69621) + 64231;
        }
        encodedTextB = new String(decodedB, StandardCharsets.UTF_8);

        int[] encodedD = {3, 18, 3, 28, 2, 25, 4, 0, 3, 10, 3, 27, 4, 0, 3, 14, 3, 13};
        char[] decodedD = new char[9];
        for (int i = 0; i < 9; i++) {
            // The ints are read in pairs as base-29 digits, high digit first, so eighteen ints
            // give nine chars.
            decodedD[i] = (char) (encodedD[i * 2] * 29 + encodedD[i * 2 + 1]);
        }
        encodedTextD = new String(decodedD);

        byte[] expectedE = {(byte) 133, (byte) 230, (byte) 94, (byte) 206, (byte) 42, (byte) 160, (byte) 19, (byte) 110, (byte) 219, (byte) 95, (byte) 168, (byte) 24, (byte) 134, (byte) 7, (byte) 86, (byte) 196, (byte) 49, (byte) 211, (byte) 18, (byte) 137, (byte) 226, (byte) 74, (byte) 204, (byte) 56, (byte) 142, (byte) 252, (byte) 105};
        byte[] decodedE = new byte[27];
        for (int i = 0; i < 27; i++) {
            // For each byte, (i+1)*108 is subtracted, the result is masked to eight bits and then
            // XORed with 0x6b; the output is stored in encodedTextC.
            decodedE[i] = (byte) ((byte) (expectedE[i] - (i + 1) * 108 & 0xFF) ^ 0x6b);
        }
        encodedTextC = new String(decodedE, StandardCharsets.UTF_8);
    }
    public boolean askedBackgroundLocation;
    public boolean askedNotifications;
    /**
     * Set by startSteps and cleared when the chain finishes or resetCurrent runs; restoreStep does
     * nothing while it is false.
     */
    public boolean started;
    /**
     * True between onResume and onPause; startSteps starts a step at once only when this is set.
     */
    public boolean active;
    public boolean ready;
    public ItemRecord step;
    public DialogDelegate firstStep;
    public DialogDelegate currentStep;
    /**
     * Name of the running step, kept so restoreStep can find that step again; null means begin at
     * firstStep.
     */
    public String currentStepName;
    public final AppContainer cache;
    public final ChangeListener callback;
    public final ActivityNavigator dialogHolder;


    /**
     * stepReceiver must be both a HostActivity2 and a ChangeListener, or a cast throws
     * ClassCastException. The container's components are initialised here, before any step runs.
     */
    public StartupSequence(PresenterBase stepReceiver) {
        super(12);
        HostActivity2 host = (HostActivity2) stepReceiver;
        this.cache = host.getAppContainer();
        this.dialogHolder = host.getActivityNavigator();
        this.cache.components.initialize();
        this.callback = (ChangeListener) stepReceiver;
        this.started = false;
    }

    /**
     * Abandons the flow so that the next startSteps begins again at firstStep, and reports step to
     * the callback as removed.
     */
    public final void resetCurrent() {
        ChangeListener cb = this.callback;
        if (cb != null) {
            this.currentStepName = null;
            this.started = false;
            cb.onItemRemoved(this.step);
        }
    }

    /** A prompt the current step waited on has been answered: the sequence moves on. */
    public final void proceed() {
        advanceStep();
    }

    /**
     * Does nothing when no step is current. With three appended steps, the third advance clears
     * started and fires onItemAdded.
     */
    public final void advanceStep() {
        DialogDelegate cs = this.currentStep;
        if (cs != null) {
            DialogDelegate next = cs.next;
            this.currentStep = next;
            if (next != null) {
                this.currentStepName = next.name;
                next.start();
            } else {
                ChangeListener cb = this.callback;
                if (cb != null) {
                    this.currentStepName = null;
                    this.started = false;
                    cb.onItemAdded(this.step);
                }
            }
        }
    }

    /**
     * Walks from firstStep to the step whose name matches currentStepName; a null name matches the
     * first step. If no step matches, the walk runs off the end, currentStep ends up null and
     * nothing starts.
     */
    public final void restoreStep() {
        if (!this.started) return;
        this.currentStep = this.firstStep;
        while (true) {
            DialogDelegate cs = this.currentStep;
            if (cs == null) return;
            String name = this.currentStepName;
            // True only when a name is set and differs from this step's name, meaning the search
            // goes on.
            if ((name == null || cs.name.equals(name)) ? false : true) {
                this.currentStep = this.currentStep.next;
            } else {
                DialogDelegate cs2 = this.currentStep;
                this.currentStepName = cs2.name;
                cs2.start();
                return;
            }
        }
    }

    public final void startSteps() {
        // Calls made while the flow is already started are ignored until it ends or is reset.
        if (!this.started) {
            this.started = true;
            if (this.active) {
                restoreStep();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses the navigator's open dialog, if there is one, and clears the field so later
        // calls find none.
        ActivityNavigator p = this.dialogHolder;
        AlertDialog2 d = p.dialog;
        if (d != null) {
            d.dismiss();
            p.dialog = null;
        }
    }

    @Override
    public final void onPause() {
        // Every step in the chain is paused, not only the current one.
        this.active = false;
        if (this.started) {
            for (DialogDelegate s = this.firstStep; s != null; s = s.next) {
                s.pause();
            }
        }
    }

    @Override
    public final void onResume() {
        this.active = true;
        restoreStep();
    }

    /**
     * Appends at the tail by walking the whole chain, so each append costs time linear in the
     * chain's length.
     */
    public final void appendStep(DialogDelegate ds) {
        DialogDelegate first = this.firstStep;
        if (first == null) {
            this.firstStep = ds;
            return;
        }
        while (first.next != null) {
            first = first.next;
        }
        first.next = ds;
    }
}

/*
 * Lets the user add traps to the active session at the current live position, with one button per
 * trap type. Two inputs decide which buttons are enabled. One is the session state. The other is a
 * pair of flags that onTrapsUpdated refreshes from the latest channel values, recording whether a
 * speed and a position are available. A click goes through startTrap, which builds a TrapSettings
 * from the current speed and position, adds it to the session state and saves the session store.
 * Listeners on the state holder and the sample set are registered only between onResume and
 * onPause.
 */
package com.valrinia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.valrinia.app.R;

import unnamed.AppContext;
import unnamed.ChannelValues;
import unnamed.SampleSet;
import unnamed.Session;
import unnamed.SessionListener;
import unnamed.SessionState;
import unnamed.TrapFactory;
import unnamed.TrapListener;
import unnamed.TrapSettings;

public class LiveTrapsActivity extends SherlockFragmentActivity implements View.OnClickListener,
        TrapListener, SessionListener {

    private Session session;

    private SampleSet track;

    private View startButton;

    private View startFinishButton;

    private View standingStartButton;

    private View finishButton;

    private View splitButton;

    private boolean hasStandingStart;

    private boolean hasFinishTrap;

    /**
     * Every button needs a known, unfinished state and both flags. Beyond that, start-finish needs
     * neither a start nor a finish set, start and standing start need no start set, finish needs
     * no finish set, and split needs nothing more. E.g. once a start is set, only finish and split
     * stay enabled.
     */
    private void updateButtons() {
        // With no session nothing is touched, so the buttons keep the enabled state the layout
        // gives them.
        if (session != null) {
            SessionState sessionState = session.getStateHolder().getState();
            startFinishButton
                    .setEnabled(sessionState != null && !sessionState.isFinished()
                            && !sessionState.isStartSet() && !sessionState.isFinishSet()
                            && hasStandingStart && hasFinishTrap);

            startButton
                    .setEnabled(sessionState != null && !sessionState.isFinished()
                            && !sessionState.isStartSet() && hasStandingStart && hasFinishTrap);

            standingStartButton
                    .setEnabled(sessionState != null && !sessionState.isFinished()
                            && !sessionState.isStartSet() && hasStandingStart && hasFinishTrap);

            finishButton
                    .setEnabled(sessionState != null && !sessionState.isFinished()
                            && !sessionState.isFinishSet() && hasStandingStart && hasFinishTrap);

            splitButton.setEnabled(sessionState != null && !sessionState.isFinished()
                    && hasStandingStart && hasFinishTrap);
        }
    }

    private void startTrap(final int targetId) {
        // A missing session, sample set, state or channel values object ends the call silently
        // without adding a trap.
        if (session == null || track == null) {
            return;
        }
        SessionState sessionState = session.getStateHolder().getState();
        if (sessionState == null) {
            return;
        }
        ChannelValues values = session.getSampleSet().getChannelValues(-2);
        if (values == null) {
            return;
        }
        int l0 = values.getPositionX(3);
        int l1 = values.getPositionY(3);
        int speed = values.getValue(6);
        // Integer.MAX_VALUE marks a value as absent, so a trap is made only when a speed and both
        // coordinates are present.
        if (speed == Integer.MAX_VALUE || l0 == Integer.MAX_VALUE
                || l1 == Integer.MAX_VALUE) {
            return;
        }
        TrapSettings trapSettings = TrapFactory.create(sessionState);
        // The type comes from the clicked button; order 0 and the enabled flag are the same for
        // every trap made here.
        trapSettings.setType(targetId);
        trapSettings.setPosition(l0, l1);
        trapSettings.setSpeed(speed);
        trapSettings.setWidth(50000);
        trapSettings.setEnabled(true);
        trapSettings.setOrder(0);
        trapSettings.update();
        sessionState.addTrap(trapSettings);
        // The store receives the changed state before save is called.
        AppContext.getInstance().getSessionStore().update(sessionState);
        AppContext.getInstance().getSessionStore().save();
    }

    @Override
    public final void onSessionStateChanged(final SessionState sessionState) {
        updateButtons();
    }

    @Override
    public final void onTrapsUpdated(final int safeIndex) {
        if (session == null || track == null) {
            return;
        }
        ChannelValues values = session.getSampleSet().getChannelValues(-2);
        if (values == null) {
            return;
        }
        int l0 = values.getPositionX(3);
        int l1 = values.getPositionY(3);
        int speed = values.getValue(6);
        // hasStandingStart follows whether a speed is present and hasFinishTrap whether both
        // coordinates are; both must hold for any button to be enabled.
        boolean newStandingStartState = speed != Integer.MAX_VALUE;
        boolean newFinishTrapState = l0 != Integer.MAX_VALUE && l1 != Integer.MAX_VALUE;
        boolean needUpdate = false;
        if (this.hasStandingStart != newStandingStartState) {
            this.hasStandingStart = newStandingStartState;
            needUpdate = true;
        }
        if (this.hasFinishTrap != newFinishTrapState) {
            this.hasFinishTrap = newFinishTrapState;
            needUpdate = true;
        }
        // Buttons are refreshed only when a flag flips, e.g. when a speed first becomes available.
        if (needUpdate) {
            updateButtons();
        }
    }

    @Override
    public void onClick(final View v) {
        // Button to trap type: start-finish 3, start 1, standing start 5, finish 2, split 4.
        switch (v.getId()) {
            case R.id.live_traps_start_finish_button:
                startTrap(3);
                break;
            case R.id.live_traps_start_button:
                startTrap(1);
                break;
            case R.id.live_traps_standing_start_button:
                startTrap(5);
                break;
            case R.id.live_traps_finish_button:
                startTrap(2);
                break;
            case R.id.live_traps_split_button:
                startTrap(4);
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep screen on
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Instance vars
        hasStandingStart = hasFinishTrap = false;
        // Make sure we have a running session
        session = AppContext.getInstance().getSessionManager().getActiveSession();
        // Unlike LiveActivity, this screen does not finish without a session; the buttons are
        // still wired, but clicks return early in startTrap.
        if (session != null) {
            track = session.getSampleSet();
        }
        // Setup GUI
        setContentView(R.layout.live_traps);
        startFinishButton = findViewById(R.id.live_traps_start_finish_button);
        startFinishButton.setOnClickListener(this);
        startButton = findViewById(R.id.live_traps_start_button);
        startButton.setOnClickListener(this);
        standingStartButton = findViewById(R.id.live_traps_standing_start_button);
        standingStartButton.setOnClickListener(this);
        finishButton = findViewById(R.id.live_traps_finish_button);
        finishButton.setOnClickListener(this);
        splitButton = findViewById(R.id.live_traps_split_button);
        splitButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        track = null;
        session = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both listeners are removed here, mirroring onResume, so no callbacks arrive while
        // paused.
        if (track != null) {
            track.removeListener(this);
        }
        if (session != null) {
            session.getStateHolder().removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (session != null) {
            session.getStateHolder().addListener(this);
        }
        if (track != null) {
            track.addListener(this);
        }
        // With a session, the flags start false in onCreate, so every button stays disabled until
        // onTrapsUpdated reports both a speed and a position.
        updateButtons();
    }

    @Override
    public final void onSessionUpdate() {
        updateButtons();
    }

}

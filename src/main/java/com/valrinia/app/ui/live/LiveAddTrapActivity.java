/*
 * A screen of five trap buttons for a live session. Each button is bound to the
 * LiveAddTrapController through its own ClickListener2. The layout is set before the controller
 * check, so without a controller the buttons appear but do nothing.
 */
package com.valrinia.app.ui.live;

import android.os.Bundle;
import android.view.View;

import com.valrinia.app.R;

import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ClickListener2;
import unnamed.LiveAddTrapController;
import unnamed.PresenterBase;
import unnamed.ActivityNavigator;
import unnamed.ViewBinder;

/**
 * Lets the user add traps to a live session.
 */
public class LiveAddTrapActivity extends BaseAppCompatActivity {

    /**
     * Each button is found by ID in onCreate and is left null when no controller exists.
     */
    public View startButton, startFinishButton, standingStartButton, finishButton, splitButton;

    public LiveAddTrapActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new LiveAddTrapController(AppContainer.instance, navigator, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_trackwidget_traps);
        // setContentView runs before this check, so the layout is shown even when no controller
        // was created.
        if ((LiveAddTrapController) fragment == null) return;

        startFinishButton = findViewById(R.id.live_traps_start_finish_button);
        startButton = findViewById(R.id.live_traps_start_button);
        standingStartButton = findViewById(R.id.live_traps_standing_start_button);
        finishButton = findViewById(R.id.live_traps_finish_button);
        splitButton = findViewById(R.id.live_traps_split_button);
        LiveAddTrapController controller = (LiveAddTrapController) fragment;
        // The buttons differ only in the first ClickListener2 argument: 3, 1, 5, 2 and 4 in this
        // order. Each gets 1 as the second argument and the same controller.
        ViewBinder.bindClick(startFinishButton, new ClickListener2(3, 1, controller));
        ViewBinder.bindClick(startButton, new ClickListener2(1, 1, controller));
        ViewBinder.bindClick(standingStartButton, new ClickListener2(5, 1, controller));
        ViewBinder.bindClick(finishButton, new ClickListener2(2, 1, controller));
        ViewBinder.bindClick(splitButton, new ClickListener2(4, 1, controller));
    }
}

/*
 * Hosts a sensor calibration screen whose state lives in the SensorsCalibrationPresenter built by
 * createFragment and read back through the inherited fragment field. onCreate shows the layout and
 * enables up navigation, then binds the status text and the cancel button only when a presenter
 * exists. updateState then picks one of two stored strings from the presenter's inProgress and
 * completed flags.
 */
package com.valrinia.app.ui.mainsettings;

import android.os.Bundle;
import android.widget.TextView;

import com.valrinia.app.R;

import unnamed.ActivityClickAction;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.FragmentBase;
import unnamed.PresenterBase;
import unnamed.SensorsCalibrationPresenter;

public class SensorsCalibrationActivity extends BaseAppCompatActivity {
    public TextView statusText;

    public SensorsCalibrationActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator nav) {
        return new SensorsCalibrationPresenter(AppContainer.instance, nav, this);
    }

    /**
     * Needs onCreate to have bound statusText first; the strings come from the presenter's
     * container.fileStorage.
     */
    public final void updateState() {
        TextView view = statusText;
        SensorsCalibrationPresenter presenter = (SensorsCalibrationPresenter) fragment;
        AppContainer container = presenter.container;
        // Text 3901 while neither flag is set, otherwise text 3902
        FragmentBase.setText(view, !presenter.inProgress && !presenter.completed
                ? container.fileStorage.getString(3901)
                : container.fileStorage.getString(3902));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensors_calibration);
        // When the window floats, as a dialog does, a touch outside it does not finish the
        // activity.
        setFinishOnTouchOutside(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // With no presenter the views stay unbound and statusText remains null.
        if (fragment == null) {
            return;
        }
        statusText = findViewById(R.id.status_text);
        findViewById(R.id.cancel_button).setOnClickListener(new ActivityClickAction(this, 11));
    }
}

/*
 * Lets the user edit an IMU orientation as yaw, pitch and roll through three number steppers, next
 * to a WebView that loads a bundled HTML page with JavaScript on. The ImuOrientationPresenter2
 * built by createFragment is read back from the fragment field and gets each stepper change
 * through an OrientationStepListener tagged with its axis index. It also gets the OK click. Cancel
 * goes to an ActivityClickAction on this activity, and an OrientationWebViewClient bound to this
 * activity receives the page's load events.
 */
package com.valrinia.app.ui.orientation;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.NumberStepperView;

import unnamed.ActionItem2;
import unnamed.ActivityClickAction;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ImuOrientationPresenter2;
import unnamed.OrientationStepListener;
import unnamed.ScriptCommand;
import unnamed.OrientationWebViewClient;
import unnamed.PresenterBase;
import unnamed.SwitchingDelegate;
import unnamed.ViewBinder;

public class ImuOrientationEditActivity extends BaseAppCompatActivity {

    public WebView webView;
    public NumberStepperView yawStepper;
    public NumberStepperView pitchStepper;
    public NumberStepperView rollStepper;
    public Button okButton;

    public boolean dirty;

    public ImuOrientationEditActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator nav) {
        return new ImuOrientationPresenter2(AppContainer.instance, nav, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imu_orientation_edit);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // All six views are looked up before any listener is set, so the layout must hold every
        // one of these ids.
        webView = findViewById(R.id.orien_web_view);
        yawStepper = findViewById(R.id.yaw_stepper);
        pitchStepper = findViewById(R.id.pitch_stepper);
        rollStepper = findViewById(R.id.roll_stepper);
        View cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(new ActivityClickAction(this, 4));
        WebView view = webView;
        ScriptCommand orientation = ((ImuOrientationPresenter2) fragment).command;
        // JavaScript is enabled before loadUrl so the page's scripts can run when it loads.
        view.getSettings().setJavaScriptEnabled(true);
        view.loadUrl("file:///android_asset/webview_assets/imu_orientation.html");
        // Axis indices: yaw 2, pitch 0, roll 1
        yawStepper.setListener(new SwitchingDelegate(new OrientationStepListener((ImuOrientationPresenter2) fragment, 2), 12));
        pitchStepper.setListener(new SwitchingDelegate(new OrientationStepListener((ImuOrientationPresenter2) fragment, 0), 12));
        rollStepper.setListener(new SwitchingDelegate(new OrientationStepListener((ImuOrientationPresenter2) fragment, 1), 12));
        // OK goes straight to the presenter, while cancel is routed through the activity.
        ViewBinder.setClickAction(okButton, new ActionItem2((ImuOrientationPresenter2) fragment, 21));
        webView.setWebViewClient(new OrientationWebViewClient(this));
    }
}

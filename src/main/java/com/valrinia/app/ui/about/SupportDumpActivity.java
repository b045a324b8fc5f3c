/*
 * Runs the support-dump confirmation screen. It shows help text and a terms checkbox whose label
 * carries a tappable terms-of-service link, and it routes the OK button, the cancel button and
 * checkbox changes to listeners. The okButton and termsAgreeCheckBox fields are kept so that
 * bindListeners can attach the same OK action (code 14) and checkbox handler (code 7) again after
 * onCreate.
 */
package com.valrinia.app.ui.about;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrinia.app.R;

import unnamed.ActivityClickAction;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ActionHandler2;
import unnamed.PresenterBase;
import unnamed.StringUtils;
import unnamed.SupportDumpPresenter;
import unnamed.TermsAgreeChanged;
import unnamed.TimeUtil;
import unnamed.ViewBinder;

public class SupportDumpActivity extends BaseAppCompatActivity {
    public View okButton;

    public CheckBox termsAgreeCheckBox;

    public SupportDumpActivity() {
        super(0);
    }

    /**
     * This uses updateViewState and setCheckListener instead of the bind and initCheckListener
     * calls in onCreate. Both fields must already be set, and onCreate sets them only when it
     * found a presenter.
     */
    public final void bindListeners() {
        ViewBinder.updateViewState(okButton, new ActionHandler2(fragment, 14));
        TimeUtil.setCheckListener(termsAgreeCheckBox,
                new TermsAgreeChanged((SupportDumpPresenter)fragment, 7));
    }

    @Override
    public final void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_support_dump);
        // A touch outside a dialog-style window does not finish the activity.
        setFinishOnTouchOutside(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SupportDumpPresenter control = (SupportDumpPresenter)fragment;
        if (control == null) {
            return;
        }

        // Views are looked up only after the presenter check, so with no presenter both public
        // fields stay null.
        okButton = findViewById(R.id.ok_button);
        View cancelButton = findViewById(R.id.cancel_button);
        termsAgreeCheckBox = (CheckBox)findViewById(R.id.terms_agree_checkbox);
        TextView termsAgreeCheckBoxText = (TextView)findViewById(R.id.terms_agree_checkbox_text);
        TextView helpText = (TextView)findViewById(R.id.help_text);

        // Cancel goes through an activity-level action with code 12, not through the presenter.
        cancelButton.setOnClickListener(new ActivityClickAction(this, 12));
        helpText.setText(getString(R.string.support_dump_help, getString(R.string.company_name)));
        // The localized terms text is wrapped in an anchor, inserted into the agreement sentence
        // and parsed as HTML. The LinkMovementMethod set on the next step is what makes the link
        // respond to taps.
        termsAgreeCheckBoxText.setText(Html.fromHtml(getString(R.string.auth_register_agree_checkbox,
                StringUtils.concat("<a href=\"https://www.company.example/terms-of-service\">",
                        getString(R.string.auth_register_agree_checkbox_terms_of_service), "</a>"))));
        termsAgreeCheckBoxText.setMovementMethod(LinkMovementMethod.getInstance());

        ViewBinder.bind(okButton, new ActionHandler2(fragment, 14));
        TimeUtil.initCheckListener(termsAgreeCheckBox,
                new TermsAgreeChanged((SupportDumpPresenter)fragment, 7));
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new SupportDumpPresenter(AppContainer.instance, navigator, this);
    }
}

/*
 * An activity for renaming a session video: it inflates its layout, wires the text field, checkbox
 * and OK button to the SessionVideoRenameTask presenter that createFragment builds, and lets
 * cancel finish it. updateViews reads the presenter's oldPath, renameLinkOnly and
 * renamedFragmentLink to decide the checkbox's enabled, checked and visible states and which
 * message string is shown.
 */
package com.valrinia.app.ui.session;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valrinia.app.R;

import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ClickHandler;
import unnamed.ColorUtil;
import unnamed.EditTextWatcher;
import unnamed.PresenterBase;
import unnamed.SessionVideoRenameTask;
import unnamed.StateToggle;
import unnamed.TimeUtil;
import unnamed.ViewBinder;

public class SessionVideoRenameActivity extends BaseAppCompatActivity {
    public EditText textEdit;
    public CheckBox optionCheckBox;
    public View okButton;
    public TextView messageText;

    public SessionVideoRenameActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_video_rename);
        // Touches outside the window do not finish the activity, so cancel is the explicit way out
        // without confirming.
        setFinishOnTouchOutside(false);

        // Without a presenter the layout is still shown, but no view lookups or listeners happen,
        // so the view fields stay null.
        if (fragment == null) {
            return;
        }

        textEdit = (EditText) findViewById(R.id.text_edit);
        optionCheckBox = (CheckBox) findViewById(R.id.checkbox);
        View cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);
        messageText = (TextView) findViewById(R.id.text);

        cancelButton.setOnClickListener(v -> finish());

        // Each widget gets a wrapper around the presenter; updateViews builds the same wrapper
        // with the same number to refresh that widget, so the two places must stay in step.
        ViewBinder.bindClick(okButton, new ClickHandler((SessionVideoRenameTask)fragment, 8));
        ColorUtil.addTextWatcher(textEdit, new EditTextWatcher((SessionVideoRenameTask)fragment, 3));
        TimeUtil.bindCheckedListener(optionCheckBox, new StateToggle((SessionVideoRenameTask)fragment, 5));
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new SessionVideoRenameTask(AppContainer.instance, navigator, this);
    }

    /**
     * Delegates to updateViews, which needs onCreate to have passed the presenter check so the
     * view fields are set.
     */
    public final void refresh() {
        updateViews();
    }

    public final void updateViews() {
        ViewBinder.updateViewState(okButton, new ClickHandler((SessionVideoRenameTask)fragment, 8));
        ColorUtil.updateText(textEdit, new EditTextWatcher((SessionVideoRenameTask)fragment, 3));

        // The checkbox can only be toggled when an old path exists, shows the inverse of
        // renameLinkOnly, and is removed from the layout when renamedFragmentLink is null.
        optionCheckBox.setEnabled(((SessionVideoRenameTask)fragment).oldPath != null);
        optionCheckBox.setChecked(!((SessionVideoRenameTask)fragment).renameLinkOnly);
        optionCheckBox.setVisibility(((SessionVideoRenameTask)fragment).renamedFragmentLink != null ? View.VISIBLE : View.GONE);

        // String 640 is chosen only when oldPath is set and renameLinkOnly is true; a null oldPath
        // always gives 641.
        messageText.setText(((SessionVideoRenameTask)fragment).app.fileStorage.getString(
                ((SessionVideoRenameTask)fragment).oldPath != null && ((SessionVideoRenameTask)fragment).renameLinkOnly
                        ? 640
                        : 641)
        );
    }
}

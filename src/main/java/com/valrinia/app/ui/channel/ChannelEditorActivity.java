/*
 * Screen for editing a channel: it inflates the editor layout, keeps its views in public fields
 * and, when a presenter exists, wires each button, text field, checkbox and spinner to a
 * ChannelEditorPresenter through small listener objects tagged with an integer index.
 * createFragment builds the presenter, and the other methods cast the inherited fragment field
 * back to ChannelEditorPresenter. The presenter's unsaved-changes state decides both
 * shouldUseFragments and whether the Up button closes the screen. The toolbar offers a single save
 * action routed to the same presenter.
 */
package com.valrinia.app.ui.channel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.ui.session.EditableTextView;

import java.util.ArrayList;

import unnamed.AppContainer;
import unnamed.ActionItem;
import unnamed.ActivityNavigator;
import unnamed.AnnotatedBase;
import unnamed.BaseAppCompatActivity;
import unnamed.ChannelClickAction;
import unnamed.ChannelEditorPresenter;
import unnamed.ChannelFieldListener;
import unnamed.ChoiceAdapter;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.StateToggle;
import unnamed.TimeUtil;
import unnamed.TrustCheckBase;
import unnamed.ViewBinder;
import unnamed.ColorUtil;

/**
 * Channel editor activity.
 */
public class ChannelEditorActivity extends BaseAppCompatActivity {
    public View channelErrorText;

    /**
     * The base spinner and the two postfix spinners are filled by bindChoiceSpinner in onCreate
     * with ChoiceAdapter indices 0, 1 and 2 in that order.
     */
    public Spinner channelBaseSpinner;
    public Spinner channelPostfix1Spinner;
    public Spinner channelPostfix2Spinner;
    public View channelPostfixLayout;
    public View obdHeaderLayout;
    public View obdResponsePrefixLayout;
    public View showDetailsLayout;
    public View helpButton;
    public View showDetailsButton;
    /**
     * The five EditableTextView fields (pid, response prefix, header, equation, source data) all
     * get a monospace typeface and the small form text size in onCreate.
     */
    public EditableTextView pidEdit;
    public View pidErrorText;
    public View pidInvalidText;
    public EditableTextView obdResponsePrefixEdit;
    public View obdResponsePrefixErrorText;
    public EditableTextView obdHeaderEdit;
    public View obdHeaderErrorText;
    public EditableTextView equationEdit;
    public View sourceDataErrorText;
    public TextView solutionErrorText;
    public TextView solutionStepsText;
    public EditableTextView sourceDataEdit;
    public CheckBox sourceDataLiveCheckbox;

    /**
     * Passes 0 to the base constructor; what that value selects is decided by
     * BaseAppCompatActivity.
     */
    public ChannelEditorActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        // Builds the presenter from the shared AppContainer instance, the navigator and this
        // activity.
        return new ChannelEditorPresenter(AppContainer.instance, navigator, this);
    }

    @Override
    public final boolean shouldUseFragments() {
        // Returns exactly the presenter's unsaved-changes state, and it assumes fragment is
        // already set because the cast has no null check.
        return ((ChannelEditorPresenter) fragment).hasUnsavedChanges();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The layout must be set before the findViewById calls below, since they search the
        // content view.
        setContentView(R.layout.activity_channel_editor);

        helpButton = findViewById(R.id.help_button);
        showDetailsButton = findViewById(R.id.show_details_button);

        solutionErrorText = findViewById(R.id.solution_error_text);
        solutionStepsText = findViewById(R.id.solution_steps_text);
        channelErrorText = findViewById(R.id.channel_error_text);

        sourceDataEdit = findViewById(R.id.source_data_edit);
        sourceDataLiveCheckbox = findViewById(R.id.source_data_live_checkbox);
        equationEdit = findViewById(R.id.equation_edit);
        sourceDataErrorText = findViewById(R.id.source_data_error_text);

        pidEdit = findViewById(R.id.pid_edit);
        pidErrorText = findViewById(R.id.pid_error_text);
        pidInvalidText = findViewById(R.id.pid_invalid_text);

        obdHeaderEdit = findViewById(R.id.obd_header_edit);
        obdHeaderErrorText = findViewById(R.id.obd_header_error_text);

        obdResponsePrefixEdit = findViewById(R.id.obd_response_prefix_edit);
        obdResponsePrefixErrorText = findViewById(R.id.obd_response_prefix_error_text);

        channelBaseSpinner = findViewById(R.id.channel_base_spinner);
        channelPostfix1Spinner = findViewById(R.id.channel_postfix_1_spinner);
        channelPostfix2Spinner = findViewById(R.id.channel_postfix_2_spinner);

        channelPostfixLayout = findViewById(R.id.channel_postfix_layout);
        obdHeaderLayout = findViewById(R.id.obd_header_layout);
        obdResponsePrefixLayout = findViewById(R.id.obd_response_prefix_layout);
        showDetailsLayout = findViewById(R.id.show_details_layout);

        // Views are looked up even without a presenter, so the fields are filled either way, but
        // all listeners and the text styling below are skipped in that case.
        if (fragment == null) {
            return;
        }
        ChannelEditorPresenter presenter = (ChannelEditorPresenter) fragment;

        // Each listener carries the presenter and an index that picks the presenter action; here
        // index 1 goes with the help button and 0 with show details.
        ViewBinder.bindClick(helpButton, new ChannelClickAction(presenter, 1));
        ViewBinder.bindClick(showDetailsButton, new ChannelClickAction(presenter, 0));

        // Text fields map to ChannelFieldListener indices 1 pid, 2 header, 3 response prefix, 4
        // source data and 0 equation, while the live checkbox uses StateToggle index 1.
        ColorUtil.bindTextField(pidEdit, new ChannelFieldListener(presenter, 1));
        ColorUtil.bindTextField(obdHeaderEdit, new ChannelFieldListener(presenter, 2));
        ColorUtil.bindTextField(obdResponsePrefixEdit, new ChannelFieldListener(presenter, 3));

        ColorUtil.bindTextField(sourceDataEdit, new ChannelFieldListener(presenter, 4));
        ColorUtil.bindTextField(equationEdit, new ChannelFieldListener(presenter, 0));
        TimeUtil.bindCheckbox(sourceDataLiveCheckbox, new StateToggle(presenter, 1));

        // The three spinners share the normal spinner item layout and differ only in their
        // ChoiceAdapter index.
        TrustCheckBase.bindChoiceSpinner(this, channelBaseSpinner, new ChoiceAdapter(presenter, 0),
                                         R.layout.view_normal_spinner_item);
        TrustCheckBase.bindChoiceSpinner(this, channelPostfix1Spinner, new ChoiceAdapter(presenter, 1),
                                         R.layout.view_normal_spinner_item);
        TrustCheckBase.bindChoiceSpinner(this, channelPostfix2Spinner, new ChoiceAdapter(presenter, 2),
                                         R.layout.view_normal_spinner_item);

        // Each field shows its value in a fixed-width font at the small form field size, which
        // getDimension reads from resources in pixels.
        pidEdit.setTypeface(Typeface.MONOSPACE);
        pidEdit.setTextSizePx(getResources().getDimension(R.dimen.form_small_field_text_size));
        obdHeaderEdit.setTypeface(Typeface.MONOSPACE);
        obdHeaderEdit.setTextSizePx(getResources().getDimension(R.dimen.form_small_field_text_size));
        obdResponsePrefixEdit.setTypeface(Typeface.MONOSPACE);
        obdResponsePrefixEdit.setTextSizePx(getResources().getDimension(R.dimen.form_small_field_text_size));
        sourceDataEdit.setTypeface(Typeface.MONOSPACE);
        sourceDataEdit.setTextSizePx(getResources().getDimension(R.dimen.form_small_field_text_size));
        equationEdit.setTypeface(Typeface.MONOSPACE);
        equationEdit.setTextSizePx(getResources().getDimension(R.dimen.form_small_field_text_size));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Without a presenter no menu is built, and returning false keeps the options menu from
        // showing.
        if (fragment == null) {
            return false;
        }

        ArrayList items = new ArrayList<>();
        // The single save entry passes true as its flag and routes to presenter action index 2.
        items.add(RequestSpec.ofFlagged(R.drawable.ic_save_white_24dp, R.string.menu_save, true,
                new ActionItem((ChannelEditorPresenter) fragment, 2)));
        AnnotatedBase.addActions(this, menu, items, false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Up finishes the activity only when nothing is unsaved. With pending changes it still
        // returns true, so the event is consumed and the screen stays open.
        if (item.getItemId() == android.R.id.home) {
            if (!((ChannelEditorPresenter) fragment).hasUnsavedChanges()) {
                finish();
            } // else steal the click event.
            return true;
        } else {
            // Any other item falls through to the default handling.
            return super.onOptionsItemSelected(item);
        }
    }
}

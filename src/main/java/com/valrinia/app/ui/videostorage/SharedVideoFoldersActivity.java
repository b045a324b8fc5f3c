/*
 * Lets the user grant access to two shared video folders and clear those grants, through a
 * VideoFolderListSelector presenter read from the inherited fragment field. onCreate fills the two
 * explanatory texts with the fixed folder paths and binds both grant buttons, the clear button and
 * the OK button to listeners that carry the presenter. Slot 0 always stands for Movies/ValriNia
 * and slot 1 for DCIM/ValriNia. The button labels are set not in onCreate but in
 * updateGrantButtons, which reads each slot's current folder from the presenter and passes it to
 * bindGrantButton.
 */
package com.valrinia.app.ui.videostorage;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.PresenterBase;
import unnamed.ClickListener2;
import unnamed.SafGrantsClearer;
import unnamed.VideoFolderListSelector;
import unnamed.ViewBinder;
import unnamed.ActivityNavigator;

public class SharedVideoFoldersActivity extends BaseAppCompatActivity {
    public Button grantPrimaryButton;
    public Button grantLegacyButton;
    public TextView clearButton;

    public SharedVideoFoldersActivity() {
        super(0);
    }

    public final void updateGrantButtons() {
        // Relabels both buttons from the current grants. Slot 0 pairs with Movies/ValriNia and
        // slot 1 with DCIM/ValriNia, matching the slots and paths used in onCreate. Dereferences
        // the presenter, so it must not run when onCreate returned early.
        bindGrantButton(grantPrimaryButton, new ClickListener2(0, 4, (VideoFolderListSelector) fragment), ((VideoFolderListSelector) fragment).app.analyticsTracker.getRawVideoFolder(0), "Movies/ValriNia");
        bindGrantButton(grantLegacyButton, new ClickListener2(1, 4, (VideoFolderListSelector) fragment), ((VideoFolderListSelector) fragment).app.analyticsTracker.getRawVideoFolder(1), "DCIM/ValriNia");
        // Refreshes the clear button with the same SafGrantsClearer code 1 that onCreate binds to
        // it.
        ViewBinder.updateViewState(clearButton, new SafGrantsClearer((VideoFolderListSelector) fragment, 1));
    }

    @Override
    public final void onCreate(Bundle unusedSavedInstanceState) {
        super.onCreate(unusedSavedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The content view is set after the action-bar setup. Every findViewById below depends on
        // this layout.
        setContentView(com.valrinia.app.R.layout.activity_shared_video_folders);

        final VideoFolderListSelector controller = (VideoFolderListSelector) fragment;
        // Without a presenter, no button is looked up and the button fields stay null, so
        // updateGrantButtons cannot run afterwards.
        if (controller == null) {
            return;
        }

        final TextView grantText = findViewById(com.valrinia.app.R.id.text);
        grantText.setText(getString(com.valrinia.app.R.string.media_store_grant_text, "Movies/ValriNia"));
        final TextView legacyGrantText = findViewById(com.valrinia.app.R.id.legacy_text);
        legacyGrantText.setText(getString(com.valrinia.app.R.string.media_store_grant_legacy_text, "DCIM/ValriNia"));

        grantPrimaryButton = findViewById(com.valrinia.app.R.id.grant_primary_button);
        // Both grant buttons use ClickListener2 with code 4. They differ only by slot index: 0 for
        // the primary folder and 1 for the legacy one.
        ViewBinder.bindClick(grantPrimaryButton, new ClickListener2(0, 4, controller));
        grantLegacyButton = findViewById(com.valrinia.app.R.id.grant_legacy_button);
        ViewBinder.bindClick(grantLegacyButton, new ClickListener2(1, 4, controller));
        clearButton = findViewById(com.valrinia.app.R.id.clear_button);
        ViewBinder.setLocalizedText(clearButton, getString(com.valrinia.app.R.string.media_store_grant_clear_button));
        // The clear and OK buttons share SafGrantsClearer but pass different codes, 1 and 0, which
        // select the presenter action.
        ViewBinder.bindClick(clearButton, new SafGrantsClearer(controller, 1));
        final Button okButton = findViewById(com.valrinia.app.R.id.ok_button);
        ViewBinder.bindClick(okButton, new SafGrantsClearer(controller, 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The up arrow enabled in onCreate simply finishes the activity. Any other item goes to
        // the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new VideoFolderListSelector(AppContainer.instance, navigator, this);
    }

    /**
     * Builds a two-line label. With a granted folder it reads the granted label, a line break,
     * then uriPath. Without one (null) it reads the grant label followed by the fixed
     * hardcodedPath. The listener is then passed to ViewBinder.updateViewState for the button.
     */
    public final void bindGrantButton(Button button, ClickListener2 listener, String uriPath, String hardcodedPath) {
        if (uriPath != null) {
            final String grantedLabel = getString(com.valrinia.app.R.string.media_store_grant_granted_button);
            button.setText(grantedLabel + "\n" + uriPath);
        } else {
            final String grantLabel = getString(com.valrinia.app.R.string.media_store_grant_button);
            button.setText(grantLabel + "\n" + hardcodedPath);
        }
        ViewBinder.updateViewState(button, listener);
    }
}

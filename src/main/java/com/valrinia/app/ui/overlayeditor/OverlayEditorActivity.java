/*
 * Hosts an overlay editor split into a video container and an editor container, and gives each
 * fragment arguments drawn from the OverlayEditorPresenter's save state. The options menu is
 * rebuilt from the presenter whenever updateViews or invalidate runs. It offers an overlay
 * selector plus new, copy, share and delete actions, each sent to the presenter as an
 * OverlayAction code. The up button and the back hook both ask the presenter's handleBack first,
 * so one piece of back logic drives both.
 */
package com.valrinia.app.ui.overlayeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valrinia.app.R;
import com.valrinia.app.ui.analysis.AnalysisActivity;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.FragmentRef;
import unnamed.Host;
import unnamed.AnnotatedBase;
import unnamed.AppContainer;
import unnamed.FragmentTransaction;
import unnamed.BaseAppCompatActivity;
import unnamed.CoStateBundle;
import androidx.fragment.app.Fragment;
import unnamed.FragmentManager;
import unnamed.OverlayAction;
import unnamed.OverlayEditorPresenter;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.ScreenHostC;
import unnamed.SelectionListModel;

public class OverlayEditorActivity extends BaseAppCompatActivity {
    public OverlayEditorActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator nav) {
        return new OverlayEditorPresenter(AppContainer.instance, nav, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_editor);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The check keeps a video fragment that was restored after the activity was recreated from
        // being added a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.video_container) == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = new FragmentTransaction(manager);
            CoStateBundle state = ((OverlayEditorPresenter)fragment).context.createSaveState();
            // Opens the video in overlay editing mode with edit sync off; windowType 2 and
            // comparisonIndex 1 are read by the video fragment (Host).
            state.putBoolean("editSyncEnabled", false);
            state.putBoolean("isEditingOverlay", true);
            state.putInt("windowType", 2);
            state.putInt("comparisonIndex", 1);
            transaction.doAddOp(R.id.video_container, Host.newInstance(state), null, 1);
            // An IllegalStateException from the commit is swallowed, which leaves the container
            // empty instead of crashing onCreate.
            try {
                transaction.commitInternal(false);
            } catch (IllegalStateException ignored) {
            }
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = new FragmentTransaction(manager);
        CoStateBundle state = ((OverlayEditorPresenter)fragment).context.createSaveState();

        FragmentRef currentFragment = new ScreenHostC();
        Bundle args = new Bundle();
        // The editor fragment gets its state through a plain Bundle, while the video fragment gets
        // its state through Host.newInstance.
        CoStateBundle.writeToBundle(args, state);
        currentFragment.setArguments(args);
        transaction.doAddOp(R.id.overlay_editor_container, currentFragment, null, 2);
        try {
            transaction.commitInternal(false);
        } catch (IllegalStateException ignored) {
        }
    }

    /** Builds the menu again: the overlay list and the actions follow the presenter's state. */
    public final void updateViews() {
        invalidateOptionsMenu();
    }

    public final void invalidate() {
        updateViews();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false before a presenter exists keeps the menu from being shown.
        if ((OverlayEditorPresenter)fragment == null) {
            return false;
        }
        ArrayList<RequestSpec> items = new ArrayList<>();
        OverlayEditorPresenter presenter = (OverlayEditorPresenter)fragment;
        // The first entry has no icon or title and wraps a SelectionListModel over the presenter;
        // the next four pair an icon and a string with an OverlayAction code: 3 new, 0 copy, 2
        // share, 1 delete.
        items.add(new RequestSpec(0, 0, null, true, true, new SelectionListModel(presenter)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_add_black_24dp, R.string.menu_new_overlay, false, new OverlayAction(presenter, 3)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_content_copy_black_24dp, R.string.menu_copy_track, false, new OverlayAction(presenter, 0)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_share_black_24dp, R.string.menu_share, false, new OverlayAction(presenter, 2)));
        items.add(RequestSpec.ofFlagged(R.drawable.ic_delete_black_24dp, R.string.menu_delete, false, new OverlayAction(presenter, 1)));
        AnnotatedBase.populateMenu(this, menu, items, true);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // If the presenter does not consume back, up navigation returns to AnalysisActivity;
            // either way the item counts as handled.
            if (!((OverlayEditorPresenter)fragment).handleBack()) {
                navigateUpTo(new Intent(this, AnalysisActivity.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean shouldUseFragments() {
        // Returns the presenter's handleBack result, so the presenter decides whether back is
        // consumed here.
        return ((OverlayEditorPresenter)fragment).handleBack();
    }
}

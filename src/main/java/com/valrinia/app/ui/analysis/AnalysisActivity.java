/*
 * Hosts the replay analysis screen, where eight registered containers (graph, two videos, map, XY
 * graph, two settings panes and a playback toolbar) sit in one AnalysisLayoutView and each panel
 * is a fragment added or removed to match the ReplayController presenter. updatePanels compares
 * the panels the presenter enables with the fragments already attached and adds the missing ones
 * in one transaction. After the added fragments attach, transitionToPanels animates the layout
 * change and removes stale fragments after a delay. The updating and updatePending flags serialize
 * these passes, so a request that arrives mid-transition is replayed afterwards. The options menu
 * and the toolbar toggles forward panel choices and video sync to the presenter.
 */
package com.valrinia.app.ui.analysis;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import com.valrinia.app.R;
import com.valrinia.app.ui.session.SessionActivity;
import com.valrinia.app.ui.session.SessionVideoActivity;
import com.valrinia.app.ui.utils.CheckableImageButton;

import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionItem;
import unnamed.ActionModeCallback;
import unnamed.ActivityNavigator;
import unnamed.AnalysisDelayedAction;
import unnamed.AnalysisGraphFragment;
import unnamed.AnalysisRemovalListener;
import unnamed.AnalysisSettingsFragment;
import unnamed.Host;
import unnamed.AnalysisXyGraphFragment;
import unnamed.Animator2;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.CallbackRegistration;
import unnamed.CheckChangeAction;
import unnamed.CoStateBundle;
import unnamed.FragmentManager;
import unnamed.FragmentRef;
import unnamed.MenuHelper;
import unnamed.PanelLayoutHelper;
import unnamed.PanelMenuAction;
import unnamed.PlaybackToolbarFragment;
import unnamed.PresenterBase;
import unnamed.ReplayAction;
import unnamed.ReplayController;
import unnamed.ResolverFactory;
import unnamed.RequestSpec;
import unnamed.TimeUtil;
import unnamed.TransitionProgressProperty;
import unnamed.VideoOverlayPresenter;
import unnamed.ViewOffset;
import unnamed.ViewToggleAction;

public class AnalysisActivity extends BaseAppCompatActivity {
    /**
     * The panel container; onCreate sets it only when a presenter exists.
     */
    public AnalysisLayoutView layoutView;

    /**
     * When non-null, updatePanels rebinds its video, second video, map, XY graph and graph toggle
     * buttons on every call.
     */
    public View toolbarView;

    /**
     * True from the start of an update pass until transitionToPanels ends it. While it is set,
     * updatePanels only records updatePending.
     */
    public boolean updating;

    /**
     * Set when updatePanels is called during a pass, so that one more pass runs when the current
     * one ends; several such calls collapse into a single rerun.
     */
    public boolean updatePending;

    /**
     * Created in onCreate on the main thread's looper; it delays fragment removal after a
     * transition.
     */
    public Handler handler;

    public PopupWindow activePopup;

    public AnalysisActivity() {
        super(0);
    }

    public final FragmentManager getFragmentHost() {
        return getSupportFragmentManager();
    }

    /**
     * Starts the animated switch from the view's current layout to the presenter's panelLayout,
     * then either schedules removal of panelsToRemove or finishes the pass. When the view has no
     * current layout there is nothing to interpolate from, so the animation is skipped.
     */
    public final void transitionToPanels(ArrayList<Integer> panelsToRemove) {
        AnalysisLayoutView view = layoutView;
        PanelLayoutHelper newLayout = ((ReplayController)fragment).panelLayout;
        PanelLayoutHelper currentLayout = view.layout;
        if (currentLayout != null) {
            // Keeping the old layout lets AnalysisLayoutView move each panel from its old bounds
            // to its new ones as progress runs from 0 to 1.
            view.previousLayout = currentLayout;
            view.layout = newLayout;
            List<Animator> animatorList = new ArrayList<>();

            // Appearing panels go above disappearing ones, unchanged panels stay on top
            for (ViewOffset panel : view.panels) {
                boolean visible = newLayout.flags.contains(panel.top);
                boolean wasVisible = view.previousLayout.flags.contains(panel.top);
                if (visible && !wasVisible) {
                    panel.view.setVisibility(View.VISIBLE);
                    panel.view.setZ(1.0f);
                }
                else if (!visible && wasVisible) {
                    panel.view.setZ(0.0f);
                }
                else {
                    panel.view.setZ(2.0f);
                }
                // Every panel gets an animator on the shared transition progress, so all panels
                // move together even when their visibility does not change.
                animatorList.add(ObjectAnimator.ofFloat(panel.view, new TransitionProgressProperty(view),
                        0.0f, 1.0f));
            }

            AnimatorSet set = new AnimatorSet();
            set.playTogether(animatorList);
            set.setDuration(350L);
            // The end of the 350 ms set is handled by an AnalysisDelayedAction with code 1.
            set.addListener(new AnalysisDelayedAction(this, 1, null));
            set.start();
        }

        if (!panelsToRemove.isEmpty()) {
            // The 500 ms delay outlasts the 350 ms animation, so fragments are removed only after
            // the panels have moved. The pass returns here with updating still true and hands the
            // list to the delayed action.
            handler.postDelayed(new AnalysisDelayedAction(this, 0, panelsToRemove), 500L);
            return;
        }

        // With nothing to remove, the pass ends now, and any request queued during it runs once.
        updating = false;

        if (updatePending) {
            updatePanels();
        }
    }

    @Override
    public final void onCreate(Bundle inState) {
        super.onCreate(inState);
        // The handler is created before the presenter check, so it exists even when the rest of
        // setup is skipped.
        handler = new Handler();
        setContentView(R.layout.activity_analysis);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ReplayController control = (ReplayController)fragment;
        if (control == null) {
            return;
        }
        layoutView = (AnalysisLayoutView)findViewById(R.id.layout);
        // The layout is set before any panel is registered. Each container id is then tied to a
        // panel key: 1 graph, 2 and 3 video, 4 map, 5 XY graph, 6 analysis settings, 7 session
        // settings and 8 playback toolbar. updatePanels and its fragment switch use the same keys.
        layoutView.setLayout(control.panelLayout);
        layoutView.addPanel(R.id.session_settings_container, 7);
        layoutView.addPanel(R.id.analysis_settings_container, 6);
        layoutView.addPanel(R.id.video_container, 2);
        layoutView.addPanel(R.id.video_comparison_container, 3);
        layoutView.addPanel(R.id.map_container, 4);
        layoutView.addPanel(R.id.xy_graph_container, 5);
        layoutView.addPanel(R.id.graph_container, 1);
        layoutView.addPanel(R.id.playback_toolbar_container, 8);
        // The first pass attaches fragments for the panels the presenter enables.
        updatePanels();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ReplayController control = (ReplayController)fragment;
        if (control == null) {
            return false;
        }

        List<RequestSpec> specs = new ArrayList<>();

        // One unlabelled entry is added for each key in the presenter's menuPanels, and each acts
        // through a PanelMenuAction with that key.
        for (Object o : control.menuPanels) {
            int panel = (Integer)o;
            specs.add(new RequestSpec(0, 0, null, true, true, new PanelMenuAction(panel, 0, control)));
        }

        specs.add(new RequestSpec(0, 0, null, true, true, new ReplayAction(control, 1)));
        specs.add(new RequestSpec(0, 0, null, true, true, new ReplayAction(control, 0)));

        Reference reference = control.videoPresenterRef;
        VideoOverlayPresenter videoPresenter;
        ViewToggleAction syncAction;
        // The sync and unsync entries are always added. Each gets a ViewToggleAction (true to
        // sync, false to unsync) only while the referenced video presenter has not been cleared;
        // otherwise its action is null. Both entries use the menu_analysis_sync_video label.
        if ((reference != null) && ((videoPresenter = (VideoOverlayPresenter)reference.get()) != null)) {
            syncAction = new ViewToggleAction(videoPresenter, true, 0);
        }
        else {
            syncAction = null;
        }
        specs.add(RequestSpec.ofFlagged(R.drawable.action_link_intact_white_24dp,
                R.string.menu_analysis_sync_video, true, syncAction));

        ViewToggleAction unsyncAction = null;
        Reference reference1 = control.videoPresenterRef;
        if (reference1 != null) {
            VideoOverlayPresenter videoPresenter1 = (VideoOverlayPresenter)reference1.get();
            if (videoPresenter1 != null) {
                unsyncAction = new ViewToggleAction(videoPresenter1, false, 0);
            }
        }
        specs.add(RequestSpec.ofFlagged(R.drawable.action_link_broken_white_24dp,
                R.string.menu_analysis_sync_video, true, unsyncAction));
        specs.add(RequestSpec.ofFlagged(R.drawable.grid_white_24dp, 0, true,
                new ActionItem(control, 1)));
        MenuHelper.populateMenu(this, menu, specs, false);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ReplayController control = (ReplayController)fragment;
            // In fragment mode, home is consumed without navigating. Otherwise, a sourceType of 5
            // returns to the session video screen and any other value returns to the session
            // screen.
            if (!control.isFragmentMode()) {
                if (control.sourceType == 5) {
                    navigateUpTo(new Intent(this, SessionVideoActivity.class));
                }
                else {
                    navigateUpTo(new Intent(this, SessionActivity.class));
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final Animator2 onWindowStartingSupportActionMode(ActionModeCallback callback) {
        Animator2 actionMode = super.onWindowStartingSupportActionMode(callback);

        // A mode that was created is invalidated right after it starts; a null mode is returned
        // unchanged.
        if (actionMode != null) {
            actionMode.invalidate();
        }

        return actionMode;
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new ReplayController(AppContainer.instance, navigator, this);
    }

    @Override
    public final boolean shouldUseFragments() {
        // The presenter must already exist when the base class asks, since the cast result is
        // dereferenced directly.
        return ((ReplayController)fragment).isFragmentMode();
    }

    /**
     * Brings the attached panel fragments in line with the presenter's state. Toggle rebinding
     * happens before any guard, so it still runs when the pass itself is deferred or the activity
     * is finishing.
     */
    public final void updatePanels() {
        if (toolbarView != null) {
            CheckableImageButton button;

            button = (CheckableImageButton)toolbarView.findViewById(R.id.video_button);
            TimeUtil.bindCheckChangeAction(new CheckChangeAction((ReplayController)fragment, 2, 0), button);

            button = (CheckableImageButton)toolbarView.findViewById(R.id.video2_button);
            TimeUtil.bindCheckChangeAction(new CheckChangeAction((ReplayController)fragment, 3, 0), button);

            button = (CheckableImageButton)toolbarView.findViewById(R.id.map_button);
            TimeUtil.bindCheckChangeAction(new CheckChangeAction((ReplayController)fragment, 4, 0), button);

            button = (CheckableImageButton)toolbarView.findViewById(R.id.xy_graph_button);
            TimeUtil.bindCheckChangeAction(new CheckChangeAction((ReplayController)fragment, 5, 0), button);

            button = (CheckableImageButton)toolbarView.findViewById(R.id.graph_button);
            TimeUtil.bindCheckChangeAction(new CheckChangeAction((ReplayController)fragment, 1, 0), button);
        }

        if (isFinishing()) {
            return;
        }

        // If a pass is already in flight, this call only marks a rerun, which transitionToPanels
        // picks up when the pass ends.
        if (updating) {
            updatePending = true;
            return;
        }

        updatePending = false;
        updating = true;

        ArrayList<Integer> panelsToAdd = new ArrayList<>();
        ArrayList<Integer> panelsToRemove = new ArrayList<>();

        // A visible panel that is enabled but has no fragment in its container is queued to add.
        // One that is disabled but still holds a fragment is queued to remove. Panels that already
        // match are left alone.
        for (Object o : ((ReplayController)fragment).visiblePanels) {
            Integer panel = (Integer)o;
            int viewId = layoutView.getPanelViewId(panel);

            // This local shadows the activity's fragment field, which is why the presenter is
            // reached through this.fragment below.
            FragmentRef fragment = (FragmentRef) getSupportFragmentManager().findFragmentById(viewId);

            if (((ReplayController)this.fragment).isPanelEnabled(panel)) {
                if (fragment == null) {
                    panelsToAdd.add(panel);
                }
            }
            else {
                if (fragment != null) {
                    panelsToRemove.add(panel);
                }
            }
        }

        if (!panelsToAdd.isEmpty()) {
            // The listener receives the container ids to wait for and the removal list. It is
            // placed straight into this manager's lifecycle callback list before the transaction
            // commits, so it is in place before any fragment attaches.
            FragmentManager manager = getSupportFragmentManager();
            ArrayList<Integer> panelViews = new ArrayList<>();

            for (int panel : panelsToAdd) {
                panelViews.add(Integer.valueOf(layoutView.getPanelViewId(panel)));
            }

            // The transition continues once the added fragments are attached
            AnalysisRemovalListener listener = new AnalysisRemovalListener(this, panelViews,
                    panelsToRemove);
            ((CopyOnWriteArrayList)manager.lifecycleDispatcher.callbacks).add(
                    new CallbackRegistration(listener, true));

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            for (int panel : panelsToAdd) {
                int viewId = layoutView.getPanelViewId(panel);

                // The container is checked again so that a fragment already attached there is not
                // added a second time.
                if (getSupportFragmentManager().findFragmentById(viewId) != null) {
                    continue;
                }

                FragmentRef fragment;

                switch (panel) {
                // Video panels allow edit sync only when sourceType is 5. Key 2 opens comparison
                // index 1 and key 3 opens index 2, and each uses a windowType equal to its key.
                case 2: {
                    ReplayController control = (ReplayController)this.fragment;
                    AppContainer appContainer = control.appContainer;
                    boolean editSyncEnabled = (control.sourceType == 5);
                    CoStateBundle bundle = appContainer.createSaveState();
                    bundle.putBoolean("editSyncEnabled", editSyncEnabled);
                    bundle.putBoolean("isEditingOverlay", false);
                    bundle.putInt("windowType", 2);
                    bundle.putInt("comparisonIndex", 1);
                    fragment = Host.newInstance(bundle);
                    break;
                }

                case 3: {
                    ReplayController control = (ReplayController)this.fragment;
                    AppContainer appContainer = control.appContainer;
                    boolean editSyncEnabled = (control.sourceType == 5);
                    CoStateBundle bundle = appContainer.createSaveState();
                    bundle.putBoolean("editSyncEnabled", editSyncEnabled);
                    bundle.putBoolean("isEditingOverlay", false);
                    bundle.putInt("windowType", 3);
                    bundle.putInt("comparisonIndex", 2);
                    fragment = Host.newInstance(bundle);
                    break;
                }

                case 4:
                    fragment = new ResolverFactory();
                    break;

                case 5:
                    fragment = new AnalysisXyGraphFragment();
                    break;

                case 6: {
                    ReplayController control = (ReplayController)this.fragment;
                    AppContainer appContainer = control.appContainer;
                    // The analysis settings pane takes its window type and comparison index from
                    // the presenter's current windowType and viewOrder. The session settings pane
                    // (key 7) is fixed to windowType 7 and index 0.
                    int windowType = control.windowType;
                    int viewOrder = control.viewOrder;
                    CoStateBundle state = appContainer.createSaveState();
                    state.putInt("windowType", windowType);
                    state.putInt("comparisonIndex", viewOrder);
                    fragment = new AnalysisSettingsFragment();
                    Bundle bundle = new Bundle();
                    // The saved state is copied into a plain Bundle and set as the fragment's
                    // arguments, whereas the video panels pass their bundle to Host.newInstance.
                    CoStateBundle.writeToBundle(bundle, state);
                    fragment.setArguments(bundle);
                    break;
                }

                case 7: {
                    CoStateBundle state = ((ReplayController)this.fragment).appContainer.createSaveState();
                    state.putInt("windowType", 7);
                    state.putInt("comparisonIndex", 0);
                    fragment = new AnalysisSettingsFragment();
                    Bundle bundle = new Bundle();
                    CoStateBundle.writeToBundle(bundle, state);
                    fragment.setArguments(bundle);
                    break;
                }

                case 8:
                    fragment = new PlaybackToolbarFragment();
                    break;

                // Key 1 and any unlisted key get an AnalysisGraphFragment.
                default:
                    fragment = new AnalysisGraphFragment();
                    break;
                }

                ft.add(viewId, fragment);
            }

            // The fragment library's commit throws IllegalStateException once instance state has
            // been saved, and that exception is swallowed here.
            try {
                ft.commit();
            }
            catch (IllegalStateException ignored) {
            }
            // When fragments were added, the transition is left to the registered listener instead
            // of running here.
            return;
        }

        // With nothing to add, the layout change and any removals start at once.
        transitionToPanels(panelsToRemove);
    }
}

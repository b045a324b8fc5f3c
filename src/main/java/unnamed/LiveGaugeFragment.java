/*
 * Runs the live gauge page. onCreateView inflates the layout, finds its views and adds a
 * TrackWidgetFragment to the track container once. onCreate hands the presenter's bindings to the
 * gauge layout and binds the edit and select buttons. onStart updates track visibility, button
 * fading and the page-indicator spacer. onFinish opens an action mode, and onResume closes it and
 * applies any pending edits. createPresenter builds the presenter and registers four gauge
 * layouts, each with a column and a grid variant.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.EditableDrawerLayoutView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Live page showing the editable gauge layout, the track view and the edit and layout selection buttons.
 */
public class LiveGaugeFragment extends PresenterFragment implements LifecycleListener {

    public EditableDrawerLayoutView gaugeLayout;
    public View trackContainer;
    public ImageButton editButton;
    public ImageButton selectButton;
    public View pageIndicatorCompensator;
    /**
     * Records the alpha last set on the buttons, so onStart fades them only when the parent's flag
     * changes.
     */
    public boolean buttonsTransparent;

    /**
     * Set together with menuHandler by onFinish and cleared together with it by onResume, so both
     * are null or both set.
     */
    public Animator2 animatorHandle;
    public MenuActionHandler menuHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveTimerGaugeFragment p = (LiveTimerGaugeFragment) presenter;
        if (p == null) {
            return;
        }
        // Needs gaugeLayout to be already set by onCreateView, or this call fails on null.
        gaugeLayout.setDelegate(p.bindings);

        this.editButton.setBackgroundDrawable(ColorUtil.createBackground(getResources().getColor(R.color.live_floating_button), 0, false));
        // Action code 0 belongs to the edit button and 1 to the select button, and onStart uses
        // the same codes.
        ViewBinder.bind(this.editButton, new LiveGaugeAction(((LiveTimerGaugeFragment) presenter), 0));

        this.selectButton.setBackgroundDrawable(ColorUtil.createBackground(getResources().getColor(R.color.live_floating_button), 0, false));
        ViewBinder.bind(this.selectButton, new LiveGaugeAction(((LiveTimerGaugeFragment) presenter), 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_live_gauge_layout, container, false);
        gaugeLayout = (EditableDrawerLayoutView) root.findViewById(R.id.gauge_layout);
        trackContainer = root.findViewById(R.id.track_container);
        editButton = (ImageButton) root.findViewById(R.id.edit_button);
        selectButton = (ImageButton) root.findViewById(R.id.select_button);
        pageIndicatorCompensator = root.findViewById(R.id.page_indicator_compensator);

        FragmentManager mgr = this.getFragmentManager();
        // Checking for an existing fragment first means that inflating the view again does not
        // stack a second track widget.
        if (mgr.findFragmentById(R.id.track_container) == null) {
            showMessage(new TrackWidgetFragment());
        }

        return root;
    }

    private void showMessage(TrackWidgetFragment frg) {
        // An IllegalStateException during the transaction is swallowed, so the page simply shows
        // no track widget.
        try {
            FragmentManager mgr = this.getFragmentManager();
            FragmentTransaction tx = mgr.beginTransaction();
            tx.add(R.id.track_container, frg, null);
            tx.commit();
        } catch (IllegalStateException ignore) {
        }
    }

    @Override
    public void onStart() {
        // Hidden by default. The container is shown only when the bindings are clean, a session
        // exists, and its track is missing, invalid or incomplete: for example clean bindings and
        // a valid but incomplete track give VISIBLE.
        int visibility = View.GONE;

        LiveTimerGaugeFragment p = (LiveTimerGaugeFragment) presenter;

        if (!p.bindings.dirty) {
            TransferManager session = p.session;
            if (session != null) {
                Track2 track = (Track2) session.tracker.tracksByName;
                if ((track == null) || !track.isValid() || !track.isComplete()) {
                    visibility = View.VISIBLE;
                }
            }
        }

        trackContainer.setVisibility(visibility);

        // Fresh actions are bound on every start so they point at the current presenter.
        ViewBinder.rebind(this.editButton, new LiveGaugeAction(((LiveTimerGaugeFragment) presenter), 0));
        ViewBinder.rebind(this.selectButton, new LiveGaugeAction(((LiveTimerGaugeFragment) presenter), 1));

        boolean transparentable = ((LiveTimerGaugeFragment) presenter).parentPresenter.buttonsTransparent;
        // Example: the parent flag is true and the local flag is false, so both buttons fade to 0
        // over 500 ms and the local flag becomes true. When both flags already match, nothing is
        // animated.
        if (!buttonsTransparent && transparentable) {
            this.editButton.animate().alpha(0f).setDuration(500).start();
            this.selectButton.animate().alpha(0f).setDuration(500).start();
            buttonsTransparent = true;
        } else if (buttonsTransparent && !transparentable) {
            this.editButton.animate().alpha(1f).setDuration(500).start();
            this.selectButton.animate().alpha(1f).setDuration(500).start();
            buttonsTransparent = false;
        }

        View pageIndicatorCompensator = this.pageIndicatorCompensator;
        // The spacer shows only when the host is not in landscape.
        PermissionChecker.setVisible(pageIndicatorCompensator, !PaintFactory.isLandscape(getHost()));
    }

    @Override
    public void onStop() {
        gaugeLayout.syncItemViews();
    }

    @Override
    public void onPause() {
        gaugeLayout.refreshLayoutItems();
    }

    @Override
    public void onResume() {
        // Does nothing unless an action mode started by onFinish is active.
        if (this.animatorHandle == null) {
            return;
        }

        MenuActionHandler menuHandler = this.menuHandler;
        if (menuHandler == null) {
            return;
        }

        // The finished flag makes sure edits are applied only once per action mode. Dirty bindings
        // are cleared, the presenter's fragment is cycled through onPause then onStart, and the
        // parent leaves editing mode and refreshes its UI.
        if (!menuHandler.finished) {
            menuHandler.finished = true;
            LiveTimerGaugeFragment p = (LiveTimerGaugeFragment) ((LiveGaugeFragment) menuHandler.target).presenter;
            PresenterFragment fragment = p.fragment;
            if (p.bindings.dirty) {
                p.bindings.dirty = false;
                ((LifecycleListener) fragment).onPause();
                ((LifecycleListener) fragment).onStart();
                LiveSessionPresenter parentPresenter = p.parentPresenter;
                parentPresenter.editing = false;
                parentPresenter.activity.refreshUi();
            }
        }

        // Clearing both handles lets onFinish start a new action mode later.
        this.animatorHandle.finish();
        this.animatorHandle = null;
        this.menuHandler = null;
    }

    @Override
    public void onFinish() {
        // Stops a second action mode from starting while one is open.
        if (this.animatorHandle != null) {
            return;
        }

        // The handler is stored before the action mode starts, so onResume can read its finished
        // flag.
        this.menuHandler = new MenuActionHandler(this, 4);
        Provider2 host = (Provider2) this.getActivity();

        this.animatorHandle = host.startActionMode(this.menuHandler);
    }

    @Override
    public PresenterBase createPresenter(ActivityNavigator presenterHost, PresenterBase parentPresenter) {
        // Each addLayout call gives an id, a label and column and grid variants. Only layout 0
        // passes true.
        LiveTimerGaugeFragment gaugePresenter = new LiveTimerGaugeFragment((LiveSessionPresenter) parentPresenter, presenterHost, this);

        // Layout 0: four gauges
        GridLayoutSpec columnLayout = new GridLayoutSpec(1, 4, 4.0f, Arrays.asList(0, 1, 2, 3));
        GridLayoutSpec gridLayout = new GridLayoutSpec(2, 2, 4.0f, Arrays.asList(0, 2, 1, 3));
        gaugePresenter.addLayout(0, "4", new LayoutVariants(columnLayout, gridLayout), true);

        // Layout 1: five gauges
        columnLayout = new GridLayoutSpec(1, 4, 4.0f, Arrays.asList(0, -1, 3, 4));
        // Each -1 in a slot list sits at the index later passed to addSpan, and that span's list
        // (here 1 and 2) fills the cell. The weight entry uses the same index 1.
        columnLayout.addSpan(1, 2, 1, Arrays.asList(1, 2));
        columnLayout.weights.put(1, 0.62f);
        gridLayout = new GridLayoutSpec(2, 2, 4.0f, Arrays.asList(-1, 0, 3, 4));
        gridLayout.addSpan(0, 1, 2, Arrays.asList(1, 2));
        gaugePresenter.addLayout(1, "5", new LayoutVariants(columnLayout, gridLayout), false);

        // Layout 2: three gauges plus two
        columnLayout = new GridLayoutSpec(1, 4, 4.0f, Arrays.asList(0, 1, 2, -1));
        // Items 10 and 11 share the last cell of both variants.
        columnLayout.addSpan(3, 2, 1, Arrays.asList(10, 11));
        gridLayout = new GridLayoutSpec(2, 2, 4.0f, Arrays.asList(1, 0, 2, -1));
        gridLayout.addSpan(3, 2, 1, Arrays.asList(10, 11));
        gaugePresenter.addLayout(2, "3 + 2", new LayoutVariants(columnLayout, gridLayout), false);

        // Layout 3: four gauges plus two
        columnLayout = new GridLayoutSpec(1, 4, 4.0f, Arrays.asList(0, -1, 3, -1));
        columnLayout.addSpan(1, 2, 1, Arrays.asList(1, 2));
        columnLayout.addSpan(3, 2, 1, Arrays.asList(10, 11));
        columnLayout.weights.put(1, 0.62f);
        gridLayout = new GridLayoutSpec(2, 2, 4.0f, Arrays.asList(-1, 0, 3, -1));
        gridLayout.addSpan(0, 1, 2, Arrays.asList(1, 2));
        gridLayout.addSpan(3, 2, 1, Arrays.asList(10, 11));
        gaugePresenter.addLayout(3, "4 + 2", new LayoutVariants(columnLayout, gridLayout), false);

        return gaugePresenter;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When a presenter exists, onStart runs again so visibility, button fading and the spacer
        // match the new configuration.
        M = true;
        if ((LiveTimerGaugeFragment) presenter != null) {
            onStart();
        }
    }

    @Override
    public void onItem(Object sender) {
        // Menu positions 0 to 3 use the same numbers as the layout ids registered in
        // createPresenter.
        List<RequestSpec> menuItems = new ArrayList<RequestSpec>();
        menuItems.add(RequestSpec.of(0, R.string.live_timer_selection_modern, new PositionClickListener(((LiveTimerGaugeFragment) presenter), 0)));
        menuItems.add(RequestSpec.of(0, R.string.live_timer_selection_modern_with_gauges, new PositionClickListener(((LiveTimerGaugeFragment) presenter), 1)));
        menuItems.add(RequestSpec.of(0, R.string.live_timer_selection_classic, new PositionClickListener(((LiveTimerGaugeFragment) presenter), 2)));
        menuItems.add(RequestSpec.of(0, R.string.live_timer_selection_custom, new PositionClickListener(((LiveTimerGaugeFragment) presenter), 3)));
        // The sender is cast to View and used as the menu's anchor.
        AnnotatedBase.showMenu(getActivity(), (View) sender, menuItems, true, true);
    }
}

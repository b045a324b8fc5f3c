/*
 * Handles clicks on an overlay editor row. It reaches the OverlayEditorPresenter through the
 * element's owner, then either shows a two-item popup menu whose listeners share the element, or
 * builds gauge editor arguments from the activity's launch extras and adds a GaugeEditorFragment
 * in a fragment transaction. Before committing, the presenter records the gauge's id and an open
 * flag, and the activity's views are updated afterwards.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import com.valrinia.app.R;
import com.valrinia.app.ui.overlayeditor.OverlayEditorActivity;

import java.util.ArrayList;

/**
 * An action of a gauge row (TextElement type 0) of the overlay editor: kind 0 opens the gauge
 * editor beside the overlay for the row's gauge, on the session the editor was opened with;
 * kind 1 shows the row's menu (edit, delete).
 */
public final class TextElementAction extends ActionBase {
    public final TextElement element;
    public final int kind;

    public TextElementAction(TextElement element, int kind) {
        this.element = element;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The owner is cast to VideoOverlayController, so this action assumes rows owned by one.
        OverlayEditorPresenter presenter = ((VideoOverlayController) element.owner).editor;
        OverlayEditorActivity activity = presenter.activity;
        // Any kind other than 1 falls through to opening the gauge editor.
        if (kind == 1) {
            ArrayList items = new ArrayList();
            items.add(RequestSpec.of(R.drawable.ic_mode_edit_black_24dp, R.string.menu_edit, new MenuActionListener(element, 0)));
            items.add(RequestSpec.of(R.drawable.ic_delete_black_24dp, R.string.menu_delete, new MenuActionListener(element, 1)));
            AnnotatedBase.showPopupMenu(activity, view, items, false, true);
            return;
        }
        Gauge gauge = (Gauge) element.payload;
        BaseBundle opened = CoStateBundle.fromBundle(activity.getIntent().getExtras()).bundle;
        // getInt would give 0 for a missing key, so the containsKey check passes Integer.MAX_VALUE
        // instead when no sessionFragmentId was given.
        int fragmentId = opened.containsKey("sessionFragmentId") ? opened.getInt("sessionFragmentId") : Integer.MAX_VALUE;
        CoStateBundle state = GaugeDisplayFragment.buildArguments(presenter.context, opened.getInt("sessionFolderId", 0),
                opened.getString("sessionPath"), fragmentId, gauge, presenter.overlayUuid, FetchPolicy.VideoOverlay, false,
                element.getTitle());
        GaugeEditorFragment editor = new GaugeEditorFragment();
        Bundle args = new Bundle();
        // Fragment arguments are a plain Bundle, so the CoStateBundle is written into one before
        // setArguments.
        CoStateBundle.writeToBundle(args, state);
        editor.setArguments(args);
        presenter.openedId = gauge.id;
        presenter.gaugeEditorOpen = true;
        FragmentTransaction transaction = new FragmentTransaction(activity.getSupportFragmentManager());
        // The same pair of slide animations is given for entering and exiting and again for the
        // pop-enter and pop-exit pair.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.doAddOp(R.id.other_editors_container, editor, null, 2);
        // If the commit throws IllegalStateException, the exception is dropped and updateViews
        // still runs.
        try {
            transaction.commitInternal(false);
        } catch (IllegalStateException ignored) {
        }
        activity.updateViews();
    }
}

/*
 * Waits until every view in a given id set has lost a child fragment, then hands a list of items
 * to the activity's panel transition. Each onChildRemoved call drops the id of the removed
 * fragment view's parent from the pending set. When the set is empty, the listener unregisters
 * itself from the fragment host and calls transitionToPanels.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.analysis.AnalysisActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class AnalysisRemovalListener extends TrustCheckBase {
    public final AnalysisActivity activity;
    public final ArrayList itemsToClear;
    /**
     * Copied into a HashSet, so duplicate ids in the constructor list count once.
     */
    public final HashSet pendingIds;

    public AnalysisRemovalListener(AnalysisActivity analysisActivity, ArrayList ids, ArrayList items) {
        super(0);
        this.activity = analysisActivity;
        this.itemsToClear = items;
        this.pendingIds = new HashSet(ids);
    }

    @Override // unnamed.TrustCheckBase
    public final void onChildRemoved(FragmentRef fragmentRef) {
        View view = (View) fragmentRef.view.getParent();
        if (view != null) {
            this.pendingIds.remove(view.getId());
        }
        // A removal whose view has no parent removes nothing but still reaches this check, so an
        // empty starting set triggers the transition on the first callback.
        if (this.pendingIds.isEmpty()) {
            AnalysisActivity analysisActivity = this.activity;
            analysisActivity.getFragmentHost().removeListener(this);
            analysisActivity.transitionToPanels(this.itemsToClear);
        }
    }
}

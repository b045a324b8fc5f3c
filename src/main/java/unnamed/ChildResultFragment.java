/*
 * Delivers an activity result to the nested child fragment that started the request. relayIntent
 * stores the request code and this fragment's hashCode in the parent's table before passing the
 * request upward. onActivityResult looks the code up, removes the entry, and forwards the result
 * to the child whose hash matches. With no entry or no matching child, it falls back to the
 * superclass.
 */
package unnamed;

import android.content.Intent;
import android.util.SparseIntArray;

import java.util.List;

public class ChildResultFragment extends FragmentRef {
    // request code -> hash code of the child fragment that started the request
    public final SparseIntArray pendingRequests = new SparseIntArray();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int callerHash = this.pendingRequests.get(requestCode);
        // SparseIntArray returns 0 for a missing key, so 0 means no recorded child.
        if (callerHash != 0) {
            // The entry is removed even when no child matches, so a repeated result for the same
            // code goes to super.
            this.pendingRequests.delete(requestCode);
            List<FragmentRef> children = this.getChildManager().fragmentStore.getFragments();
            if (children != null) {
                for (FragmentRef child: children) {
                    if (child.hashCode() == callerHash) {
                        child.onActivityResult(requestCode, resultCode, data);
                        return;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void relayIntent(int requestCode, Intent intent) {
        if (this.parentFragment instanceof ChildResultFragment) {
            ChildResultFragment parent = (ChildResultFragment) this.parentFragment;
            int callerHash = this.hashCode();
            // A later request that reuses this code overwrites the stored caller hash.
            parent.pendingRequests.put(requestCode, callerHash);
            this.parentFragment.relayIntent(requestCode, intent);
        } else {
            super.relayIntent(requestCode, intent);
        }
    }
}

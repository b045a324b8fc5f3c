/*
 * Callback contract for an action mode: create, prepare, handle item clicks and destroy, each
 * receiving the same handle object.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback {
    boolean onCreateActionMode(Animator2 callbackHandle, Menu menu);
    boolean onActionItemClicked(Animator2 callbackHandle, MenuItem item);
    boolean onPrepareActionMode(Animator2 callbackHandle, Menu menu);
    void onDestroyActionMode(Animator2 callbackHandle);
}

/*
 * Single-method callback that receives a View through onViewAttached.
 */
package unnamed;

import android.view.View;

public interface ViewAttachListener2 {
   void onViewAttached(View view);
}

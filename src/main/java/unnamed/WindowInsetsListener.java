/*
 * A callback that receives a view with its insets data and returns insets data.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
   SavedStateData onApplyWindowInsets(View view, SavedStateData insets);
}

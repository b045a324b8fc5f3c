/*
 * Read access to child views, the item count, and each child's end and position.
 */
package unnamed;

import android.view.View;

public interface ChildAccessor {
  int getChildCount();

  int getItemCount();

  View getChildAt(int i);

  int getEndOf(View child);

  int getPositionOf(View child);
}

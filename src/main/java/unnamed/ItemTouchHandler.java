/*
 * Touch callbacks for a RecyclerView: one decides interception and the other receives the events.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHandler {
    boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

    void onTouchEvent(MotionEvent event);
}

/*
 * Batches per-frame prefetch work for a list of RecyclerView2 views as a Runnable posted to a
 * view. scheduleView stores a view's left/top in its bounds and posts this task once, when the
 * view is attached and no run is pending. run checks for a visible view with a nonzero drawing
 * time before calling prefetchViews, then clears frameTimeNs so the next frame can post again.
 * prefetchViews refreshes visible views that have an adapter and layout manager, then sorts tasks
 * with taskComparator.
 */
package unnamed;

import android.os.Trace;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class PrefetchTask implements Runnable {
   public static final ThreadLocal prefetchRegistry = new ThreadLocal();
   public static final SortComparator taskComparator = new SortComparator(6);
   public ArrayList tasks;
   public ArrayList views;
   /**
    * Zero means no run is pending; scheduleView sets it when posting and run clears it in its
    * finally block.
    */
   public long frameTimeNs;

   public final void prefetchViews() {
      ArrayList tasks = this.tasks;
      ArrayList views = this.views;
      int count = views.size();

      int i;
      ViewBounds bounds;
      for(i = 0; i < count; ++i) {
         RecyclerView2 view = (RecyclerView2)views.get(i);
         bounds = view.bounds;
         // Window visibility 0 is View.VISIBLE, so hidden views are skipped.
         if (view.getWindowVisibility() == 0) {
            bounds.getClass();
            if (view.adapter != null) {
               LayoutManager layoutManager = view.layout;
               if (layoutManager != null) {
                  view.refreshState();
               }
            }
         }
      }

      tasks.ensureCapacity(0);

      for(i = 0; i < count; ++i) {
         RecyclerView2 view = (RecyclerView2)views.get(i);
         if (view.getWindowVisibility() == 0) {
            bounds = view.bounds;
            Math.abs(bounds.left);
            Math.abs(bounds.top);
         }
      }

      Collections.sort(tasks, taskComparator);
      if (tasks.size() > 0) {
         ((PrefetchEntry)tasks.get(0)).getClass();
      }

   }

   public final void scheduleView(RecyclerView2 view, int left, int top) {
      // Only the first call per frame posts the task; later calls still update the view's bounds.
      if (view.attached && this.frameTimeNs == 0L) {
         this.frameTimeNs = view.getNanoTime();
         view.post(this);
      }

      ViewBounds bounds = view.bounds;
      bounds.left = left;
      bounds.top = top;
   }

   @Override
   public final void run() {
      ArrayList views = this.views;
      try {
         Trace.beginSection("RV Prefetch");
         if (!views.isEmpty()) {
            int count = views.size();
            long latestDrawingTime = 0L;

            for(int i = 0; i < count; ++i) {
               View view = (RecyclerView2)views.get(i);
               if (view.getWindowVisibility() == 0) {
                  latestDrawingTime = Math.max(view.getDrawingTime(), latestDrawingTime);
               }
            }

            if (latestDrawingTime != 0L) {
               TimeUnit.MILLISECONDS.toNanos(latestDrawingTime);
               this.prefetchViews();
            }
         }
      } finally {
         this.frameTimeNs = 0L;
         Trace.endSection();
      }
   }
}

/*
 * Sends every change callback (b, c and d) to a, which ignores the positions and counts passed in.
 * For type 0, a sets the target ViewPager2's n flag and its u's l flag; for any other type, it
 * calls onAdapterDataChanged on an AdapterOwner.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerObserver extends r22 {
   public final int type;
   public final Object target;

   public ViewPagerObserver(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void a() {
      switch(this.type) {
      case 0: {
         ViewPager2 vp = (ViewPager2)this.target;
         vp.n = true;
         vp.u.l = true;
         return;
      }
      default:
         ((AdapterOwner)this.target).onAdapterDataChanged();
         return;
      }
   }

   @Override
   public final void c(int start, int count) {
      this.a();
   }

   @Override
   public final void b(int position) {
      this.a();
   }

   @Override
   public final void d(int start, int count) {
      this.a();
   }
}

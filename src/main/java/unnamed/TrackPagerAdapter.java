/*
 * ViewPager2 adapter whose page count and pages come from the viewTypes list of the activity's
 * fragment, read as ListContext. a returns the list size, and o builds a new fragment for the
 * ordinal at index: 0, 1 and 2 map to three view classes, and any other ordinal returns null.
 */
package unnamed;

import com.valrinia.app.ui.tracklist.TrackListActivity;

public final class TrackPagerAdapter extends androidx.viewpager2.adapter.a {
   public final TrackListActivity activity;

   public TrackPagerAdapter(TrackListActivity activity, TrackListActivity host) {
      super(host);
      this.activity = activity;
   }

   @Override
   public final int a() {
      return ((ListContext)this.activity.fragment).viewTypes.size();
   }

   @Override
   public final FragmentRef o(int index) {
      int ordinal = ((ListContext)this.activity.fragment).viewTypes.get(index).ordinal();
      switch(ordinal) {
      case 0:
         return new TrackListFragment2();
      case 1:
         return new ViewHostE();
      case 2:
         return new ViewHostC();
      default:
         return null;
      }
   }
}

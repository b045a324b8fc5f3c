/*
 * Shows track lists as swipeable pages: a ViewPager2 fed by TrackPagerAdapter and tied to a
 * TabPageIndicator, with a ListContext presenter from createFragment supplying the page order, the
 * nearby-first flag and the targets of the two toolbar actions. onCreate, onCreateOptionsMenu and
 * onOptionsItemSelected all read that presenter from the inherited fragment field, and the first
 * two skip their work when it is null.
 */
package com.valrinia.app.ui.tracklist;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valrinia.app.R;
import com.valrinia.app.ui.pageindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnnotatedBase;
import unnamed.AppContainer;
import unnamed.ActivityNavigator;
import unnamed.BaseAppCompatActivity;
import unnamed.ListContext;
import unnamed.NavigationHelper;
import unnamed.PageChangeRouter;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.TabSwitchHandler;
import unnamed.TrackPagerAdapter;
import unnamed.ViewType;

public class TrackListActivity extends BaseAppCompatActivity {
  public ViewPager2 viewPager;

  public TrackListActivity() {
    super(0);
  }

  @SuppressWarnings("EmptyCatchBlock")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // setContentView has to run before the findViewById calls below, which would otherwise find
    // nothing.
    setContentView(R.layout.activity_tracklist);

    viewPager = (ViewPager2) findViewById(R.id.viewpager);
    final TabPageIndicator indicator = findViewById(R.id.pageindicator);

    final ListContext fragment = (ListContext) this.fragment;

    // The adapter, the indicator and the starting page are only set up when a presenter exists.
    if (fragment != null) {
      final TrackPagerAdapter adapter = new TrackPagerAdapter(this, this);
      viewPager.setAdapter(adapter);
      // Scale an internal field of the pager's RecyclerView by four via reflection; failures are ignored
      try {
        // The pager's first child is taken to be its RecyclerView; if the cast or the field lookup
        // throws, the pager keeps its default behaviour.
        final RecyclerView viewList = ((RecyclerView) viewPager.getChildAt(0));
        final Field field = RecyclerView.class.getDeclaredField("g0");
        field.setAccessible(true);
        final Object field0 = field.get(viewList);
        field.set(viewList, ((int) field0 * 4));
      } catch (Exception ignore) {
      }

      indicator.setViewPager(viewPager);
      indicator.setOnPageChangeCallback(new PageChangeRouter(this, 5));

      // The starting page is chosen only on a fresh start, so after recreation the pager's
      // restored page is kept. It is the index of Nearby or MyTracks in viewTypes: with [MyTracks,
      // Nearby] and nearbyFirst true the pager opens on index 1.
      if (savedInstanceState == null) {
        final List<ViewType> pages = fragment.viewTypes;
        viewPager.setCurrentItem(fragment.nearbyFirst ? pages.indexOf(ViewType.Nearby) : pages.indexOf(ViewType.MyTracks));
      }
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    final ListContext fragment = (ListContext) this.fragment;

    // Returning false keeps the options menu from being shown while no presenter exists.
    if (fragment == null) return false;

    final ArrayList<RequestSpec> defs = new ArrayList<>();
    final ListContext handler = fragment;

    // Both actions wrap the presenter in a TabSwitchHandler, and its second argument, 0 or 1,
    // tells them apart.
    defs.add(RequestSpec.ofFlagged(R.drawable.ic_add_white_24dp, R.string.menu_new_track, true, new TabSwitchHandler(handler, 0)));
    defs.add(RequestSpec.ofFlagged(R.drawable.ic_refresh_white_24dp, R.string.menu_refresh, true, new TabSwitchHandler(fragment, 1)));

    AnnotatedBase.addMenuItems(this, menu, defs, false);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // With nearbyFirst set, Up just finishes; otherwise NavigationHelper.openParent handles it.
    // Either way the event counts as handled.
    if (item.getItemId() == android.R.id.home) {
      if (((ListContext) this.fragment).nearbyFirst) {
        finish();
      } else {
        NavigationHelper.openParent(this);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final PresenterBase createFragment(ActivityNavigator am) {
    return new ListContext(AppContainer.instance, am, this);
  }
}

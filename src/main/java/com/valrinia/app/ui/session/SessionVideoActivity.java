package com.valrinia.app.ui.session;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.PresenterBase;
import unnamed.ResolvedContext;
import unnamed.ThumbnailAdapter;

/**
 * Activity showing a list of session videos
 */
public class SessionVideoActivity extends BaseAppCompatActivity {

    /** No permission layout view. */
    public View noPermissionLayout;

    /** Progress bar. */
    public ProgressBar progressBar;

    /** Video adapter. */
    public ThumbnailAdapter videoAdapter;

    /** Video list view. */
    public RecyclerView videoList;

    public SessionVideoActivity() {
        super(0);
    }

    /**
     * Update the video list after entries were removed.
     *
     * @param indices indices
     * @param removed removed entry indices
     */
    public final void removeEntries(List<Integer> indices, List<Integer> removed) {
        // get adapter
        BaseRecyclerAdapter adapter = videoAdapter;

        // iterate all removed entries
        for (int i : removed) {
            // notify removal
            adapter.observers.notifyRemoved(i);
        }

        // initialize control variables
        int offset = 0;

        // iterate all indices, shifting each by the entries handled before it
        for (int i : indices) {
            // notify changed
            adapter.notifyItemChanged(i - offset++);
        }
    }

    /**
     * The list is visible only when the presenter is neither loading nor denied permission. The
     * progress bar and the permission layout each follow their own flag, so both can show at once.
     * This needs a presenter and the views set in onCreate.
     */
    public final void updateVisibility() {
        // update list view
        videoList.setVisibility(!((ResolvedContext) fragment).isLoading() && !((ResolvedContext) fragment).isPermissionDenied() ? View.VISIBLE : View.GONE);

        // show/hide progress bar
        progressBar.setVisibility(((ResolvedContext) fragment).isLoading() ? View.VISIBLE : View.GONE);

        // show/hide permission denied layout
        noPermissionLayout.setVisibility(((ResolvedContext) fragment).isPermissionDenied() ? View.VISIBLE : View.GONE);
    }

    /**
     * Without a presenter, the list, adapter, progress bar and permission layout all stay null.
     * The view with id progress_layout must be a ProgressBar, or the cast fails.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // base method
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.activity_session_video);

        // if we don't have a presenter
        if (fragment == null) {
            // return
            return;
        }

        // grab list view
        videoList = (RecyclerView) findViewById(R.id.list);

        // create adapter
        videoAdapter = new ThumbnailAdapter(this, videoList, (ResolvedContext) fragment, false);

        // get progress bar
        progressBar = (ProgressBar) findViewById(R.id.progress_layout);

        // get no permission layout
        noPermissionLayout = findViewById(R.id.no_permission_layout);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        // The presenter is cast to ResolvedContext in updateVisibility and passed to the adapter
        // as one, so it must stay that type.
        return new ResolvedContext(AppContainer.instance, navigator, this);
    }

    /**
     * Get whether the display is at least 1280x720.
     *
     * @return whether display is large enough
     */
    public final boolean isTablet() {
        // grab display
        Display display = getWindowManager().getDefaultDisplay();

        // initialize display size
        Point displaySize = new Point();

        // get real display size
        display.getRealSize(displaySize);

        // compute maximum size
        int maxSize = Math.max(displaySize.x, displaySize.y);

        // compute minimum size
        int minSize = Math.min(displaySize.x, displaySize.y);

        // check maximum size
        if (maxSize >= 1280) {
            // check minimum size
            return minSize >= 720;
        }

        // display too small
        return false;
    }
}

/*
 * Shows the video storage screen: a thumbnail list, a progress bar, a status area with a storage
 * spinner, and two formatted size texts, all driven by a VideoSourceFragment presenter read from
 * the inherited fragment field. onCreate looks up the views and binds the adapter and spinner to
 * the presenter. updateViews, reached through refresh, reset or showProgress, redraws everything
 * from presenter state and rebuilds the options menu. The menu holds one entry that routes code 8
 * to the presenter.
 */
package com.valrinia.app.ui.videostorage;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.AppContainer;
import unnamed.ActionItem;
import unnamed.VideoSourceFragment;
import unnamed.BaseAppCompatActivity;
import unnamed.AnnotatedBase;
import unnamed.PresenterBase;
import unnamed.ThumbnailAdapter;
import unnamed.RequestSpec;
import unnamed.TrustCheckBase;
import unnamed.ActivityNavigator;

public class VideoStorageActivity extends BaseAppCompatActivity {
    public ThumbnailAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View statusLayout;
    public Spinner storageSpinner;
    public TextView linkedSizeText;
    public TextView unlinkedSizeText;

    public VideoStorageActivity() {
        super(0);
    }

    /**
     * Refreshes the list, progress, storage selection and size texts from the presenter state.
     */
    public final void updateViews() {
        // The list and status area are visible exactly when import is not blocked, and the
        // progress bar exactly when it is, so the two states never show together.
        recyclerView.setVisibility(!((VideoSourceFragment) fragment).isImportBlocked() ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(((VideoSourceFragment) fragment).isImportBlocked() ? View.VISIBLE : View.GONE);
        statusLayout.setVisibility(!((VideoSourceFragment) fragment).isImportBlocked() ? View.VISIBLE : View.GONE);
        TrustCheckBase.updateSpinner(storageSpinner, ((VideoSourceFragment) fragment).adapterDelegate);
        // totalBytes fills the linked size text and externalBytes the unlinked one. Both are
        // formatted by the app's cacheStore.
        linkedSizeText.setText(((VideoSourceFragment)fragment).app.cacheStore.formatFileSize(((VideoSourceFragment) fragment).totalBytes));
        unlinkedSizeText.setText(((VideoSourceFragment)fragment).app.cacheStore.formatFileSize(((VideoSourceFragment) fragment).externalBytes));
        // Asks the system to rebuild the menu, so onCreateOptionsMenu runs again after each
        // update.
        invalidateOptionsMenu();
    }

    /** The names the presenter's steps call updateViews by. */
    public final void refresh() {
        updateViews();
    }

    /**
     * reset and showProgress, like refresh, redraw the whole screen through updateViews rather
     * than acting on their own.
     */
    public final void reset() {
        updateViews();
    }

    public final void showProgress() {
        updateViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_storage);

        final VideoSourceFragment controller = (VideoSourceFragment) fragment;
        // When the presenter is missing, every view field stays null, so updateViews must not be
        // reached.
        if (controller == null) {
            return;
        }

        this.recyclerView = findViewById(R.id.list);
        // The adapter is built with the list, the presenter and a false flag. It is kept in a
        // field but never passed to setAdapter here.
        this.adapter = new ThumbnailAdapter(this, this.recyclerView, (VideoSourceFragment) this.fragment, false);
        this.progressBar = findViewById(R.id.progress_layout);
        this.statusLayout = findViewById(R.id.status_layout);
        this.storageSpinner = findViewById(R.id.storage_spinner);
        // Binds the spinner to the presenter's adapterDelegate, using view_normal_spinner_item as
        // the item layout. updateViews later refreshes it through updateSpinner with the same
        // delegate.
        TrustCheckBase.bindSpinner(this, this.storageSpinner, ((VideoSourceFragment) this.fragment).adapterDelegate, R.layout.view_normal_spinner_item);
        this.linkedSizeText = findViewById(R.id.linked_size_text);
        this.unlinkedSizeText = findViewById(R.id.unlinked_size_text);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        final VideoSourceFragment controller = (VideoSourceFragment) fragment;
        if (controller == null) {
            return false;
        }

        final ArrayList<RequestSpec> flaggedOptions = new ArrayList<>();
        // The single entry uses the broom icon and the delete-unlinked title. Its ActionItem
        // carries the presenter and code 8.
        flaggedOptions.add(RequestSpec.ofFlagged(com.valrinia.app.R.drawable.broom_white_24dp, R.string.video_storage_delete_unlinked_title, true, new ActionItem(controller, 8)));
        AnnotatedBase.populateMenu(this, menu, flaggedOptions, false);

        return true;
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        // Constructs the presenter from the shared AppContainer instance and the navigator, and
        // hands it this activity.
        return new VideoSourceFragment(AppContainer.instance, navigator, this);
    }
}

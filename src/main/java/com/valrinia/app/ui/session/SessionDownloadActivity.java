package com.valrinia.app.ui.session;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.valrinia.app.R;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ListenerRelease;
import unnamed.PresenterBase;
import unnamed.PresenterAction;
import unnamed.SessionDownloadPresenter;
import unnamed.ViewBinder;

/**
 * Session download activity.
 */
public class SessionDownloadActivity extends BaseAppCompatActivity {

    /** Buy button. */
    public View buyButton;

    /** Content layout view. */
    public View contentLayout;

    /** Download button. */
    public View downloadButton;

    /** Download progress bar. */
    public ProgressBar downloadProgressBar;

    /** Download progress layout view. */
    public View downloadProgressLayout;

    /** Download task. */
    public ListenerRelease downloadTask;

    /** Devices information label. */
    public TextView devicesInfo;

    /** Driver profile image. */
    public ShapeableImageView driverProfileImage;

    /** Driver profile description. */
    public TextView driverProfileDescription;

    /** Driver profile name. */
    public TextView driverProfileName;

    /** Facebook button. */
    public View facebookButton;

    /** Image layout. */
    public View imageLayout;

    /** Whether activity is downloading. */
    public boolean downloading;

    /** Whether activity is paused. */
    public boolean paused;

    /** List of pending tasks. */
    public ArrayList<ListenerRelease> pendingTasks;

    /** Price label. */
    public TextView priceText;

    /** Open button. */
    public View openButton;

    /** Progress layout view. */
    public View progressLayout;

    /** Session description. */
    public TextView sessionDescription;

    /** Session title. */
    public TextView sessionTitle;

    /** Thumbnail layout. */
    public LinearLayout thumbnailLayout;

    /** Thumbnail image. */
    public ImageView thumbnail;

    /** Track and laps information label. */
    public TextView trackAndLapsInfo;

    /** Twitter button. */
    public View twitterButton;

    /** Video information label. */
    public TextView videoInfo;

    /** Vehicle information label. */
    public TextView vehicleInfo;

    /** Website button. */
    public View websiteButton;

    /** Message text. */
    public TextView messageText;

    /** YouTube button. */
    public View youtubeButton;

    public SessionDownloadActivity() {
        super(0);
    }

    /**
     * pendingTasks is created first, so onDestroy can iterate it even when there is no presenter.
     * All views are looked up before the presenter check and are set either way; only the click
     * handlers depend on the presenter.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // base method
        super.onCreate(savedInstanceState);

        // initialize pending tasks
        pendingTasks = new ArrayList<ListenerRelease>();

        // show back button on action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // set content view
        setContentView(R.layout.activity_session_download);

        // get progress layout view
        progressLayout = findViewById(R.id.progress_layout);

        // get download progress layout view
        downloadProgressLayout = findViewById(R.id.download_progress_layout);

        // get content layout view
        contentLayout = findViewById(R.id.content_layout);

        // get buy button
        buyButton = findViewById(R.id.buy_button);

        // get download button
        downloadButton = findViewById(R.id.download_button);

        // get open button
        openButton = findViewById(R.id.open_button);

        // get download progress bar
        downloadProgressBar = (ProgressBar) findViewById(R.id.download_progress_bar);

        // get driver profile image
        driverProfileImage = (ShapeableImageView) findViewById(R.id.driver_profile_image);

        // get driver profile name
        driverProfileName = (TextView) findViewById(R.id.driver_profile_name);

        // get driver profile description
        driverProfileDescription = (TextView) findViewById(R.id.driver_profile_description);

        // get session title
        sessionTitle = (TextView) findViewById(R.id.session_title);

        // get session description
        sessionDescription = (TextView) findViewById(R.id.session_description);

        // get price label
        priceText = (TextView) findViewById(R.id.price_text);

        // get thumbnail layout
        thumbnailLayout = (LinearLayout) findViewById(R.id.thumbnail_layout);

        // get thumbnail image
        thumbnail = (ImageView) findViewById(R.id.image);

        // get image layout
        imageLayout = findViewById(R.id.image_layout);

        // get track and laps information label
        trackAndLapsInfo = (TextView) findViewById(R.id.track_and_laps_info);

        // get vehicle information label
        vehicleInfo = (TextView) findViewById(R.id.vehicle_info);

        // get devices information label
        devicesInfo = (TextView) findViewById(R.id.devices_info);

        // get video information label
        videoInfo = (TextView) findViewById(R.id.video_info);

        // get website button
        websiteButton = findViewById(R.id.website_button);

        // get facebook button
        facebookButton = findViewById(R.id.facebook_button);

        // get youtube button
        youtubeButton = findViewById(R.id.youtube_button);

        // get twitter button
        twitterButton = findViewById(R.id.twitter_button);

        // get message text
        messageText = (TextView) findViewById(R.id.message);

        // if we don't have a presenter
        if (fragment == null) {
            // return
            return;
        }

        // bind button click handlers
        ViewBinder.bindClick(buyButton, new PresenterAction((SessionDownloadPresenter) fragment, 0));
        // Action codes per view: buy 0, download 1, open 2, website 3, facebook 4, youtube 5,
        // twitter 6, thumbnail 7. These must stay in step with SessionDownloadAction.
        ViewBinder.bindClick(downloadButton, new PresenterAction((SessionDownloadPresenter) fragment, 1));
        ViewBinder.bindClick(openButton, new PresenterAction((SessionDownloadPresenter) fragment, 2));
        ViewBinder.bindClick(thumbnail, new PresenterAction((SessionDownloadPresenter) fragment, 7));
        ViewBinder.bindClick(websiteButton, new PresenterAction((SessionDownloadPresenter) fragment, 3));
        ViewBinder.bindClick(facebookButton, new PresenterAction((SessionDownloadPresenter) fragment, 4));
        ViewBinder.bindClick(youtubeButton, new PresenterAction((SessionDownloadPresenter) fragment, 5));
        ViewBinder.bindClick(twitterButton, new PresenterAction((SessionDownloadPresenter) fragment, 6));
    }

    /**
     * After super.onDestroy, every pending task is released and the list is emptied. The download
     * task is released next and then set to null, so it cannot be released twice through this
     * field.
     */
    @Override
    public final void onDestroy() {
        // base method
        super.onDestroy();

        // release all pending tasks
        for (ListenerRelease task : pendingTasks) {
            task.release();
        }

        // clear pending tasks
        pendingTasks.clear();

        // check if we have a download task
        if (downloadTask != null) {
            // release download task
            downloadTask.release();

            // invalidate download task
            downloadTask = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // check what option was selected
        switch (item.getItemId()) {
            // Home finishes this activity rather than building an up intent, so the user returns
            // to whatever is below it in the task.
            case android.R.id.home:
                // finish activity
                finish();

                // consume select event
                return true;
            default:
                // base method
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new SessionDownloadPresenter(AppContainer.instance, navigator, this);
    }
}

/*
 * A video import screen that uses a VideoImportAdapter as its controller. onCreate binds the views
 * and the list adapter, and routes the done button to the controller. Activity results go to the
 * picker launchers. The home button and the shouldUseFragments hook both defer to confirmCancel.
 * If cleanupNeeded is set, destruction posts a StorageCleanupTask. Incoming intents are not read.
 */
package com.valrinia.app.ui.importing;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import unnamed.ActionHandler2;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.ChannelCache;
import unnamed.BaseAppCompatActivity;
import unnamed.MultiTypeListAdapter;
import unnamed.PresenterBase;
import unnamed.StorageCleanupTask;
import unnamed.UriPickerAction;
import unnamed.ViewBinder;
import unnamed.VideoImportAdapter;

/**
 * Imports video files.
 */

public class VideoImportActivity extends BaseAppCompatActivity {

    public UriPickerAction pickerLauncher;
    /**
     * This launcher is given activity results only on API 33 and later. pickerLauncher gets them
     * whenever it is set.
     */
    public UriPickerAction storageLauncher;
    public MultiTypeListAdapter adapter;
    public View progressLayout;
    public ProgressBar progressBar;
    public View formLayout;
    public View doneButton;
    public TextView storageSpaceView;
    /**
     * When true, onDestroy posts a StorageCleanupTask to the ChannelCache handler.
     */
    public boolean cleanupNeeded;

    public VideoImportActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        // The controller gets the app container, a new PresenterBase and the navigator. It is read
        // back through fragment.
        return new VideoImportAdapter(AppContainer.instance, new PresenterBase(8), navigator, this);
    }

    @Override
    public final boolean shouldUseFragments() {
        VideoImportAdapter controller = (VideoImportAdapter) fragment;
        return controller.confirmCancel();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_video_import);
        setContentView(R.layout.activity_video_import);

        progressLayout = findViewById(R.id.progress_layout);
        progressBar = findViewById(R.id.progress_bar);
        formLayout = findViewById(R.id.form_layout);
        storageSpaceView = findViewById(R.id.storage_space);
        doneButton = findViewById(R.id.done_button);

        RecyclerView recyclerView = findViewById(R.id.list);
        // The views are found before this check, so the fields are set even without a controller.
        // The list and the done button are left unbound in that case.
        if (fragment == null) return;
        adapter = new MultiTypeListAdapter(this, (VideoImportAdapter) fragment);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager());

        // The done button's click goes to the controller through an ActionHandler2. fragment is
        // passed without a cast.
        ViewBinder.bindClick(doneButton, new ActionHandler2(fragment, 18));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The cleanup is posted to the ChannelCache handler, so it runs after this activity is
        // destroyed.
        if (cleanupNeeded) {
            ((ChannelCache) AppContainer.instance.trackRepository.trackRepository).handler.post(new StorageCleanupTask(3));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (pickerLauncher != null) pickerLauncher.onPickResult(requestCode, resultCode, data);
        if (storageLauncher != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storageLauncher.onPickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            VideoImportAdapter controller = (VideoImportAdapter) fragment;
            // If confirmCancel returns true, the activity stays. Otherwise it finishes. The home
            // event is always consumed.
            if (controller.confirmCancel()) return true;
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * An import screen that uses an ImportController as its fragment. onCreate binds the views, the
 * list adapter, the format spinner and the start button, and logs an appStart event. A file URI
 * from the launching intent, or from a later one delivered to onNewIntent, is given a display name
 * and passed to the controller as a PickerResult. Activity results go to the picker launchers.
 * Both the home button and the shouldUseFragments hook first ask controller.confirmCancel. If
 * cleanupNeeded is set, destruction posts a StorageCleanupTask.
 */
package com.valrinia.app.ui.importing;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;
import com.valrinia.lib.app.ui.startup.StartupSequence;

import java.util.List;

import unnamed.ActionItem2;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsLogger;
import unnamed.AppContainer;
import unnamed.ChannelCache;
import unnamed.BaseAppCompatActivity;
import unnamed.EventParams;
import unnamed.ImportController;
import unnamed.MultiTypeListAdapter;
import unnamed.PickerResult;
import unnamed.PresenterBase;
import unnamed.StorageCleanupTask;
import unnamed.TrustCheckBase;
import unnamed.UriPickerAction;
import unnamed.ViewBinder;

/**
 * Imports data files, also ones opened from other apps.
 */

public class ImportActivity extends BaseAppCompatActivity {

    /**
     * When this launcher is set, it receives every activity result. storageLauncher receives them
     * only on API 33 and later.
     */
    public UriPickerAction pickerLauncher;
    public UriPickerAction storageLauncher;
    public MultiTypeListAdapter adapter;
    public View progressLayout;
    public ProgressBar progressBar;
    public View formLayout;
    public Spinner formatSpinner;
    public View startButton;
    public TextView supportedFileTypesView;
    public TextView storageSpaceView;
    public TextView messageView;
    /**
     * When true, onDestroy posts a StorageCleanupTask to the ChannelCache handler.
     */
    public boolean cleanupNeeded;

    public ImportActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        // The controller gets the app container, a new PresenterBase and the navigator. The
        // activity later reads it back through fragment and casts it.
        return new ImportController(AppContainer.instance, new PresenterBase(8), navigator, this);
    }

    @Override
    public final boolean shouldUseFragments() {
        ImportController controller = (ImportController) fragment;
        // confirmCancel's result is returned unchanged. The home button below checks the same call
        // before finishing.
        return controller.confirmCancel();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_import);
        setContentView(R.layout.activity_import);

        progressLayout = findViewById(R.id.progress_layout);
        progressBar = findViewById(R.id.progress_bar);
        formLayout = findViewById(R.id.form_layout);
        formatSpinner = findViewById(R.id.format_spinner);
        startButton = findViewById(R.id.start_button);
        messageView = findViewById(R.id.message);
        supportedFileTypesView = findViewById(R.id.supported_file_types);
        storageSpaceView = findViewById(R.id.storage_space);

        RecyclerView recyclerView = findViewById(R.id.list);
        // The views are looked up before this check, so those fields are set even without a
        // controller. The list, spinner, button, analytics event and intent handling are skipped
        // when there is none.
        if (fragment == null) return;
        adapter = new MultiTypeListAdapter(this, (ImportController) fragment);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager());
        // The spinner is bound to the controller's selector and uses the given item layout for its
        // rows.
        TrustCheckBase.setupSpinner(this, formatSpinner, ((ImportController) fragment).selector, R.layout.view_normal_spinner_item);
        ViewBinder.bindClick(startButton, new ActionItem2((ImportController) fragment, 19));

        EventParams params = new EventParams();
        // The event carries the value "Import" under the key held by StartupSequence.encodedTextC.
        params.put(StartupSequence.encodedTextC, "Import");
        AnalyticsLogger.logEvent(getSupportFragmentManager(), "appStart", params);

        Intent intent = getIntent();
        // The launch intent is handled once here. Intents sent to a running instance arrive
        // through onNewIntent.
        handleIntent(intent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each new intent goes through the same extraction, so each one can add another file to
        // the controller.
        handleIntent(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The cleanup is posted to the handler, not run inline, so it runs on that handler's
        // thread after this activity is gone.
        if (cleanupNeeded) {
            ((ChannelCache) AppContainer.instance.trackRepository.trackRepository).handler.post(new StorageCleanupTask(1));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (pickerLauncher != null) pickerLauncher.onPickResult(requestCode, resultCode, data);
        // Before API 33 (TIRAMISU), only pickerLauncher sees results, even when storageLauncher is
        // set.
        if (storageLauncher != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storageLauncher.onPickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            ImportController controller = (ImportController) fragment;
            // If confirmCancel returns true, the activity stays open. Otherwise it finishes. The
            // home event is consumed either way.
            if (controller.confirmCancel()) return true;
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        Uri uri = null;
        if (action != null) {
            uri = intent.getData();
            // A URI without a scheme, such as a bare path, is dropped here.
            if (uri != null && uri.getScheme() == null) {
                uri = null;
            }
        }
        if (uri != null) {
            String name = null;
            if (uri.getScheme() != null) {
                if (uri.getScheme().equals("file")) {
                    List<String> segments = uri.getPathSegments();
                    if (!segments.isEmpty()) name = segments.get(segments.size() - 1);
                } else if (uri.getScheme().equals("content")) {
                    // Any exception from the provider query is swallowed. The name then stays null
                    // and no file is added.
                    try {
                        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                        // Only the first row of the result is read.
                        if (cursor != null && cursor.moveToFirst()) {
                            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            // getColumnIndex returns -1 when the provider does not supply the
                            // column.
                            if (nameIndex >= 0) {
                                name = cursor.getString(nameIndex);
                            }
                            cursor.close();
                        }
                    } catch (Exception e) {
                        // Ignore.
                    }
                }
            }
            // URIs with other schemes, or ones where no name could be found, are ignored without
            // any message.
            if (name != null) {
                ((ImportController) fragment).addFile(new PickerResult(AppContainer.instance.storageStats, uri, name));
            }
        }
    }
}

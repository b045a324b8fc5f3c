/*
 * Backup screen: it shows the backup layout and, once a BackupPresenter exists, hands clicks on
 * the queue button and the export config start view to it as BackupAction indices 1 and 0.
 */
package com.valrinia.app.ui.export;

import android.os.Bundle;
import android.view.View;

import com.valrinia.app.R;

import unnamed.AppContainer;
import unnamed.BackupAction;
import unnamed.BackupPresenter;
import unnamed.BaseAppCompatActivity;
import unnamed.PresenterBase;
import unnamed.ViewBinder;
import unnamed.ActivityNavigator;

/**
 * Backup activity.
 */
public class BackupActivity extends BaseAppCompatActivity {
    public View exportConfigStart;

    public BackupActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new BackupPresenter(AppContainer.instance, navigator, this);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_backup);

        exportConfigStart = findViewById(R.id.export_config_start);
        View queueButton = findViewById(R.id.queue_button);

        // Without a presenter both views stay unbound, but exportConfigStart is still stored in
        // its field.
        if (fragment == null) {
            return;
        }
        BackupPresenter presenter = (BackupPresenter) fragment;

        // The queue button goes through bindActionClick while exportConfigStart uses bindClick,
        // and both target the presenter held in fragment.
        ViewBinder.bindActionClick(queueButton, new BackupAction(presenter, 1));
        ViewBinder.bindClick(exportConfigStart, new BackupAction(presenter, 0));
    }
}

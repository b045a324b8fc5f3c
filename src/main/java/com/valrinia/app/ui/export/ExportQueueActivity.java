/*
 * Screen listing the export queue held by an Exporter presenter. onCreate inflates the layout and
 * applies an insets listener to the start area. When a presenter exists, it also sets up the
 * RecyclerView with a MultiTypeListAdapter and binds the start button. updateVisibility refreshes
 * the adapter, rebinds the storage spinner, and works out which of the start, list, empty and
 * progress areas to show from the queue items, the current entry and the running state. Whether an
 * export is in progress decides both shouldUseFragments and whether Up closes the screen.
 */
package com.valrinia.app.ui.export;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.DividerItemDecoration;
import unnamed.ActionItem;
import unnamed.ActivityNavigator;
import unnamed.AnnotatedBase;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.Exporter;
import unnamed.InsetsListener;
import unnamed.LayoutChangeListener;
import unnamed.MultiTypeListAdapter;
import unnamed.ActionItem2;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.SpinnerSource;
import unnamed.TrustCheckBase;
import unnamed.TransferFile;
import unnamed.ViewBinder;
import unnamed.ViewCompat;
import unnamed.WindowInsetsHelper;

/**
 * Export queue activity.
 */
public class ExportQueueActivity extends BaseAppCompatActivity {
    /**
     * Created in onCreate only when a presenter exists; updateVisibility calls refresh on it.
     */
    public MultiTypeListAdapter adapter;

    public static final int DEFAULT_VALUE;

    public View emptyLayout;
    public View startLayout;
    public Spinner storageSpinner;
    public View progressLayout;
    public RecyclerView recyclerView;

    /**
     * Wraps this activity with the app theme and is built in onCreate before the layout is set.
     */
    public ContextThemeWrapper themedContext;

    static {
        DEFAULT_VALUE = 0;
    }

    public ExportQueueActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new Exporter(AppContainer.instance, navigator, this);
    }

    /**
     * For example, with three items where the second is pending and there is no current entry, the
     * loop stops at index 1 and shows the start area. An empty queue skips the loop, so start
     * stays GONE and only the empty layout shows.
     */
    public final void updateVisibility() {
        adapter.refresh();

        Exporter exporter = (Exporter) fragment;
        // The storage spinner is rebound on every call rather than once in onCreate.
        TrustCheckBase.bindSpinnerSource(this, storageSpinner, new SpinnerSource(exporter, 0));

        // The start button shows only when a pending item exists and nothing is currently set.
        ArrayList items = exporter.queue.items;
        int startVisibility = View.GONE;
        for (int index = 0; index < items.size(); index++) {
            if (((TransferFile) items.get(index)).isPending()) {
                startVisibility = exporter.queue.current == null ? View.VISIBLE : View.GONE;
                break;
            }
        }
        startLayout.setVisibility(startVisibility);
        // The list shows only when items exist and the exporter is not running, and the progress
        // layout shows only while it runs, so the two are never visible together.
        recyclerView.setVisibility(
                exporter.queue.items.size() > 0 && !exporter.isRunning() ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(exporter.queue.items.size() == 0 ? View.VISIBLE : View.GONE);
        progressLayout.setVisibility(!exporter.isRunning() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        themedContext = new ContextThemeWrapper(this, R.style.Theme_ValriNia);

        setContentView(R.layout.activity_export_queue);

        recyclerView = findViewById(R.id.list);
        emptyLayout = findViewById(R.id.empty_layout);
        startLayout = findViewById(R.id.start_layout);
        View startButton = findViewById(R.id.start_button);
        storageSpinner = findViewById(R.id.storage_spinner);
        progressLayout = findViewById(R.id.progress_layout);

        InsetsListener insetsListener = new InsetsListener(15);
        WeakHashMap viewMap = ViewCompat.viewInfos;
        WindowInsetsHelper.setInsetsListener(startLayout, insetsListener);

        if (fragment == null) {
            return;
        }

        adapter = new MultiTypeListAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager());
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        // Lets list rows draw into the padding area instead of being clipped at its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 2));
        recyclerView.setAdapter(adapter);

        // The start button routes to exporter action index 15.
        ViewBinder.bindActionClick(startButton, new ActionItem2((Exporter) fragment, 15));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        if (fragment == null) {
            return false;
        }

        ArrayList items = new ArrayList<>();
        // The delete-all entry passes true as its flag and routes to exporter action index 4.
        items.add(RequestSpec.ofFlagged(R.drawable.broom_white_24dp, R.string.menu_delete_all, true,
                new ActionItem((Exporter) fragment, 4)));
        AnnotatedBase.addActions(this, menu, items, false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the activity only when no export is in progress. Otherwise it still
            // returns true, so the click is consumed and the screen stays open.
            if (!((Exporter) fragment).isExporting()) {
                finish();
            } // else steal the click event.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean shouldUseFragments() {
        return ((Exporter) fragment).isExporting();
    }
}

package com.valrinia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.model.SessionList;
import com.valrinia.model.SessionListItem;

import java.util.List;

import unnamed.LoadListener;
import unnamed.LoadWorker;
import unnamed.SessionSource;

/**
 * The session list activity. Shows a list of sessions that can be selected or managed.
 *
 */
public class SessionListActivity extends SherlockListActivity implements AdapterView.OnItemClickListener, LoadListener
{
   /** The list adapter. */
   SessionListAdapter listAdapter;

   /** The load worker. */
   private LoadWorker loadWorker;

   /** Refreshes the list data. */
   private void refreshList()
   {
      // The spinner is shown only while a load worker exists.
      setSupportProgressBarIndeterminateVisibility((this.loadWorker != null));
      this.listAdapter.setSessions(Engine.getInstance().getSessions().getAll());
   }

   /** Starts loading. */
   private void startLoading()
   {
      SessionSource source;

      // Only one load runs at a time, so a refresh during a load does nothing.
      if (this.loadWorker == null)
      {
         source = Engine.getInstance().getSessions().getSessionSource();
         if (source != null)
         {
            // "sessionListWorker" is the key that onCreate looks up and onLoadFinished stops. All
            // three places must use the same name.
            this.loadWorker = Engine.getInstance().getWorkers().startWorker("sessionListWorker", this, source);
         }
         setSupportProgressBarIndeterminateVisibility(true);
         invalidateOptionsMenu();
      }
   }

   /** Invoked by the session list worker when progress occurs. */
   @Override
   public final void onProgress(int current, int total)
   {
      // No-op
   }

   /** Invoked by the session list worker when completed. */
   @Override
   public final void onLoadFinished(boolean success)
   {
      List sessions;

      // Updates session list in engine
      sessions = ((SessionList) this.loadWorker.getResult()).getSessions();
      Engine.getInstance().getSessions().setSessions(sessions);

      // Stops worker
      Engine.getInstance().getWorkers().stopWorker("sessionListWorker");
      // Clearing the worker before refreshList and invalidateOptionsMenu turns off the spinner and
      // enables refresh again.
      this.loadWorker = null;

      // Refreshes the list
      refreshList();
      invalidateOptionsMenu();
   }

   /** Invoked when the activity is created. */
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // Create layout and set response to item selection; 5 is the indeterminate progress feature
      requestWindowFeature(5L);
      setContentView(R.layout.session_list);

      getListView().setOnItemClickListener(this);

      // Creates list adapter and retrieve any running data loading worker
      this.listAdapter = new SessionListAdapter(this, this);
      setListAdapter(listAdapter);
      // The lookup uses the same name as startLoading, so a load started before this instance
      // existed can be picked up instead of started twice.
      this.loadWorker = Engine.getInstance().getWorkers().getWorker("sessionListWorker", this);
      if (!Engine.getInstance().getSessions().hasLoadedSessions())
      {
         // Starts loading
         startLoading();
      }
   }

   /** Invoked when the menu is created. */
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      MenuInflater inflater;

      inflater = getSupportMenuInflater();
      inflater.inflate(R.menu.session_list, menu);
      // Refresh is disabled while a load is running. The invalidateOptionsMenu calls bring this up
      // to date.
      menu.findItem(R.id.menu_refresh).setEnabled(this.loadWorker == null);
      return true;
   }

   /** Invoked when the activity is destroyed. */
   @Override
   public void onDestroy()
   {
      super.onDestroy();
   }

   /** Invoked when an item is clicked. */
   @Override
   public void onItemClick(AdapterView arg0, View view, int index, long id)
   {
      Object tag;
      SessionListItem item;

      // Launch detail activity for the tapped session
      tag = view.getTag();
      // Only rows tagged with a SessionListItem open a session. Other taps are ignored.
      if (tag instanceof SessionListItem)
      {
         item = (SessionListItem) view.getTag();
         SessionActivity.start(this, item.getSessionInfo().getPath());
      }
   }

   /** Invoked when an option item is selected. */
   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean result;

      switch (item.getItemId())
      {
         case R.id.menu_refresh:
         {
            // Reload the session list
            startLoading();
            result = true;
            break;
         }
         default:
         {
            result = super.onOptionsItemSelected(item);
            break;
         }
      }
      return result;
   }

   /** Invoked when the activity starts. */
   @Override
   public void onStart()
   {
      super.onStart();
      // This runs on every start, so the engine's current list is shown even before any load has
      // finished.
      refreshList();
   }
}

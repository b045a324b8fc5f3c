/*
 * Edits app settings kept in a private shared-preferences file named "settings". Each preference's
 * summary shows its current value. onCreate points the preference manager at that file before
 * loading the layout, registers for changes, fills the units and GPS type lists in code, and then
 * fills every summary. Each later change refreshes only the summaries tied to the changed key. The
 * GPS type also decides which device preference is enabled: the Bluetooth one for type 2, the file
 * one for type 3.
 */
package com.valrinia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.engine.Preferences;

/** The settings activity. */
public class SettingsActivity extends SherlockPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
   /**
    * Starts the settings activity.
    * 
    * @param context
    *           The context to start activity from.
    */
   public static void start(Context context)
   {
      Intent intent;

      intent = new Intent(context, SettingsActivity.class);
      context.startActivity(intent);
   }

   /** Updates the preference summaries. */
   private void updatePreferenceSummaries(SharedPreferences sharedPreferences, String key)
   {
      Preference preference;
      PreferenceScreen preferenceScreen;
      int type;

      preferenceScreen = this.getPreferenceScreen();
      // A null key means a full refresh, as onCreate requests; otherwise only the group matching
      // the changed key is updated.
      if ((key == null) || key.equals(PREFERENCE_GPS_TYPE))
      {
         type = Preferences.getInt(sharedPreferences, PREFERENCE_GPS_TYPE);
         preference = preferenceScreen.findPreference(PREFERENCE_GPS_TYPE);
         preference.setSummary(Engine.getInstance().getFormatter().formatGpsType(type));
         preference = preferenceScreen.findPreference(PREFERENCE_GPS_BLUETOOTH);
         // Only type 2 enables the Bluetooth setting and only type 3 the file setting, so type 1
         // leaves both disabled.
         preference.setEnabled(type == 2);
         preference = preferenceScreen.findPreference(PREFERENCE_GPS_FILE);
         preference.setEnabled(type == 3);
      }
      if ((key == null) || key.equals(PREFERENCE_UNITS))
      {
         preference = preferenceScreen.findPreference(PREFERENCE_UNITS);
         // A missing units value counts as "metric"; any stored value other than "metric" shows
         // the English label.
         preference.setSummary(sharedPreferences.getString(PREFERENCE_UNITS, "metric").equals("metric") ? getString(R.string.settings_general_units_metric)
            : getString(R.string.settings_general_units_english));
      }
   }

   /** Invoked when the activity is created. */
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      Bundle extras;
      ListPreference listPreference;
      CharSequence[] names;
      CharSequence[] types;
      PreferenceManager manager;
      SharedPreferences sharedPreferences;
      PreferenceScreen preferenceScreen;

      super.onCreate(savedInstanceState);

      // Loads extras
      extras = (savedInstanceState != null ? savedInstanceState : getIntent().getExtras());

      // Configures preferences file
      manager = getPreferenceManager();
      // The name and mode must be set before addPreferencesFromResource, so that the loaded
      // preferences read and write the "settings" file and not the default one.
      manager.setSharedPreferencesName("settings");
      manager.setSharedPreferencesMode(MODE_PRIVATE);
      addPreferencesFromResource(R.layout.settings);

      // Registers for preference changes
      preferenceScreen = this.getPreferenceScreen();
      sharedPreferences = preferenceScreen.getSharedPreferences();
      sharedPreferences.registerOnSharedPreferenceChangeListener(this);

      // Set units
      listPreference = (ListPreference) preferenceScreen.findPreference(PREFERENCE_UNITS);
      // entryValues hold what is stored and entries hold what is shown; names[i] labels types[i].
      names = new CharSequence[2];
      types = new CharSequence[2];
      types[0] = "metric";
      names[0] = getString(R.string.settings_general_units_metric);
      types[1] = "english";
      names[1] = getString(R.string.settings_general_units_english);
      listPreference.setEntryValues(types);
      listPreference.setEntries(names);
      listPreference.setDefaultValue("metric");

      // Set GPS type
      listPreference = (ListPreference) preferenceScreen.findPreference(PREFERENCE_GPS_TYPE);
      names = new CharSequence[3];
      types = new CharSequence[3];
      // The GPS types are stored as the decimal strings "1" to "3", because a ListPreference keeps
      // string values. Their labels come from the same formatter the summaries use.
      types[0] = Integer.toString(1);
      names[0] = Engine.getInstance().getFormatter().formatGpsType(1);
      types[1] = Integer.toString(2);
      names[1] = Engine.getInstance().getFormatter().formatGpsType(2);
      types[2] = Integer.toString(3);
      names[2] = Engine.getInstance().getFormatter().formatGpsType(3);
      listPreference.setEntryValues(types);
      listPreference.setEntries(names);
      // GPS type 1 is the default, which leaves both device preferences disabled.
      listPreference.setDefaultValue(Integer.toString(1));

      // Update summaries
      updatePreferenceSummaries(preferenceScreen.getSharedPreferences(), null);
   }

   /** Invoked when the shared preferences change. */
   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
   {
      // The changed key is forwarded, so only the summaries related to that key are refreshed.
      updatePreferenceSummaries(sharedPreferences, key);
   }

   /**
    * These keys must match the preference keys in the settings resource, or findPreference returns
    * null.
    */
   private static final String PREFERENCE_UNITS = "generalUnits";
   private static final String PREFERENCE_GPS_TYPE = "deviceGpsType";
   private static final String PREFERENCE_GPS_BLUETOOTH = "deviceGpsBluetooth";
   private static final String PREFERENCE_GPS_FILE = "deviceGpsFile";
}

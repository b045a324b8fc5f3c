/*
 * Shows and edits the graph settings for one segment of a loaded session, stored in a preference
 * file chosen by the graph mode. onCreate resolves the session and segment from saved state or
 * launch extras, loads the static layout, then adds one multi-select channel preference per device
 * in the segment's channel info, mapping each added preference to its device. The activity
 * registers itself as a change listener, so every stored change goes to updateSummaries, which
 * rewrites the x-axis, comparison and per-device summaries. A first call with a null key fills
 * them all. launch and onSaveInstanceState write the same three keys that onCreate reads.
 */
package com.valrinia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.ui.graphs.GraphMode;
import com.valrinia.app.ui.utils.ListPreferenceMultiSelect;
import com.valrinia.model.Segment;
import com.valrinia.model.Session;
import com.valrinia.model.jni.ChannelInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalyzeSettingsActivity extends SherlockPreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Segment whose channel info supplies the devices; its primary device index picks which device
	 * gets a default channel selection.
	 */
	private Segment fragment;
	private Session session;
	private GraphMode graphMode;

	private ListPreference xAxisPreference;
	private Preference comparisonPreference;

	/**
	 * Raw map from each added channel preference to the device it was built from; updateSummaries
	 * casts both sides back.
	 */
	private HashMap devicePreferences;

	/**
	 * Two passes over the channel list: the first counts channels whose isLong is false so the
	 * arrays are sized exactly, the second fills them. For example, 5 channels with 2 long ones
	 * give arrays of length 3, holding channel labels and channel ids as decimal strings.
	 */
	private ListPreferenceMultiSelect createDeviceChannelPreference(ChannelInfo.Device device) {
		int channelCount = 0;

		for (ChannelInfo.Channel channel : (List<ChannelInfo.Channel>) device.getChannelList()) {
			if (!channel.isLong()) {
				channelCount++;
			}
		}

		CharSequence[] entries = new CharSequence[channelCount];
		CharSequence[] entryValues = new CharSequence[channelCount];
		int count = 0;

		for (ChannelInfo.Channel channel : (List<ChannelInfo.Channel>) device.getChannelList()) {
			if (!channel.isLong()) {
				entries[count] = Engine.getInstance().getLabels().getChannelName(channel.getChannelId());
				entryValues[count] = Integer.toString(channel.getChannelId());

				count++;
			}
		}

		ListPreferenceMultiSelect result = new ListPreferenceMultiSelect(this);

		result.setTitle(String.format(this.getResources().getString(
				R.string.analyze_settings_graph_device_channels), Engine.getInstance().getLabels()
				.getDeviceTypeName(device.getDeviceType())));

		result.setDialogTitle(String.format(this.getResources().getString(
				R.string.analyze_settings_graph_device_channels), Engine.getInstance().getLabels()
				.getDeviceTypeName(device.getDeviceType())));

		// The key embeds the device index, so each device stores its own selection;
		// updateSummaries matches change events to a preference through this key.
		result.setKey(String.format(("graph_device_channels_$1%d"), device.getDeviceIndex()));

		result.setEntries(entries);
		result.setEntryValues(entryValues);
		// Order -1 sorts these preferences ahead of any with a higher order value.
		result.setOrder(-1);
		result.setPersistent(true);

		// Only a type-1 device that is the segment's primary device starts with channel "4"
		// selected; every other device starts with an empty selection.
		if ((device.getDeviceType() == 1)
				&& (device.getDeviceIndex() == fragment.getDescriptor().getPrimaryDeviceIndex())) {
			result.setDefaultValue("4");
		} else {
			result.setDefaultValue("");
		}

		return result;
	}

	public static void launch(Context context, String sessionPath, int fragmentId,
			GraphMode graphMode) {
		Intent intent = new Intent(context, AnalyzeSettingsActivity.class);

		intent.putExtra("sessionPath", sessionPath);
		intent.putExtra("sessionFragmentId", fragmentId);
		// The mode goes in as its enum name so onCreate can parse it back with GraphMode.valueOf.
		intent.putExtra("mode", graphMode.toString());

		context.startActivity(intent);
	}

	/**
	 * A null key refreshes every summary; otherwise only the summary whose preference key equals
	 * the changed key is rewritten.
	 */
	private void updateSummaries(SharedPreferences preferences, String key) {
		if ((key == null) || key.equals("graph_xaxis")) {
			try {
				// The stored x-axis value is a channel id as a string, "2" when absent; a
				// non-numeric value is swallowed and leaves the previous summary in place.
				xAxisPreference.setSummary(String.format(
						this.getResources().getString(R.string.analyze_settings_graph_xaxis_summary),
						Engine.getInstance()
								.getLabels()
								.getChannelName(Integer.parseInt(preferences.getString("graph_xaxis",
										Integer.toString(2))))));
			} catch (NumberFormatException ex) {
				// Do nothing
			}
		}

		if ((key == null) || key.equals("graph_comparison_enabled")) {
			// The scaled-comparison preference is usable only while comparison is enabled, which
			// defaults to true.
			comparisonPreference.setEnabled(preferences.getBoolean("graph_comparison_enabled",
					true));
		}

		for (Map.Entry entry : (Set<Map.Entry>) devicePreferences.entrySet()) {
			if ((key == null) || key.equals(((ListPreferenceMultiSelect) entry.getKey()).getKey())) {
				// "4" is used as the selection when the device key has no stored value yet.
				String defaultValue = Integer.toString(4);

				String[] selectedChannels = ListPreferenceMultiSelect.splitValues(preferences
						.getString(
								((ListPreferenceMultiSelect) entry.getKey()).getKey(),
								defaultValue));

				// If splitValues yields null the summary shows the none-selected text instead of a
				// channel list.
				if (selectedChannels != null) {
					StringBuilder summary = new StringBuilder();

					// Names follow the device's channel order, not the selection order, and the
					// break names each channel once. For example, channels 3, 4, 7 with selection
					// "7" and "4" give "name of 4, name of 7".
					for (int i = 0; i < ((ChannelInfo.Device) entry.getValue()).getChannelList()
							.size(); i++) {
						ChannelInfo.Channel channel = (ChannelInfo.Channel) ((ChannelInfo.Device) entry
								.getValue()).getChannelList().get(i);
						String channelSt = Integer.toString(channel.getChannelId());

						for (String tempChannelSt : selectedChannels) {
							if (channelSt.equals(tempChannelSt)) {
								if (summary.length() > 0) {
									summary.append(", ");
								}

								summary.append(Engine.getInstance().getLabels()
										.getChannelName(channel.getChannelId()));
								break;
							}
						}
					}

					((ListPreferenceMultiSelect) entry.getKey()).setSummary(summary);
				} else {
					((ListPreferenceMultiSelect) entry.getKey()).setSummary(this.getResources()
							.getString(
									R.string.analyze_settings_graph_device_channels_none_selected));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state wins after recreation; on first start the launch extras carry the same keys.
		if (savedInstanceState == null) {
			savedInstanceState = getIntent().getExtras();
		}

		if (savedInstanceState != null) {
			PreferenceManager pm = getPreferenceManager();

			graphMode = GraphMode.valueOf(savedInstanceState
					.getString("mode"));

			// Lap and Sector share one preference file and Route uses another; any other mode
			// leaves the manager's default file name.
			switch (graphMode) {
			case Lap:
			case Sector:
				pm.setSharedPreferencesName("graph_laps_preferences");
				break;
			case Route:
				pm.setSharedPreferencesName("graph_route_preferences");
				break;
			default:
				break;
			}

			pm.setSharedPreferencesMode(Context.MODE_PRIVATE);

			session = Engine.getInstance().getSessionManager()
					.getSession(savedInstanceState.getString("sessionPath"));

			// A missing session or segment finishes the activity, so no preferences are built.
			if (session != null) {
				fragment = session.getFragment(savedInstanceState.getInt("sessionFragmentId"));

				if (fragment != null) {
					// Preference layout
					this.addPreferencesFromResource(R.layout.analyze_settings);

					xAxisPreference = (ListPreference) this.getPreferenceScreen()
							.findPreference("graph_xaxis");
					comparisonPreference = this.getPreferenceScreen().findPreference(
							"graph_comparison_scaled");

					devicePreferences = new HashMap();

					// Set up device preferences
					ChannelInfo info = fragment.getChannelInfo();

					if ((info != null) && (info.getDeviceList() != null)) {
						for (ChannelInfo.Device device : (List<ChannelInfo.Device>) info.getDeviceList()) {
							// The null check guards the add; a null preference is skipped and
							// never enters the map.
							ListPreferenceMultiSelect preference = createDeviceChannelPreference(device);

							if (preference != null) {
								this.getPreferenceScreen().addPreference(preference);

								devicePreferences.put(preference, device);
							}
						}
					}

					// The listener is registered only after the map is filled, since every
					// callback walks devicePreferences.
					this.getPreferenceScreen().getSharedPreferences()
							.registerOnSharedPreferenceChangeListener(this);

					// Null key: fills every summary once from the stored values.
					updateSummaries(this.getPreferenceScreen().getSharedPreferences(), null);
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Relies on session and fragment being set; they stay null when onCreate finished early.
		super.onSaveInstanceState(outState);

		// Session & graph
		outState.putString("sessionPath", session.getFileInfo().getPath());
		outState.putInt("sessionFragmentId", fragment.getDescriptor().getId());
		outState.putString("mode", graphMode.toString());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		updateSummaries(sharedPreferences, key);
	}
}

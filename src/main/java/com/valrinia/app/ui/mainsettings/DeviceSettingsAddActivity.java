/*
 * Runs the form for adding a device, built on a DeviceScanPresenter. onCreate finds each widget
 * and binds it to the presenter through small action objects, each of which carries an integer
 * code. updateState redraws the whole screen from the presenter: the title from its category, the
 * help text from its state, which of the searching, list and properties panels are shown, and the
 * value of every bound widget. refresh and updateList are other names for updateState, and they
 * need onCreate to have passed its presenter check, because it fills the fields they use.
 */
package com.valrinia.app.ui.mainsettings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

import unnamed.ActionItem2;
import unnamed.ActivityClickAction;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.CheckChangeAction;
import unnamed.ColorUtil;
import unnamed.CommonUtil;
import unnamed.DeviceScanPresenter;
import unnamed.MultiTypeListAdapter;
import unnamed.PresenterBase;
import unnamed.StateToggle;
import unnamed.TextChangeAction;
import unnamed.TextUtil;
import unnamed.TimeUtil;
import unnamed.ActivityNavigator;
import unnamed.ViewBinder;

public class DeviceSettingsAddActivity extends BaseAppCompatActivity {

	public static final int MODE = 0;

	public TextView titleText;
	public TextView helpText;

	public RecyclerView list;
	public MultiTypeListAdapter adapter;
	public View searchingLayout;
	public View propertiesLayout;
	public TextView searchingText;

	/**
	 * Each protocol box is bound to a CheckChangeAction whose code is fixed in both onCreate and
	 * updateState; the codes do not follow field order, because GPS uses 5 and CAN bus uses 4.
	 */
	public CheckBox protocolNmea;
	public CheckBox protocolRcx;
	public CheckBox protocolDl1;

	public CheckBox protocolGps;
	public CheckBox protocolCanBus;
	public CheckBox protocolMonitor;

	public CheckBox automaticWifiCheckbox;
	public View wifiSsidLayout;
	public EditText wifiSsidEdit;
	public View ipAddressLayout;
	public EditText ipAddressEdit;
	public View portLayout;
	public EditText portEdit;
	public View passwordLayout;
	public EditText passwordEdit;

	/**
	 * Kept as a field because updateState refreshes its state again through an action with the
	 * same code it was bound with.
	 */
	public View okView;

	public DeviceSettingsAddActivity() {
		super(0);
	}

	@Override
	public final PresenterBase createFragment(final ActivityNavigator nav) {
		return new DeviceScanPresenter(AppContainer.instance, nav, this);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the presenter check, so the screen is shown even when no
		// presenter exists.
		setContentView(R.layout.activity_device_settings_add);

		// Stops a touch outside the window from closing the activity.
		setFinishOnTouchOutside(false);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Without a presenter every widget field stays null and nothing is bound.
		if (fragment == null) {
			return;
		}

		list = (RecyclerView) findViewById(R.id.list);
		titleText = (TextView) findViewById(R.id.title_text);
		helpText = (TextView) findViewById(R.id.help_text);
		searchingLayout = findViewById(R.id.searching_layout);
		propertiesLayout = findViewById(R.id.properties_layout);
		searchingText = (TextView) findViewById(R.id.searching_text);

		protocolNmea = (CheckBox) findViewById(R.id.protocol_nmea);
		protocolRcx = (CheckBox) findViewById(R.id.protocol_rcx);
		protocolDl1 = (CheckBox) findViewById(R.id.protocol_dl1);
		protocolGps = (CheckBox) findViewById(R.id.protocol_gps);
		protocolCanBus = (CheckBox) findViewById(R.id.protocol_can_bus);
		protocolMonitor = (CheckBox) findViewById(R.id.protocol_monitor);

		automaticWifiCheckbox = (CheckBox) findViewById(R.id.automatic_wifi_checkbox);
		wifiSsidEdit = (EditText) findViewById(R.id.wifi_ssid_edit);
		wifiSsidLayout = findViewById(R.id.wifi_ssid_layout);
		ipAddressEdit = (EditText) findViewById(R.id.ip_address_edit);
		ipAddressLayout = findViewById(R.id.ip_address_layout);
		portEdit = (EditText) findViewById(R.id.port_edit);
		portLayout = findViewById(R.id.port_layout);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordLayout = findViewById(R.id.password_layout);

		View cancelView = findViewById(R.id.cancel);
		okView = findViewById(R.id.ok);


		adapter = new MultiTypeListAdapter(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager();
		list.setLayoutManager(layoutManager);
		list.setAdapter(adapter);


		cancelView.setOnClickListener(new ActivityClickAction(this,2));
		// OK uses ActionItem2 code 14; updateState builds one with the same code, and the two must
		// stay in step.
		ViewBinder.bindClick(okView, new ActionItem2((DeviceScanPresenter)fragment,14));



		// Each box's code here must equal the one used for the same box in updateState, or a box
		// would write one setting and display another.
		TimeUtil.bindCheckChange(protocolNmea, new CheckChangeAction((DeviceScanPresenter) fragment,1,1));
		TimeUtil.bindCheckChange(protocolRcx, new CheckChangeAction((DeviceScanPresenter) fragment,2,1));
		TimeUtil.bindCheckChange(protocolDl1, new CheckChangeAction((DeviceScanPresenter) fragment,3,1));

		TimeUtil.bindCheckChange(protocolGps, new CheckChangeAction((DeviceScanPresenter) fragment,5,1));
		TimeUtil.bindCheckChange(protocolCanBus, new CheckChangeAction((DeviceScanPresenter) fragment,4,1));
		TimeUtil.bindCheckChange(protocolMonitor, new CheckChangeAction((DeviceScanPresenter) fragment,6,1));


		TimeUtil.bindCheckChange(automaticWifiCheckbox, new StateToggle((DeviceScanPresenter) fragment,3));
		// Text field codes: SSID 0, password 1, IP address 2, port 3; updateState repeats these
		// mappings.
		ColorUtil.bindTextChange(wifiSsidEdit, new TextChangeAction((DeviceScanPresenter) fragment,0));
		ColorUtil.bindTextChange(passwordEdit, new TextChangeAction((DeviceScanPresenter) fragment,1));
		ColorUtil.bindTextChange(ipAddressEdit, new TextChangeAction((DeviceScanPresenter) fragment,2));
		ColorUtil.bindTextChange(portEdit, new TextChangeAction((DeviceScanPresenter) fragment,3));



	}



	/** The names the presenter and the list rows call updateState by. */
	public final void refresh() {
		updateState();
	}

	public final void updateList() {
		// Same as refresh.
		updateState();
	}

	public final void updateState() {
		// The list is refreshed before the rest of the screen is redrawn from the presenter.
		adapter.notifyDataSetChanged();

		AppContainer titleSettings = ((DeviceScanPresenter) fragment).settings;
		int category = ((DeviceScanPresenter) fragment).category;
		// Categories 1 to 4 map to strings 2610 to 2613 in order, and any other category gives an
		// empty title; category 3, for example, gives string 2612.
		titleText.setText(category != 1 ? category != 2 ? category != 3 ? category != 4 ? ""
				: titleSettings.fileStorage.getString(2613)
				: titleSettings.fileStorage.getString(2612)
				: titleSettings.fileStorage.getString(2611)
				: titleSettings.fileStorage.getString(2610));

		DeviceScanPresenter presenter = (DeviceScanPresenter) fragment;
		AppContainer helpSettings = presenter.settings;
		String help = "";
		// Help is chosen by the ordinal of the state; ordinal 2, or any ordinal above 3, leaves it
		// empty.
		int stateIndex = CommonUtil.ordinal(presenter.state);
		if (stateIndex == 0) {
			help = helpSettings.fileStorage.getString(2614);
		} else if (stateIndex == 1) {
			help = "Please select suitable connection type";
		} else if (stateIndex == 3) {
			// The checks run in order and the first match wins, so the state-4 and bonding checks
			// take priority over the no-devices messages.
			if (presenter.isState4()) {
				help = helpSettings.fileStorage.getString(2638);
			} else if (presenter.isBondingState()) {
				help = helpSettings.fileStorage.getString(2621);
			} else if (presenter.noDevicesFound && presenter.isBluetoothDisabled()) {
				help = helpSettings.fileStorage.getString(2624);
			} else if (presenter.noDevicesFound && presenter.isConnectingState()) {
				help = helpSettings.fileStorage.getString(2637);
			} else if (!presenter.noDevicesFound) {
				// Devices were found, so this message applies whatever the Bluetooth or connecting
				// state.
				help = helpSettings.fileStorage.getString(2636);
			} else {
				help = helpSettings.fileStorage.getString(2615);
				// Extra help is added on a new line only when a settings presenter exists and its
				// device model is one that is paired before use.
				if (presenter.settingsPresenter != null && presenter.settingsPresenter.device.needsBond) {
					help = TextUtil.builderOf(help, "\n").append(helpSettings.fileStorage.getString(2623)).toString();
				}
			}
		}
		helpText.setText(help);

		// The searching panel shows only in state 4, when no devices were found and a scan can
		// start.
		searchingLayout.setVisibility(((((DeviceScanPresenter) fragment).state == 4) && ((DeviceScanPresenter) fragment).noDevicesFound && ((DeviceScanPresenter) fragment).canStartScan() ? View.VISIBLE : View.GONE));
		// The list is shown in states 1, 2 and 3, and in state 4 only when a scan can start.
		list.setVisibility((((((DeviceScanPresenter) fragment).state == 4) && ((DeviceScanPresenter) fragment).canStartScan())
				|| (((DeviceScanPresenter) fragment).state == 1)
				|| (((DeviceScanPresenter) fragment).state == 3)
				|| (((DeviceScanPresenter) fragment).state == 2) ? View.VISIBLE : View.GONE));
		propertiesLayout.setVisibility(((DeviceScanPresenter) fragment).state == 5 ? View.VISIBLE : View.GONE);
		// Only in state 4 is settingsPresenter read to format the searching text, so it must be
		// set by then; in any other state the text is cleared to null.
		searchingText.setText(((DeviceScanPresenter) fragment).state == 4 ? ((DeviceScanPresenter) fragment).settings.fileStorage.formatString(((DeviceScanPresenter) fragment).settings.cacheStore.getLabel(((DeviceScanPresenter) fragment).settingsPresenter.settings.type),2616) : null);



		ViewBinder.updateViewState(okView, new ActionItem2((DeviceScanPresenter)fragment,14));

		// New action objects with the onCreate codes push the presenter's current values back into
		// the widgets.
		TimeUtil.updateChecked(protocolNmea, new CheckChangeAction((DeviceScanPresenter) fragment,1,1));
		TimeUtil.updateChecked(protocolRcx, new CheckChangeAction((DeviceScanPresenter) fragment,2,1));
		TimeUtil.updateChecked(protocolDl1, new CheckChangeAction((DeviceScanPresenter) fragment,3,1));

		TimeUtil.updateChecked(protocolGps, new CheckChangeAction((DeviceScanPresenter) fragment,5,1));
		TimeUtil.updateChecked(protocolCanBus, new CheckChangeAction((DeviceScanPresenter) fragment,4,1));
		TimeUtil.updateChecked(protocolMonitor, new CheckChangeAction((DeviceScanPresenter) fragment,6,1));


		TimeUtil.updateChecked(automaticWifiCheckbox, new StateToggle((DeviceScanPresenter) fragment,3));
		ColorUtil.updateText(wifiSsidEdit, new TextChangeAction((DeviceScanPresenter) fragment,0));
		ColorUtil.updateText(passwordEdit, new TextChangeAction((DeviceScanPresenter) fragment,1));
		ColorUtil.updateText(ipAddressEdit, new TextChangeAction((DeviceScanPresenter) fragment,2));
		ColorUtil.updateText(portEdit, new TextChangeAction((DeviceScanPresenter) fragment,3));

		// Each wrapper layout copies its edit field's visibility, so a label and its field are
		// shown or hidden together.
		wifiSsidLayout.setVisibility(wifiSsidEdit.getVisibility());
		ipAddressLayout.setVisibility(ipAddressEdit.getVisibility());
		portLayout.setVisibility(portEdit.getVisibility());
		passwordLayout.setVisibility(passwordEdit.getVisibility());


	}
}

/*
 * A list row that shows one device's settings and lets the user switch it on or off and choose its
 * connection type. init inflates the layout and wires the name, status, type spinner, address
 * button and checkbox, with this view as the listener for the three controls. refresh redraws
 * every control from the DeviceSettings in device, which must be set before it runs; each user
 * change first updates device, then calls refresh again. The type spinner offers only the
 * connection types allowed for the device type, kept as two parallel lists of ids and labels.
 */
package com.valrinia.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrinia.app.R;
import com.valrinia.app.engine.DeviceSettings;
import com.valrinia.app.engine.Engine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeviceItemView extends FrameLayout implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

	private DeviceSettings device;

	// When set, additional connection types are offered
	private boolean showExtraTypes;

	/**
	 * Position i in typeIds, typeNames and the spinner all refer to the same connection type; the
	 * lists are rebuilt on each refresh.
	 */
	private ArrayList typeIds;
	private ArrayList typeNames;

	private TextView nameView;

	private TextView statusView;

	private Spinner typeSpinner;

	private Button addressButton;

	private CheckBox enabledCheckBox;

	/**
	 * Held weakly so this view does not keep the referenced listener reachable.
	 */
	private WeakReference listenerRef;

	private void init() {
		device = null;
		showExtraTypes = false;

		typeIds = new ArrayList();
		typeNames = new ArrayList();

		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.device_item, this);

		nameView = (TextView) this.findViewById(R.id.device_item_name);
		statusView = (TextView) this.findViewById(R.id.device_item_status);

		typeSpinner = (Spinner) this.findViewById(R.id.device_item_type_spinner);
		typeSpinner.setOnItemSelectedListener(this);

		addressButton = (Button) this.findViewById(R.id.device_item_address_pick_button);
		addressButton.setOnClickListener(this);

		enabledCheckBox = (CheckBox) this.findViewById(R.id.device_item_enabled_checkbox);
		enabledCheckBox.setOnCheckedChangeListener(this);
	}

	public DeviceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public DeviceItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * Appends label and id together so the two lists stay aligned.
	 */
	private void addType(int type) {
		this.typeNames.add(Engine.getInstance().getLabels().getConnectionTypeName(type));
		this.typeIds.add(type);
	}

	private void refresh() {
		// Fill in name
		nameView.setText(Engine.getInstance().getLabels().getDeviceTypeName(device.getType()));

		// Fill in status
		String statusSt = new String();

		// A disabled device always shows the disabled text; an enabled one shows text for the
		// connection service's status at its index, and any status code not listed leaves the text
		// empty.
		if (device.isEnabled()) {
			switch (Engine.getInstance().getConnectionService().getConnectionStatus(device.getIndex())) {
			case 3:
				// For status 3 the wording depends on the connection type; a type outside 1 to 4
				// leaves the text empty.
				if (device.getConnectionType() == 2) {
					statusSt += this.getResources().getString(
							R.string.device_item_status_connected_bluetooth);
				} else if (device.getConnectionType() == 1) {
					statusSt += this.getResources().getString(
							R.string.device_item_status_connected_internal);
				} else if (device.getConnectionType() == 3) {
					statusSt += this.getResources().getString(
							R.string.device_item_status_connected_file);
				} else if (device.getConnectionType() == 4) {
					statusSt += this.getResources().getString(
							R.string.device_item_status_connected_virtual);
				}
				break;
			case 2:
				statusSt += this.getResources().getString(R.string.device_item_status_connecting);
				break;
			case 4:
				statusSt += this.getResources().getString(R.string.device_item_status_waiting);
				break;
			case 0:
				statusSt += this.getResources().getString(R.string.device_item_status_disconnected);
				break;
			}
		} else {
			statusSt += this.getResources().getString(R.string.device_item_status_disabled);
		}

		statusView.setText(statusSt);

		// Fill in enabled status
		enabledCheckBox.setChecked(device.isEnabled());

		// Fill in address
		if (device.getConnectionType() == 2) {
			addressButton.setVisibility(View.VISIBLE);

			// For type 2 the button prefers a non-empty Bluetooth name, then the address, then a
			// pick prompt; type 3 shows the file path or a prompt, and other types hide the
			// button.
			if ((device.getBluetoothName() == null) || device.getBluetoothName().equals("")) {
				if (device.getBluetoothAddress() != null) {
					addressButton.setText(device.getBluetoothAddress());
				} else {
					addressButton.setText(R.string.device_item_pick_bluetooth_device);
				}
			} else {
				addressButton.setText(device.getBluetoothName());
			}
		} else if (device.getConnectionType() == 3) {
			addressButton.setVisibility(View.VISIBLE);

			if (device.getFilePath() != null) {
				addressButton.setText(device.getFilePath());
			} else {
				addressButton.setText(R.string.device_item_pick_file);
			}
		} else {
			addressButton.setVisibility(View.GONE);
		}

		// Fill in types
		typeIds.clear();
		typeNames.clear();

		// Example: device type 1 offers ids 1 and 2, plus 3 when extra types are shown; device
		// types 2 and 3 offer only 1, and type 6 offers only 2.
		switch (device.getType()) {
		case 1:
			addType(1);
			addType(2);

			if (showExtraTypes) {
				addType(3);
			}
			break;

		case 4:
			addType(2);

			if (showExtraTypes) {
				addType(4);
			}
			break;

		case 2:
			addType(1);
			break;

		case 5:
			addType(2);

			if (showExtraTypes) {
				addType(4);
			}
			break;

		case 3:
			addType(1);
			break;

		case 6:
			addType(2);
			break;
		}

		// With a single allowed type there is nothing to choose, so the spinner is hidden.
		if (typeIds.size() > 1) {
			ArrayAdapter adapter = new ArrayAdapter(this.getContext(),
					android.R.layout.simple_spinner_item,
					typeNames);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			typeSpinner.setAdapter(adapter);

			// Selects the position of the current type; setSelection can fire onItemSelected,
			// which ignores it because the type is unchanged.
			for (int i = 0; i < typeIds.size(); i++) {
				if (((Integer) typeIds.get(i)).intValue() == device.getConnectionType()) {
					typeSpinner.setSelection(i);
				}
			}

			typeSpinner.setVisibility(VISIBLE);
		} else {
			typeSpinner.setVisibility(GONE);
		}
	}

	private void requestBluetoothPick() {
		if (listenerRef != null) {
			listenerRef.get();
		}
	}

	private void requestFilePick() {
		if (listenerRef != null) {
			listenerRef.get();
		}
	}

	private void notifyDeviceChanged() {
		if ((listenerRef != null) && (listenerRef.get() != null)) {

			device.getIndex();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == enabledCheckBox) {
			// refresh calls setChecked with the stored value, which fires this callback again; the
			// comparison stops that from repeating the update.
			if (isChecked != device.isEnabled()) {
				device.setEnabled(isChecked);

				notifyDeviceChanged();
				refresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.device_item_address_pick_button:
			if (device.getConnectionType() == 2) {
				requestBluetoothPick();
			} else if (device.getConnectionType() == 3) {
				requestFilePick();
			}
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		if (parent == typeSpinner) {
			// Same guard as the checkbox: the selection refresh sets to the current type makes no
			// change and triggers no new refresh.
			if (((Integer) typeIds.get(pos)).intValue() != device.getConnectionType()) {
				device.setConnectionType(((Integer) typeIds.get(pos)).intValue());

				notifyDeviceChanged();
				refresh();

				// Right after switching to type 2 or 3 with no address or path stored, the
				// matching pick is requested.
				if ((device.getConnectionType() == 2) && (device.getBluetoothAddress() == null)) {
					requestBluetoothPick();
				} else if ((device.getConnectionType() == 3) && (device.getFilePath() == null)) {
					requestFilePick();
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing
	}
}

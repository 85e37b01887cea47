/*
 * Shows Bluetooth devices in two lists: paired devices, filled once in onCreate, and unbonded
 * devices, filled by a broadcast receiver while a scan started from the scan button runs. Both
 * lists share one click listener. It cancels discovery, takes the address from the tapped entry,
 * writes it and the autoconnect checkbox state to TunerConstants and the default
 * SharedPreferences, and finishes. The result is preset to RESULT_CANCELED, so only a pick made
 * with the checkbox unchecked returns RESULT_OK with a "device_address" extra. The receiver is
 * registered in onCreate and unregistered in onDestroy, which also stops any scan still running.
 */
package com.pellefen.tunerview;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

/**
 * Lets the user pick a Bluetooth device from the paired list or from a discovery scan, then stores
 * the choice in TunerConstants and the default shared preferences before finishing.
 */
public class DeviceListActivity extends Activity {
    /**
     * Static and assigned in onCreate; the click listener, scanForDevices and onDestroy all use
     * it, and only onDestroy checks it for null.
     */
    private static BluetoothAdapter bluetoothAdapter;

    /**
     * Static because the receiver appends to it; it is created in onCreate before the receiver is
     * registered, so the first ACTION_FOUND finds it ready.
     */
    private static ArrayAdapter<String> newDevicesAdapter;

    /**
     * Set on both list views, so paired and discovered entries are handled the same way and must
     * share the "name, newline, address" format.
     */
    private final AdapterView.OnItemClickListener deviceClickListener
            = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long rowId) {
            // Stops a scan that may still be adding rows before the activity finishes; onDestroy
            // cancels again, which does no harm.
            bluetoothAdapter.cancelDiscovery();

            // The MAC address is the last 17 characters of the list entry
            String info = ((TextView) v).getText().toString();
            // Entries are built as name, newline, address, and an address written as six hex pairs
            // with colons is 17 characters, so taking the tail works whatever the name is. The
            // "none paired" and "none found" entries hold no address and are ignored.
            if (info.equals(getString(R.string.none_paired)) || info.equals(getString(R.string.none_found))) {
                return;
            }
            // Example: "Tuner\n00:11:22:33:44:55" has 23 characters, so substring(6) yields
            // "00:11:22:33:44:55".
            String address = info.substring(info.length() - 17);

            Log.e("DeviceListActivity", "Info: " + info);
            Log.e("DeviceListActivity", "Address: " + address);

            // The checkbox is read at click time, so the stored "bt_connect" value matches the box
            // as it is when the device is tapped.
            CheckBox checkBox = (CheckBox) findViewById(R.id.autoconnect);
            boolean boolchecked = checkBox.isChecked();
            TunerConstants.deviceAddress = address;

            // Both branches store the same two preferences; they differ only in the autoConnect
            // value and in whether RESULT_OK is set.
            if (boolchecked) {
                TunerConstants.autoConnect = true;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DeviceListActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("bt_connect",TunerConstants.autoConnect);
                editor.putString("device_address",address);
                editor.apply();
            }
            else {
                TunerConstants.autoConnect = false;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DeviceListActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("bt_connect",TunerConstants.autoConnect);
                editor.putString("device_address",address);
                editor.apply();

                // With the checkbox unchecked, the caller receives the address both in the result
                // extra and in TunerConstants.deviceAddress.
                Intent intent = new Intent();
                intent.putExtra("device_address", address);
                DeviceListActivity.this.setResult(Activity.RESULT_OK, intent);
            }
            // In the checked branch this finishes with the RESULT_CANCELED set in onCreate, even
            // though a device was chosen.
            DeviceListActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView; it enables the title-bar spinner
        // that scanForDevices turns on and the receiver turns off.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.device_list);

        CheckBox checkBox = (CheckBox) findViewById(R.id.autoconnect);
        // This only ever checks the box; when autoConnect is false the layout's default state
        // stays.
        if (TunerConstants.autoConnect) {
            checkBox.setChecked(true);
        }

        // Any exit other than an unchecked pick, such as the back button, reports cancelled.
        setResult(Activity.RESULT_CANCELED);

        Button scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(view -> onScanClick(view));

        ArrayAdapter<String> pairedDevicesAdapter =
                new ArrayAdapter<>(this, R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);

        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(deviceClickListener);

        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(deviceClickListener);

        // One receiver is registered for both actions, so the single unregisterReceiver in
        // onDestroy removes both.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(discoveryReceiver, filter);

        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(discoveryReceiver, filter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        // Each entry is built as name, newline, address, which is the format the click listener's
        // 17-character tail relies on.
        if (pairedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            // Placeholder entry; the click listener compares against the same string and ignores
            // it.
            String noDevices = getResources().getText(R.string.none_paired).toString();
            pairedDevicesAdapter.add(noDevices);
        }
    }

    /**
     * Switches the title and spinner to the scanning state, reveals the new-devices header, then
     * restarts discovery; results arrive through discoveryReceiver.
     */
    private void scanForDevices() {
        Log.d("DeviceListActivity", "doDiscovery()");

        setProgressBarIndeterminateVisibility(true);
        setTitle(R.string.scanning);

        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

        // A scan already in progress is cancelled first, so each button press starts a fresh
        // discovery.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        bluetoothAdapter.startDiscovery();
    }

    private void onScanClick(View v) {
        scanForDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }

        this.unregisterReceiver(discoveryReceiver);
    }

    /**
     * ACTION_FOUND adds only unbonded devices, because bonded ones already appear in the paired
     * list. ACTION_DISCOVERY_FINISHED turns off the spinner, restores the title and adds a
     * placeholder when nothing was found.
     */
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    String deviceName;
                    if (device.getName() != null) {
                        deviceName = device.getName();
                    }
                    else {
                        // getName can be null for a device found by discovery; a fixed label keeps
                        // the name-newline-address format intact.
                        deviceName = "Name will appear on connection";
                    }
                    newDevicesAdapter.add(deviceName + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                setTitle(R.string.select_device);
                if (newDevicesAdapter.getCount() == 0) {
                    String noDevices = getResources().getText(R.string.none_found).toString();
                    newDevicesAdapter.add(noDevices);
                }
            }
        }
    };
}

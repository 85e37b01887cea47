package com.pellefen.tunerview;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.pellefen.tunerview.stub.TunerStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Test helper: pairs the tuner stand-in with the app under Robolectric. The adapter is switched on,
 * the stand-in shows up as a paired device (so DeviceListActivity lists it), and it is attached to
 * the RFCOMM socket that TunerBluetoothCom will open (Robolectric hands every caller the same one).
 */
public final class TunerPairing {

    public static final String ADDRESS = "00:12:6F:00:7E:01";

    private TunerPairing() {
    }

    public static BluetoothDevice pair(TunerStandIn tuner) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Tuner " + tuner.protocol);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        tuner.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return device;
    }
}

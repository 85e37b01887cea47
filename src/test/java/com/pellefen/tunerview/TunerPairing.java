package com.pellefen.tunerview;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.pellefen.tunerview.stub.TunerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Test helper: pairs the tuner stand-in with the app under Robolectric. The adapter is switched on,
 * the stand-in shows up as a paired device (so DeviceListActivity lists it), and it is attached to
 * the RFCOMM socket that TunerBluetoothCom will open (Robolectric hands every caller the same one).
 * buyAndChoose unlocks a protocol as a user does (purchase recorded with the billing stand-in,
 * bought in the store, chosen in Setup); connect taps Connect and picks the stand-in in the list.
 */
public final class TunerPairing {

    /**
     * Every pairing uses this address. BluetoothDevice equality is by address, so pairing again
     * adds no second bonded entry.
     */
    public static final String ADDRESS = "00:12:6F:00:7E:01";

    private TunerPairing() {
    }

    public static BluetoothDevice pair(TunerStandIn tuner) throws Exception {
        // Granted so the app's Bluetooth calls pass their permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        // This name is what the device list shows.
        shadowOf(device).setName("Tuner " + tuner.protocol);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // The existing bonded set is copied so devices paired earlier stay listed.
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        tuner.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return device;
    }

    /** The store product that unlocks a protocol the stand-in can speak. */
    public static String product(String protocol) {
        // Unlisted protocols fall back to their lower-cased name, e.g. "ECUMaster" to "ecumaster".
        // The result must match a store product and a "<product>_button" id.
        switch (protocol) {
            case "CromeQD2": case "CromeQD3": case "DemonQD2": return "crome";
            case "eCtune": case "eCtuneRTP": return "ectune";
            case "Neptune": case "NeptuneRTP": case "NeptuneRTP+": return "neptune";
            case "NismotronicSA": case "NismotronicSA+": return "nismotronic";
            case "OBD2ELM327": return "obd2";
            case "KTunerFlashV1.2": case "KTunerFlashV2": return "ktuner";
            default: return protocol.toLowerCase();
        }
    }

    /** The purchase is recorded with the billing stand-in, bought in the store, then chosen in Setup (km/h). */
    public static void buyAndChoose(String protocol) {
        String product = product(protocol);
        IInAppBillingService.Stub.reset();
        IInAppBillingService.Stub.addProduct(product, product, product, "9,99 €");
        Application application = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.android.vending";
        service.serviceInfo.name = "InAppBillingService";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(bind, service);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new IInAppBillingService.Stub());
        // Recorded before the store opens, so the store tap goes through.
        IInAppBillingService.Stub.recordPurchase(product);

        TunerView_Purchase store = Robolectric.buildActivity(TunerView_Purchase.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Only a dialog opened by the tap is confirmed; if the tap opens none, nothing is clicked.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The store layout must hold a view with id <product>_button.
        store.findViewById(store.getResources().getIdentifier(product + "_button", "id", store.getPackageName())).performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (notice != null && notice != before) {
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        TunerView_Preferences setup = Robolectric.buildActivity(TunerView_Preferences.class).setup().get();
        ListPreference protocols = (ListPreference) setup.findPreference("protocol_preference");
        // Looked up by entry value; if the protocol is absent, the purchase did not unlock it.
        int index = Arrays.asList(protocols.getEntryValues()).indexOf(protocol);
        if (index < 0) {
            throw new AssertionError(protocol + " is not offered in Setup after buying " + product);
        }
        // Setting the value by index keeps it within the offered entries.
        protocols.setValueIndex(index);
        ((ListPreference) setup.findPreference("speed_reference")).setValue("km/h");
    }

    /** Taps Connect in the drawer, picks the paired stand-in in the device list, waits for frames. */
    public static void connect(TunerView2 app, TunerStandIn tuner) throws InterruptedException {
        tap(app, "Connect");
        // Connect starts the device list for a result; its intent is reused to build that
        // activity.
        ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
        ListView paired = devices.findViewById(R.id.paired_devices);
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        // The picked device is handed back by hand, because the two activities are built
        // separately.
        shadowOf(app).receiveResult(pick.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        waitForFrames(tuner, tuner.framesSent() + 50);
    }

    /** Taps the drawer row that shows the label, as the user does. */
    public static void tap(Activity app, String label) {
        ListView drawer = app.findViewById(R.id.left_drawer);
        ListAdapter rows = drawer.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = rows.getView(i, null, drawer).findViewById(R.id.row_text);
            if (label.equals(row.getText().toString())) {
                // Clicked with a null view. Idling lets the click's posted work run before
                // returning.
                drawer.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    /** Lets the link run (main looper idled) until the stand-in has sent count frames. */
    public static void waitForFrames(TunerStandIn tuner, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (tuner.framesSent() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Frames sent just before the loop ended get 100 ms and one more idle to be handled.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Timeout is reported with the count reached, not silently ignored.
        if (tuner.framesSent() < count) {
            throw new AssertionError("frames sent: " + tuner.framesSent() + " of " + count);
        }
    }
}

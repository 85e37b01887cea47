/*
 * Each drawer row is checked by building the dashboard under Robolectric, tapping the row by its
 * label through TunerPairing.tap, then reading what the shadow recorded: a started screen, a start
 * for result, a shown dialog or the static logging flag. Starts made during setup are drained
 * first, so each later read belongs to the row just tapped. A second test builds the device list
 * with no devices, ends discovery and clicks row 0 of both lists.
 */
package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** J2: each row of the dashboard's drawer, tapped, reaches its action. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    private TunerView2 app;

    private void tap(String label) {
        TunerPairing.tap(app, label);
    }

    /**
     * Pops the oldest recorded start, so each tap's start must be read before the next tap or the
     * name will be an earlier row's; throws if the tap started nothing.
     */
    private String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsReachTheirActions() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // a phone with its storage mounted (the app records only then)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = Robolectric.buildActivity(TunerView2.class).setup().get();
        // The empty body is deliberate: the condition itself pops each start until the queue is
        // empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start itself opened is not a row's doing
        }

        tap("Connect");
        ShadowActivity.IntentForResult connect = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), connect.intent.getComponent().getClassName());
        assertEquals(1, connect.requestCode);
        // A start for result is also queued with the plain starts, so it is popped here; otherwise
        // the Open Log check would read DeviceListActivity.
        shadowOf(app).getNextStartedActivity(); // the same start, as listed among all starts

        tap("Open Log");
        assertEquals(TunerView_OpenLog.class.getName(), started());
        tap("Setup");
        assertEquals(TunerView_Preferences.class.getName(), started());
        tap("Store");
        assertEquals(TunerView_Purchase.class.getName(), started());

        tap("Switch Layout");
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertNotNull(chooser.findViewById(R.id.bgtr));
        chooser.dismiss();

        tap("Record to CSV");
        assertTrue(TunerConstants.loggingEnabled);
        tap("Stop Record to CSV");
        assertFalse(TunerConstants.loggingEnabled);
    }

    /** With no device paired or found, the device list's placeholder rows pick no device. */
    @Test
    public void devicePlaceholdersPickNoDevice() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // Ending discovery is what lets both lists have a row 0 for the loop below to click.
        devices.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int list : new int[]{R.id.paired_devices, R.id.new_devices}) {
            ListView rows = devices.findViewById(list);
            // The list is never laid out, so the row view is built from the adapter rather than
            // taken from the list's children.
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        }
        // Picking no device means the screen stays open and no device address is saved.
        assertFalse(devices.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("device_address"));
    }
}

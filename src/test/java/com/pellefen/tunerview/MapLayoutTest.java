package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.location.Location;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J11: on the map layout each location fix extends the driven track, which is drawn and framed on
 * the map; after the style dialog's Zoom/Follow switch the map follows the car instead. The map
 * style chosen in the dialog is saved. Google Maps cannot draw here: the map handed to the app is
 * one whose engine notes the calls the app makes.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLayoutTest {

    private TunerView2 app;
    /**
     * Synchronized, because the map engine may be called from threads other than the test's.
     */
    private final List<String> mapCalls = Collections.synchronizedList(new ArrayList<>());

    /** An engine behind the Maps API classes that answers every call and notes its name. */
    @SuppressWarnings("unchecked")
    private <T> T engine(Class<T> type) {
        // Every interface call is noted. asBinder gets a new Binder, boolean results true, numeric
        // ones zero, IInterface results another engine, anything else null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            mapCalls.add(method.getName());
            Class<?> result = method.getReturnType();
            if (method.getName().equals("asBinder")) {
                return new Binder();
            } else if (result == boolean.class) {
                return true;
            } else if (result == int.class || result == float.class || result == long.class || result == double.class) {
                return result == int.class ? 0 : result == float.class ? 0f : result == long.class ? 0L : 0d;
            } else if (result.isInterface() && IInterface.class.isAssignableFrom(result)) {
                // Engines made here note into the same list, so counts include calls on returned
                // delegates.
                return engine(result);
            }
            return null;
        });
    }

    private int calls(String name) {
        // Counts on a copy; copying takes the list's lock, iterating it directly would not.
        return Collections.frequency(new ArrayList<>(mapCalls), name);
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // 15 m/s is the speed checked as "54" km/h below.
        location.setSpeed(15);
        app.onLocationChanged(location);
        // Runs the work the fix posted before the calls are counted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String label) {
        ListView drawer = app.findViewById(R.id.left_drawer);
        ListAdapter rows = drawer.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = rows.getView(i, null, drawer).findViewById(R.id.row_text);
            if (label.equals(row.getText().toString())) {
                // Rows are matched by text, not position, so a reordered drawer still finds the
                // label.
                drawer.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no drawer row " + label);
    }

    @Test
    public void trackFollowsTheFixesAndStyleIsSaved() {
        // commit writes synchronously, so the activity started below reads these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("protocol_preference", "CromeQD3")
                .putString("layout_preference", "map")
                .putString("speed_reference", "km/h")
                .commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app = Robolectric.buildActivity(TunerView2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the start asked the fused provider for high-accuracy updates as fast as they come
        LocationRequest updates = ReflectionHelpers.getField(app, "locationRequest");
        assertEquals(Priority.PRIORITY_HIGH_ACCURACY, updates.getPriority());
        assertEquals(0L, updates.getIntervalMillis());

        // the map fragment's map is ready
        CameraUpdateFactory.zza(engine(ICameraUpdateFactoryDelegate.class));
        app.onMapReady(new GoogleMap(engine(IGoogleMapDelegate.class)));
        assertEquals("the saved dark style", 1, calls("setMapStyle"));
        assertEquals(1, calls("setMyLocationEnabled"));

        // Zoom + Draw (the default): every fix adds a segment; from the third on the camera frames the track
        fix(47.5000, 19.0400);
        fix(47.5010, 19.0410);
        // Two fixes: a segment each, no camera move yet.
        assertEquals(2, calls("addPolyline"));
        assertEquals(0, calls("moveCamera"));
        fix(47.5020, 19.0420);
        fix(47.5030, 19.0430);
        assertEquals(4, calls("addPolyline"));
        // Fixes three and four each moved the camera once.
        assertEquals(2, calls("moveCamera"));
        // 15 m/s * 3.6 = 54 km/h.
        assertEquals("54", TunerConstants.vehicleSpeed[0]);
        PolylineOptions track = ReflectionHelpers.getField(app, "mapOptions");
        // Every fix is kept in the track, the latest last.
        assertEquals(4, track.getPoints().size());
        assertEquals(new LatLng(47.5030, 19.0430), track.getPoints().get(3));

        // Set Colors on the map layout is its style dialog: satellite is saved
        tap("Set Colors");
        Dialog styles = ShadowDialog.getLatestDialog();
        styles.findViewById(R.id.satellite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(styles.isShowing());
        // The getInt default is 1, so only a saved value passes as 3.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("map_style", 1));
        assertEquals(3, TunerConstants.mapStyle);

        // its Zoom/Follow switch: from now on the camera follows the car
        tap("Set Colors");
        Button zoom = ShadowDialog.getLatestDialog().findViewById(R.id.zoom);
        // The button shows "Set Follow" while zoom mode is on.
        assertEquals("Set Follow", zoom.getText().toString());
        zoom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The getBoolean default is true, so only a saved false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("map_zoom", true));
        int segments = calls("addPolyline");
        int moves = calls("moveCamera");
        fix(47.5040, 19.0440);
        assertEquals(segments, calls("addPolyline"));
        // In follow mode a fix adds no segment and moves the camera once.
        assertEquals(moves + 1, calls("moveCamera"));
        assertTrue(TunerView2.locationReady);
    }
}

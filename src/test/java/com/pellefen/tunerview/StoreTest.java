package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.widget.Button;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J13: the store lists its protocols unpaid; once a purchase is recorded with the billing
 * stand-in, buying it in the store unlocks the protocol in the Setup screen's protocol list.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void billingService() {
        // Reset first so products or purchases from an earlier test do not carry over.
        IInAppBillingService.Stub.reset();
        IInAppBillingService.Stub.addProduct("neptune", "Neptune", "Hondata Neptune datalogging", "9,99 €");
        IInAppBillingService.Stub.addProduct("ktuner", "KTuner", "KTuner datalogging", "7,99 €");
        // The purchase flags are static fields, so they are cleared here rather than relying on
        // earlier state.
        TunerConstants.neptunePurchased = false;
        TunerConstants.ktunerPurchased = false;

        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.android.vending";
        service.serviceInfo.name = "InAppBillingService";
        // Without this resolve entry the billing intent, with its action and package, resolves to
        // no service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new IInAppBillingService.Stub());
    }

    /**
     * A new Setup screen is built on each call so its protocol list is read after the latest
     * purchase; null entries give an empty list.
     */
    private static List<CharSequence> protocolList() {
        TunerView_Preferences setup = Robolectric.buildActivity(TunerView_Preferences.class).setup().get();
        CharSequence[] entries = ((ListPreference) setup.findPreference("protocol_preference")).getEntries();
        return entries == null ? new ArrayList<>() : Arrays.asList(entries);
    }

    @Test
    public void purchaseUnlocksProtocol() {
        TunerView_Purchase store = Robolectric.buildActivity(TunerView_Purchase.class).setup().get();
        // Runs the main looper for three seconds so queued work has run before the buttons are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Button neptune = store.findViewById(R.id.neptune_button);
        assertEquals(View.VISIBLE, store.findViewById(R.id.purchase_view).getVisibility());
        // The button shows the price given to addProduct for the neptune product.
        assertEquals("9,99 €", neptune.getText().toString());
        assertTrue(neptune.isEnabled());
        assertEquals("7,99 €", ((Button) store.findViewById(R.id.ktuner_button)).getText().toString());
        assertFalse(TunerConstants.neptunePurchased);

        // Nothing goes through by itself: tapping Buy without a recorded purchase unlocks nothing.
        neptune.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TunerConstants.neptunePurchased);
        // With no recorded purchase, confirming the dialog must leave both the flag and the
        // protocol list unchanged.
        assertFalse(protocolList().contains("Neptune (Honda)"));

        IInAppBillingService.Stub.recordPurchase("neptune");
        neptune.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TunerConstants.neptunePurchased);
        List<CharSequence> protocols = protocolList();
        assertTrue(protocols.contains("Neptune (Honda)"));
        // A single neptune purchase unlocks both Neptune entries, while KTuner, never bought,
        // stays out of the list.
        assertTrue(protocols.contains("Neptune RTP (Honda)"));
        assertFalse(protocols.contains("KTuner R1"));
    }
}

/*
 * Shows the in-app protocol products with prices from the Google Play billing service, lets the
 * user buy them, and turns owned products into the protocol lists held in TunerConstants. onCreate
 * binds the billing service and onResume inflates the layout and looks up each product row's
 * views. When the service connects, a delayed query fills each row with its title, description and
 * either a price or a purchased state. Row buttons call purchase, some only after a confirmation
 * dialog; purchase launches the buy flow with request code 1001 and then runs checkPurchases,
 * which sets the static purchased flags, stores an encrypted record and rebuilds productTitles,
 * productIds and ecuType through applyEntitlements. The cached SKU details in detailsList let
 * onConfigurationChanged refill the rows without a second query.
 */
package com.pellefen.tunerview;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TunerView_Purchase
        extends Activity {
    /**
     * Google account name with the part after '@' removed, set by checkPurchases through
     * getAccountName and read by applyEntitlements; being static, it is shared by every instance
     * of this activity and outlives any one of them.
     */
    private static String accountName;
    /**
     * Value the billing RESPONSE_CODE is compared against; checkAvailablePurchases writes 0 into
     * it just before its comparison, and checkPurchases compares against whatever value it holds
     * at that moment.
     */
    private static int responseOk = 0;
    /**
     * Created only in onConfigurationChanged, where it runs refreshTask once; refreshTask shuts it
     * down after applying cached details, and leaves it running when no details are cached yet.
     */
    private ThreadPoolExecutor executor;
    /**
     * Proxy for the billing service, set in onServiceConnected and cleared in
     * onServiceDisconnected; purchase and checkPurchases call through it, and onDestroy unbinds
     * only while it is non-null.
     */
    private IInAppBillingService billingService;
    /**
     * JSON strings from the last successful getSkuDetails call, one per product; null until that
     * call succeeds, which is the condition refreshTask tests before re-applying them.
     */
    private ArrayList<String> detailsList;
    /**
     * Re-applies the cached product details to the views inflated by onConfigurationChanged, so
     * the rows refill without another billing query.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // When no details have arrived yet this does nothing; the new views are then filled by
            // checkAvailablePurchases once the service connects, because that method reads the
            // view fields at the time it runs.
            if (null != TunerView_Purchase.this.detailsList) {
                TunerView_Purchase.this.applyProductDetails();
                // The executor is shut down only after a successful replay; the next configuration
                // change builds a fresh one.
                TunerView_Purchase.this.executor.shutdown();
            }
        }
    };
    private Button ecumasterButton;
    /**
     * Assigned in onCreate; each catch block logs the exception text together with a tag naming
     * the method it came from.
     */
    FirebaseCrashlytics crashLogger;
    private TextView ecumasterTitle;
    private TextView ecumasterDesc;
    /**
     * Connecting schedules the product query that fills the rows; disconnecting clears the proxy
     * and offers to bind again.
     */
    private final ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder as an IInAppBillingService, the proxy every billing
            // call in this class goes through.
            TunerView_Purchase.this.billingService = IInAppBillingService.Stub.asInterface(service);
            // A Handler built with no arguments uses the current thread's looper, and service
            // connection callbacks arrive on the main thread, so the query posted for 2000 ms
            // later also runs where it may update views.
            new Handler().postDelayed(() -> {
                checkAvailablePurchases();
            }, 2000L);
        }

        // Asks the billing service for details of twelve product IDs and writes each returned
        // entry into its row: the button shows the price and stays enabled, or shows the purchased
        // string and is disabled when the matching TunerConstants flag is set. hondatas300_v1,
        // nismotronics6 and aem are not requested, so they have no row here.
        private void checkAvailablePurchases() {
            try {
                // The IDs sent in ITEM_ID_LIST must match the case labels in the switch below
                // exactly, or the returned entry is skipped without error.
                ArrayList<String> localArrayList = new ArrayList();
                localArrayList.add("ecumaster");
                localArrayList.add("crome");
                localArrayList.add("ectune");
                localArrayList.add("neptune");
                localArrayList.add("ktuner");
                localArrayList.add("obd2");
                localArrayList.add("gufb");
                localArrayList.add("cbaza");
                localArrayList.add("gmobd1");
                localArrayList.add("superlogger");
                localArrayList.add("nismotronic");
                localArrayList.add("hondatas300_v3");
                Bundle localBundle = new Bundle();
                localBundle.putStringArrayList("ITEM_ID_LIST", localArrayList);
                String str2 = "RESPONSE_CODE";
                // Requests details for "inapp" products of this package; the returned bundle
                // carries RESPONSE_CODE and, on success, DETAILS_LIST.
                Bundle localBundle2 = TunerView_Purchase.this.billingService.getSkuDetails(3, TunerView_Purchase.this.getPackageName(), "inapp", localBundle);
                TunerView_Purchase.responseOk = 0;
                // Only a matching response code fills the rows and reveals purchase_view; any
                // other code shows the R.id.problem view instead.
                if (localBundle2.getInt(str2) == TunerView_Purchase.responseOk) {
                    // This assigns the activity's detailsList field, since the connection object
                    // declares no field of that name, which is what lets refreshTask reuse the
                    // result after a configuration change.
                    detailsList = localBundle2.getStringArrayList("DETAILS_LIST");
                    // A successful response without DETAILS_LIST skips every row update but still
                    // reveals the purchase panel, leaving the rows as the layout defines them.
                    if (detailsList != null) {
                        localArrayList = detailsList;
                        Iterator localIterator = localArrayList.iterator();
                        while (localIterator.hasNext()) {
                            // Each entry must carry productId, price, description and title;
                            // getString throws JSONException for a missing key, which stops the
                            // loop at that entry and also skips the panel reveal and
                            // setLoading(false) below.
                            JSONObject localJSONObject = new JSONObject(localIterator.next().toString());
                            String str4 = localJSONObject.getString("productId");
                            String str5 = localJSONObject.getString("price");
                            String str6 = localJSONObject.getString("description");
                            String str7 = localJSONObject.getString("title");
                            // productId selects the row and entries with an unlisted ID change
                            // nothing. Example: an entry with productId "obd2" while obd2Purchased
                            // is false puts its price on obd2Button, enables it, and copies its
                            // title and description into obd2Title and obd2Desc.
                            switch (str4) {
                                case "ecumaster":
                                    // The flags are read as they stand: this method does not fetch
                                    // owned purchases, so each row reflects the last writes to
                                    // those static flags, such as those made by checkPurchases,
                                    // onActivityResult and applyEntitlements.
                                    if (TunerConstants.ecumasterPurchased) {
                                        ecumasterButton.setText(R.string.purchased);
                                        ecumasterButton.setEnabled(false);
                                    } else {
                                        ecumasterButton.setText(str5);
                                        ecumasterButton.setEnabled(true);
                                    }
                                    ecumasterTitle.setText(str7);
                                    ecumasterDesc.setText(str6);
                                    break;
                                case "crome":
                                    if (TunerConstants.cromePurchased) {
                                        cromeButton.setText(R.string.purchased);
                                        cromeButton.setEnabled(false);
                                    } else {
                                        cromeButton.setText(str5);
                                        cromeButton.setEnabled(true);
                                    }
                                    cromeTitle.setText(str7);
                                    cromeDesc.setText(str6);
                                    break;
                                case "ectune":
                                    if (TunerConstants.ectunePurchased) {
                                        ectuneButton.setText(R.string.purchased);
                                        ectuneButton.setEnabled(false);
                                    } else {
                                        ectuneButton.setText(str5);
                                        ectuneButton.setEnabled(true);
                                    }
                                    ectuneTitle.setText(str7);
                                    ectuneDesc.setText(str6);
                                    break;

                                case "neptune":
                                    if (TunerConstants.neptunePurchased) {
                                        neptuneButton.setText(R.string.purchased);
                                        neptuneButton.setEnabled(false);
                                    } else {
                                        neptuneButton.setText(str5);
                                        neptuneButton.setEnabled(true);
                                    }
                                    neptuneTitle.setText(str7);
                                    neptuneDesc.setText(str6);
                                    break;

                                case "ktuner":
                                    if (TunerConstants.ktunerPurchased) {
                                        ktunerButton.setText(R.string.purchased);
                                        ktunerButton.setEnabled(false);
                                    } else {
                                        ktunerButton.setText(str5);
                                        ktunerButton.setEnabled(true);
                                    }
                                    ktunerTitle.setText(str7);
                                    ktunerDesc.setText(str6);
                                    break;

                                case "obd2":
                                    if (TunerConstants.obd2Purchased) {
                                        obd2Button.setText(R.string.purchased);
                                        obd2Button.setEnabled(false);
                                    } else {
                                        obd2Button.setText(str5);
                                        obd2Button.setEnabled(true);
                                    }
                                    obd2Title.setText(str7);
                                    obd2Desc.setText(str6);
                                    break;

                                case "gufb":
                                    if (TunerConstants.gufbPurchased) {
                                        gufbButton.setText(R.string.purchased);
                                        gufbButton.setEnabled(false);
                                    } else {
                                        gufbButton.setText(str5);
                                        gufbButton.setEnabled(true);
                                    }
                                    gufbTitle.setText(str7);
                                    gufbDesc.setText(str6);
                                    break;

                                case "cbaza":
                                    if (TunerConstants.cbazaPurchased) {
                                        cbazaButton.setText(R.string.purchased);
                                        cbazaButton.setEnabled(false);
                                    } else {
                                        cbazaButton.setText(str5);
                                        cbazaButton.setEnabled(true);
                                    }
                                    cbazaTitle.setText(str7);
                                    cbazaDesc.setText(str6);
                                    break;

                                case "gmobd1":
                                    if (TunerConstants.gmobd1Purchased) {
                                        gmobd1Button.setText(R.string.purchased);
                                        gmobd1Button.setEnabled(false);
                                    } else {
                                        gmobd1Button.setText(str5);
                                        gmobd1Button.setEnabled(true);
                                    }
                                    gmobd1Title.setText(str7);
                                    gmobd1Desc.setText(str6);
                                    break;
                                case "superlogger":
                                    if (TunerConstants.superloggerPurchased) {
                                        slButton.setText(R.string.purchased);
                                        slButton.setEnabled(false);
                                    } else {
                                        slButton.setText(str5);
                                        slButton.setEnabled(true);
                                    }
                                    slTitle.setText(str7);
                                    slDesc.setText(str6);
                                    break;
                                case "nismotronic":
                                    if (TunerConstants.nismotronicPurchased) {
                                        nismotronicButton.setText(R.string.purchased);
                                        nismotronicButton.setEnabled(false);
                                    } else {
                                        nismotronicButton.setText(str5);
                                        nismotronicButton.setEnabled(true);
                                    }
                                    nismotronicTitle.setText(str7);
                                    nismotronicDesc.setText(str6);
                                    break;

                                case "hondatas300_v3":
                                    if (TunerConstants.hondatav3Purchased) {
                                        hondatav3Button.setText(R.string.purchased);
                                        hondatav3Button.setEnabled(false);
                                    } else {
                                        hondatav3Button.setText(str5);
                                        hondatav3Button.setEnabled(true);
                                    }
                                    hondatav3Title.setText(str7);
                                    hondatav3Desc.setText(str6);
                                    break;
                            }
                        }
                    }
                    // The error view is hidden and the list shown only after every row has been
                    // written.
                    TextView textView = findViewById(R.id.problem);
                    textView.setVisibility(TextView.GONE);
                    LinearLayout linearLayout = findViewById(R.id.purchase_view);
                    linearLayout.setVisibility(LinearLayout.VISIBLE);
                } else {
                    TextView textView = findViewById(R.id.problem);
                    textView.setVisibility(TextView.VISIBLE);
                }
                // The loading view is hidden on both the success and failure branches; an
                // exception from the billing call or from JSON parsing skips this line.
                setLoading(false);
            } catch (RemoteException | JSONException localRemoteException) {
                crashLogger.log(localRemoteException + " // CheckAvailablePurchases()");
                localRemoteException.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy also makes onDestroy skip unbinding.
            TunerView_Purchase.this.billingService = null;
            // The dialog's only button binds again with the same connection object; if that
            // succeeds, onServiceConnected runs again and repeats the delayed product query.
            new AlertDialog.Builder(TunerView_Purchase.this).setIcon(17301543).setTitle(R.string.app_name).setMessage("Unable to connect to Google Services.").setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same bind intent as in onCreate; restricting it to the Play Store package
                    // keeps it from resolving to another app's service.
                    Intent localIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    localIntent.setPackage("com.android.vending");
                    bindService(localIntent, TunerView_Purchase.this.billingConnection, 1);
                }
            }).show();
        }

    };

    /**
     * One button per product row; these, the title views and the description views are looked up
     * again after every setContentView in onResume and onConfigurationChanged, because inflating
     * the layout replaces the previous views.
     */
    private Button cromeButton;
    private Button ectuneButton;
    private Button neptuneButton;
    private Button ktunerButton;
    private Button obd2Button;
    private Button gufbButton;
    private Button cbazaButton;
    private Button gmobd1Button;
    private Button slButton;
    private Button nismotronicButton;
    private Button hondatav3Button;

    /**
     * Title views, each filled from the "title" field of its product's SKU entry.
     */
    private TextView cromeTitle;
    private TextView ectuneTitle;
    private TextView neptuneTitle;
    private TextView ktunerTitle;
    private TextView obd2Title;
    private TextView gufbTitle;
    private TextView cbazaTitle;
    private TextView gmobd1Title;
    private TextView slTitle;
    private TextView nismotronicTitle;
    private TextView hondatav3Title;

    /**
     * Description views, each filled from the "description" field of its product's SKU entry.
     */
    private TextView cromeDesc;
    private TextView ectuneDesc;
    private TextView neptuneDesc;
    private TextView ktunerDesc;
    private TextView obd2Desc;
    private TextView gufbDesc;
    private TextView cbazaDesc;
    private TextView gmobd1Desc;
    private TextView slDesc;
    private TextView nismotronicDesc;
    private TextView hondatav3Desc;

    /**
     * Hides the status and navigation bars; with IMMERSIVE_STICKY a swipe shows them briefly and
     * they hide again by themselves, and the LAYOUT flags lay the content out as if the bars were
     * absent so it does not shift when they appear. Called from onCreate, onResume and
     * onConfigurationChanged.
     */
    void hideSystemUi() {
        int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
    }

    /**
     * Replays the cached detailsList onto the current views, using the same productId-to-row
     * mapping and purchased-flag rule as checkAvailablePurchases; any change to a row's handling
     * has to be made in both methods to keep them consistent.
     */
    private void applyProductDetails() {
        try {
            // detailsList must be non-null here; refreshTask checks that before calling.
            Iterator localIterator = detailsList.iterator();
            while (localIterator.hasNext()) {
                JSONObject localJSONObject = new JSONObject(localIterator.next().toString());
                String str1 = localJSONObject.getString("productId");
                String str2 = localJSONObject.getString("price");
                String str4 = localJSONObject.getString("description");
                String str6 = localJSONObject.getString("title");

                // As in checkAvailablePurchases, an entry whose productId has no case changes no
                // row.
                switch (str1) {
                    case "ecumaster":
                        if (TunerConstants.ecumasterPurchased) {
                            ecumasterButton.setText(R.string.purchased);
                            ecumasterButton.setEnabled(false);
                        } else {
                            ecumasterButton.setText(str2);
                            ecumasterButton.setEnabled(true);
                        }
                        ecumasterTitle.setText(str6);
                        ecumasterDesc.setText(str4);
                        break;
                    case "crome":
                        if (TunerConstants.cromePurchased) {
                            cromeButton.setText(R.string.purchased);
                            cromeButton.setEnabled(false);
                        } else {
                            cromeButton.setText(str2);
                            cromeButton.setEnabled(true);
                        }
                        cromeTitle.setText(str6);
                        cromeDesc.setText(str4);
                        break;
                    case "ectune":
                        if (TunerConstants.ectunePurchased) {
                            ectuneButton.setText(R.string.purchased);
                            ectuneButton.setEnabled(false);
                        } else {
                            ectuneButton.setText(str2);
                            ectuneButton.setEnabled(true);
                        }
                        ectuneTitle.setText(str6);
                        ectuneDesc.setText(str4);
                        break;
                    case "neptune":
                        if (TunerConstants.neptunePurchased) {
                            neptuneButton.setText(R.string.purchased);
                            neptuneButton.setEnabled(false);
                        } else {
                            neptuneButton.setText(str2);
                            neptuneButton.setEnabled(true);
                        }
                        neptuneTitle.setText(str6);
                        neptuneDesc.setText(str4);
                        break;
                    case "ktuner":
                        if (TunerConstants.ktunerPurchased) {
                            ktunerButton.setText(R.string.purchased);
                            ktunerButton.setEnabled(false);
                        } else {
                            ktunerButton.setText(str2);
                            ktunerButton.setEnabled(true);
                        }
                        ktunerTitle.setText(str6);
                        ktunerDesc.setText(str4);
                        break;
                    case "obd2":
                        if (TunerConstants.obd2Purchased) {
                            obd2Button.setText(R.string.purchased);
                            obd2Button.setEnabled(false);
                        } else {
                            obd2Button.setText(str2);
                            obd2Button.setEnabled(true);
                        }
                        obd2Title.setText(str6);
                        obd2Desc.setText(str4);
                        break;
                    case "gufb":
                        if (TunerConstants.gufbPurchased) {
                            gufbButton.setText(R.string.purchased);
                            gufbButton.setEnabled(false);
                        } else {
                            gufbButton.setText(str2);
                            gufbButton.setEnabled(true);
                        }
                        gufbTitle.setText(str6);
                        gufbDesc.setText(str4);
                        break;
                    case "cbaza":
                        if (TunerConstants.cbazaPurchased) {
                            cbazaButton.setText(R.string.purchased);
                            cbazaButton.setEnabled(false);
                        } else {
                            cbazaButton.setText(str2);
                            cbazaButton.setEnabled(true);
                        }
                        cbazaTitle.setText(str6);
                        cbazaDesc.setText(str4);
                        break;
                    case "gmobd1":
                        if (TunerConstants.gmobd1Purchased) {
                            gmobd1Button.setText(R.string.purchased);
                            gmobd1Button.setEnabled(false);
                        } else {
                            gmobd1Button.setText(str2);
                            gmobd1Button.setEnabled(true);
                        }
                        gmobd1Title.setText(str6);
                        gmobd1Desc.setText(str4);
                        break;
                    case "superlogger":
                        if (TunerConstants.superloggerPurchased) {
                            slButton.setText(R.string.purchased);
                            slButton.setEnabled(false);
                        } else {
                            slButton.setText(str2);
                            slButton.setEnabled(true);
                        }
                        slTitle.setText(str6);
                        slDesc.setText(str4);
                        break;
                    case "nismotronic":
                        if (TunerConstants.nismotronicPurchased) {
                            nismotronicButton.setText(R.string.purchased);
                            nismotronicButton.setEnabled(false);
                        } else {
                            nismotronicButton.setText(str2);
                            nismotronicButton.setText(str2);
                            nismotronicButton.setEnabled(true);
                        }
                        nismotronicTitle.setText(str6);
                        nismotronicDesc.setText(str4);
                        break;
                    case "hondatas300_v3":
                        if (TunerConstants.hondatav3Purchased) {
                            hondatav3Button.setText(R.string.purchased);
                            hondatav3Button.setEnabled(false);
                        } else {
                            hondatav3Button.setText(str2);
                            hondatav3Button.setEnabled(true);
                        }
                        hondatav3Title.setText(str6);
                        hondatav3Desc.setText(str4);
                        break;

                }
                // The panel swap runs inside the loop, once per entry, so an empty detailsList
                // leaves problem and purchase_view with the visibility the freshly inflated layout
                // gives them.
                TextView textView = findViewById(R.id.problem);
                textView.setVisibility(TextView.GONE);
                LinearLayout lLayout = findViewById(R.id.purchase_view);
                lLayout.setVisibility(LinearLayout.VISIBLE);
            }
            // Runs after the loop even when the list is empty; a JSONException from any entry
            // skips it.
            setLoading(false);
        } catch (JSONException localJSONException){
            crashLogger.log(localJSONException +"// CheckResponslist()");
            localJSONException.printStackTrace();
        }
    }

    /**
     * Reads the owned in-app purchases, sets the purchased flag for each recognised product ID,
     * stores an encrypted record of the owned IDs plus the account name, then lets
     * applyEntitlements rebuild the protocol lists. Called from purchase right after the buy flow
     * is launched.
     */
    private void checkPurchases() {
        String encodedPurchases = null;
        // The account name is refreshed first because applyEntitlements, at the end of this
        // method, checks it against fixed names.
        accountName = getAccountName();
        try
        {
            if (billingService == null)
            {
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                List<ResolveInfo> resolveInfo = getPackageManager().queryIntentServices(serviceIntent, 0);
                // queryIntentServices confirms that some service answers the bind intent before
                // binding; when none does, only a log line is written.
                if ((resolveInfo != null) && (!resolveInfo.isEmpty())) {
                    bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
                } else {
                    Log.e("TunerView: ", "Service error on CheckPurchases");
                }
            }
            // Fetches owned items of type "inapp" for this package; the bundle carries
            // RESPONSE_CODE plus the item and data lists.
            Bundle localBundle = this.billingService.getPurchases(3, getPackageName(), "inapp", null);
            // Everything below, including the cleared lists and applyEntitlements, runs only for a
            // matching response code; any other code leaves flags, lists and ecuType untouched.
            if (localBundle.getInt("RESPONSE_CODE") == responseOk)
            {
                // INAPP_PURCHASE_ITEM_LIST holds product IDs and INAPP_PURCHASE_DATA_LIST one
                // purchase record per item; the loop counts over the data list and reads the ID at
                // the same index, treating the two as parallel lists.
                ArrayList<String> purchases = localBundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> privateData = localBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                // Emptied here and refilled by applyEntitlements at the end of this method.
                TunerConstants.productTitles.clear();
                TunerConstants.productIds.clear();
                // Without a data list no flag changes, but the stored record and applyEntitlements
                // still run.
                if (privateData != null) {
                    for (int i = 0; i < privateData.size(); i++)
                    {
                        String type = null;
                        if (purchases != null) {
                            type = purchases.get(i);
                        }
                        // Flags are only ever set to true here, so a product absent from the owned
                        // list keeps whatever value its flag already had; IDs without a case are
                        // ignored.
                        if (type != null) {
                            switch (type) {
                                case "ecumaster":
                                    TunerConstants.ecumasterPurchased = true;
                                    break;
                                case "neptune":
                                    TunerConstants.neptunePurchased = true;
                                    break;
                                case "crome":
                                    TunerConstants.cromePurchased = true;
                                    break;
                                case "ectune":
                                    TunerConstants.ectunePurchased = true;
                                    break;
                                case "gufb":
                                    TunerConstants.gufbPurchased = true;
                                    break;
                                case "cbaza":
                                    TunerConstants.cbazaPurchased = true;
                                    break;
                                case "gmobd1":
                                    TunerConstants.gmobd1Purchased = true;
                                    break;
                                // hondatas300_v1, nismotronics6 and aem have no row on this
                                // screen, yet owning them still adds protocols through
                                // applyEntitlements.
                                case "hondatas300_v1":
                                    TunerConstants.hondatav1Purchased = true;
                                    break;
                                case "hondatas300_v3":
                                    TunerConstants.hondatav3Purchased = true;
                                    break;
                                case "nismotronic":
                                    TunerConstants.nismotronicPurchased = true;
                                    break;
                                case "nismotronics6":
                                    TunerConstants.nismotronicS6Purchased = true;
                                    break;
                                case "ktuner":
                                    TunerConstants.ktunerPurchased = true;
                                    break;
                                case "aem":
                                    TunerConstants.aemPurchased = true;
                                    break;
                                case "obd2":
                                    TunerConstants.obd2Purchased = true;
                                    break;
                                case "superlogger":
                                    TunerConstants.superloggerPurchased = true;
                                    break;
                            }
                        }
                    }
                }
                if (purchases != null) {
                    // Example: items ["ecumaster", "obd2"] with accountName "driver" give
                    // "[ecumaster, obd2]driver"; a null accountName appends the text "null"
                    // instead.
                    encodedPurchases = Arrays.toString(purchases.toArray()) + accountName;
                }
                if (encodedPurchases != null) {
                    try
                    {
                        // The AesCodec output replaces the plain string, so only the encrypted
                        // form is written to preferences.
                        AesCodec cryption = new AesCodec();
                        encodedPurchases = cryption.encrypt(encodedPurchases, "CIPHER_KEY_PLACEHOLDER", "CIPHER_SALT_PLACEHOLDER");
                        // Stored under "user" in the default SharedPreferences; apply() updates
                        // the in-memory copy at once and writes to disk in the background.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        editor.putString("user", encodedPurchases);
                        editor.apply();
                    }
                    catch (Exception err) {
                        crashLogger.log(err + " // CheckPurchases() Preferences");
                        err.printStackTrace();
                    }
                }
                applyEntitlements();
            }
        }
        catch (RemoteException crProblem) {
            crashLogger.log(crProblem + " // CheckPurchases()");
            crProblem.printStackTrace();
        }
    }

    /**
     * Has the public (View) signature an android:onClick handler needs; starts the purchase
     * directly, with no confirmation dialog.
     */
    public void cbaza_purchase(View paramView) {
        purchase("cbaza");
    }

    /**
     * Its (DialogInterface, int) signature matches DialogInterface.OnClickListener, so
     * crome_purchase passes it as a method reference for the dialog's positive button.
     */
    private void confirmCrome(DialogInterface dialog, int id) {
        purchase("crome");
    }

    private void confirmGufb(DialogInterface dialog, int id) {
        purchase("gufb");
    }

    private void confirmKtuner(DialogInterface dialog, int id) {
        purchase("ktuner");
    }

    private void confirmNeptune(DialogInterface dialog, int id) {
        purchase("neptune");
    }

    private void confirmObd2(DialogInterface dialog, int id) {
        purchase("obd2");
    }

    /**
     * Shows a notice first; the purchase starts only from the positive button through
     * confirmCrome, and dismissing the dialog starts nothing.
     */
    public void crome_purchase(View paramView) {
        new AlertDialog.Builder(this).setIcon(17301543).setTitle(R.string.app_name).setMessage("After purchasing the protocol, you have to select the right one for your application in the Setup / Set Datalog Parameters menu.").setPositiveButton(17039370, this::confirmCrome).show();
    }

    public void ectune_purchase(View paramView) {
        purchase("ectune");
    }

    /**
     * Direct purchase with no dialog, like the cbaza, ectune, gmobd1, hondatav3, nismotronic and
     * superlogger handlers.
     */
    public void ecumaster_purchase(View paramView) {
        purchase("ecumaster");
    }

    public void gmobd1_purchase(View paramView) {
        purchase("gmobd1");
    }

    public void gufb_purchase(View paramView) {
        // The gufb and obd2 notices take their text from string resources, while the crome, ktuner
        // and neptune notices use inline text.
        new AlertDialog.Builder(this).setIcon(17301543).setTitle(R.string.app_name).setMessage(R.string.gufbagree).setPositiveButton(17039370, this::confirmGufb).show();
    }

    public void hondatav3_purchase(View paramView) {
        purchase("hondatas300_v3");
    }

    public void ktuner_purchase(View paramView) {
        new AlertDialog.Builder(this).setIcon(17301543).setTitle(R.string.app_name).setMessage("After purchasing the protocol, you have to select the right one for your application (V1.2 or V2) in the Setup / Set Datalog Parameters menu.").setPositiveButton(17039370, this::confirmKtuner).show();
    }

    public void neptune_purchase(View paramView) {
        new AlertDialog.Builder(this).setIcon(17301543).setTitle(R.string.app_name).setMessage("After purchasing the protocol, you have to select the right one for your application in the Setup / Set Datalog Parameters menu. Neptune is for EPROM based, NeptuneRTP is for Moates Demon board.").setPositiveButton(17039370, this::confirmNeptune).show();
    }

    public void nismotronic_purchase(View paramView) {
        purchase("nismotronic");
    }

    public void obd2_purchase(View paramView) {
        new AlertDialog.Builder(this).setIcon(17301543).setTitle(R.string.app_name).setMessage(R.string.obd2agree).setPositiveButton(17039370, this::confirmObd2).show();
    }

    /**
     * Requests a buy intent for one product ID, launches it with request code 1001 so
     * onActivityResult can recognise the result, and then re-reads owned purchases.
     */
    private void purchase(String product) {
        try
        {
            String nonce = "alkjaldkpadfgvfw4lajlgjasdknalkvnbsuduuedu5342io5asudhaio4";
            IntentSender intentSender = null;
            PendingIntent pen = null;
            // The fixed string is passed as the developer payload and is the same for every
            // product.
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), product, "inapp", nonce);
            pen = buyIntentBundle.getParcelable("BUY_INTENT");
            // A bundle without BUY_INTENT launches nothing and reports nothing to the user, but
            // checkPurchases below still runs.
            if (pen != null) {
                intentSender = pen.getIntentSender();
                // The outcome arrives in onActivityResult with request code 1001; the empty
                // fill-in Intent and zero flag values change nothing about the sender's intent.
                startIntentSenderForResult(intentSender, 1001, new Intent(), 0, 0, 0);
            }
            // checkPurchases runs as soon as the flow is launched, before onActivityResult reports
            // its outcome.
            checkPurchases();
        } catch (RemoteException | IntentSender.SendIntentException err) {
            crashLogger.log(err + " // Purchase()");
            err.printStackTrace();
        }
    }


    /**
     * For request code 1001 with data and result code -1, reads productId from INAPP_PURCHASE_DATA
     * and sets that product's flag. It does not rebuild productTitles, productIds or the row
     * buttons; those pick up the flag the next time applyEntitlements or a row fill runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logged for any other request code or a null data Intent; the next condition is its exact
        // opposite, so exactly one of the two blocks runs.
        if ((requestCode != 1001) || (data == null)) {
            Log.e("TunerView: ", "No result...");
        }
        if ((requestCode == 1001) && (data != null)) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String pId = null;
            // Any result code other than -1 ends handling without logging.
            if (resultCode == -1) {
                try {
                    if (purchaseData != null) {
                        JSONObject jo = new JSONObject(purchaseData);
                        String product = jo.getString("productId");
                        // The first switch passes through only the fifteen known IDs; any other
                        // value leaves pId null, so the second switch is skipped. Example:
                        // productId "obd2" gives pId "obd2", which sets obd2Purchased.
                        switch (product) {
                            case "ecumaster":
                                pId = "ecumaster";
                                break;
                            case "neptune":
                                pId = "neptune";
                                break;
                            case "crome":
                                pId = "crome";
                                break;
                            case "ectune":
                                pId = "ectune";
                                break;
                            case "gufb":
                                pId = "gufb";
                                break;
                            case "cbaza":
                                pId = "cbaza";
                                break;
                            case "gmobd1":
                                pId = "gmobd1";
                                break;
                            case "hondatas300_v1":
                                pId = "hondatas300_v1";
                                break;
                            case "hondatas300_v3":
                                pId = "hondatas300_v3";
                                break;
                            case "nismotronic":
                                pId = "nismotronic";
                                break;
                            case "nismotronics6":
                                pId = "nismotronics6";
                                break;
                            case "ktuner":
                                pId = "ktuner";
                                break;
                            case "aem":
                                pId = "aem";
                                break;
                            case "obd2":
                                pId = "obd2";
                                break;
                            case "superlogger":
                                pId = "superlogger";
                                break;
                        }
                        if (pId != null) {
                            switch (pId) {
                                case "ecumaster":
                                    TunerConstants.ecumasterPurchased = true;
                                    break;
                                case "neptune":
                                    TunerConstants.neptunePurchased = true;
                                    break;
                                case "crome":
                                    TunerConstants.cromePurchased = true;
                                    break;
                                case "ectune":
                                    TunerConstants.ectunePurchased = true;
                                    break;
                                case "gufb":
                                    TunerConstants.gufbPurchased = true;
                                    break;
                                case "cbaza":
                                    TunerConstants.cbazaPurchased = true;
                                    break;
                                case "gmobd1":
                                    TunerConstants.gmobd1Purchased = true;
                                    break;
                                case "hondatas300_v1":
                                    TunerConstants.hondatav1Purchased = true;
                                    break;
                                case "hondatas300_v3":
                                    TunerConstants.hondatav3Purchased = true;
                                    break;
                                case "nismotronic":
                                    TunerConstants.nismotronicPurchased = true;
                                    break;
                                case "nismotronics6":
                                    TunerConstants.nismotronicS6Purchased = true;
                                    break;
                                case "ktuner":
                                    TunerConstants.ktunerPurchased = true;
                                    break;
                                case "aem":
                                    TunerConstants.aemPurchased = true;
                                    break;
                                case "obd2":
                                    TunerConstants.obd2Purchased = true;
                                    break;
                                case "superlogger":
                                    TunerConstants.superloggerPurchased = true;
                                    break;
                            }
                        }
                    }
                    else {
                        // A success result without purchase data is reported to both the crash log
                        // and logcat, and no flag changes.
                        crashLogger.log("onActivityResult() purchaseData is null");
                        Log.e("TunerView", "onActivityResult() purchaseData is null");
                    }
                }
                catch (JSONException err)
                {
                    // Malformed JSON or a missing productId is logged and no flag is set.
                    crashLogger.log(err + "// onActivityResult()");
                    err.printStackTrace();
                }
            }
        }
    }

    /**
     * Called with true after each setContentView and with false once the product rows have been
     * filled.
     */
    private void setLoading(boolean load)
    {
        View loadingView;
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility ((load) ?  View.GONE  :  View.VISIBLE) ;
        loadingView = findViewById(R.id.loading);
        // The last call decides the outcome for R.id.loading: true leaves it VISIBLE, false leaves
        // it GONE.
        loadingView.setVisibility ((load) ?  View.VISIBLE  :  View.GONE) ;
    }

    /**
     * Adds unlocks for fixed account names, rebuilds the parallel title and ID lists from every
     * purchased flag, then picks ecuType from the stored preference or the first unlocked ID.
     */
    private void applyEntitlements() {
        // A null account name, as when no Google account is found, skips the name checks; the
        // lists are still rebuilt.
        if (accountName != null) {
            // These accounts get every protocol unlocked.
            if ((accountName.equals("user_alpha")) || (accountName.equals("user_bravo")) || (accountName
                    .equals("user_charlie")) || (accountName.equals("user_delta")) || (accountName
                    .equals("user_echo")) || (accountName.equals("user_foxtrot")) || (accountName.equals("user_golf"))) {
                TunerConstants.ecumasterPurchased = true;
                TunerConstants.neptunePurchased = true;
                TunerConstants.cromePurchased = true;
                TunerConstants.ectunePurchased = true;
                TunerConstants.gufbPurchased = true;
                TunerConstants.cbazaPurchased = true;
                TunerConstants.gmobd1Purchased = true;
                TunerConstants.hondatav1Purchased = true;
                TunerConstants.hondatav3Purchased = true;
                TunerConstants.nismotronicPurchased = true;
                TunerConstants.nismotronicS6Purchased = true;
                TunerConstants.ktunerPurchased = true;
                TunerConstants.aemPurchased = true;
                TunerConstants.obd2Purchased = true;
                TunerConstants.superloggerPurchased = true;
            }
            // This name unlocks only the ECUMaster flag.
            if (accountName.equals("user_hotel")) {
                TunerConstants.ecumasterPurchased = true;
            }
        }
        // Clearing first keeps repeated calls from adding duplicate entries.
        TunerConstants.productTitles.clear();
        TunerConstants.productIds.clear();
        // Each flag adds titles and IDs in the same order, so productTitles index k pairs with
        // productIds index k; neptune, crome and ktuner add three pairs, ectune and nismotronic
        // two, the rest one, 23 in all when every flag is set. Example: only ktuner and obd2 give
        // IDs [KTunerFlashV1.2, KTunerFlashV2, KTuner, OBD2ELM327].
        if (TunerConstants.ecumasterPurchased) {
            TunerConstants.productTitles.add("ECUMaster");
            TunerConstants.productIds.add("ECUMaster");
        }
        if (TunerConstants.neptunePurchased) {
            TunerConstants.productTitles.add("Neptune (Honda)");
            TunerConstants.productTitles.add("Neptune RTP (Honda)");
            TunerConstants.productTitles.add("Neptune RTP Listen Only (Honda)");
            TunerConstants.productIds.add("Neptune");
            TunerConstants.productIds.add("NeptuneRTP");
            TunerConstants.productIds.add("NeptuneRTP+");
        }
        if (TunerConstants.cromePurchased) {
            TunerConstants.productTitles.add("Crome QD2 (Honda)");
            TunerConstants.productTitles.add("Crome QD2/Demon (Honda)");
            TunerConstants.productTitles.add("Crome QD3 (Honda)");
            TunerConstants.productIds.add("CromeQD2");
            TunerConstants.productIds.add("DemonQD2");
            TunerConstants.productIds.add("CromeQD3");
        }
        if (TunerConstants.ectunePurchased) {
            TunerConstants.productTitles.add("eCtune (Honda)");
            TunerConstants.productIds.add("eCtune");
            TunerConstants.productTitles.add("eCtune (Honda) with Demon2");
            TunerConstants.productIds.add("eCtuneRTP");
        }
        if (TunerConstants.gufbPurchased) {
            TunerConstants.productTitles.add("QuarterHorse GUFB (Ford)");
            TunerConstants.productIds.add("GUFB");
        }
        if (TunerConstants.cbazaPurchased) {
            TunerConstants.productTitles.add("QuarterHorse CBAZA (Ford)");
            TunerConstants.productIds.add("CBAZA");
        }
        if (TunerConstants.gmobd1Purchased) {
            TunerConstants.productTitles.add("Autoprom GM OBD1");
            TunerConstants.productIds.add("GM_OBD1");
        }
        if (TunerConstants.hondatav1Purchased) {
            TunerConstants.productTitles.add("Hondata S300 V1");
            TunerConstants.productIds.add("HONDATA_S300_V1");
        }
        if (TunerConstants.hondatav3Purchased) {
            TunerConstants.productTitles.add("Hondata S300 V3");
            TunerConstants.productIds.add("HONDATA_S300_V3");
        }
        if (TunerConstants.nismotronicPurchased) {
            TunerConstants.productTitles.add("NismotronicSA");
            TunerConstants.productTitles.add("NismotronicSA Listen Only");
            TunerConstants.productIds.add("NismotronicSA");
            TunerConstants.productIds.add("NismotronicSA+");
        }
        if (TunerConstants.nismotronicS6Purchased) {
            TunerConstants.productTitles.add("NismotronicS6");
            TunerConstants.productIds.add("NismotronicS6");
        }
        if (TunerConstants.ktunerPurchased) {
            TunerConstants.productTitles.add("KTunerFlashV1.2");
            TunerConstants.productIds.add("KTunerFlashV1.2");
            TunerConstants.productTitles.add("KTunerFlashV2");
            TunerConstants.productIds.add("KTunerFlashV2");
            TunerConstants.productTitles.add("KTuner R1");
            TunerConstants.productIds.add("KTuner");
        }
        if (TunerConstants.aemPurchased) {
            TunerConstants.productTitles.add("AEM v1/v2");
            TunerConstants.productIds.add("AEM");
        }
        if (TunerConstants.obd2Purchased) {
            TunerConstants.productTitles.add("OBD2 ELM327");
            TunerConstants.productIds.add("OBD2ELM327");
        }
        if (TunerConstants.superloggerPurchased) {
            TunerConstants.productTitles.add("Moates SuperLogger");
            TunerConstants.productIds.add("SL");
        }
        // protocol_preference holds the selected protocol ID, compared by position with
        // productIds.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // With no unlocked product, ecuType ends up null whatever the preference holds.
        if (TunerConstants.productTitles.size() == 0)
        {
            TunerConstants.ecuType = prefs.getString("protocol_preference", null);
            TunerConstants.ecuType = null;
        }
        else
        {
            // A stored preference wins; without one the first unlocked ID is the default, for
            // example "KTunerFlashV1.2" in the ktuner-and-obd2 case above.
            TunerConstants.ecuType = prefs.getString("protocol_preference", String.valueOf(TunerConstants.productIds.get(0)));
        }
        String selectedProtocol = TunerConstants.ecuType;
    }

    /**
     * Runs when the activity handles a configuration change itself instead of being recreated:
     * re-inflates the layout, shows loading, looks up every row view again and starts refreshTask
     * to refill the rows from the cached details.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideSystemUi();
        setContentView(R.layout.protocolpurchase);
        setLoading(true);
        ecumasterButton = findViewById(R.id.ecumaster_button);
        cromeButton = findViewById(R.id.crome_button);
        ectuneButton = findViewById(R.id.ectune_button);
        neptuneButton = findViewById(R.id.neptune_button);
        ktunerButton = findViewById(R.id.ktuner_button);
        obd2Button = findViewById(R.id.obd2_button);
        gufbButton = findViewById(R.id.gufb_button);
        cbazaButton = findViewById(R.id.cbaza_button);
        gmobd1Button = findViewById(R.id.gmobd1_button);
        slButton = findViewById(R.id.sl_button);
        nismotronicButton = findViewById(R.id.nismotronic_button);
        hondatav3Button = findViewById(R.id.hondatav3_button);
        ecumasterTitle = findViewById(R.id.ecumaster_title);
        cromeTitle = findViewById(R.id.crome_title);
        ectuneTitle = findViewById(R.id.ectune_title);
        neptuneTitle = findViewById(R.id.neptune_title);
        ktunerTitle = findViewById(R.id.ktuner_title);
        obd2Title = findViewById(R.id.obd2_title);
        gufbTitle = findViewById(R.id.gufb_title);
        cbazaTitle = findViewById(R.id.cbaza_title);
        gmobd1Title = findViewById(R.id.gmobd1_title);
        slTitle = findViewById(R.id.sl_title);
        nismotronicTitle = findViewById(R.id.nismotronic_title);
        hondatav3Title = findViewById(R.id.hondatav3_title);
        ecumasterDesc = findViewById(R.id.ecumaster_desc);
        cromeDesc = findViewById(R.id.crome_desc);
        ectuneDesc = findViewById(R.id.ectune_desc);
        neptuneDesc = findViewById(R.id.neptune_desc);
        ktunerDesc = findViewById(R.id.ktuner_desc);
        obd2Desc = findViewById(R.id.obd2_desc);
        gufbDesc = findViewById(R.id.gufb_desc);
        cbazaDesc = findViewById(R.id.cbaza_desc);
        gmobd1Desc = findViewById(R.id.gmobd1_desc);
        slDesc = findViewById(R.id.sl_desc);
        nismotronicDesc = findViewById(R.id.nismotronic_desc);
        hondatav3Desc = findViewById(R.id.hondatav3_desc);
        // Core size 5, maximum 8, 1000 ms keep-alive; with an unbounded queue the pool never grows
        // past its core size, and only the one refresh task is ever submitted here.
        this.executor = new ThreadPoolExecutor(5, 8, 1000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque());
        this.executor.execute(this.refreshTask);
    }

    /**
     * Sets up the crash logger and binds the billing service; no layout is set here, because
     * onResume inflates it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.crashLogger = FirebaseCrashlytics.getInstance();
        hideSystemUi();
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Binding is tried only when a service answers the intent; otherwise an error is logged,
        // no connection callback ever fires, and the rows are never filled.
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentServices(serviceIntent, 0);
        if ((resolveInfo != null) && (!resolveInfo.isEmpty())) {
            bindService(serviceIntent, this.billingConnection, Context.BIND_AUTO_CREATE);
        }
        else {
            Log.e("TunerView: ", "Service error...");
        }
    }

    /**
     * Unbinds only while a proxy is held, which is false after a disconnect or if the service
     * never connected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.billingService != null) {
            unbindService(this.billingConnection);
        }
        finish();
    }

    /**
     * Inflates the layout and looks up every row view on each resume; the rows are filled later by
     * checkAvailablePurchases once the service connects.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        setContentView(R.layout.protocolpurchase);
        // The loading view stays visible until the product rows are filled.
        setLoading(true);
        ecumasterButton = findViewById(R.id.ecumaster_button);
        cromeButton = findViewById(R.id.crome_button);
        ectuneButton = findViewById(R.id.ectune_button);
        neptuneButton = findViewById(R.id.neptune_button);
        ktunerButton = findViewById(R.id.ktuner_button);
        obd2Button = findViewById(R.id.obd2_button);
        gufbButton = findViewById(R.id.gufb_button);
        cbazaButton = findViewById(R.id.cbaza_button);
        gmobd1Button = findViewById(R.id.gmobd1_button);
        slButton = findViewById(R.id.sl_button);
        nismotronicButton = findViewById(R.id.nismotronic_button);
        hondatav3Button = findViewById(R.id.hondatav3_button);
        ecumasterTitle = findViewById(R.id.ecumaster_title);
        cromeTitle = findViewById(R.id.crome_title);
        ectuneTitle = findViewById(R.id.ectune_title);
        neptuneTitle = findViewById(R.id.neptune_title);
        ktunerTitle = findViewById(R.id.ktuner_title);
        obd2Title = findViewById(R.id.obd2_title);
        gufbTitle = findViewById(R.id.gufb_title);
        cbazaTitle = findViewById(R.id.cbaza_title);
        gmobd1Title = findViewById(R.id.gmobd1_title);
        slTitle = findViewById(R.id.sl_title);
        nismotronicTitle = findViewById(R.id.nismotronic_title);
        hondatav3Title = findViewById(R.id.hondatav3_title);
        ecumasterDesc = findViewById(R.id.ecumaster_desc);
        cromeDesc = findViewById(R.id.crome_desc);
        ectuneDesc = findViewById(R.id.ectune_desc);
        neptuneDesc = findViewById(R.id.neptune_desc);
        ktunerDesc = findViewById(R.id.ktuner_desc);
        obd2Desc = findViewById(R.id.obd2_desc);
        gufbDesc = findViewById(R.id.gufb_desc);
        cbazaDesc = findViewById(R.id.cbaza_desc);
        gmobd1Desc = findViewById(R.id.gmobd1_desc);
        slDesc = findViewById(R.id.sl_desc);
        nismotronicDesc = findViewById(R.id.nismotronic_desc);
        hondatav3Desc = findViewById(R.id.hondatav3_desc);
    }

    /**
     * Handler for the superlogger row, whose button field is slButton; starts the purchase with no
     * dialog.
     */
    public void sl_purchase(View paramView) {
        purchase("superlogger");
    }

    /**
     * Returns the name of the first Google account up to its first '@', or null when the device
     * has no such account.
     */
    private String getAccountName() {
        AccountManager mgr = AccountManager.get(this);
        String gmail = "com.google";
        // "com.google" is the account type of Google accounts; the array is empty when none is
        // visible to this app.
        Account[] accs = mgr.getAccountsByType(gmail);
        List emails = new LinkedList();
        for (Account acc : accs) {
            emails.add(acc.name);
        }
        if ((!emails.isEmpty()) && (emails.get(0) != null)) {
            // split("@") returns the whole name as its only element when it contains no '@'.
            String[] parts = ((String) emails.get(0)).split("@");
            if ((parts.length > 0) && (parts[0] != null)) {
                return parts[0];
            }
        }
        return null;
    }

}

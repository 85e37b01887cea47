/*
 * STAND-IN, not the Play billing service. The Play in-app billing v3 interface is an AIDL file that
 * no package registry serves; this file gives TunerView_Purchase the same interface and Stub, with
 * only the members the app calls (getSkuDetails, getPurchases, getBuyIntent). It answers unpaid:
 * it owns nothing and no purchase goes through by itself. Its product list and its purchases are
 * filled only by a test's own calls to addProduct / recordPurchase.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** The local binder a bound service hands out; answers from the lists below. */
    class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        private static final int RESULT_OK = 0;
        private static final int RESULT_BILLING_UNAVAILABLE = 3;
        private static final int RESULT_ITEM_ALREADY_OWNED = 7;

        /** productId -> JSON of its details; only addProduct fills it. */
        private static final Map<String, String> products = new LinkedHashMap<>();
        /** Owned productIds; only recordPurchase fills it. */
        private static final ArrayList<String> owned = new ArrayList<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service when the binder is one; any other binder gets an unpaid stand-in. */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            // An AIDL-generated asInterface wraps a remote binder in a proxy; this one returns a
            // new local Stub that sees the same static lists.
            return new Stub();
        }

        /** For tests: a product the store offers. */
        public static synchronized void addProduct(String productId, String title, String description, String price) {
            try {
                JSONObject details = new JSONObject();
                details.put("productId", productId);
                details.put("type", "inapp");
                details.put("price", price);
                details.put("title", title);
                details.put("description", description);
                products.put(productId, details.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /** For tests: the account now owns productId. */
        public static synchronized void recordPurchase(String productId) {
            if (!owned.contains(productId)) {
                owned.add(productId);
            }
        }

        /** For tests: back to no products and no purchases. */
        public static synchronized void reset() {
            products.clear();
            owned.clear();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            ArrayList<String> ids = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
            synchronized (Stub.class) {
                if (ids != null) {
                    for (String id : ids) {
                        if (products.containsKey(id)) {
                            details.add(products.get(id));
                        }
                    }
                }
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // There is no purchase screen behind this stand-in, so no BUY_INTENT is ever returned.
            Bundle result = new Bundle();
            synchronized (Stub.class) {
                // A real service answers an unowned sku with RESPONSE_OK and a BUY_INTENT; here
                // only 7 or 3 come back.
                result.putInt("RESPONSE_CODE", owned.contains(sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_BILLING_UNAVAILABLE);
            }
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> items = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            synchronized (Stub.class) {
                for (String id : owned) {
                    try {
                        JSONObject purchase = new JSONObject();
                        purchase.put("packageName", packageName);
                        purchase.put("productId", id);
                        // Real purchase data also carries orderId, purchaseTime and purchaseToken.
                        purchase.put("purchaseState", 0);
                        items.add(id);
                        data.add(purchase.toString());
                        // Real entries are signatures of the data; these are always empty.
                        signatures.add("");
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return result;
        }
    }
}

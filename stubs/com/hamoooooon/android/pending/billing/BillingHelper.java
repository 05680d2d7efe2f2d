// Stand-in for the in-app billing helper: no store is reached and every product reads as unpaid.
package com.hamoooooon.android.pending.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
    /** Products a test has marked as owned; the program itself never adds to it. */
    static final Set<String> ownedForTest = new HashSet<String>();

    boolean disposed = false;

    public BillingHelper(Context context, String publicKey) {
    }

    public BillingHelper(Context context) {
    }

    /** For tests only: makes the inventory report the product as purchased. */
    public static void setOwnedForTest(String sku, boolean owned) {
        if (owned) ownedForTest.add(sku); else ownedForTest.remove(sku);
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    /** Answers on the main thread, like a query that ran in the background. */
    public void queryInventory(final InventoryListener listener) {
        if (disposed) throw new IllegalStateException("BillingHelper was disposed of");
        final Inventory inventory = new Inventory();
        for (String sku : ownedForTest) inventory.purchases.put(sku, sku);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void dispose() {
        disposed = true;
    }

    public void release() {
        dispose();
    }
}

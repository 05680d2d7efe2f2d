// Stand-in for the billing helper library's inventory query callback.
package com.hamoooooon.android.pending.billing;

public interface InventoryListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}

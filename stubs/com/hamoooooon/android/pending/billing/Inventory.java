// Stand-in for the billing helper library's inventory of owned purchases.
package com.hamoooooon.android.pending.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Object> purchases = new HashMap<String, Object>();

    /** The purchase of the given product, or null when it is not owned. */
    public Object getPurchase(String sku) {
        return purchases.get(sku);
    }
}

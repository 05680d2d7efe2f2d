// Stand-in for the billing helper library's setup callback.
package com.hamoooooon.android.pending.billing;

public interface SetupListener {
    void onSetupFinished(BillingResult result);
}

/*
 * Handles the end of the billing setup that ConfirmPurFragment.onCreate starts: on success it
 * chains straight into the inventory query, and otherwise it logs and removes the fragment.
 */
package jp.velvitia.hamoooooon.fragment;

import android.util.Log;

import com.hamoooooon.android.pending.billing.BillingResult;
import com.hamoooooon.android.pending.billing.SetupListener;

class StartupCallback implements SetupListener {
    final ConfirmPurFragment fragment;
    StartupCallback(ConfirmPurFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSetupFinished(BillingResult result) {
        try{
            if (!result.isSuccess()) {
                // Oh noes, there was a problem.
                Log.v("CPF", "startup error:"+result);
                fragment.dismissSelf();
                return;
            }
            
            // Set up; now query the inventory of owned items.
            fragment.helper.queryInventory(fragment.queryListener);
        }catch(Exception e){
            e.printStackTrace();
            fragment.dismissSelf();
        }
    }
}

/*
 * Receives the inventory query result for ConfirmPurFragment and writes a true or false purchase
 * flag for two product ids into the application singleton, then asks the fragment to remove
 * itself. A failed query leaves the stored flags untouched and only logs and dismisses.
 */
package jp.velvitia.hamoooooon.fragment;

import com.hamoooooon.android.pending.billing.BillingResult;
import com.hamoooooon.android.pending.billing.Inventory;
import com.hamoooooon.android.pending.billing.InventoryListener;

import jp.velvitia.hamoooooon.HamoooooonApplication;

class InventoryCallback implements InventoryListener {
    final ConfirmPurFragment fragment;
    InventoryCallback(ConfirmPurFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        try{
        // Is it a failure?
        if (result.isFailure()) {
            fragment.logAndDismiss("Failed to query inventory: " + result);
            return;
        }
        
        // Do we have the account of three option?
        if(inventory.getPurchase("hamoooooon_account_three")!=null){
            HamoooooonApplication.getInstance().setPurchased("hamoooooon_account_three", true);
        } else {
            HamoooooonApplication.getInstance().setPurchased("hamoooooon_account_three", false);
        }

        if(inventory.getPurchase("hamoooooon_user_infinity")!=null){
            HamoooooonApplication.getInstance().setPurchased("hamoooooon_user_infinity", true);
        } else {
            HamoooooonApplication.getInstance().setPurchased("hamoooooon_user_infinity", false);
        }
        
        fragment.dismissSelf();
        }catch(Exception e){
            e.printStackTrace();
            fragment.dismissSelf();
        }
    }

}

/*
 * Dialog choice handler that starts the purchase screen for the picked product. Product "3" and
 * product "5" each send their own product key to the vending activity. Any other product does
 * nothing.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.hamoooooon.android.pending.VendingActivity;

final class PurchaseClickListener implements DialogInterface.OnClickListener {
	final String[] productIds;
	final Activity activity;

	PurchaseClickListener(String[] productIds, Activity activity) {
		this.productIds = productIds;
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			// The clicked index selects from productIds; an index outside the array is caught and
			// logged.
			String productId = productIds[whichButton];
			if (productId.equals("3")) {
				Intent intent = new Intent(activity, VendingActivity.class);
				intent.putExtra("KEY", "hamoooooon_account_three");
				activity.startActivity(intent);
			} else if (productId.equals("5")) {
				Intent intent = new Intent(activity, VendingActivity.class);
				intent.putExtra("KEY", "hamoooooon_user_infinity");
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

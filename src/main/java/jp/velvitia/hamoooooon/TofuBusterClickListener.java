package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of Tofu Buster, which the share needs and which is not installed.
 */
class TofuBusterClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	TofuBusterClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// With no app handling market: URIs startActivity throws; that is only logged.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.product.kanzmrsw.tofubuster")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

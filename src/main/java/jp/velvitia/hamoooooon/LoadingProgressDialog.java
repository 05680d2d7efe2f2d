/*
 * Non-cancellable-looking spinner dialogs with an indeterminate bar. The Activity constructor
 * shows the app's R.string.loading text, while the Context constructor shows any message the
 * caller passes.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingProgressDialog extends ProgressDialog {

	public LoadingProgressDialog(Activity context) {
		super(context);
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.setMessage(context.getString(R.string.loading));
		this.setIndeterminate(true);
	}

	public LoadingProgressDialog(Context context, String message) {
		super(context);
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.setMessage(message);
		this.setIndeterminate(true);
	}

}

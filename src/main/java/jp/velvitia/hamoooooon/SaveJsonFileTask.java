/*
 * Writes the activity's data as JSON to a file on external storage and shows the path or the
 * error. Whatever happens, it then removes progress dialog 701, which ExportFileNameListener
 * showed.
 */
package jp.velvitia.hamoooooon;

import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class SaveJsonFileTask implements Runnable {
	final String fileName;
	final ExportFileNameListener listener;
	SaveJsonFileTask(ExportFileNameListener searchDialogListener2, String fileName2) {
		this.listener=searchDialogListener2;
		this.fileName=fileName2;
	}

	@Override
	public void run() {
		try {
			// The name "backup" gives <external storage>/hamoooooon/backup.json; the folder is not
			// created here, so if it is missing the stream fails and "Fail," plus the message is
			// shown.
			String filename = Environment
					.getExternalStorageDirectory()
					+ "/hamoooooon/"
					+ fileName + ".json";
			OutputStream os = null;
			try {
				File file = new File(filename);
				os = new FileOutputStream(file);
				listener.activity.writeTo(os);
				AppHelper.showNotification(listener.activity
						.getActivity(), "Save to " + filename,
						Toast.LENGTH_LONG);
			} catch (Exception ex) {
				ex.printStackTrace();
				AppHelper.showNotification(listener.activity
						.getActivity(),
						"Fail," + ex.getMessage(),
						Toast.LENGTH_LONG);
			} finally {
				// A failing close reaches the outer catch, which only logs it.
				if (os != null) {
					os.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				listener.activity.removeDialog(701);
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
	}
}

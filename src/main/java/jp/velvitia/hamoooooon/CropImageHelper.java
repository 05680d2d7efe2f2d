/*
 * Starts the crop activity for an image Uri and has it write a PNG into a new file under external
 * storage. The result comes back through onActivityResult with request code 1234, and
 * cropOutputFile tells the caller where to find the output.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CropImageHelper {

	final BaseActivity activity;
	public int outputWidth;
	public int outputHeight;
	public int aspectX;
	public int aspectY;
	/**
	 * Each startCrop call sets this again, so it only points to the file for the latest crop.
	 */
	File cropOutputFile;

	CropImageHelper(final BaseActivity activity) {
		this.activity=activity;
		// The defaults ask for a 200x200 output with a 1:1 crop box; the public fields can be
		// changed before startCrop is called.
		outputWidth=200;
		outputHeight=200;
		aspectX=1;
		aspectY=1;
	}

	public boolean startCrop(final Uri data) {

		// 今から使うインテントは"com.android.camera.action.CROP"です
		final Intent intent = new Intent("com.android.camera.action.CROP");

		final Date date = new Date();
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// The pattern gives 17 digits, from the year down to the milliseconds, so two crops
		// started in the same millisecond would get the same name.
		final String filename = sdf.format(date) + ".png";

		final String dir = Environment.getExternalStorageDirectory().getPath() + "/hamoooooon/triming";

		final File dirF = new File(dir);
		// When the folder is missing and cannot be created, the method returns false without
		// starting anything; mkdirs also creates any missing parent folders.
		if (!dirF.exists() && !dirF.mkdirs()) {
			return false;
		}

		// 出力先のPNGファイルを指定します。
		cropOutputFile = new File(dir + "/" + filename);

		intent.setData(data);

		// 出力サイズとCrop BOXのアスペクト比を設定します。
		intent.putExtra("outputX", outputWidth);
		intent.putExtra("outputY", outputHeight);
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);

		intent.putExtra("scale", true);

		intent.putExtra("noFaceDetection", true);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutputFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.name());

		// インテントを呼び出します。
		activity.startActivityForResult(intent, 1234);
		// A true result only means the intent was sent; the crop itself may still fail or be
		// cancelled.
		return true;
	}

}

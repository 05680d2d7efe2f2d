/*
 * PhotoUploadResponseListener runs it through runOnUiThread, and it writes the uploaded photo's
 * src on its own line into Example's text view.
 */
package jp.velvitia.hamoooooon.facebook;

class ShowPhotoSrcRunnable implements Runnable {
	final PhotoUploadResponseListener parent;
	final String src;
	ShowPhotoSrcRunnable(PhotoUploadResponseListener parent, String src){
		this.parent = parent;
		this.src = src;
	}
	@Override
	public void run() {
		parent.example.text.setText("Hello there, photo has been uploaded at \n" + src);
	}
}

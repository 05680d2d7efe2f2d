/*
 * Finds an image URL from the owner's label or search text, downloads it into the given file
 * through BitmapLoader, and reports either the saved path or a failure as a notification. Dialog
 * 701 is removed in the finally block.
 */
package jp.velvitia.hamoooooon;

import android.content.ContentResolver;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.support.ImageSource;

class PhotoSaveTask implements Runnable {

	final File file;
	final PhotoSaveHandler owner;
	
	PhotoSaveTask(final PhotoSaveHandler owner,final File file) {
		this.owner = owner;
		this.file = file;
	}
	
	public void run() {
		try {
			String url;
			// This stays null unless an inline media parameter is found, and it is passed to
			// saveImage together with the URL.
			ImageSource media = null;
			final Uri uri = Uri.parse(owner.searchText);
			final String scheme = uri.getScheme();
			// A label takes priority and the URL comes from FacebookUtil; a content scheme URI
			// returns early, and the finally block still removes the dialog, with no notification
			// shown.
			if (owner.label != null) {
				url = FacebookUtil.getPictureUrl(owner.activity, owner.label, false);
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				// content スキームの URI は保存しない
				return;
			} else {
				url = owner.searchText;
				ArrayList<InlineViewParam> params = LinkSpan.extractInlineParams(uri.toString(),false);
				// When the search text gives inline parameters, the media URL of the first one
				// replaces the raw text.
				if (params != null && params.size() > 0) {
					media = params.get(0).getMedia();
					url = media.getUrl();
				}
			}
			// A null URL skips both the save and the notification.
			if (url != null) {
				final File savedFile = BitmapLoader.saveImage(url, file,true,media);
				final StringBuilder sb = new StringBuilder();
				sb.append(owner.activity.getActivity().getString(R.string.save_end_image));
				sb.append("\n");
				// The path shown is the one saveImage returns, placed on its own line after the
				// save_end_image text.
				sb.append(savedFile.getPath());
				final String contentText = sb.toString();
				AppHelper.showNotification(owner.activity.getActivity(), contentText,
						Toast.LENGTH_LONG);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// Any exception, whether from parsing, URL lookup or the download, leads to the short
			// save_false_image message.
			AppHelper.showNotification(owner.activity.getActivity(), owner.activity.getActivity().getString(R.string.save_false_image),Toast.LENGTH_SHORT);
		} finally {
			try { owner.activity.removeDialog(701); } catch (final Exception e2) {}
		}
	}

}

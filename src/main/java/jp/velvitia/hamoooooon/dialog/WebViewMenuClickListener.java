/*
 * Carries out the choice made in the web view menu dialog. The clicked index picks a
 * WebViewMenuItem from menuItems, and each case works on the fragment's data string or on the host
 * activity's web view. Most cases first check the host activity type or a non-null data value, and
 * do nothing when that check fails. Copying a link title is asynchronous: the web view later hands
 * the focused link's details to a CopyTitleHandler that holds this listener.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.BaseActivity;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.WebViewActivity;
import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.support.StringUtils;

class WebViewMenuClickListener implements DialogInterface.OnClickListener {
	final WebViewMenuDialogFragment fragment;
	/**
	 * Raw list in the same order as the dialog items, so the which index maps straight to a menu
	 * entry.
	 */
	final ArrayList menuItems;

	WebViewMenuClickListener(WebViewMenuDialogFragment fragment_,
			ArrayList menuItems_) {
		fragment = fragment_;
		menuItems = menuItems_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {

			WebViewMenuItem item = (WebViewMenuItem) menuItems.get(which);
			switch (item) {
			case IMAGESHARE:
				// 画像を共有
				FragmentActivity activity = fragment.getActivity();
				// Only a BaseActivity host can start the background load; empty strings fill its
				// other two arguments.
				if (activity instanceof BaseActivity) {
					BaseActivity act = (BaseActivity) activity;
					if (fragment.data != null) {
						act.startBackgroundLoad(fragment.data, "", "");
					}
				}
				break;
			case THISPAGEPCUA:
				// 現在表示中のURLをPCユーザエージェントで開き直す
				FragmentActivity activity4 = fragment.getActivity();
				if (activity4 instanceof WebViewActivity) {
					WebViewActivity webActivity = (WebViewActivity) activity4;
					String url = webActivity.getWebView().getUrl();
					// A web view with no page loaded returns a null URL, and then nothing is
					// opened.
					if (url != null) {
						Uri uri = Uri.parse(url);
						// Reopens the page with a fixed desktop browser user-agent string; the
						// PCUA and SIMIMAGE cases repeat the same string.
						StringUtils
								.openWithUserAgent(
										fragment.getActivity(),
										uri,
										"Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
					}
				}
				break;
			case PCUA:
				// PCユーザエージェントで開く
				if (fragment.data != null) {
					Uri uri = Uri.parse(fragment.data);
					StringUtils
							.openWithUserAgent(
									fragment.getActivity(),
									uri,
									"Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
				}
				break;
			case SIMIMAGE:
				// 変換したURLをPCユーザエージェントで開く
				if (fragment.data != null) {
					// The data URL is converted by the StringUtils helper before it is opened with
					// the desktop user agent.
					Uri uri = Uri.parse(StringUtils
							.toSimejiImageUrl(fragment.data));
					StringUtils
							.openWithUserAgent(
									fragment.getActivity(),
									uri,
									"Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
				}
				break;
			case SRC_TITLE_COPY:
				// フォーカス中のリンクのタイトルをコピー
				FragmentActivity activity5 = fragment.getActivity();
				if (activity5 instanceof WebViewActivity) {
					WebViewActivity webActivity = (WebViewActivity) activity5;
					// The web view fills this message with the focused node's details and delivers
					// it to the handler, which does the copy.
					webActivity
							.getWebView()
							.requestFocusNodeHref(
									new CopyTitleHandler(this).obtainMessage());
				}
				break;
			case COPY:
				// URLをコピー
				if (fragment.data != null) {
					ClipboardManager clip = (ClipboardManager) fragment
							.getActivity().getSystemService(
									Context.CLIPBOARD_SERVICE);
					clip.setText(fragment.data);
					AppHelper
							.showNotification(
									fragment.getActivity(),
									fragment.getString(R.string.copy_text)
											+ "\n" + fragment.data, 0);
				}
				break;
			case CLOSE:
				// 画面を閉じる
				fragment.getActivity().finish();
				break;
			case SAVE:
				// 画像を保存
				FragmentActivity activity2 = fragment.getActivity();
				if (activity2 instanceof WebViewActivity) {
					WebViewActivity wv = (WebViewActivity) activity2;
					// Saving is left to WebViewActivity; other host types ignore this item.
					wv.saveImage(fragment.data);
				}
				break;
			default:
				break;
			}

		} catch (Exception e) {
			// Any exception, such as an index outside menuItems or a detached fragment, is printed
			// and the click is dropped.
			e.printStackTrace();
		}
	}
}

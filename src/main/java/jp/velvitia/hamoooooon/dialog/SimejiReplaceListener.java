/*
 * Handles a pick from a list of apps that accept a text-replace request. It dismisses the dialog,
 * builds an intercept intent aimed at the picked app and passes the fragment's replaceKey text.
 * Results come back to the host activity under request code 8900.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SimejiReplaceListener implements AdapterView.OnItemClickListener {
	final MashAppDialogFragment fragment;
	/**
	 * Raw list of ResolveInfo entries in row order, so a row position indexes it directly.
	 */
	final List infos;

	SimejiReplaceListener(MashAppDialogFragment fragment_, List infos_) {
		fragment = fragment_;
		infos = infos_;
	}

	/*
	 * Simejiの候補を選択した時の処理 (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> list, View v, int position, long id) {
		try {
			fragment.dismiss();
			ResolveInfo info = (ResolveInfo) infos.get(position);
			String packageName = info.activityInfo.packageName;
			String className = info.activityInfo.name;
			Intent intent = new Intent();
			// An explicit component is used when both names are known. With only a package name,
			// the intent is limited to that package; with neither, it stays implicit.
			if (packageName != null && className != null
					&& className.length() > 0) {
				intent.setComponent(new ComponentName(packageName, className));
			} else if (packageName != null) {
				intent.setPackage(packageName);
			}
			intent.setAction("com.adamrocker.android.simeji.ACTION_INTERCEPT");
			intent.addCategory("com.adamrocker.android.simeji.REPLACE");
			intent.putExtra("replace_key", fragment.replaceKey);
			fragment.getActivity().startActivityForResult(
					intent,
					8900);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

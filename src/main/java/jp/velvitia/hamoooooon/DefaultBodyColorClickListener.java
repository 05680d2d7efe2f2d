/*
 * Resets the body text color preference to "DEFAULT" when clicked, broadcasts the update through
 * the application, then tells the adapter's listener if one is set.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DefaultBodyColorClickListener implements View.OnClickListener {
	private final ColorListAdapter owner;

	DefaultBodyColorClickListener(ColorListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PreferenceKey.BODY_TEXT_COLOR.setString(owner.getContext(), "DEFAULT");
		HamoooooonApplication.getInstance().sendNoticeUpdate();
		if (owner.listener != null) {
			owner.listener.onColorChanged();
		}
	}
}

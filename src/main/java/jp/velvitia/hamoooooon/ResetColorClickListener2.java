package jp.velvitia.hamoooooon;

import android.view.View;

class ResetColorClickListener2 implements View.OnClickListener {
	private final ColorListAdapter owner;

	ResetColorClickListener2(ColorListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Stores the "DEFAULT" value and broadcasts the update before calling the optional
		// listener.
		PreferenceKey.BODY_TEXT_COLOR.setString(owner.getContext(), "DEFAULT");
		HamoooooonApplication.getInstance().sendNoticeUpdate();
		if (owner.listener != null) {
			owner.listener.onColorChanged();
		}
	}
}

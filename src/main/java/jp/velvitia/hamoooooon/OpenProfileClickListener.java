/*
 * Opens ProfileActivity for the muted user whose row text was tapped, passing the screen name
 * under the "UserId" extra.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class OpenProfileClickListener implements View.OnClickListener {

    final MuteUserAdapter adapter;
    final MuteUser item;

    OpenProfileClickListener(MuteUserAdapter adapter, MuteUser item) {
        this.adapter = adapter;
        this.item = item;
    }

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			// The target is named by package and class strings, so renaming ProfileActivity or the
			// package means changing these strings as well.
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", item.getScreenName());
			this.adapter.getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

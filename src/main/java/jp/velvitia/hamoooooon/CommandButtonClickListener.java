/*
 * Click handler for a row's command button that hands that row's account to the adapter's command
 * handler, printing any exception instead of letting it escape the click.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class CommandButtonClickListener implements View.OnClickListener {
	
	final SnsUserListAdapter adapter;
	
	final SocialAccount item;
	
	CommandButtonClickListener(SnsUserListAdapter adapter, SocialAccount item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		try {
			
			adapter.commandHandler.performAction(this.item);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}

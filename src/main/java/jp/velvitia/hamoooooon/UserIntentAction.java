/*
 * Menu filter that, for AppNetAccountItem accounts, adds item 196 labelled "@" plus the username,
 * with an intent carrying the username, account id, position and, when set, command and
 * sub-launcher position.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;

class UserIntentAction implements ItemFilter {
	final String command;
	final int position;
	final TwitterPostBaseActivity activity;
	final Integer subLauncherPos;

	UserIntentAction(TwitterPostBaseActivity activity, int pos, String command,
			Integer subLauncherPos) {
		this.activity = activity;
		this.position = pos;
		this.command = command;
		this.subLauncherPos = subLauncherPos;
	}

	@Override
	public boolean accept(CheckableItemList menu, Account account) {
		// Returns true only when the item was added; other account types, or any exception, return
		// false.
		try {
			if (account instanceof AppNetAccountItem) {
				AppNetAccountItem nacc = (AppNetAccountItem) account;
				String username = nacc.getAccountInfo().getUser().username;
				CheckableItem menuitem = menu.add(0,
						196, 0, "@" + username);
				Intent intent = new Intent();
				intent.putExtra("UserName", username);
				intent.putExtra("AccountId", nacc.getAccountInfo().getAccountId());
				intent.putExtra("Position", position);
				if (command != null) {
					intent.putExtra("Command", command);
				}
				if (subLauncherPos != null) {
					// The sub-launcher position is stored as text, so 3 becomes "3", while
					// Position stays an int.
					intent.putExtra("SubLauncherPos", "" + subLauncherPos);
				}
				menuitem.setIntent(intent);
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

}

/*
 * Menu filter that, for EvernoteAccount accounts, adds item 192 labelled with the account name,
 * with an intent carrying the name, preference name, position and, when set, command and
 * sub-launcher position.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;

class UserListIntentAction implements ItemFilter {
	final String command;
	final int position;
	final TwitterPostBaseActivity activity;
	final Integer subLauncherPos;

	UserListIntentAction(TwitterPostBaseActivity activity, int pos, String command,
			Integer subLauncherPos) {
		this.activity = activity;
		this.position = pos;
		this.command = command;
		this.subLauncherPos = subLauncherPos;
	}

	@Override
	public boolean accept(CheckableItemList menu, Account account) {
		// Returns true only when the item was added; other account types, or a thrown exception,
		// give false.
		try {
			if (account instanceof EvernoteAccount) {
				EvernoteAccount nacc = (EvernoteAccount) account;
				CheckableItem menuitem = menu
						.add(0,
								192, 0, account.getName());
				Intent intent = new Intent();
				intent.putExtra("UserName", nacc
						.getName());
				intent.putExtra("PreferenceName", nacc
						.getPreferenceName());
				intent.putExtra("Position", position);
				if (command != null) {
					intent.putExtra("Command", command);
				}
				if (subLauncherPos != null) {
					// SubLauncherPos goes in as a string, so 2 becomes "2", while Position stays
					// an int.
					intent.putExtra("SubLauncherPos", ""
							+ subLauncherPos);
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

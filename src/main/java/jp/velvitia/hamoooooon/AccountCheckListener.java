/*
 * Each row's check box gets its own listener bound to that row's account. Checking adds the
 * account to the adapter's shared selected list only if it is absent, and unchecking removes it.
 */
package jp.velvitia.hamoooooon;

import android.widget.CompoundButton;

/**
 * Keeps the adapter's selection in step with one row's check box.
 */
class AccountCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AccountAdapter adapter;
	final Account account;

	AccountCheckListener(AccountAdapter adapter, Account account) {
		this.adapter = adapter;
		this.account = account;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (!adapter.selected.contains(account)) {
				adapter.selected.add(account);
			}
		} else {
			adapter.selected.remove(account);
		}
	}
}

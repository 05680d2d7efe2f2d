/*
 * Backs a list of accounts with rows showing an icon, a name and, in check mode, a check box. The
 * selection lives in the selected list: selectAccounts and the per-row AccountCheckListener fill
 * it, and getSelectedAccounts reads it back. Membership goes by Account.equals, which compares the
 * number and the posting target. checkMode is read only in getView, so a change shows on rows
 * drawn after it.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

/**
 * Rows of accounts and feeds: the icon, the name and, in check mode, a check box. The checked rows
 * are kept here by position in the list.
 */
public class AccountAdapter extends ArrayAdapter<Account> {
	final int layoutRes;
	final LayoutInflater inflater;
	final Handler handler = new Handler();
	/**
	 * AccountCheckListener adds to and removes from this list directly; it holds Account objects,
	 * not positions.
	 */
	final List<Account> selected = new ArrayList<Account>();
	boolean checkMode = false;

	public AccountAdapter(Context context, int layoutRes, List<Account> accounts) {
		super(context, layoutRes, accounts);
		this.layoutRes = layoutRes;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
	}

	/**
	 * Checks the rows whose posting target equals one of the given ones.
	 */
	public void selectAccounts(List<PostAccount> postAccounts) {
		for (int i = 0; i < getCount(); i++) {
			Account account = getItem(i);
			// Accounts already selected are skipped, so repeated calls add no duplicates, and
			// earlier selections are kept.
			if (postAccounts.contains(account.getPostAccount()) && !selected.contains(account)) {
				selected.add(account);
			}
		}
	}

	public void clearSelection() {
		selected.clear();
	}

	/**
	 * The checked accounts in list order.
	 */
	public List<Account> getSelectedAccounts() {
		List<Account> result = new ArrayList<Account>();
		for (int i = 0; i < getCount(); i++) {
			// Walking the items instead of selected gives list order and leaves out selected
			// accounts no longer in the adapter.
			if (selected.contains(getItem(i))) {
				result.add(getItem(i));
			}
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(layoutRes, null);
		}
		final Account account = getItem(position);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(account.getName());
		ImageView icon = (ImageView) view.findViewById(R.id.pict);
		String imageUrl = account.getImageUrl();
		if (imageUrl != null && imageUrl.length() > 0) {
			ImageLoader.getInstance().load(handler, imageUrl, icon, false, null, true);
		} else {
			icon.setImageDrawable(null);
		}
		CheckBox check = (CheckBox) view.findViewById(R.id.check_user);
		// The old listener is detached first, so setChecked on a recycled view does not change the
		// selection of the row it showed before.
		check.setOnCheckedChangeListener(null);
		check.setVisibility(checkMode ? View.VISIBLE : View.GONE);
		check.setChecked(selected.contains(account));
		check.setOnCheckedChangeListener(new AccountCheckListener(this, account));
		return view;
	}
}

package jp.velvitia.hamoooooon;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the package list to the apps whose label holds the typed text.
 */
class PackageFilterTextWatcher implements TextWatcher {
	final PackageListActivity activity;
	final ResolveInfoAdapter adapter;

	PackageFilterTextWatcher(PackageListActivity activity, ResolveInfoAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		adapter.getFilter().filter(s.toString());
	}
}

package jp.velvitia.hamoooooon.support;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.UnderButtonTextView;
import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItem;
import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItemData;

/**
 * Reads the order of the buttons under each post. Without a stored order every button is listed
 * in its declared order, and that order is saved for the account.
 */
class FeedUnderButtonSaver implements Runnable {
	final AppConfig config;
	final String json;
	final int accountNumber;

	FeedUnderButtonSaver(AppConfig config, String json, int accountNumber) {
		this.config = config;
		this.json = json;
		this.accountNumber = accountNumber;
	}

	@Override
	public void run() {
		try {
			FeedUnderButtonItemData data = null;
			if (json != null && json.length() > 0) {
				data = new com.google.gson.Gson().fromJson(json, FeedUnderButtonItemData.class);
			}
			if (data != null && data.items != null) {
				config.underButtonItems = data.items;
			} else {
				List<FeedUnderButtonItem> items = new ArrayList<FeedUnderButtonItem>();
				for (UnderButtonTextView.Type type : UnderButtonTextView.Type.values()) {
					items.add(new FeedUnderButtonItem(type, items.size()));
				}
				config.setUnderButtonItems(items, accountNumber);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

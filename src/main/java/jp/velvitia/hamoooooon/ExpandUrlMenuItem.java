/*
 * Menu entry that adds one item with id 1050, labelled with the expand-url string followed by the
 * URL, and attaches an intent carrying that URL.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public class ExpandUrlMenuItem implements MenuEntry {
	String url;
	String originalUrl;
	Context context;

	public ExpandUrlMenuItem(Context context, String sourceUrl) {
		this.url = sourceUrl;
		this.context = context;
	}

	public void setOriginalUrl(String url) {
		originalUrl = url;
	}

	@Override
	public String getMenuKey() {
		// The key is the URL with a fixed "expand:" prefix.
		return "expand:" + url;
	}

	@Override
	public void addMenuItems(Menu menu) {
		MenuItem item = menu.add(0, 1050, 0, context
				.getString(R.string.expand_url)
				+ url);
		Intent intent = new Intent();
		intent.putExtra("URL", url);
		// ORGURL is added only when setOriginalUrl was called with a non-null value.
		if (originalUrl != null) {
			intent.putExtra("ORGURL", originalUrl);
		}
		item.setIntent(intent);

	}

}

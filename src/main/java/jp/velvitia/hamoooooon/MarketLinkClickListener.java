/*
 * Opens this app's details page through a market: URI view intent. If starting it fails, for
 * example because no app handles that scheme, the exception is printed and swallowed, and the
 * click still counts as handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class MarketLinkClickListener implements Preference.OnPreferenceClickListener{
	final SettingActivity activity;
	MarketLinkClickListener(SettingActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            Intent openMarket = new Intent(Intent.ACTION_VIEW, 
                    Uri.parse("market://details?id=jp.velvitia.hamoooooon"));
            activity.startActivity(openMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}

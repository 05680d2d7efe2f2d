/*
 * Click handler that opens a map for the stored location. Latitude and longitude are turned into
 * strings, passed to StringUtils.createMapIntent, and the resulting intent is started from the map
 * activity.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.location.Location;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;

class MapOpenClickListener implements View.OnClickListener {

	final MapViewActivity activity;
	final Location location;
	MapOpenClickListener(MapViewActivity activity, Location location) {
		this.activity = activity;
		this.location = location;
	}

	@Override
	public void onClick(View v) {
		try{
			// A failed start, such as no activity able to handle the intent, is caught and
			// printed.
			Intent i = StringUtils.createMapIntent(location.getLatitude()+"", location.getLongitude()+"");
			activity.startActivity(i);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


}

/*
 * Background job that loads trends for the chosen location's WOEID through the application object
 * and opens the trend list screen with them.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import twitter4j.Location;
import twitter4j.Trends;
import twitter4j.Twitter;

class TrendLocationOpenRunnable implements Runnable {
    final AvailableTrendsLocationListActivity activity;
    final Location location;
    
    TrendLocationOpenRunnable(AvailableTrendsLocationListActivity activity, Location location){
    	this.activity=activity;
    	this.location=location;
    }
    
	@Override
	public void run() {
		// A failure while fetching or launching is printed, and in that case no screen opens.
		try {

			Twitter twitterObj = AppHelper.getInstance2()
					.getTwitter(activity);
			Trends trends = HamoooooonApplication.getInstance()
					.loadPlaceTrends(twitterObj, location.getWoeid());
			
			Intent i=new Intent();
			i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TrendListActivity");
			i.putExtra("Trends", trends);
			activity.startActivity(i);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// Dialog 701 is removed in every case, and any error from removing it is ignored.
				activity.removeDialog(701);
			} catch (Exception ex) {

			}
		}
		
	}
}

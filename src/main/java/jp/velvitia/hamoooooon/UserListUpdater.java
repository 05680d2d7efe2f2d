/*
 * UI-thread step that sorts the fetched place list in place with PlaceNameComparator and then
 * installs it as a TrendAdapter on the activity's location list. Any failure is only printed.
 */
package jp.velvitia.hamoooooon;

import java.util.Collections;

class UserListUpdater implements Runnable {
    final twitter4j.ResponseList users;
    final AvailableTrendsLoader host;

    UserListUpdater(AvailableTrendsLoader host, twitter4j.ResponseList users) {
        this.host = host;
        this.users = users;
    }

    public void run() {
        try {
            Collections.sort(users, new PlaceNameComparator(this));
            TrendAdapter trendAdapter = new TrendAdapter(host.activity, host.activity, users);
            host.activity.locationList.setAdapter(trendAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

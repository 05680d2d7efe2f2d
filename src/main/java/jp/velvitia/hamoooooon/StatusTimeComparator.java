/*
 * Comparator that orders users by the time of their latest status, newest first; a user without a
 * status counts as time 0 and sorts last.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import twitter4j.User;

class StatusTimeComparator implements Comparator {
    final UserStatusListActivity activity;

    StatusTimeComparator(UserStatusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = 0;
        try{
            Long lastTime = new Long(0);
            Long targetTime = new Long(0);

            User v1 = (User)o1;
            User v2 = (User)o2;
            if (v1.getStatus() != null) {
                lastTime = new Long(v1.getStatus().getCreatedAt().getTime());
            }
            if (v2.getStatus() != null) {
                targetTime = new Long(v2.getStatus().getCreatedAt().getTime());
            }

            // The arguments are swapped for descending order: times 200 and 100 give -1, so the
            // first user comes first; any exception leaves the result 0.
            result = targetTime.compareTo(lastTime);

        }catch(Exception er){}
        return result;
    }
}

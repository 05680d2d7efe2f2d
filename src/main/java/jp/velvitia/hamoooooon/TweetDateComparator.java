/*
 * Orders posts by creation time and breaks ties by id. The direction comes from the activity's two
 * ascending settings, which are read again on every comparison.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

class TweetDateComparator implements Comparator
{
    /**
     * Used only to reach the activity's ordering settings.
     */
    final EvernoteSnapshotTask task;

    TweetDateComparator(EvernoteSnapshotTask task)
    {
        this.task = task;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        int ret = 0;
        try
        {
            PostItem tweet1 = (PostItem)o1;
            PostItem tweet2 = (PostItem)o2;
            Long date1 = new Long(tweet1.getCreatedAt2().getTime());
            Long date2 = new Long(tweet2.getCreatedAt2().getTime());
            if (date1.equals(date2))
            {
                Long id1 = new Long(tweet1.getId3());
                Long id2 = new Long(tweet2.getId3());
                // The order is ascending if either setting is true. For example, equal times with
                // ids 5 and 9 give a negative result ascending and a positive one descending.
                if (task.activity.isAscendingOrder() || task.activity.isAscendingTimeline())
                {
                    ret = id1.compareTo(id2);
                }
                else
                {
                    ret = id2.compareTo(id1);
                }
            }
            else
            {
                // The same rule applies to times: 100 against 200 sorts the earlier post first
                // only when an ascending setting is on.
                if (task.activity.isAscendingOrder() || task.activity.isAscendingTimeline())
                {
                    ret = date1.compareTo(date2);
                }
                else
                {
                    ret = date2.compareTo(date1);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }
}

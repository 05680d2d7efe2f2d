/*
 * Orders users by the creation time of their latest status, newest first, for
 * TwitterUserAdapter.sortBy.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import twitter4j.User;

public class LastTweetTimeComparator implements Comparator
{
	public LastTweetTimeComparator()
	{
	}

	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		int result = 0;
		try
		{
			User user1 = (User) lhs;
			User user2 = (User) rhs;
			
			// A user with no status keeps time 0, so it sorts after every user that has one.
			Long time1 = new Long(0);
			Long time2 = new Long(0);
			
			if (user1.getStatus() != null)
			{
				time1 = new Long(user1.getStatus().getCreatedAt().getTime());
			}
			if (user2.getStatus() != null)
			{
				time2 = new Long(user2.getStatus().getCreatedAt().getTime());
			}

			// Comparing time2 with time1 gives newest first. Any exception, such as a null
			// creation date, returns 0.
			result = time2.compareTo(time1);
		}
		catch(Exception e)
		{
		}
		return result;
	}

}
